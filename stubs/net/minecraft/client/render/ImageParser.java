// Stand-in for the game's hook that reworks a downloaded image before it is uploaded.
package net.minecraft.client.render;

import java.awt.image.BufferedImage;

public interface ImageParser {
    BufferedImage parse(BufferedImage image);
}
