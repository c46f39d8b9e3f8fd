/*
 * Holds one terra plate recipe: its ingredients, mana cost, output, an optional world condition
 * around the plate, and block transforms to apply after crafting. The constructor copies the lists
 * and the output and takes the condition's resolved positions once, and none of these fields
 * change afterwards. Callers check items with matchesStacks and the world with
 * findMatchingRotation, then pass that rotation to applyTransforms, which places getAfterLayout's
 * entries rotated around the plate. The two layout methods also serve the recipe view interface
 * with unrotated positions. The vanilla grid methods never report a match, so item checks go
 * through matchesStacks.
 */
package com.example.terraplateextension.recipe;

import com.example.terraplateextension.client.jei.ITerraPlateRecipeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 扩展泰拉凝结板合成配方。
 * <p>
 * 匹配流程：
 * <ol>
 *   <li>物品匹配 — {@link #matchesStacks(List)}</li>
 *   <li>魔力消耗 — {@link #getMana()}</li>
 *   <li>世界条件 — {@link #checkCondition(Level, BlockPos)}</li>
 *   <li>方块变形 — {@link #applyTransforms(Level, BlockPos)}</li>
 * </ol>
 * </p>
 */
public class ExtendedTerraPlateRecipe implements Recipe<Container>, ITerraPlateRecipeView {

    private final ResourceLocation id;
    /**
     * Each ingredient consumes exactly one item; see matchesStacks.
     */
    private final List<Ingredient> ingredients;
    private final int mana;
    private final ItemStack output;
    @Nullable
    private final PlateCondition condition;
    /**
     * Explicit position-to-target replacements; these win over transformAll at the same position.
     */
    private final List<BlockTransform> transforms;
    @Nullable
    private final BlockMatch transformAll;
    /** 条件范围内所有位置（预解析） */
    private final List<PlateCondition.PositionRequirement> resolvedRequirements;

    public ExtendedTerraPlateRecipe(ResourceLocation id, List<Ingredient> ingredients, int mana,
                                    ItemStack output, @Nullable PlateCondition condition,
                                    List<BlockTransform> transforms,
                                    @Nullable BlockMatch transformAll) {
        this.id = id;
        this.ingredients = List.copyOf(ingredients);
        this.mana = mana;
        // Stored as a copy so later changes to the caller's stack do not alter the recipe.
        this.output = output.m_41777_();
        this.condition = condition;
        this.transforms = List.copyOf(transforms);
        this.transformAll = transformAll;
        // 预解析所有位置（用于 transform_all）
        this.resolvedRequirements = condition == null ? List.of() : condition.getResolved();
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    public int getMana() {
        return mana;
    }

    public List<Ingredient> getInputs() {
        return ingredients;
    }

    public ItemStack getOutput() {
        return output;
    }

    @Nullable
    public PlateCondition getCondition() {
        return condition;
    }

    public List<BlockTransform> getTransforms() {
        return transforms;
    }

    @Nullable
    public BlockMatch getTransformAll() {
        return transformAll;
    }

    /** 返回所有已解析的位置需求（条件范围内所有位置） */
    public List<PlateCondition.PositionRequirement> getResolvedRequirements() {
        return resolvedRequirements;
    }

    /** 是否有世界条件 */
    public boolean hasCondition() {
        // A condition that resolves to no positions counts as no condition, so
        // findMatchingRotation returns 0.
        return condition != null && !resolvedRequirements.isEmpty();
    }

    /** 检查世界条件（含旋转） */
    public boolean checkCondition(Level level, BlockPos platePos) {
        return findMatchingRotation(level, platePos) >= 0;
    }

    /**
     * 找出可以满足世界条件的旋转，无条件时返回 0，无匹配返回负数。
     */
    public int findMatchingRotation(Level level, BlockPos platePos) {
        if (!hasCondition()) return 0;
        // The value returned here is the rotation applyTransforms expects; any negative value
        // means no rotation fits.
        return condition.findMatchingRotation(level, platePos);
    }

    /** 应用方块变形（不旋转）。 */
    public void applyTransforms(Level level, BlockPos platePos) {
        applyTransforms(level, platePos, 0);
    }

    /** 应用方块变形（按给定旋转）。 */
    public void applyTransforms(Level level, BlockPos platePos, int rotation) {
        // 如果同时没有 transforms 和 transformAll，直接返回
        if (transforms.isEmpty() && transformAll == null) return;

        // Explicit transforms come first in the layout, then the fallbacks. If two entries share a
        // position, the later placement overwrites the earlier one.
        for (BlockLayoutEntry entry : getAfterLayout()) {
            // Rotates the relative position first, then turns it into a world position relative to
            // the plate.
            BlockPos p = PlatePosition.rotate(entry.position(), rotation).resolve(platePos);
            level.m_7731_(p, entry.block().placementState(), 3);
        }

        // 通知相邻方块更新
        level.m_46672_(platePos, level.m_8055_(platePos).m_60734_());
    }

    /** 合成前必须成立的各格：每个已解析的需求（未旋转）。 */
    @Override
    public List<BlockLayoutEntry> getBeforeLayout() {
        List<BlockLayoutEntry> before = new ArrayList<>();
        for (PlateCondition.PositionRequirement req : resolvedRequirements)
            before.add(new BlockLayoutEntry(req.position(), req.block()));
        return before;
    }

    /** 合成后放置的各格（未旋转）：applyTransforms 按旋转放置的就是这些。 */
    @Override
    public List<BlockLayoutEntry> getAfterLayout() {
        List<BlockLayoutEntry> after = new ArrayList<>();
        // Positions claimed by explicit transforms. For example, one transform plus transformAll
        // over three resolved positions, one of them shared, yields 1 + 2 entries.
        Set<PlatePosition> explicitPositions = new HashSet<>();
        // 1. 处理显式的 transforms（特定位置→特定目标）
        for (BlockTransform t : transforms) {
            after.add(new BlockLayoutEntry(t.position(), t.target()));
            explicitPositions.add(t.position());
        }

        // 2. 处理 transformAll：条件范围内所有位置统一变为兜底方块
        if (transformAll != null) {
            for (PlateCondition.PositionRequirement req : resolvedRequirements) {
                // 已经被显式 transforms 处理过的位置不需要兜底
                if (explicitPositions.contains(req.position())) continue;
                after.add(new BlockLayoutEntry(req.position(), transformAll));
            }
        }
        return after;
    }

    /**
     * 检查给定物品列表是否恰好匹配全部原料。
     */
    public boolean matchesStacks(List<ItemStack> stacks) {
        // A recipe with no ingredients never matches, even with an empty item list.
        if (ingredients.isEmpty()) return false;
        int totalInput = 0;
        for (ItemStack s : stacks) {
            if (!s.m_41619_()) totalInput += s.m_41613_();
        }
        // Stack counts add up: a stack of 2 plus a stack of 1 needs exactly 3 ingredients.
        if (totalInput != ingredients.size()) return false;

        // One entry per item, so each ingredient takes exactly one.
        List<ItemStack> pool = new ArrayList<>();
        for (ItemStack s : stacks) {
            // The same stack object is added once per item in it, so every pool entry is a single
            // unit.
            if (!s.m_41619_()) for (int n = 0; n < s.m_41613_(); n++) pool.add(s);
        }

        // Each ingredient, in order, takes an item it accepts; if all are taken, an earlier
        // ingredient gives its item up for another one it also accepts (augmenting path).
        int[] owner = new int[pool.size()];
        Arrays.fill(owner, -1);
        for (int k = 0; k < ingredients.size(); k++) {
            // A fresh seen array per ingredient lets each search visit every item once. If any
            // ingredient cannot be placed, the whole match fails.
            if (!assign(k, pool, owner, new boolean[pool.size()])) return false;
        }
        return true;
    }

    /** 为第 k 个原料找一个物品，必要时让已占用的原料改用别的物品。 */
    private boolean assign(int k, List<ItemStack> pool, int[] owner, boolean[] seen) {
        for (int i = 0; i < pool.size(); i++) {
            if (seen[i] || !ingredients.get(k).test(pool.get(i))) continue;
            seen[i] = true;
            // For example, with A accepting X or Y, B accepting only X, and pool [X, Y]: A takes
            // X. Then B finds X taken and asks A to move; A takes Y and B gets X.
            if (owner[i] < 0 || assign(owner[i], pool, owner, seen)) {
                owner[i] = k;
                return true;
            }
        }
        return false;
    }

    // ========== Recipe<Container> 接口实现 ==========
    @Override public boolean m_5818_(Container container, Level level) { return false; }
    /**
     * Both result methods return copies, so callers cannot change the stored output.
     */
    @Override public ItemStack m_5874_(Container container, RegistryAccess registryAccess) { return output.m_41777_(); }
    @Override public boolean m_8004_(int width, int height) { return false; }
    @Override public ItemStack m_8043_(RegistryAccess registryAccess) { return output.m_41777_(); }
    /**
     * Builds a new list on each call from the stored ingredients.
     */
    @Override public NonNullList<Ingredient> m_7527_() {
        NonNullList<Ingredient> list = NonNullList.m_122779_();
        list.addAll(ingredients);
        return list;
    }
    @Override public RecipeSerializer<?> m_7707_() { return ModRecipeSerializers.TERRA_PLATE.get(); }
    @Override public RecipeType<?> m_6671_() { return ModRecipeTypes.TERRA_PLATE.get(); }

    @Override
    public String toString() {
        // Lists only the ID, mana and output; conditions and transforms are left out.
        return "ExtendedTerraPlateRecipe[" + id + ", mana=" + mana + ", output=" + output + "]";
    }
}
