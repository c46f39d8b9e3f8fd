// Stand-in for Botania's BotaniaBlocks (stubs/, not Botania's code): the terra plate, registered with
// Botania's items in BuiltInRegistries.
package vazkii.botania.common.block;

import net.minecraft.world.level.block.Block;

public final class BotaniaBlocks {
    public static final Block terraPlate = new Block();

    private BotaniaBlocks() {
    }
}
