// Stand-in for Forge's RegisterEvent (stubs/, not Forge's code): posted on the mod bus when registries open.
package net.minecraftforge.registries;

public class RegisterEvent {
}
