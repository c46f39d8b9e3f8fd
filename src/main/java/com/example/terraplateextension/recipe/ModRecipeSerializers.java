/*
 * Deferred register holding the mod's single recipe serializer under the name terra_plate.
 * TERRA_PLATE can be resolved only after SERIALIZERS has been attached to the mod bus and the
 * register event has been posted; the private constructor leaves the class as a holder of statics.
 */
package com.example.terraplateextension.recipe;

import com.example.terraplateextension.TerraPlateExtension;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, TerraPlateExtension.MODID);

    /** 配方 JSON 中的 "type": "terra_plate_extension:terra_plate" */
    public static final RegistryObject<ExtendedTerraPlateRecipeSerializer> TERRA_PLATE =
            SERIALIZERS.register("terra_plate", ExtendedTerraPlateRecipeSerializer::new);

    private ModRecipeSerializers() {
    }
}
