// Stand-in for the game's texture pack error, whose message is shown to the user.
package net.minecraft.client.render.texturepack;

public class TexturePackException extends RuntimeException {
    public TexturePackException(String message) {
        super(message);
    }

    public TexturePackException(String message, Throwable cause) {
        super(message, cause);
    }
}
