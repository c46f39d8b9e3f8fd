/*
 * Builds the JEI page for terra plate recipes: setRecipe places the output item in the middle,
 * spreads the input ingredients evenly on a ring around it, and lays out two small block grids
 * that show the plate's surroundings before and after the transformation. Each grid entry becomes
 * a bucket item, a fluid stack or a block item, with tooltips naming its role, position and
 * required state. draw runs separately on each render and paints the overlay texture, a mana bar
 * and an arrow between the grids.
 */
package com.example.terraplateextension.client.jei;

import com.example.terraplateextension.TerraPlateExtension;
import com.example.terraplateextension.recipe.BlockLayoutEntry;
import com.example.terraplateextension.recipe.BlockMatch;
import com.example.terraplateextension.recipe.PlatePosition;

import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec2;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.client.gui.HUDHandler;
import vazkii.botania.common.block.BotaniaBlocks;

public class ExtendedTerraPlateRecipeCategory implements IRecipeCategory<ITerraPlateRecipeView> {
    private static final String LANG = "jei.terra_plate_extension.";
    public static final int WIDTH = 132;
    public static final int HEIGHT = 136;
    private static final int OVERLAY_X = 34;
    private static final int OVERLAY_Y = 14;
    private static final int OUTPUT_X = 57;
    private static final int OUTPUT_Y = 37;
    /**
     * The ring starts 32 pixels straight above the output slot and is rotated about the output
     * slot, so every input sits on a circle of radius 32 around it.
     */
    private static final Vec2 RING_START = new Vec2(OUTPUT_X, 5);
    private static final Vec2 RING_CENTER = new Vec2(OUTPUT_X, OUTPUT_Y);
    private static final int SLOT = 16;
    private static final int GRID_Y = 78;
    private static final int BEFORE_X = 8;
    private static final int AFTER_X = 76;
    private static final int ARROW_X = 62;
    private static final int ARROW_Y = 96;
    private static final int MANA_X = 10;
    private static final int MANA_Y = 130;
    private static final int MANA_WIDTH = 120;
    /**
     * Used as the full scale of the mana bar, so a recipe costing 250000 mana fills half of it.
     */
    private static final int PLATE_MAX_MANA = 500000;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable overlay;

    public ExtendedTerraPlateRecipeCategory(final IGuiHelper guiHelper) {
        background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(BotaniaBlocks.terraPlate));
        // Cuts a 64 by 64 region starting at (42, 29) out of the texture; draw places it at
        // (OVERLAY_X, OVERLAY_Y).
        overlay = guiHelper.createDrawable(
                new ResourceLocation(TerraPlateExtension.MODID, "textures/gui/terrasteel_jei_overlay.png"),
                42, 29, 64, 64);
    }

    @Override
    public RecipeType<ITerraPlateRecipeView> getRecipeType() {
        return TerraPlateExtensionJeiPlugin.RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_(LANG + "category.title");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Nullable
    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public void setRecipe(final IRecipeLayoutBuilder builder, final ITerraPlateRecipeView recipe, final IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, OUTPUT_Y)
                .addItemStack(recipe.getOutput());

        List<Ingredient> inputs = recipe.getInputs();
        if (!inputs.isEmpty()) {
            Vec2 point = RING_START;
            // Equal angular spacing; with 4 inputs theta is 90, so the slots go (57,5), (89,37),
            // (57,69), (25,37). With no inputs the ring is skipped entirely.
            double theta = 360.0 / inputs.size();

            for (Ingredient input : inputs) {
                // Coordinates are truncated to int, so rotated positions can be off by under a
                // pixel.
                builder.addSlot(RecipeIngredientRole.INPUT, (int) point.f_82470_, (int) point.f_82471_)
                        .addIngredients(input);
                point = rotatePointAbout(point, RING_CENTER, theta);
            }
        }

        // 前方状态显示输入方块，后方状态显示变换后的固定结果。
        addGridSlots(builder, recipe.getBeforeLayout(), BEFORE_X, RecipeIngredientRole.INPUT, LANG + "tooltip.required");
        // After-state blocks use the OUTPUT role, so JEI shows them as produced by this recipe
        // rather than consumed.
        addGridSlots(builder, recipe.getAfterLayout(), AFTER_X, RecipeIngredientRole.OUTPUT, LANG + "tooltip.transformed");
    }

    private void addGridSlots(final IRecipeLayoutBuilder builder,
                              final List<BlockLayoutEntry> entries,
                              final int originX,
                              final RecipeIngredientRole role,
                              final String labelLangKey) {
        for (BlockLayoutEntry entry : entries) {
            BlockMatch match = entry.block();
            if (match == null) {
                continue;
            }

            PlatePosition pos = entry.position();
            // Grid offsets are shifted by one, so x and z of -1, 0 and 1 map to columns and rows 0
            // to 2; for the before grid, x = -1 gives pixel 8 and x = 1 gives 40, and z = 1 gives
            // row pixel 110. The y coordinate does not affect placement and appears only in the
            // tooltip.
            int x = originX + (pos.x() + 1) * SLOT;
            int y = GRID_Y + (pos.z() + 1) * SLOT;
            // An explicit fluid match wins; otherwise a liquid block is treated as its fluid. The
            // flowing and source flags are read only for explicit fluid matches.
            boolean fluidMatch = match.isFluidMatch() && match.getFluid() != null;
            boolean liquidBlockMatch = !fluidMatch && match.getBlock() instanceof LiquidBlock;

            if (fluidMatch || liquidBlockMatch) {
                Fluid fluid = fluidMatch ? match.getFluid() : ((LiquidBlock) match.getBlock()).getFluid();
                ItemStack bucket = getBucketStack(fluid);
                boolean flowingOnly = fluidMatch && match.isFlowingOnly();
                boolean sourceOnly = fluidMatch && match.isSourceOnly();
                // Prefers showing the fluid's bucket item; when no bucket exists, falls back to a
                // 1000 unit fluid stack so the slot is still shown.
                if (!bucket.m_41619_()) {
                    builder.addSlot(role, x, y)
                            .addItemStack(bucket)
                            .addTooltipCallback((view, tooltip) -> {
                                tooltip.add(Component.m_237115_(labelLangKey));
                                addFluidStateTooltip(flowingOnly, sourceOnly, tooltip);
                                tooltip.add(Component.m_237110_(
                                        LANG + "tooltip.position", pos.x(), pos.y(), pos.z()));
                            });
                } else {
                    builder.addSlot(role, x, y)
                            .addFluidStack(fluid, 1000L)
                            .addTooltipCallback((view, tooltip) -> {
                                tooltip.add(Component.m_237115_(labelLangKey));
                                addFluidStateTooltip(flowingOnly, sourceOnly, tooltip);
                                tooltip.add(Component.m_237110_(
                                        LANG + "tooltip.position", pos.x(), pos.y(), pos.z()));
                            });
                }
                // Skips the block-item path below, which would otherwise add a second slot at the
                // same spot.
                continue;
            }

            ItemStack stack = new ItemStack(match.getBlock());
            // Blocks with no item form produce an empty stack and get no slot at all, so they are
            // silently absent from the grid.
            if (stack.m_41619_()) {
                continue;
            }

            builder.addSlot(role, x, y)
                .addItemStack(stack)
                .addTooltipCallback((view, tooltip) -> {
                    tooltip.add(Component.m_237115_(labelLangKey));
                    tooltip.add(Component.m_237110_(
                            LANG + "tooltip.position", pos.x(), pos.y(), pos.z()));
                    addStateRequirementTooltip(match, tooltip);
                });
        }
    }

    /**
     * Returns the empty stack for a null fluid, a null item, or the one Items constant it is
     * compared to, which lets the caller choose the fluid-stack slot instead.
     */
    private static ItemStack getBucketStack(final Fluid fluid) {
        if (fluid == null) {
            return ItemStack.f_41583_;
        }
        Item bucket = fluid.m_6859_();
        if (bucket == null || bucket == Items.f_41852_) {
            return ItemStack.f_41583_;
        }
        return new ItemStack(bucket);
    }

    private static void addFluidStateTooltip(final boolean flowingOnly, final boolean sourceOnly, final List<Component> tooltip) {
        // If both flags are set, only the flowing line is shown.
        if (flowingOnly) {
            tooltip.add(Component.m_237115_(LANG + "tooltip.fluid_flowing"));
        } else if (sourceOnly) {
            tooltip.add(Component.m_237115_(LANG + "tooltip.fluid_source"));
        }
    }

    private static void addStateRequirementTooltip(final BlockMatch match, final List<Component> tooltip) {
        // Adds nothing when there is no match or no state properties, so plain blocks get only the
        // label and position lines.
        if (match == null || match.getStateProperties().isEmpty()) {
            return;
        }

        tooltip.add(Component.m_237115_(LANG + "tooltip.state_require"));
        for (var entry : match.getStateProperties().entrySet()) {
            // Each property is written as an indented, untranslated "key = value" line under the
            // translated heading.
            tooltip.add(Component.m_237113_("  " + entry.getKey() + " = " + entry.getValue()));
        }
    }

    /**
     * Standard 2D rotation of in around about by the given degrees; because screen y grows
     * downward, a positive angle moves points clockwise on screen.
     */
    private static Vec2 rotatePointAbout(final Vec2 in, final Vec2 about, final double degrees) {
        double rad = Math.toRadians(degrees);
        double s = Math.sin(rad);
        double c = Math.cos(rad);
        double x = in.f_82470_ - about.f_82470_;
        double y = in.f_82471_ - about.f_82471_;
        return new Vec2((float) (about.f_82470_ + x * c - y * s), (float) (about.f_82471_ + x * s + y * c));
    }

    @Override
    public void draw(final ITerraPlateRecipeView recipe, final IRecipeSlotsView recipeSlotsView,
                     final GuiGraphics graphics, final double mouseX, final double mouseY) {
        overlay.draw(graphics, OVERLAY_X, OVERLAY_Y);
        // Bar at (10, 130), 120 pixels wide, filled in proportion to the recipe's mana over
        // PLATE_MAX_MANA.
        HUDHandler.renderManaBar(graphics, MANA_X, MANA_Y, MANA_WIDTH, 0.75F, recipe.getMana(), PLATE_MAX_MANA);
        drawPlatform(graphics, recipe);
    }

    private void drawPlatform(final GuiGraphics graphics, final ITerraPlateRecipeView recipe) {
        Font font = Minecraft.m_91087_().f_91062_;
        // Draws the arrow between the before and after grids with colour -1.
        graphics.m_280430_(font, Component.m_237113_("→"), ARROW_X, ARROW_Y, -1);
    }

}
