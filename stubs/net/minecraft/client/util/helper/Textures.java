// Stand-in for the game's image helpers.
package net.minecraft.client.util.helper;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class Textures {
    public static final BufferedImage missingTexture = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

    static {
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                missingTexture.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? 0xFFF800F8 : 0xFF000000);
            }
        }
    }

    public static BufferedImage readImage(InputStream in) throws IOException {
        try (in) {
            BufferedImage image = ImageIO.read(in);
            if (image == null) {
                throw new IOException("Not a readable image");
            }
            return image;
        }
    }
}
