// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (stubs/, not the game's code), over a Netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /** readVarInt：每字节 7 位，低位在前 */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift > 28)
                throw new IllegalStateException("VarInt 过长");
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
                return value;
        }
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        // Unlike the game's readUtf, this checks no 32767-character limit.
        return source.readCharSequence(m_130242_(), StandardCharsets.UTF_8).toString();
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readItem：是否有物品，物品 id，数量 */
    public ItemStack m_130267_() {
        if (!readBoolean())
            return ItemStack.f_41583_;
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(m_130277_())), m_130242_());
    }

    /** writeItem */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        // Writes the item id as a string and the count as a VarInt, with no NBT, whereas the game
        // writes the numeric registry id, a count byte and the tag.
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            m_130070_(stack.m_41720_().toString());
            m_130130_(stack.m_41613_());
        }
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }
}
