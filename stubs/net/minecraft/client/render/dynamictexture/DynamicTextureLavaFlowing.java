// Stand-in for the game's native LavaFlowing animation; its frame is the icon's own image.
package net.minecraft.client.render.dynamictexture;

import net.minecraft.client.render.texture.stitcher.IconCoordinate;

public class DynamicTextureLavaFlowing extends DynamicTexture {
    public DynamicTextureLavaFlowing(IconCoordinate texture) {
        super(texture);
    }
}
