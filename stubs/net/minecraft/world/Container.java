// Stand-in for Minecraft 1.20.1's Container (stubs/, not the game's code).
package net.minecraft.world;

public interface Container {
}
