// Stand-in for the game's native LavaStill animation; its frame is the icon's own image.
package net.minecraft.client.render.dynamictexture;

import net.minecraft.client.render.texture.stitcher.IconCoordinate;

public class DynamicTextureLavaStill extends DynamicTexture {
    public DynamicTextureLavaStill(IconCoordinate texture) {
        super(texture);
    }
}
