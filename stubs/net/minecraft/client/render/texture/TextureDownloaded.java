// Stand-in for the game's downloaded texture: a daemon thread reads the URL and sets the image.
package net.minecraft.client.render.texture;

import com.mojang.logging.LogUtils;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import javax.imageio.ImageIO;

import net.minecraft.client.render.ImageParser;
import org.slf4j.Logger;

public class TextureDownloaded extends Texture {
    private static final Logger LOGGER = LogUtils.getLogger();
    public volatile BufferedImage image;

    public TextureDownloaded(String url, ImageParser parser) {
        Thread thread = new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                BufferedImage read = ImageIO.read(in);
                this.image = parser == null || read == null ? read : parser.parse(read);
            } catch (Exception e) {
                LOGGER.warn("Failed to download '{}'", url, e);
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void init() {
        if (this.isGenerated() && this.image != null) {
            this.setupTexture(this.image, false, false, false);
        }
    }
}
