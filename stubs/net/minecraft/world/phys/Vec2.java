// Stand-in for Minecraft 1.20.1's Vec2 (stubs/, not the game's code).
package net.minecraft.world.phys;

public class Vec2 {
    /** x */
    public final float f_82470_;
    /** y */
    public final float f_82471_;

    public Vec2(float x, float y) {
        f_82470_ = x;
        f_82471_ = y;
    }
}
