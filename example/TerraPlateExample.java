/*
 * Runs the mod's whole flow once from the command line. It constructs the mod and posts a register
 * event so the serializer can be looked up by the recipe's "type", then parses the recipe file,
 * adds it to a server level and copies it through a network buffer into a separate client level.
 * Next it places the plate and the requested blocks in the server level, finds and crafts a recipe
 * from the given items and mana, and prints the 3x3 below the plate before and after. Finally it
 * runs the JEI plugin, which reads the client level through Minecraft.m_91087_().f_91073_, so that
 * field must be set before the plugin runs.
 */
import com.example.terraplateextension.TerraPlateExtension;
import com.example.terraplateextension.client.jei.TerraPlateExtensionJeiPlugin;
import com.example.terraplateextension.recipe.BlockMatch;
import com.example.terraplateextension.recipe.ExtendedTerraPlateRecipe;
import com.example.terraplateextension.recipe.PlatePosition;
import com.example.terraplateextension.recipe.TerraPlateCrafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.runtime.RecordingJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import vazkii.botania.common.block.BotaniaBlocks;

/**
 * 示例：扮演 Forge、配方管理器、凝聚板与 JEI，在 stubs/ 的替身上走一遍模组的全部流程。
 * 用法：TerraPlateExample <recipe.json> <mana> <items> [x,z=block ...]
 */
public class TerraPlateExample {

    public static void main(String[] args) throws Exception {
        // The recipe file, mana and items are required, while block cells are optional; with too
        // few arguments the program exits with status 2 before anything is registered.
        if (args.length < 3) {
            System.err.println("用法: TerraPlateExample <recipe.json> <mana> <items> [x,z=block ...]");
            System.exit(2);
        }
        // 1. Forge：构造模组，发出注册事件
        new TerraPlateExtension();
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());

        // 2. 配方管理器：按 "type" 找序列化器，以文件名为 id 加载
        Path file = Path.of(args[0]);
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // The recipe id is the file name with only a trailing ".json" cut off, so
        // example/terrasteel.json loads as terra_plate_extension:terrasteel.
        ResourceLocation id = new ResourceLocation(TerraPlateExtension.MODID,
                file.getFileName().toString().replaceFirst("\\.json$", ""));
        @SuppressWarnings("unchecked")
        RecipeSerializer<Recipe<?>> serializer = (RecipeSerializer<Recipe<?>>)
                ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(GsonHelper.m_13906_(json, "type")));
        Recipe<?> recipe;
        try {
            // A recipe the serializer refuses exits with status 1; the return after System.exit is
            // there only so Java's definite-assignment rule accepts recipe below.
            recipe = serializer.m_6729_(id, json);
        } catch (RuntimeException e) {
            System.err.println("配方 " + id + " 被拒绝: " + e.getMessage());
            System.exit(1);
            return;
        }
        Level server = new Level();
        server.m_7465_().add(recipe);
        System.out.println("已加载: " + recipe);

        // 3. 同步到进入世界的客户端
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The client level gets only what survives writing to the buffer and reading back under
        // the same id, so JEI below shows the synced copy rather than the parsed one.
        serializer.m_6178_(buf, recipe);
        Level client = new Level();
        client.m_7465_().add(serializer.m_8005_(id, buf));
        Minecraft.m_91087_().f_91073_ = client;

        // 4. 凝聚板：放置凝聚板与下方方块，调用合成
        BlockPos plate = new BlockPos(0, 64, 0);
        server.m_7731_(plate, BotaniaBlocks.terraPlate.m_49966_(), 3);
        // Each extra argument is "x,z=block" for a cell one layer below the plate; for example
        // "1,1=minecraft:redstone_lamp" goes to offset (1,-1,1), which is world (1,63,1) since the
        // plate is at (0,64,0).
        for (int i = 3; i < args.length; i++) {
            String[] cell = args[i].split("=");
            String[] xz = cell[0].split(",");
            BlockPos p = new PlatePosition(Integer.parseInt(xz[0]), -1, Integer.parseInt(xz[1])).resolve(plate);
            server.m_7731_(p, BlockMatch.parseBlock(cell[1]).m_49966_(), 3);
        }
        printCells("合成前下方", server, plate);
        List<ItemStack> items = new ArrayList<>();
        // Items are comma-separated ids, and each id becomes its own stack.
        for (String item : args[2].split(","))
            items.add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(item))));
        int mana = Integer.parseInt(args[1]);
        // findRecipe checks only the items and the blocks below, while mana is checked inside
        // craft, so the empty output below is reported as a mana shortfall.
        ExtendedTerraPlateRecipe found = TerraPlateCrafting.findRecipe(server, plate, items);
        if (found == null) {
            System.out.println("没有配方匹配这些物品与下方方块");
        } else {
            System.out.println("匹配配方: " + found.m_6423_());
            ItemStack output = TerraPlateCrafting.craft(server, plate, found, mana);
            System.out.println(output.m_41619_()
                    ? "魔力不足: 有 " + mana + "，需要 " + found.getMana()
                    : "产出: " + output);
        }
        // Printed again so the changes made by the recipe's block transforms can be compared with
        // the earlier grid.
        printCells("合成后下方", server, plate);

        // 5. JEI：在客户端运行插件，显示每个配方
        RecordingJeiRuntime jei = new RecordingJeiRuntime();
        jei.run(new TerraPlateExtensionJeiPlugin());
        for (IRecipeCategory<?> category : jei.categories)
            showCategory(jei, category);
    }

    /**
     * The type parameter ties the category to its own recipe type, so recipesOf and show can be
     * called on a wildcard category without casts.
     */
    private static <T> void showCategory(RecordingJeiRuntime jei, IRecipeCategory<T> category) {
        for (T recipe : jei.recipesOf(category)) {
            RecordingJeiRuntime.Layout layout = jei.show(category, recipe);
            System.out.println("JEI 类别: " + category.getTitle().getString());
            layout.slots.forEach(slot -> System.out.println("  槽位 " + slot));
            layout.graphics.drawn.forEach(drawn -> System.out.println("  绘制 " + drawn));
        }
    }

    private static void printCells(String title, Level level, BlockPos plate) {
        // Prints the nine cells one layer below the plate, one row per z from -1 to 1, with x
        // running from -1 to 1 across each row.
        System.out.println(title + " (z 从 -1 到 1，每行 x 从 -1 到 1):");
        for (int z = -1; z <= 1; z++) {
            StringBuilder row = new StringBuilder(" ");
            for (int x = -1; x <= 1; x++)
                row.append(' ').append(level.m_8055_(new PlatePosition(x, -1, z).resolve(plate)));
            System.out.println(row);
        }
    }
}
