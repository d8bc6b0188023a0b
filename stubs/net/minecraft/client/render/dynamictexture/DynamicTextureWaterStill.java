// Stand-in for the game's native WaterStill animation; its frame is the icon's own image.
package net.minecraft.client.render.dynamictexture;

import net.minecraft.client.render.texture.stitcher.IconCoordinate;

public class DynamicTextureWaterStill extends DynamicTexture {
    public DynamicTextureWaterStill(IconCoordinate texture, IconCoordinate boilingTexture) {
        super(texture);
    }
}
