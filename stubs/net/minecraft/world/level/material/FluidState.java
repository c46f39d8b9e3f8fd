// Stand-in for Minecraft 1.20.1's FluidState (stubs/, not the game's code): a fluid, its amount (0 is
// empty, 8 a full block) and whether it falls.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public record FluidState(Fluid type, int amount, boolean falling) {
    public static final FluidState EMPTY = new Fluid().m_76145_();

    /** isEmpty */
    public boolean m_76178_() {
        return amount == 0;
    }

    /** getType */
    public Fluid m_76152_() {
        return type;
    }

    /** isSource */
    public boolean m_76170_() {
        return type instanceof FlowingFluid f && f.isSource();
    }

    /** createLegacyBlock：液体方块的状态，level 与 BlockState.m_60819_ 互逆 */
    public BlockState m_76188_() {
        if (!(type instanceof FlowingFluid f))
            return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("air")).m_49966_();
        int level = m_76170_() ? 0 : (falling ? 8 : 8 - amount);
        return f.block().m_49966_().m_61124_(LiquidBlock.LEVEL, level);
    }
}
