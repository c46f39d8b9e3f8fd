// Stand-in for Minecraft 1.20.1's Property (stubs/, not the game's code): a named block state property,
// its first value the default.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public record Property<T extends Comparable<T>>(String name, List<T> values) {
    /** getPossibleValues */
    public Collection<T> m_6908_() {
        return values;
    }
}
