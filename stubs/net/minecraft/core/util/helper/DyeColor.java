// Stand-in for the game's dye colours.
package net.minecraft.core.util.helper;

import java.util.Locale;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public final String colorID = this.name().toLowerCase(Locale.ROOT);
}
