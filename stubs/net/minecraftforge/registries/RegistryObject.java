// Stand-in for Forge's RegistryObject (stubs/, not Forge's code): what is registered under an id, once it is.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final IForgeRegistry<? super T> registry;

    RegistryObject(ResourceLocation id, IForgeRegistry<? super T> registry) {
        this.id = id;
        this.registry = registry;
    }

    /** 注册事件之前调用会失败 */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (!registry.containsKey(id))
            throw new NullPointerException("尚未注册: " + id);
        return (T) registry.getValue(id);
    }
}
