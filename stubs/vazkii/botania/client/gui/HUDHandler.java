// Stand-in for Botania's HUDHandler (stubs/, not Botania's code): records the mana bar it would draw.
package vazkii.botania.client.gui;

import net.minecraft.client.gui.GuiGraphics;

public final class HUDHandler {
    private HUDHandler() {
    }

    public static void renderManaBar(GuiGraphics graphics, int x, int y, int width, float alpha, int mana, int maxMana) {
        graphics.drawn.add("mana bar at (" + x + "," + y + ") width " + width + ": " + mana + "/" + maxMana);
    }
}
