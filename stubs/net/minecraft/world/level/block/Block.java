// Stand-in for Minecraft 1.20.1's Block (stubs/, not the game's code).
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class Block implements ItemLike {
    private final StateDefinition definition;
    private final BlockState defaultState;

    public Block(Property<?>... properties) {
        definition = new StateDefinition(List.of(properties));
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties)
            values.put(p, p.values().get(0));
        defaultState = new BlockState(this, values);
    }

    /** getStateDefinition */
    public StateDefinition m_49965_() {
        return definition;
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    /** asItem：与方块同 id 的物品，没有时为空气 */
    @Override
    public Item m_5456_() {
        // Matches by registry id, while the game maps each block to the block item made for it,
        // whose id can differ.
        Item item = BuiltInRegistries.f_257033_.m_7745_(BuiltInRegistries.f_256975_.m_7981_(this));
        return item == null ? Items.f_41852_ : item;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.f_256975_.m_7981_(this));
    }
}
