// Stand-in for Minecraft 1.20.1's Items (stubs/, not the game's code): other items are found by id.
package net.minecraft.world.item;

public final class Items {
    /** AIR */
    public static final Item f_41852_ = new Item();

    private Items() {
    }
}
