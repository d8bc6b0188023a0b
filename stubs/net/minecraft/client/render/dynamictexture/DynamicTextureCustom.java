// Stand-in for the game's meta-driven animation: steps through the icon's square frames.
package net.minecraft.client.render.dynamictexture;

import net.minecraft.client.render.texture.meta.AnimationProperties;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;

public class DynamicTextureCustom extends DynamicTexture {
    public final AnimationProperties properties;
    public final boolean procedural;
    private int ticks;
    private int frame;

    public DynamicTextureCustom(IconCoordinate targetTexture, AnimationProperties properties, boolean procedural) {
        super(targetTexture);
        this.properties = properties;
        this.procedural = procedural;
    }

    @Override
    public void update() {
        // Only frametime is read from the meta, so frames always run in file order, e.g. frametime
        // 1 with two frames gives 0, 1, 0.
        if (++this.ticks >= this.properties.frametime) {
            this.ticks = 0;
            this.frame = (this.frame + 1) % this.targetTexture.frameCount();
            this.imageData = this.targetTexture.frame(this.frame);
        }
    }
}
