/*
 * Mod entry point: constructing it attaches the deferred recipe serializer and recipe type
 * registers to the mod event bus, so their entries exist once that bus posts its register event;
 * MODID namespaces those entries.
 */
package com.example.terraplateextension;

import com.example.terraplateextension.recipe.ModRecipeSerializers;
import com.example.terraplateextension.recipe.ModRecipeTypes;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** 模组入口：把配方序列化器与配方类型的注册表挂到模组总线上。 */
@Mod(TerraPlateExtension.MODID)
public class TerraPlateExtension {
    public static final String MODID = "terra_plate_extension";

    public TerraPlateExtension() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModRecipeSerializers.SERIALIZERS.register(modBus);
        ModRecipeTypes.TYPES.register(modBus);
    }
}
