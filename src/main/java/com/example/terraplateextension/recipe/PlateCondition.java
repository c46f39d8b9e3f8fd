/*
 * Describes which blocks or fluids must sit in the 3x3 below the plate and tests them in a level.
 * The constructor copies its inputs and immediately flattens them into one requirement per cell.
 * getResolved and findMatchingRotation therefore use that same precomputed list, while the other
 * getters return the raw parts. findMatchingRotation turns the whole list by quarter turns with
 * PlatePosition.rotate and answers with the first turn at which every requirement holds.
 */
package com.example.terraplateextension.recipe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 凝聚板下方 3x3 的世界条件。
 * <p>
 * 解析顺序：layout 的每格 → center / corners / edges 覆盖 → 去掉 exclude → 显式 positions 覆盖或添加。
 */
public class PlateCondition {

    /**
     * One constrained cell: an offset below the plate and the block or fluid match it must
     * satisfy.
     */
    public record PositionRequirement(PlatePosition position, BlockMatch block) {
    }

    private final LayoutType layout;
    @Nullable
    private final BlockMatch layoutBlock;
    @Nullable
    private final BlockMatch center;
    @Nullable
    private final BlockMatch corners;
    @Nullable
    private final BlockMatch edges;
    private final List<PlatePosition> exclude;
    private final List<PositionRequirement> explicit;
    /** 每格一个需求，只解析一次 */
    private final List<PositionRequirement> resolved;

    public PlateCondition(LayoutType layout, @Nullable BlockMatch layoutBlock, @Nullable BlockMatch center,
                          @Nullable BlockMatch corners, @Nullable BlockMatch edges,
                          List<PlatePosition> exclude, List<PositionRequirement> explicit) {
        this.layout = layout;
        this.layoutBlock = layoutBlock;
        this.center = center;
        this.corners = corners;
        this.edges = edges;
        this.exclude = List.copyOf(exclude);
        this.explicit = List.copyOf(explicit);
        // resolve reads the fields assigned above, so it must run after them.
        this.resolved = resolve();
    }

    private List<PositionRequirement> resolve() {
        // Insertion order is kept, so cells come out row by row (z, then x), and explicit cells
        // that were not already present come last.
        Map<PlatePosition, BlockMatch> cells = new LinkedHashMap<>();
        for (int z = -1; z <= 1; z++) {
            for (int x = -1; x <= 1; x++) {
                PlatePosition pos = new PlatePosition(x, -1, z);
                // 角：x、z 都不为 0；边：恰好一个为 0
                BlockMatch part = x == 0 && z == 0 ? center : (x != 0 && z != 0 ? corners : edges);
                // A set center, corner or edge part wins over the layout even where the layout
                // does not cover that cell, and the layout adds cells only when layoutBlock is
                // non-null; for example, cross with stone plus corners of dirt fills all nine
                // cells.
                if (part != null) cells.put(pos, part);
                else if (layoutBlock != null && layout.covers(x, z)) cells.put(pos, layoutBlock);
            }
        }
        // Exclude runs after the parts, so it also removes cells set by center, corners or edges,
        // but an explicit position for the same cell puts it back.
        exclude.forEach(cells::remove);
        // An explicit cell already in the map is replaced in place and keeps its place in the
        // order; of two explicit entries for one cell, the later one wins.
        for (PositionRequirement req : explicit) cells.put(req.position(), req.block());
        List<PositionRequirement> list = new ArrayList<>();
        cells.forEach((pos, block) -> list.add(new PositionRequirement(pos, block)));
        return List.copyOf(list);
    }

    public LayoutType getLayout() {
        return layout;
    }

    @Nullable
    public BlockMatch getLayoutBlock() {
        return layoutBlock;
    }

    @Nullable
    public BlockMatch getCenterBlock() {
        return center;
    }

    @Nullable
    public BlockMatch getCornerBlocks() {
        return corners;
    }

    @Nullable
    public BlockMatch getEdgeBlocks() {
        return edges;
    }

    public List<PlatePosition> getExclude() {
        return exclude;
    }

    public List<PositionRequirement> getExplicit() {
        return explicit;
    }

    /** 条件约束的每一格的需求（未旋转） */
    public List<PositionRequirement> getResolved() {
        return resolved;
    }

    /**
     * 第一个使全部需求成立的旋转 0..3，没有则返回 -1。
     * 需求成立：该处的方块状态或流体状态被匹配接受。
     */
    public int findMatchingRotation(Level level, BlockPos platePos) {
        // Rotations are tried from 0, so a condition that looks the same under every turn reports
        // 0; an empty requirement list makes allMatch true and also yields 0.
        for (int rotation = 0; rotation < 4; rotation++) {
            final int r = rotation;
            boolean all = resolved.stream().allMatch(req -> {
                // Example: the requirement at (1,-1,1) under rotation 1 is checked at offset
                // (-1,-1,1), because each turn maps (x, z) to (-z, x).
                BlockPos p = PlatePosition.rotate(req.position(), r).resolve(platePos);
                // A cell passes when either the block state or the fluid state there is accepted,
                // which lets one requirement type stand for both solid blocks and fluids.
                return req.block().matches(level.m_8055_(p)) || req.block().matchesFluid(level.m_6425_(p));
            });
            if (all) return rotation;
        }
        return -1;
    }
}
