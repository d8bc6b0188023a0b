// Stand-in for the game's atlas icon: its place in the atlas, its image and its .png.mcmeta meta.
package net.minecraft.client.render.texture.stitcher;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.texturepack.TexturePackException;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.client.util.helper.Textures;
import net.minecraft.core.util.collection.NamespaceID;

public class IconCoordinate {
    private static final Gson GSON = new Gson();
    public final NamespaceID namespaceId;
    public final AtlasStitcher parentAtlas;
    public int iconX;
    public int iconY;
    public int width;
    public int height;
    private BufferedImage image;
    private JsonObject meta;

    public IconCoordinate(NamespaceID namespaceId, AtlasStitcher parentAtlas) {
        this.namespaceId = namespaceId;
        this.parentAtlas = parentAtlas;
    }

    private String path() {
        return "assets/" + this.namespaceId.namespace() + "/textures/" + this.namespaceId.value() + ".png";
    }

    void clear() {
        this.image = null;
        this.meta = null;
    }

    public BufferedImage getImage() {
        if (this.image == null) {
            try {
                this.image = Textures.readImage(Minecraft.getMinecraft().texturePackList.getResourceAsStream(this.path()));
            } catch (Exception e) {
                this.image = Textures.missingTexture;
            }
        }
        return this.image;
    }

    public int frameCount() {
        return Math.max(1, this.getImage().getHeight() / this.getImage().getWidth());
    }

    /** The RGBA bytes of one square frame of the image, a vertical strip of frames. */
    public byte[] frame(int index) {
        int size = this.getImage().getWidth();
        int[] argb = this.getImage().getRGB(0, index * size, size, size, null, 0, size);
        byte[] rgba = new byte[argb.length * 4];
        for (int i = 0; i < argb.length; i++) {
            rgba[i * 4] = (byte) (argb[i] >> 16);
            rgba[i * 4 + 1] = (byte) (argb[i] >> 8);
            rgba[i * 4 + 2] = (byte) argb[i];
            rgba[i * 4 + 3] = (byte) (argb[i] >> 24);
        }
        return rgba;
    }

    private JsonObject meta() {
        if (this.meta == null) {
            String file = this.path() + ".mcmeta";
            this.meta = new JsonObject();
            TexturePackList packs = Minecraft.getMinecraft().texturePackList;
            if (packs.anyHasFile(file)) {
                try (Reader reader = new InputStreamReader(packs.getResourceAsStream(file), StandardCharsets.UTF_8)) {
                    this.meta = JsonParser.parseReader(reader).getAsJsonObject();
                } catch (Exception e) {
                    throw new TexturePackException("Failed to read the meta of icon " + this.namespaceId + "!",
                            new TexturePackException(file + ": " + e.getMessage(), e));
                }
            }
        }
        return this.meta;
    }

    public boolean hasMeta(String key) {
        return this.meta().has(key);
    }

    public <T> T getMeta(String key, Class<T> type) {
        return GSON.fromJson(this.meta().get(key), type);
    }
}
