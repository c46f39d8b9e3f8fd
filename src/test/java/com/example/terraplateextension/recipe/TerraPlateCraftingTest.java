/*
 * Exercises findRecipe and craft on levels built by Plate. It covers a full craft at rotation 0
 * and at a quarter turn, and refusals for short mana, wrong, extra or missing items, and wrong
 * blocks. It also covers fluid requirements in source, flowing or either form, including fluids
 * placed by transforms. Outcomes are told apart by result: null from findRecipe means items or
 * blocks were rejected, while an empty stack from craft means mana ran short or the condition
 * re-checked at craft time failed.
 */
package com.example.terraplateextension.recipe;

import static com.example.terraplateextension.Plate.at;
import static com.example.terraplateextension.Plate.put;
import static com.example.terraplateextension.Plate.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.terraplateextension.Plate;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.junit.jupiter.api.Test;

class TerraPlateCraftingTest {
    /**
     * The four items the example recipe takes, one of each.
     */
    private static final List<String> ITEMS =
            List.of("botania:manasteel_ingot", "botania:mana_pearl", "botania:mana_diamond", "minecraft:gold_ingot");

    private static List<ItemStack> stacks(List<String> ids) {
        List<ItemStack> stacks = new ArrayList<>();
        for (String id : ids)
            stacks.add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id))));
        return stacks;
    }

    private static String cells(Level level) {
        StringBuilder s = new StringBuilder();
        for (int z = -1; z <= 1; z++)
            for (int x = -1; x <= 1; x++)
                s.append(at(level, x, z)).append(' ');
        return s.toString();
    }

    /**
     * Returns null when findRecipe finds nothing and craft's stack otherwise, so tests can tell a
     * rejected match (null) from a refused craft (empty).
     */
    private static ItemStack craft(Level level, List<String> items, int mana) {
        ExtendedTerraPlateRecipe recipe = TerraPlateCrafting.findRecipe(level, Plate.POS, stacks(items));
        return recipe == null ? null : TerraPlateCrafting.craft(level, Plate.POS, recipe, mana);
    }

    @Test
    void rightItemsBlocksAndManaGiveOutputAndTransformedBlocks() {
        Level level = Plate.exampleWorld(0);
        ItemStack output = craft(level, ITEMS, 250000);
        // Exactly 250000 mana is enough. In the grid checked next, every cell the condition
        // constrained, including the lamp corner (1,1), becomes dirt, the center becomes stone,
        // and the three unconstrained corners stay air.
        assertEquals("2 botania:terrasteel_ingot", output.toString());
        // 显式目标（中心石头）不被 transform_all 覆盖
        assertEquals("minecraft:air minecraft:dirt minecraft:air minecraft:dirt minecraft:stone minecraft:dirt "
                + "minecraft:air minecraft:dirt minecraft:dirt ", cells(level));
        // 宽松的配料在前时把钻石让给只收钻石的配料
        ExtendedTerraPlateRecipe flexibleFirst = Plate.load("{\"ingredients\": [[{\"item\": \"minecraft:diamond\"},"
                + " {\"item\": \"minecraft:gold_ingot\"}], \"minecraft:diamond\"], \"mana\": 1, \"output\": {\"item\": \"minecraft:diamond\"}}");
        // A first-fit assignment would give the diamond to the flexible first ingredient and leave
        // gold unmatched, so this passes only if matchesStacks finds an assignment that gives each
        // ingredient a different stack.
        assertTrue(flexibleFirst.matchesStacks(stacks(List.of("minecraft:diamond", "minecraft:gold_ingot"))));
    }

    @Test
    void layoutTurnedAQuarterMatchesInRotationOneAndTransformsThere() {
        Level level = Plate.exampleWorld(1);
        // exampleWorld(1) moved the lamp to (-1,1), which is where the (1,1) requirement is looked
        // up at rotation 1; at rotation 0 that cell is air.
        assertEquals(1, Plate.example().findMatchingRotation(level, Plate.POS));
        assertEquals("2 botania:terrasteel_ingot", craft(level, ITEMS, 250000).toString());
        // The transforms use the same rotation: the lamp cell at (-1,1) becomes dirt while (1,1)
        // stays air, and the center is unaffected by turning.
        assertEquals("minecraft:dirt", at(level, -1, 1).toString());
        assertEquals("minecraft:air", at(level, 1, 1).toString());
        assertEquals("minecraft:stone", at(level, 0, 0).toString());
    }

    @Test
    void missingManaWrongItemsOrWrongBlocksCraftNothing() {
        Level level = Plate.exampleWorld(0);
        String before = cells(level);
        // One short of the 250000 needed: findRecipe still matches, but craft returns an empty
        // stack.
        assertTrue(craft(level, ITEMS, 249999).m_41619_());
        // Replacing one item, adding a fifth or dropping one all make findRecipe return null, so
        // items must match in both kind and count.
        assertNull(craft(level, List.of(ITEMS.get(0), ITEMS.get(1), ITEMS.get(2), "minecraft:iron_ingot"), 250000));
        List<String> extra = new ArrayList<>(ITEMS);
        extra.add("minecraft:diamond");
        assertNull(craft(level, extra, 250000));
        assertNull(craft(level, ITEMS.subList(0, 3), 250000));
        // None of the refused attempts changed the blocks.
        assertEquals(before, cells(level));

        // 灯亮着不满足 lit=false；条件已不成立时 craft 也什么都不做
        BlockState lamp = at(level, 1, 1);
        @SuppressWarnings("unchecked")
        Property<Boolean> lit = (Property<Boolean>) lamp.m_60734_().m_49965_().m_61081_("lit");
        put(level, 1, 1, lamp.m_61124_(lit, true));
        assertNull(craft(level, ITEMS, 250000));
        // Calling craft directly skips findRecipe, yet it still returns empty because it
        // recomputes the rotation and no rotation matches.
        assertTrue(TerraPlateCrafting.craft(level, Plate.POS, Plate.example(), 250000).m_41619_());
        put(level, 1, 1, lamp);
        // With the lamp restored, swapping the water center for lapis breaks the fluid requirement
        // instead.
        put(level, 0, 0, state("minecraft:lapis_block"));
        assertNull(craft(level, ITEMS, 250000));
    }

    @Test
    void fluidMatchesAcceptOnlyTheirFormAndPlaceIt() {
        // The three recipes differ only in fluid form, and with no x or z the cell is the center
        // (0,0).
        ExtendedTerraPlateRecipe source = Plate.withBelow("{\"positions\": [{\"fluid\": \"minecraft:water\", \"source\": true}]}");
        ExtendedTerraPlateRecipe flowing = Plate.withBelow("{\"positions\": [{\"fluid\": \"minecraft:water\", \"flowing\": true}]}");
        ExtendedTerraPlateRecipe any = Plate.withBelow("{\"positions\": [{\"fluid\": \"minecraft:water\"}]}");
        Level level = new Level();
        put(level, 0, 0, state("minecraft:water"));
        // Default water is accepted by the source and any recipes but not by flowing.
        assertTrue(source.checkCondition(level, Plate.POS) && any.checkCondition(level, Plate.POS));
        assertFalse(flowing.checkCondition(level, Plate.POS));
        // Setting LiquidBlock.LEVEL to 3 flips the outcome for source and flowing, while any still
        // accepts the cell.
        put(level, 0, 0, state("minecraft:water").m_61124_(LiquidBlock.LEVEL, 3));
        assertTrue(flowing.checkCondition(level, Plate.POS) && any.checkCondition(level, Plate.POS));
        assertFalse(source.checkCondition(level, Plate.POS));
        // Lava fails even the form-free water requirement, so the fluid itself must match.
        put(level, 0, 0, state("minecraft:lava"));
        assertFalse(any.checkCondition(level, Plate.POS));

        // 变形放置流动形态与源形态
        ExtendedTerraPlateRecipe transform = Plate.load("{\"ingredients\": [\"minecraft:diamond\"], \"mana\": 1,"
                + " \"output\": {\"item\": \"minecraft:diamond\"}, \"result_blocks\": ["
                + "{\"x\": 1, \"fluid\": \"minecraft:water\", \"flowing\": true}, {\"x\": -1, \"block\": {\"fluid\": \"minecraft:lava\"}}]}");
        // The transform recipe puts flowing water at x=1 and lava, given through a nested block
        // object, at x=-1; z is left out, so both cells are at z = 0.
        transform.applyTransforms(level, Plate.POS);
        // The placed water is checked with the flowing recipe's own requirement, so placement and
        // matching agree on what flowing means.
        assertTrue(flowing.getResolvedRequirements().get(0).block().matchesFluid(level.m_6425_(
                new PlatePosition(1, -1, 0).resolve(Plate.POS))));
        assertTrue(level.m_6425_(new PlatePosition(-1, -1, 0).resolve(Plate.POS)).m_76170_());
    }
}
