// Stand-in for the game's native Fire animation; its frame is the icon's own image.
package net.minecraft.client.render.dynamictexture;

import net.minecraft.client.render.texture.stitcher.IconCoordinate;

public class DynamicTextureFire extends DynamicTexture {
    public DynamicTextureFire(IconCoordinate texture, boolean cold, boolean sulfuric) {
        super(texture);
    }
}
