// Stand-in for the game's native Trommel animation; its frame is the icon's own image.
package net.minecraft.client.render.dynamictexture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;

public class DynamicTextureTrommel extends DynamicTexture {
    public DynamicTextureTrommel(Minecraft mc, IconCoordinate texture, boolean front) {
        super(texture);
    }
}
