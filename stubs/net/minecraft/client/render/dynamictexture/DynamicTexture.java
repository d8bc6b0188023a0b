// Stand-in for the game's animated icon base class: holds the RGBA bytes of the current frame.
package net.minecraft.client.render.dynamictexture;

import net.minecraft.client.render.texture.stitcher.IconCoordinate;

public abstract class DynamicTexture {
    public final IconCoordinate targetTexture;
    protected byte[] imageData = new byte[0];

    public DynamicTexture(IconCoordinate targetTexture) {
        this.targetTexture = targetTexture;
    }

    public void update() {
    }

    public byte[] getImageData(int layer) {
        return this.imageData;
    }

    public boolean runUpdates(boolean paused) {
        return !paused;
    }

    public void postInit() {
        this.imageData = this.targetTexture.frame(0);
    }
}
