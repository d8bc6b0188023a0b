// Stand-in for the game's texture read by name from the texture packs.
package net.minecraft.client.render.texture;

import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.util.helper.Textures;

public class TextureFile extends Texture {
    public final String name;

    public TextureFile(String name) {
        this.name = name;
    }

    public boolean initFileTex(boolean reload) {
        BufferedImage image;
        try {
            image = Textures.readImage(Minecraft.getMinecraft().texturePackList.getResourceAsStream(this.name));
        } catch (Exception e) {
            return false;
        }
        if (!this.isGenerated()) {
            this.generate();
        }
        this.setupTexture(image, false, false, false);
        return true;
    }

    @Override
    public void init() {
        this.initFileTex(true);
    }
}
