// Stand-in for Minecraft 1.20.1's Font (stubs/, not the game's code): handed to drawString, nothing more.
package net.minecraft.client.gui;

public class Font {
}
