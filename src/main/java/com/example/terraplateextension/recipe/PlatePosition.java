package com.example.terraplateextension.recipe;

import net.minecraft.core.BlockPos;

/**
 * 相对凝聚板的偏移。有效位置为板下方一层的 3x3（y = -1，x、z 在 -1..1，由序列化器校验）。
 */
public record PlatePosition(int x, int y, int z) {

    /** 绕中心列旋转 rotation 个 90°（俯视顺时针）：每转一次 (x, z) → (-z, x)，y 不变。 */
    public static PlatePosition rotate(PlatePosition pos, int rotation) {
        int x = pos.x();
        int z = pos.z();
        for (int i = 0; i < rotation; i++) {
            int turned = -z;
            z = x;
            x = turned;
        }
        return new PlatePosition(x, pos.y(), z);
    }

    /** 世界坐标：凝聚板位置加上偏移 */
    public BlockPos resolve(BlockPos platePos) {
        return platePos.m_7918_(x, y, z);
    }
}
