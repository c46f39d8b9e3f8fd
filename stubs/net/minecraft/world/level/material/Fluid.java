// Stand-in for Minecraft 1.20.1's Fluid (stubs/, not the game's code); a plain Fluid is the empty fluid.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class Fluid {
    /** isSame */
    public boolean m_6212_(Fluid other) {
        return other == this;
    }

    /** defaultFluidState */
    public FluidState m_76145_() {
        return new FluidState(this, 0, false);
    }

    /** getBucket */
    public Item m_6859_() {
        return Items.f_41852_;
    }
}
