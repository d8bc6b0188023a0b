// Stand-in for the game's texture made from an image in memory.
package net.minecraft.client.render.texture;

import java.awt.image.BufferedImage;

public class TextureBuffered extends Texture {
    public final BufferedImage image;
    private final boolean clamp;
    private final boolean blur;
    private final boolean mipmap;

    public TextureBuffered(BufferedImage image, boolean clamp, boolean blur, boolean mipmap) {
        this.image = image;
        this.clamp = clamp;
        this.blur = blur;
        this.mipmap = mipmap;
        this.generate();
        this.init();
    }

    @Override
    public void init() {
        this.setupTexture(this.image, this.clamp, this.blur, this.mipmap);
    }
}
