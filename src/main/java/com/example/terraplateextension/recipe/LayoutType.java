/*
 * Named shapes for the 3x3 below the plate: each constant pairs the string used in recipe JSON
 * with a rule for which cells (x, z), both in -1..1, it covers.
 */
package com.example.terraplateextension.recipe;

/**
 * below 条件的 layout 快捷形状。
 */
public enum LayoutType {
    /** 不占任何格 */
    NONE("none"),
    /** 全部九格 */
    FULL("full"),
    /** 中心周围八格 */
    RING("ring"),
    /** 中心及其四个相邻格 */
    CROSS("cross");

    private final String jsonName;

    LayoutType(String jsonName) {
        this.jsonName = jsonName;
    }

    public String getJsonName() {
        return jsonName;
    }

    /**
     * Exact, case-sensitive match against the JSON names; any other string, such as "square",
     * throws IllegalArgumentException.
     */
    public static LayoutType fromJsonName(String name) {
        for (LayoutType type : values()) {
            if (type.jsonName.equals(name)) return type;
        }
        throw new IllegalArgumentException("未知的 layout: " + name);
    }

    /** 该形状是否包含 (x, z) 格 */
    boolean covers(int x, int z) {
        // For example, RING leaves out only (0,0), and CROSS leaves out the four corners such as
        // (1,1).
        return switch (this) {
            case NONE -> false;
            case FULL -> true;
            case RING -> x != 0 || z != 0;
            case CROSS -> x == 0 || z == 0;
        };
    }
}
