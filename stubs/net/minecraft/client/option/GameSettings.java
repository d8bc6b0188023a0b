// Stand-in for the game's settings: only the two options the texture manager reads.
package net.minecraft.client.option;

import net.minecraft.client.option.enums.TextureAnimation;

public class GameSettings {
    public static final Option<TextureAnimation> TEXTURE_ANIMATIONS = new Option<>(TextureAnimation.CUSTOM);
    public static final Option<Integer> MIPMAP_LEVELS = new Option<>(0);

    public static class Option<T> {
        public T value;

        public Option(T value) {
            this.value = value;
        }
    }
}
