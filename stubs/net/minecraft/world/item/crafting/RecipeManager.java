// Stand-in for Minecraft 1.20.1's RecipeManager (stubs/, not the game's code): the recipes of one world.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    /** 替身：加入一个配方（数据包加载或服务器同步时） */
    public void add(Recipe<?> recipe) {
        recipes.add(recipe);
    }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        return recipes.stream().filter(r -> r.m_6671_() == type).map(r -> (T) r).toList();
    }
}
