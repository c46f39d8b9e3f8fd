// Stand-in for Minecraft 1.20.1's BlockState (stubs/, not the game's code): a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

/**
 * As a record, two states with the same block and values are equal even when built separately; the
 * game keeps one shared object per combination.
 */
public record BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("方块 " + block + " 没有属性 " + property.name());
        return (T) values.get(property);
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.values().contains(value))
            throw new IllegalArgumentException("方块 " + block + " 的属性 " + property.name() + " 不能取 " + value);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /** getFluidState：液体方块 level 0 为源，1..7 为流动（量 8 - level），8 起为下落 */
    public FluidState m_60819_() {
        if (!(block instanceof LiquidBlock liquid))
            return FluidState.EMPTY;
        int level = m_61143_(LiquidBlock.LEVEL);
        FlowingFluid fluid = liquid.getFluid();
        return level == 0 ? fluid.m_76068_(false) : fluid.m_75953_(level >= 8 ? 8 : 8 - level, level >= 8);
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.entrySet().stream()
                .map(e -> e.getKey().name() + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]")));
    }
}
