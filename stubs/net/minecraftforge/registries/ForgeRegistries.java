// Stand-in for Forge's ForgeRegistries (stubs/, not Forge's code): the fluid, recipe serializer and recipe
// type registries, the vanilla fluids registered in them.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public final class ForgeRegistries {
    public static final IForgeRegistry<Fluid> FLUIDS = create();
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = create();
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = create();

    static {
        FLUIDS.register(new ResourceLocation("empty"), FluidState.EMPTY.m_76152_());
        for (String name : new String[] {"water", "lava"}) {
            FlowingFluid fluid = new FlowingFluid(name);
            FLUIDS.register(new ResourceLocation(name), fluid);
            FLUIDS.register(new ResourceLocation("flowing_" + name), fluid.flowing);
        }
    }

    private static <V> IForgeRegistry<V> create() {
        Registry<V> registry = new Registry<>();
        return new IForgeRegistry<>() {
            @Override
            public V getValue(ResourceLocation key) {
                return registry.m_7745_(key);
            }

            @Override
            public boolean containsKey(ResourceLocation key) {
                return registry.m_7804_(key);
            }

            @Override
            public void register(ResourceLocation key, V value) {
                // Adds entries whenever called, while Forge's registries accept new entries only
                // while their RegisterEvent is handled.
                registry.register(key, value);
            }
        };
    }

    private ForgeRegistries() {
    }
}
