// Stand-in for the game's custom atlas hook; a no-op.
package net.minecraft.client.render.customatlas;

public class CustomAtlasHandler {
    public static void beforeRefreshTextures() {
    }
}
