// Stand-in for the game's colour table reload; a no-op.
package net.minecraft.client.util.helper;

public class Colors {
    public static void loadColors() {
    }
}
