package com.example.terraplateextension.recipe;

import org.jetbrains.annotations.Nullable;

/** JEI 网格中的一格。 */
public record BlockLayoutEntry(PlatePosition position, @Nullable BlockMatch block) {
}
