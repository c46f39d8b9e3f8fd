// Stand-in for Minecraft 1.20.1's NonNullList (stubs/, not the game's code).
package net.minecraft.core;

import java.util.ArrayList;

public class NonNullList<E> extends ArrayList<E> {
    private NonNullList() {
    }

    /** create */
    public static <E> NonNullList<E> m_122779_() {
        return new NonNullList<>();
    }
}
