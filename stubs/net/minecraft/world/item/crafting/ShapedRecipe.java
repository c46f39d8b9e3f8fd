// Stand-in for Minecraft 1.20.1's ShapedRecipe (stubs/, not the game's code): only its JSON item reader.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ShapedRecipe {
    private ShapedRecipe() {
    }

    /** itemStackFromJson："item"，可选 "count" */
    public static ItemStack m_151274_(JsonObject json) {
        return new ItemStack(item(json), GsonHelper.m_13824_(json, "count", 1));
    }

    static Item item(JsonObject json) {
        String id = GsonHelper.m_13906_(json, "item");
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        Item item = rl == null ? null : BuiltInRegistries.f_257033_.m_7745_(rl);
        // Air fails here with the unknown-item message, while vanilla rejects air with a separate
        // empty-ingredient message.
        if (item == null || item == Items.f_41852_)
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        return item;
    }
}
