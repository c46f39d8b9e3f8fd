/*
 * Runs the JEI plugin against a client level holding only the example recipe and pins down exactly
 * what the category renders. It expects one category with one recipe, the ordered list of slots
 * with their positions, stacks and tooltip lines, and three drawn elements. Slots come in a fixed
 * order: the output, then the four ingredients, then the before-grid cells row by row with the
 * explicit lamp cell last, then the after-grid cells with the stone center first.
 */
package com.example.terraplateextension.client.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.terraplateextension.Plate;

import java.util.List;

import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.runtime.RecordingJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class ExtendedTerraPlateRecipeCategoryTest {

    @Test
    void pluginShowsTheClientRecipesInTheCategory() {
        Level client = new Level();
        client.m_7465_().add(Plate.example());
        // registerRecipes reads this field, so the client level must be set before jei.run.
        Minecraft.m_91087_().f_91073_ = client;
        RecordingJeiRuntime jei = new RecordingJeiRuntime();
        jei.run(new TerraPlateExtensionJeiPlugin());

        // Exactly one category, titled Extended Terra Plate, holding one recipe, the example.
        assertEquals(1, jei.categories.size());
        @SuppressWarnings("unchecked")
        IRecipeCategory<ITerraPlateRecipeView> category = (IRecipeCategory<ITerraPlateRecipeView>) jei.categories.get(0);
        assertEquals("Extended Terra Plate", category.getTitle().getString());
        List<ITerraPlateRecipeView> recipes = jei.recipesOf(category);
        assertEquals(1, recipes.size());

        RecordingJeiRuntime.Layout layout = jei.show(category, recipes.get(0));
        // The positions follow a grid: ingredients sit 32 pixels north, east, south and west of
        // the output at (57,37). A cell (x, z) sits at (24+16x, 94+16z) in the before grid and at
        // (92+16x, 94+16z) in the after grid, so (1,1) is at (40,110) before and (108,110) after.
        assertEquals(List.of(
                "OUTPUT (57,37) [2 botania:terrasteel_ingot] []",
                "INPUT (57,5) [1 botania:manasteel_ingot] []",
                "INPUT (89,37) [1 botania:mana_pearl] []",
                "INPUT (57,69) [1 botania:mana_diamond] []",
                "INPUT (25,37) [1 minecraft:gold_ingot] []",
                "INPUT (24,78) [1 minecraft:lapis_block] [Required below the plate, Position: x=0, y=-1, z=-1]",
                "INPUT (8,94) [1 minecraft:lapis_block] [Required below the plate, Position: x=-1, y=-1, z=0]",
                "INPUT (24,94) [1 minecraft:water_bucket] [Required below the plate, Source fluid only, Position: x=0, y=-1, z=0]",
                "INPUT (40,94) [1 minecraft:lapis_block] [Required below the plate, Position: x=1, y=-1, z=0]",
                "INPUT (24,110) [1 minecraft:lapis_block] [Required below the plate, Position: x=0, y=-1, z=1]",
                "INPUT (40,110) [1 minecraft:redstone_lamp] [Required below the plate, Position: x=1, y=-1, z=1, Required state:,   lit = false]",
                "OUTPUT (92,94) [1 minecraft:stone] [Placed after crafting, Position: x=0, y=-1, z=0]",
                "OUTPUT (92,78) [1 minecraft:dirt] [Placed after crafting, Position: x=0, y=-1, z=-1]",
                "OUTPUT (76,94) [1 minecraft:dirt] [Placed after crafting, Position: x=-1, y=-1, z=0]",
                "OUTPUT (108,94) [1 minecraft:dirt] [Placed after crafting, Position: x=1, y=-1, z=0]",
                "OUTPUT (92,110) [1 minecraft:dirt] [Placed after crafting, Position: x=0, y=-1, z=1]",
                "OUTPUT (108,110) [1 minecraft:dirt] [Placed after crafting, Position: x=1, y=-1, z=1]"),
                layout.slots.stream().map(Object::toString).toList());
        // The drawn elements, in order, are an overlay texture, a mana bar showing the recipe's
        // 250000 against 500000, and an arrow text at (62,96), which lies between the two grids.
        assertEquals(List.of(
                "terra_plate_extension:textures/gui/terrasteel_jei_overlay.png 64x64 from (42,29) at (34,14)",
                "mana bar at (10,130) width 120: 250000/500000",
                "text \"→\" at (62,96) colour -1"), layout.graphics.drawn);
    }
}
