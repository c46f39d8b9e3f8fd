// Stand-in for Minecraft 1.20.1's LiquidBlock (stubs/, not the game's code): the block form of a fluid.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraftforge.registries.ForgeRegistries;

public class LiquidBlock extends Block {
    public static final Property<Integer> LEVEL = new Property<>("level", IntStream.range(0, 16).boxed().toList());

    private final ResourceLocation fluidId;

    /** 流体按 id 在 Forge 的流体注册表中查找 */
    public LiquidBlock(ResourceLocation fluidId) {
        super(LEVEL);
        this.fluidId = fluidId;
    }

    /** Forge：源形态的流体 */
    public FlowingFluid getFluid() {
        return (FlowingFluid) ForgeRegistries.FLUIDS.getValue(fluidId);
    }
}
