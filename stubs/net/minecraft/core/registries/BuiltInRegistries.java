// Stand-in for Minecraft 1.20.1's BuiltInRegistries (stubs/, not the game's code): the block and item
// registries, filled as the game's bootstrap and the loaded Botania mod would fill them.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.properties.Property;

import vazkii.botania.common.block.BotaniaBlocks;

/**
 * Only the ids registered below exist, and an unknown id gives null from m_7745_, whereas the
 * game's block and item registries fall back to air.
 */
public final class BuiltInRegistries {
    /** BLOCK */
    public static final Registry<Block> f_256975_ = new Registry<>();
    /** ITEM */
    public static final Registry<Item> f_257033_ = new Registry<>();

    static {
        f_256975_.register(new ResourceLocation("air"), new Block());
        f_257033_.register(new ResourceLocation("air"), Items.f_41852_);
        // 方块与其同名物品
        for (String id : List.of("stone", "dirt", "lapis_block"))
            block(id, new Block());
        block("redstone_lamp", new Block(new Property<>("lit", List.of(false, true))));
        block("botania:terra_plate", BotaniaBlocks.terraPlate);
        // 液体方块没有物品
        f_256975_.register(new ResourceLocation("water"), new LiquidBlock(new ResourceLocation("water")));
        f_256975_.register(new ResourceLocation("lava"), new LiquidBlock(new ResourceLocation("lava")));
        for (String id : List.of("diamond", "iron_ingot", "gold_ingot", "water_bucket", "lava_bucket",
                "botania:manasteel_ingot", "botania:mana_pearl", "botania:mana_diamond", "botania:terrasteel_ingot"))
            f_257033_.register(new ResourceLocation(id), new Item());
    }

    private static void block(String id, Block block) {
        f_256975_.register(new ResourceLocation(id), block);
        f_257033_.register(new ResourceLocation(id), new Item());
    }

    private BuiltInRegistries() {
    }
}
