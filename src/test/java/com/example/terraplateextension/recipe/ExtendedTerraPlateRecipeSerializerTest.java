/*
 * Checks the serializer end to end. Constructing the mod must register the serializer and recipe
 * type that a recipe reports, and each below form must resolve into the expected cells. JSON and
 * network round trips must lose nothing that toJson writes, and malformed below objects must be
 * refused with an IllegalArgumentException whose message names the fault. Recipes come from Plate,
 * which starts the mod on first use, so no test needs its own setup.
 */
package com.example.terraplateextension.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.terraplateextension.Plate;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ExtendedTerraPlateRecipeSerializerTest {

    /**
     * Keys are "x,z". The map keeps requirement order, but the tests compare it against Map.of, so
     * only the set of cells and their matches is checked.
     */
    private static Map<String, String> cells(ExtendedTerraPlateRecipe recipe) {
        Map<String, String> cells = new LinkedHashMap<>();
        for (PlateCondition.PositionRequirement req : recipe.getResolvedRequirements())
            cells.put(req.position().x() + "," + req.position().z(), req.block().toString());
        return cells;
    }

    @Test
    void constructingTheModRegistersSerializerAndType() {
        ExtendedTerraPlateRecipe recipe = Plate.example();
        // Both must be the very instances the registries hold under Plate.TYPE, which are filled
        // by the mod start that Plate.example triggers.
        assertSame(ForgeRegistries.RECIPE_SERIALIZERS.getValue(Plate.TYPE), recipe.m_7707_());
        assertSame(ForgeRegistries.RECIPE_TYPES.getValue(Plate.TYPE), recipe.m_6671_());
        assertEquals("terra_plate_extension:terra_plate", recipe.m_6671_().toString());
    }

    /**
     * In the first case, ring with stone fills the eight non-center cells, exclude drops (1,1),
     * the explicit dirt replaces stone at (-1,-1), and the fluid entry with no x or z lands at
     * (0,0). In the second case, center, corners and edges together cover all nine cells, so the
     * full lapis layout leaves no trace.
     */
    @Test
    void eachBelowFormResolvesToItsCells() {
        // layout 的各格，去掉 exclude，显式位置覆盖或添加
        assertEquals(Map.of("-1,-1", "minecraft:dirt", "0,-1", "minecraft:stone", "1,-1", "minecraft:stone",
                        "-1,0", "minecraft:stone", "1,0", "minecraft:stone", "-1,1", "minecraft:stone",
                        "0,1", "minecraft:stone", "0,0", "fluid:minecraft:lava(flowing)"),
                cells(Plate.withBelow("{\"layout\": \"ring\", \"block\": \"minecraft:stone\", \"exclude\": [{\"x\": 1, \"z\": 1}],"
                        + " \"positions\": [{\"x\": -1, \"z\": -1, \"block\": \"minecraft:dirt\"},"
                        + " {\"fluid\": \"minecraft:lava\", \"flowing\": true}]}")));
        // center / corners / edges 覆盖 layout
        assertEquals(Map.of("-1,-1", "minecraft:dirt", "0,-1", "minecraft:redstone_lamp{lit=true}", "1,-1", "minecraft:dirt",
                        "-1,0", "minecraft:redstone_lamp{lit=true}", "0,0", "minecraft:stone", "1,0", "minecraft:redstone_lamp{lit=true}",
                        "-1,1", "minecraft:dirt", "0,1", "minecraft:redstone_lamp{lit=true}", "1,1", "minecraft:dirt"),
                cells(Plate.withBelow("{\"layout\": \"full\", \"block\": \"minecraft:lapis_block\", \"center\": \"minecraft:stone\","
                        + " \"corners\": \"minecraft:dirt\", \"edges\": {\"id\": \"minecraft:redstone_lamp\", \"state\": {\"lit\": true}}}")));
        // Cross alone gives its five cells and no corners.
        assertEquals(Map.of("0,-1", "minecraft:stone", "-1,0", "minecraft:stone", "0,0", "minecraft:stone",
                        "1,0", "minecraft:stone", "0,1", "minecraft:stone"),
                cells(Plate.withBelow("{\"layout\": \"cross\", \"block\": \"minecraft:stone\"}")));
    }

    @Test
    void recipeSurvivesJsonAndNetworkRoundTrips() {
        // Covers the example and a recipe whose only cell is flowing water at (1,0).
        for (ExtendedTerraPlateRecipe recipe : new ExtendedTerraPlateRecipe[] {Plate.example(),
                Plate.withBelow("{\"positions\": [{\"x\": 1, \"z\": 0, \"fluid\": \"minecraft:water\", \"flowing\": true}]}")}) {
            String json = Plate.toJson(recipe).toString();
            // JSON that is written, loaded and written again must be identical text, so toJson
            // must be deterministic and load must accept toJson's own output.
            assertEquals(json, Plate.toJson(Plate.load(json)).toString());

            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            Plate.serializer().m_6178_(buf, recipe);
            // The copy read back from the buffer must write the same JSON, so the network form
            // carries everything toJson writes.
            ExtendedTerraPlateRecipe copy = Plate.serializer().m_8005_(recipe.m_6423_(), buf);
            assertEquals(json, Plate.toJson(copy).toString());
        }
        String example = Plate.toJson(Plate.example()).toString();
        // Confirms that the compared JSON really contains the output count, a source flag, a block
        // state property (written as the string "false") and transform_all, so the round trips
        // cover those fields.
        assertTrue(example.contains("\"count\":2") && example.contains("\"source\":true")
                && example.contains("\"lit\":\"false\"") && example.contains("\"transform_all\""), example);
    }

    @Test
    void badBelowIsRefusedNamingTheFault() {
        // Each malformed below is paired with text its exception message must contain. The cases
        // are: x outside -1..1, y other than -1, unknown block and fluid ids, a layout with no
        // block, an unknown layout name, a block with no layout, and a fluid marked both source
        // and flowing.
        Map<String, String> refused = Map.of(
                "{\"positions\": [{\"x\": 2, \"block\": \"minecraft:stone\"}]}", "超出凝聚板下方 3x3",
                "{\"positions\": [{\"y\": 0, \"block\": \"minecraft:stone\"}]}", "y 必须为 -1",
                "{\"center\": \"minecraft:nothing\"}", "未知的方块: minecraft:nothing",
                "{\"center\": {\"fluid\": \"minecraft:honey\"}}", "未知的流体: minecraft:honey",
                "{\"layout\": \"ring\"}", "必须提供 block",
                "{\"layout\": \"square\", \"block\": \"minecraft:stone\"}", "未知的 layout: square",
                "{\"block\": \"minecraft:stone\"}", "below 必须包含",
                "{\"center\": {\"fluid\": \"minecraft:water\", \"source\": true, \"flowing\": true}}", "source 与 flowing");
        // Only IllegalArgumentException passes, and a failure reports both the input and the
        // message actually thrown.
        refused.forEach((below, fault) -> {
            IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> Plate.withBelow(below));
            assertTrue(e.getMessage().contains(fault), below + " → " + e.getMessage());
        });
    }
}
