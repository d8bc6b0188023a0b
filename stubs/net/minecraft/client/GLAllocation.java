// Stand-in for the game's GL name allocator.
package net.minecraft.client;

import org.lwjgl.opengl.GL11;

public class GLAllocation {
    public static int generateTexture() {
        return GL11.glGenTextures();
    }
}
