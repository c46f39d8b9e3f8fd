// Stand-in for Minecraft 1.20.1's Registry (stubs/, not the game's code): ids mapped to what was registered.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    /** 替身：注册一项（游戏启动或 Forge 注册事件时） */
    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /** getKey */
    @Nullable
    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    /** containsKey */
    public boolean m_7804_(ResourceLocation id) {
        return byId.containsKey(id);
    }

    /** get：未注册时为 null */
    @Nullable
    public T m_7745_(ResourceLocation id) {
        return byId.get(id);
    }
}
