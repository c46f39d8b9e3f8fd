/*
 * Deferred register holding the mod's terra plate recipe type. The type is created with the same
 * id as its registry name, terra_plate_extension:terra_plate, which is also its string form; like
 * the serializer, it is available only after registration has run.
 */
package com.example.terraplateextension.recipe;

import com.example.terraplateextension.TerraPlateExtension;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, TerraPlateExtension.MODID);

    public static final RegistryObject<RecipeType<ExtendedTerraPlateRecipe>> TERRA_PLATE =
            TYPES.register("terra_plate", () -> RecipeType.simple(new ResourceLocation(TerraPlateExtension.MODID, "terra_plate")));

    private ModRecipeTypes() {
    }
}
