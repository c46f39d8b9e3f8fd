// Stand-in for Minecraft 1.20.1's FlowingFluid (stubs/, not the game's code): a fluid in its source or
// flowing form; both forms are the same fluid, with the liquid block and bucket named after it.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class FlowingFluid extends Fluid {
    private final String name;
    private final FlowingFluid source;
    public final FlowingFluid flowing;

    /** 源形态，同时建立它的流动形态 */
    public FlowingFluid(String name) {
        this.name = name;
        this.source = this;
        this.flowing = new FlowingFluid(this);
    }

    private FlowingFluid(FlowingFluid source) {
        this.name = source.name;
        this.source = source;
        this.flowing = this;
    }

    @Override
    public boolean m_6212_(Fluid other) {
        return other instanceof FlowingFluid f && f.source == source;
    }

    /** getFlowing */
    public FluidState m_75953_(int amount, boolean falling) {
        return new FluidState(flowing, amount, falling);
    }

    /** getSource */
    public FluidState m_76068_(boolean falling) {
        return new FluidState(source, 8, falling);
    }

    @Override
    public Item m_6859_() {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(name + "_bucket"));
    }

    boolean isSource() {
        return this == source;
    }

    Block block() {
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(name));
    }

    @Override
    public String toString() {
        return "minecraft:" + (isSource() ? "" : "flowing_") + name;
    }
}
