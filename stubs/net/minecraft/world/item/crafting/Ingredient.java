// Stand-in for Minecraft 1.20.1's Ingredient (stubs/, not the game's code): item ingredients only.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    /** fromJson：{"item": id} 或其数组 */
    public static Ingredient m_43917_(JsonElement json) {
        // Only item entries are accepted, each read by ShapedRecipe.item, whereas the game also
        // accepts {"tag": ...} entries.
        List<Item> items = new ArrayList<>();
        for (JsonElement el : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            if (!el.isJsonObject())
                throw new JsonSyntaxException("Expected item to be object or array of objects");
            items.add(ShapedRecipe.item(el.getAsJsonObject()));
        }
        return new Ingredient(items);
    }

    /** toJson */
    public JsonElement m_43942_() {
        JsonArray array = new JsonArray();
        for (Item item : items) {
            JsonObject o = new JsonObject();
            o.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(item).toString());
            array.add(o);
        }
        return array.size() == 1 ? array.get(0) : array;
    }

    /** fromNetwork */
    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        List<Item> items = new ArrayList<>();
        for (int i = buf.m_130242_(); i > 0; i--)
            items.add(buf.m_130267_().m_41720_());
        return new Ingredient(items);
    }

    /** toNetwork */
    public void m_43923_(FriendlyByteBuf buf) {
        buf.m_130130_(items.size());
        for (Item item : items)
            buf.m_130055_(new ItemStack(item));
    }

    /** getItems */
    public ItemStack[] m_43908_() {
        return items.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(ItemStack stack) {
        // An empty ingredient matches nothing here, whereas in the game it matches an empty stack.
        return stack != null && !stack.m_41619_() && items.contains(stack.m_41720_());
    }
}
