/*
 * Describes one block or fluid condition that a terra plate recipe checks at a world position, and
 * the state a transform places there. The constructor validates the combination of block, fluid
 * and source/flowing flags up front. It also resolves the block's registry ID and the Fluid object
 * once, so later checks only compare. matches tests a BlockState against the block and any
 * required property values, matchesFluid tests a FluidState, and placementState builds the state
 * to put in the world. parseBlock and parseFluid turn string IDs into the arguments the
 * constructors take.
 */
package com.example.terraplateextension.recipe;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * 方块匹配条件。
 * <p>
 * 用法：
 * <ul>
 *   <li>区域匹配：{@code new BlockMatch(block, null)} —— 只管方块类型</li>
 *   <li>精确匹配：{@code new BlockMatch(block, properties)} —— 含方块状态属性比对</li>
 *   <li>流体匹配：{@code new BlockMatch(null, null, fluidId)} —— 仅看流体，可指定 source/flowing 之一</li>
 * </ul>
 * 注意：{@code source}/{@code flowing} 只能用于流体条件。
 */
public class BlockMatch {

    /**
     * Null for a fluid-only condition; in that case matches always returns false.
     */
    @Nullable
    private final Block block;
    /**
     * Looked up from the block registry in the constructor and used by toString.
     */
    @Nullable
    private final ResourceLocation blockId;
    /** 要求的方块状态属性（key → 期望值字符串） */
    private final Map<String, String> stateProperties;
    @Nullable
    private final ResourceLocation fluidId;
    /**
     * Resolved once in the constructor, so it is non-null exactly when fluidId is non-null.
     */
    @Nullable
    private final Fluid fluid;
    /** 流体条件下：是否只匹配源（等级 0）。与 {@link #flowingOnly} 互斥。 */
    private final boolean sourceOnly;
    /** 流体条件下：是否只匹配流动（等级 > 0）。与 {@link #sourceOnly} 互斥。 */
    private final boolean flowingOnly;

    /**
     * Sets neither flag, so a fluid condition built here accepts both source and flowing states.
     */
    public BlockMatch(@Nullable Block block, @Nullable Map<String, String> stateProperties,
                      @Nullable ResourceLocation fluidId) {
        this(block, stateProperties, fluidId, false, false);
    }

    /**
     * Block and fluid may both be given: matches then uses only the block, matchesFluid only the
     * fluid, and placementState prefers the fluid.
     */
    public BlockMatch(@Nullable Block block, @Nullable Map<String, String> stateProperties,
                      @Nullable ResourceLocation fluidId,
                      boolean sourceOnly, boolean flowingOnly) {
        // block 与 fluid 必须至少有一个
        if (block == null && fluidId == null) {
            throw new IllegalArgumentException("BlockMatch 必须指定 block 或 fluid 之一");
        }
        // source/flowing 互斥
        if (sourceOnly && flowingOnly) {
            throw new IllegalArgumentException("source 与 flowing 不能同时为 true");
        }
        // source/flowing 只能用于流体条件
        if ((sourceOnly || flowingOnly) && fluidId == null) {
            throw new IllegalArgumentException(
                    "source/flowing 只能用于流体条件（fluid），不能用于方块条件");
        }
        this.block = block;
        this.blockId = block == null ? null : BuiltInRegistries.f_256975_.m_7981_(block);
        // The copy is immutable, so getStateProperties can return it directly without exposing a
        // way to change it.
        this.stateProperties = stateProperties == null ? Map.of() : Map.copyOf(stateProperties);
        this.fluidId = fluidId;
        this.fluid = fluidId == null ? null : ForgeRegistries.FLUIDS.getValue(fluidId);
        // An unknown fluid ID fails here at construction instead of leaving a condition whose
        // matchesFluid is always false.
        if (fluidId != null && this.fluid == null) {
            throw new IllegalArgumentException("未知的流体: " + fluidId);
        }
        this.sourceOnly = sourceOnly;
        this.flowingOnly = flowingOnly;
    }

    /**
     * A null block throws here, because fluidId is passed as null.
     */
    public BlockMatch(Block block, @Nullable Map<String, String> stateProperties) {
        this(block, stateProperties, null);
    }

    @Nullable
    public Block getBlock() {
        return block;
    }

    @Nullable
    public ResourceLocation getBlockId() {
        return blockId;
    }

    public Map<String, String> getStateProperties() {
        return stateProperties;
    }

    @Nullable
    public ResourceLocation getFluidId() {
        return fluidId;
    }

    @Nullable
    public Fluid getFluid() {
        return fluid;
    }

    /**
     * True whenever a fluid is set, even if a block is also set; toString then shows only the
     * fluid.
     */
    public boolean isFluidMatch() {
        return fluidId != null;
    }

    public boolean isSourceOnly() {
        return sourceOnly;
    }

    public boolean isFlowingOnly() {
        return flowingOnly;
    }

    /**
     * 是否匹配给定的 {@link FluidState}。
     * <p>
     * 仅对流体条件生效。空流体状态不被视为任何流体匹配。
     * {@code flowingOnly} 时只匹配非源状态；{@code sourceOnly} 时只匹配源状态。
     *
     * @param fluidState 世界方块位置的 {@link FluidState}
     * @return 是否匹配
     */
    public boolean matchesFluid(FluidState fluidState) {
        // An empty fluid state never matches, whatever the flags.
        if (fluid == null || fluidState.m_76178_()) return false;
        if (!fluid.m_6212_(fluidState.m_76152_())) return false;
        // Neither flag set means any level of the same fluid passes.
        if (sourceOnly && !fluidState.m_76170_()) return false;
        if (flowingOnly && fluidState.m_76170_()) return false;
        return true;
    }

    /**
     * 检查给定方块状态是否满足此匹配条件。
     */
    public boolean matches(BlockState state) {
        if (block == null) return false;
        // Compares block identity, so different states of the same block all get past this step.
        if (state.m_60734_() != block) return false;
        // Each listed property must match, while properties not listed are ignored; an empty map
        // matches any state of the block.
        for (Map.Entry<String, String> entry : stateProperties.entrySet()) {
            Property<?> property = block.m_49965_().m_61081_(entry.getKey());
            // An unknown property name makes the condition fail instead of throwing.
            if (property == null) return false;
            String want = entry.getValue();
            // Matches by string form: for want "true" on a boolean property, it finds the possible
            // value printing as "true" and requires the state to hold it. A want naming no
            // possible value always fails.
            boolean found = property.m_6908_().stream()
                    .anyMatch(v -> v.toString().equals(want) && state.m_61143_(property).equals(v));
            if (!found) return false;
        }
        return true;
    }

    /**
     * 变形时放置的目标方块状态
     * <p>
     * 流体条件：返回对应流体状态的方块形式（源用源状态，流动用 7 等级）。
     */
    public BlockState placementState() {
        // The fluid takes priority over any block. flowingOnly places the level-7 flowing state,
        // while sourceOnly or no flag places the source state; a fluid that is not a FlowingFluid
        // uses its default state.
        if (fluid != null) {
            return (fluid instanceof FlowingFluid ff
                    ? (flowingOnly ? ff.m_75953_(7, false)
                                   : ff.m_76068_(false))
                    : fluid.m_76145_()).m_76188_();
        }
        if (block == null) {
            throw new IllegalStateException("BlockMatch 没有可放置的方块或流体: " + this);
        }
        // Places the default state; stateProperties are not applied when placing.
        return block.m_49966_();
    }

    /**
     * 将字符串 ID 解析为 Block
     */
    public static Block parseBlock(String id) {
        // A malformed ID yields null here and is reported as invalid rather than unknown.
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl == null) {
            throw new IllegalArgumentException("无效的方块 ID: " + id);
        }
        if (!BuiltInRegistries.f_256975_.m_7804_(rl)) {
            throw new IllegalArgumentException("未知的方块: " + id);
        }
        return BuiltInRegistries.f_256975_.m_7745_(rl);
    }

    /**
     * 解析并验证流体 ID。
     */
    public static ResourceLocation parseFluid(String id) {
        // Returns only the validated location; the constructor resolves the Fluid from it again.
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl == null) {
            throw new IllegalArgumentException("无效的流体 ID: " + id);
        }
        if (!ForgeRegistries.FLUIDS.containsKey(rl)) {
            throw new IllegalArgumentException("未知的流体: " + id);
        }
        return rl;
    }

    @Override
    public String toString() {
        if (fluidId != null) {
            // Gives results such as "fluid:" + id + "(source)", or the block ID followed by the
            // property map, e.g. {facing=north}.
            String suffix = sourceOnly ? "(source)" : (flowingOnly ? "(flowing)" : "");
            return "fluid:" + fluidId + suffix;
        }
        return stateProperties.isEmpty()
                ? blockId.toString()
                : blockId + stateProperties.toString();
    }
}
