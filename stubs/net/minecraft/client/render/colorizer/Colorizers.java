// Stand-in for the game's colorizer reload; a no-op.
package net.minecraft.client.render.colorizer;

public class Colorizers {
    public static void reload() {
    }
}
