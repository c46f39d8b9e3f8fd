// Stand-in for Forge's event bus (stubs/, not Forge's code): only the registry event travels on it here.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

import net.minecraftforge.registries.RegisterEvent;

public interface IEventBus {
    void addListener(Consumer<RegisterEvent> listener);

    /** 把事件交给每个监听器 */
    void post(RegisterEvent event);
}
