/*
 * Contract between recipes and the JEI category: the output, the input ingredients, the block
 * grids before and after crafting, and the mana cost that the category lays out and draws.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.recipe.BlockLayoutEntry;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** JEI 类别显示的配方内容。 */
public interface ITerraPlateRecipeView {
    ItemStack getOutput();

    List<Ingredient> getInputs();

    /** 合成前必须成立的各格（未旋转） */
    List<BlockLayoutEntry> getBeforeLayout();

    /** 合成后变形的各格（旋转 0） */
    List<BlockLayoutEntry> getAfterLayout();

    int getMana();
}
