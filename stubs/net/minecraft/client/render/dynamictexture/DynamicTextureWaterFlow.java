// Stand-in for the game's native WaterFlow animation; its frame is the icon's own image.
package net.minecraft.client.render.dynamictexture;

import net.minecraft.client.render.texture.stitcher.IconCoordinate;

public class DynamicTextureWaterFlow extends DynamicTexture {
    public DynamicTextureWaterFlow(IconCoordinate texture) {
        super(texture);
    }
}
