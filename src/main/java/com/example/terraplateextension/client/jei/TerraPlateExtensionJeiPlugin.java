/*
 * JEI plugin that registers one recipe category and hands it the recipes that m_44013_ returns for
 * ModRecipeTypes.TERRA_PLATE from the client level. The level is read when JEI calls
 * registerRecipes, so a level holding the synced recipes must already be set on
 * Minecraft.m_91087_().f_91073_ by then.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.TerraPlateExtension;
import com.example.terraplateextension.recipe.ModRecipeTypes;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public class TerraPlateExtensionJeiPlugin implements IModPlugin {
    /**
     * This key links the category to the recipes added under it; its element type is the view
     * interface, so recipes reach the category only through ITerraPlateRecipeView.
     */
    public static final RecipeType<ITerraPlateRecipeView> RECIPE_TYPE =
            RecipeType.create(TerraPlateExtension.MODID, "terra_plate", ITerraPlateRecipeView.class);
    private static final ResourceLocation UID = new ResourceLocation(TerraPlateExtension.MODID, "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new ExtendedTerraPlateRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    /**
     * List.copyOf takes a snapshot, so recipes added to the level after this call are not in the
     * list handed to JEI.
     */
    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // 客户端世界的配方管理器中已同步的全部配方
        registration.addRecipes(RECIPE_TYPE, List.copyOf(
                Minecraft.m_91087_().f_91073_.m_7465_().m_44013_(ModRecipeTypes.TERRA_PLATE.get())));
    }
}
