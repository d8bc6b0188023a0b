// Stand-in for the game's icon animation meta, read from a .png.mcmeta file.
package net.minecraft.client.render.texture.meta;

public class AnimationProperties {
    public int frametime = 1;
}
