/*
 * Test helper that starts the mod once, loads recipes through the registered serializer, and reads
 * or writes the 3x3 one layer below the fixed plate position POS. serializer calls start, so load,
 * example, withBelow and toJson need no setup of their own. exampleWorld builds a level that
 * satisfies the example recipe's condition turned by a given number of quarter turns. It also adds
 * that recipe to the level, so TerraPlateCrafting.findRecipe can find it there.
 */
package com.example.terraplateextension;

import com.example.terraplateextension.recipe.BlockMatch;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipeSerializer;
import com.example.terraplateextension.recipe.PlatePosition;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** 测试辅助：像 Forge 与配方管理器那样启动模组、加载配方，并在凝聚板下方摆放方块。 */
public final class Plate {
    public static final BlockPos POS = new BlockPos(0, 64, 0);
    public static final ResourceLocation TYPE = new ResourceLocation("terra_plate_extension:terra_plate");
    private static boolean started;

    private Plate() {
    }

    /**
     * The flag makes later calls return at once, so the mod is constructed and the register event
     * posted only once however many tests call this; synchronized keeps concurrent first calls
     * from both doing it.
     */
    public static synchronized void start() {
        if (started) return;
        started = true;
        new TerraPlateExtension();
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
    }

    public static ExtendedTerraPlateRecipeSerializer serializer() {
        start();
        // The cast holds because TYPE names the entry that ModRecipeSerializers registers as
        // terra_plate.
        return (ExtendedTerraPlateRecipeSerializer) ForgeRegistries.RECIPE_SERIALIZERS.getValue(TYPE);
    }

    public static ExtendedTerraPlateRecipe load(String json) {
        // Every recipe loaded here shares the id terra_plate_extension:test.
        return serializer().m_6729_(new ResourceLocation("terra_plate_extension:test"),
                JsonParser.parseString(json).getAsJsonObject());
    }

    /** 示例的配方：cross 布局、中心水源、(1,1) 的红石灯，中心变为石头，其余变为泥土 */
    public static ExtendedTerraPlateRecipe example() {
        try {
            // The path is relative to the working directory, and IOException is rethrown unchecked
            // so callers need not declare it.
            return load(Files.readString(Path.of("example/terrasteel.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 只有 below 条件不同的配方 */
    public static ExtendedTerraPlateRecipe withBelow(String below) {
        // below is spliced in as raw JSON text, so it must itself be a JSON value; everything else
        // is fixed to one diamond in, 10 mana and one diamond out.
        return load("{\"ingredients\": [\"minecraft:diamond\"], \"mana\": 10, \"output\": {\"item\": \"minecraft:diamond\"},"
                + " \"below\": " + below + "}");
    }

    public static JsonObject toJson(ExtendedTerraPlateRecipe recipe) {
        JsonObject json = new JsonObject();
        serializer().toJson(json, recipe);
        return json;
    }

    public static BlockState state(String id) {
        return BlockMatch.parseBlock(id).m_49966_();
    }

    public static void put(Level level, int x, int z, BlockState state) {
        // x and z are offsets at y = -1, so put(level, 1, 1, s) writes world (1, 63, 1).
        level.m_7731_(new PlatePosition(x, -1, z).resolve(POS), state, 3);
    }

    public static BlockState at(Level level, int x, int z) {
        return level.m_8055_(new PlatePosition(x, -1, z).resolve(POS));
    }

    /** 按示例配方的条件搭建下方，整体旋转 rotation 个 90° */
    public static Level exampleWorld(int rotation) {
        Level level = new Level();
        level.m_7465_().add(example());
        // The four edges and the water center look the same after any quarter turn, so only the
        // lamp needs turning.
        int[][] edges = {{0, -1}, {-1, 0}, {1, 0}, {0, 1}};
        for (int[] e : edges)
            put(level, e[0], e[1], state("minecraft:lapis_block"));
        put(level, 0, 0, state("minecraft:water"));
        // The lamp corner (1,1) is turned the same way findMatchingRotation turns requirements, so
        // rotation 1 puts it at (-1,1).
        PlatePosition lamp = PlatePosition.rotate(new PlatePosition(1, -1, 1), rotation);
        put(level, lamp.x(), lamp.z(), state("minecraft:redstone_lamp"));
        return level;
    }
}
