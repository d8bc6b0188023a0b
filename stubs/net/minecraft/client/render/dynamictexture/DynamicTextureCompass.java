// Stand-in for the game's native Compass animation; its frame is the icon's own image.
package net.minecraft.client.render.dynamictexture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;

public class DynamicTextureCompass extends DynamicTexture {
    public DynamicTextureCompass(Minecraft mc, IconCoordinate texture) {
        super(texture);
    }
}
