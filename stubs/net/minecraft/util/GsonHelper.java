// Stand-in for Minecraft 1.20.1's GsonHelper (stubs/, not the game's code): typed JSON members.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

public final class GsonHelper {
    private GsonHelper() {
    }

    /** 缺少或类型不对时抛出 JsonSyntaxException */
    private static JsonElement member(JsonObject json, String name, Predicate<JsonElement> ok, String type) {
        if (!json.has(name))
            throw new JsonSyntaxException("Missing " + name + ", expected to find a " + type);
        JsonElement el = json.get(name);
        if (!ok.test(el))
            throw new JsonSyntaxException("Expected " + name + " to be a " + type + ", was " + el);
        return el;
    }

    private static boolean isNumber(JsonElement el) {
        return el.isJsonPrimitive() && el.getAsJsonPrimitive().isNumber();
    }

    /** getAsJsonArray */
    public static JsonArray m_13933_(JsonObject json, String name) {
        return member(json, name, JsonElement::isJsonArray, "JsonArray").getAsJsonArray();
    }

    /** getAsInt */
    public static int m_13927_(JsonObject json, String name) {
        return member(json, name, GsonHelper::isNumber, "Int").getAsInt();
    }

    /** getAsJsonObject */
    public static JsonObject m_13930_(JsonObject json, String name) {
        return member(json, name, JsonElement::isJsonObject, "JsonObject").getAsJsonObject();
    }

    /** getAsString */
    public static String m_13906_(JsonObject json, String name) {
        return member(json, name, JsonElement::isJsonPrimitive, "string").getAsString();
    }

    /** getAsInt，缺少时为默认值 */
    public static int m_13824_(JsonObject json, String name, int fallback) {
        return json.has(name) ? m_13927_(json, name) : fallback;
    }

    /** getAsBoolean，缺少时为默认值 */
    public static boolean m_13855_(JsonObject json, String name, boolean fallback) {
        // Only a JSON boolean passes here, whereas the game accepts any primitive, so the string
        // "true" also works there.
        return json.has(name)
                ? member(json, name, el -> el.isJsonPrimitive() && el.getAsJsonPrimitive().isBoolean(), "Boolean").getAsBoolean()
                : fallback;
    }
}
