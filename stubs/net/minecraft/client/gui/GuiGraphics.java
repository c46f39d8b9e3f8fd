// Stand-in for Minecraft 1.20.1's GuiGraphics (stubs/, not the game's code): records what is drawn, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** 替身：画下的内容与位置 */
    public final List<String> drawn = new ArrayList<>();

    /** drawString */
    public void m_280430_(Font font, Component text, int x, int y, int colour) {
        drawn.add("text \"" + text.getString() + "\" at (" + x + "," + y + ") colour " + colour);
    }
}
