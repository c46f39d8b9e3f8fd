// Stand-in for Minecraft 1.20.1's StateDefinition (stubs/, not the game's code): a block's properties.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

public record StateDefinition(List<Property<?>> properties) {
    /** getProperty：方块没有该属性时为 null */
    @Nullable
    public Property<?> m_61081_(String name) {
        return properties.stream().filter(p -> p.name().equals(name)).findFirst().orElse(null);
    }
}
