// Stand-in for Minecraft 1.20.1's RegistryAccess (stubs/, not the game's code): passed on, never read here.
package net.minecraft.core;

public interface RegistryAccess {
}
