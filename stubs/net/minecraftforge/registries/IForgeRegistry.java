// Stand-in for Forge's IForgeRegistry (stubs/, not Forge's code).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface IForgeRegistry<V> {
    @Nullable
    V getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);

    /** 替身：注册一项（注册事件中由 DeferredRegister 调用） */
    void register(ResourceLocation key, V value);
}
