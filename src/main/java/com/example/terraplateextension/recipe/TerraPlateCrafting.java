/*
 * The plate makes two calls in order: findRecipe picks a recipe by its items and the blocks below,
 * then craft checks mana, recomputes the rotation and applies the block transforms for that
 * rotation. Because craft recomputes the rotation, a recipe whose condition no longer holds
 * changes nothing and yields an empty stack.
 */
package com.example.terraplateextension.recipe;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 凝聚板每 tick 调用的合成流程。消耗物品与魔力、掉落产物仍由凝聚板负责。
 */
public final class TerraPlateCrafting {

    private TerraPlateCrafting() {
    }

    /** 第一个物品恰好匹配且世界条件成立的配方，没有则为 null */
    @Nullable
    public static ExtendedTerraPlateRecipe findRecipe(Level level, BlockPos platePos, List<ItemStack> stacks) {
        // When several recipes accept the same items and blocks, the first one in the list
        // returned by m_44013_ wins.
        for (ExtendedTerraPlateRecipe recipe : level.m_7465_().m_44013_(ModRecipeTypes.TERRA_PLATE.get())) {
            if (recipe.matchesStacks(stacks) && recipe.checkCondition(level, platePos)) return recipe;
        }
        return null;
    }

    /** 魔力足够且条件仍成立时，按匹配的旋转变形方块并返回产物副本；否则什么也不做，返回空 */
    public static ItemStack craft(Level level, BlockPos platePos, ExtendedTerraPlateRecipe recipe, int mana) {
        // Mana is checked before any block changes, and exactly the required amount is enough.
        if (mana < recipe.getMana()) return ItemStack.f_41583_;
        int rotation = recipe.findMatchingRotation(level, platePos);
        if (rotation < 0) return ItemStack.f_41583_;
        recipe.applyTransforms(level, platePos, rotation);
        return recipe.getOutput().m_41777_();
    }
}
