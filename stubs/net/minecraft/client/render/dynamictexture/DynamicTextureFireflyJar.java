// Stand-in for the game's native FireflyJar animation; its frame is the icon's own image.
package net.minecraft.client.render.dynamictexture;

import net.minecraft.client.render.texture.stitcher.IconCoordinate;

public class DynamicTextureFireflyJar extends DynamicTexture {
    public DynamicTextureFireflyJar(IconCoordinate texture) {
        super(texture);
    }
}
