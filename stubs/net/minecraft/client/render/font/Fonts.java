// Stand-in for the game's font reload; a no-op.
package net.minecraft.client.render.font;

import net.minecraft.client.render.texturepack.TexturePackList;

public class Fonts {
    public static void refreshFonts(TexturePackList texturePacks) {
    }
}
