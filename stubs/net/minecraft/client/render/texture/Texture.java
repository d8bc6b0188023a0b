// Stand-in for the game's GL texture base class; the pixel upload goes through TextureManager.updateTextureData.
package net.minecraft.client.render.texture;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import net.minecraft.client.GLAllocation;
import net.minecraft.client.Minecraft;
import net.minecraft.client.util.helper.Buffer;
import org.lwjgl.opengl.GL11;

public abstract class Texture {
    protected int id = -1;

    public int id() {
        return this.id;
    }

    public void generate() {
        this.id = GLAllocation.generateTexture();
    }

    public boolean isGenerated() {
        return this.id != -1;
    }

    public abstract void init();

    public boolean bind() {
        if (!this.isGenerated()) {
            return false;
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.id);
        return true;
    }

    public void delete() {
        if (this.isGenerated()) {
            GL11.glDeleteTextures(this.id);
            this.id = -1;
        }
    }

    /**
     * clamp, blur and mipmap are ignored in this stub, so no wrap or filter parameter is set; the
     * pixels go through updateTextureData.
     */
    public void setupTexture(BufferedImage image, boolean clamp, boolean blur, boolean mipmap) {
        int w = image.getWidth();
        int h = image.getHeight();
        this.bind();
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, w, h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
        Buffer.checkBufferSize(w * h * 4);
        Minecraft.getMinecraft().textureManager.updateTextureData(image.getRGB(0, 0, w, h, null, 0, w), w, h, this.id);
    }
}
