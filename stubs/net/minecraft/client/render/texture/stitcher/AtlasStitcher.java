// Stand-in for the game's atlas: lays its icons out in one row of one GL texture.
package net.minecraft.client.render.texture.stitcher;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.GLAllocation;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.util.collection.NamespaceID;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class AtlasStitcher {
    public final String name;
    public final Map<NamespaceID, IconCoordinate> iconMap = new LinkedHashMap<>();
    public final Int2IntMap idToLayerMap = new Int2IntOpenHashMap();
    public int layerCount = 1;
    public int width;
    public int height;
    private int mipLevels;

    public AtlasStitcher(String name) {
        this.name = name;
    }

    public void preinit() {
        for (IconCoordinate icon : this.iconMap.values()) {
            icon.clear();
        }
    }

    /**
     * Icons go side by side in one row in map order, each tile sized by its image width, so a
     * 16x32 two-frame strip takes 16x16. The stitcher fills only mip level 0 and leaves the higher
     * levels allocated but empty, unlike a packing stitcher.
     */
    public void init() {
        this.width = 0;
        this.height = 1;
        for (IconCoordinate icon : this.iconMap.values()) {
            int size = icon.getImage().getWidth();
            icon.iconX = this.width;
            icon.iconY = 0;
            icon.width = size;
            icon.height = size;
            this.width += size;
            this.height = Math.max(this.height, size);
        }
        this.width = Math.max(this.width, 1);
        if (!this.idToLayerMap.containsKey(0)) {
            this.idToLayerMap.put(0, GLAllocation.generateTexture());
        }
        this.bind(this.idToLayerMap.get(0));
        this.mipLevels = GameSettings.MIPMAP_LEVELS.value;
        for (int level = 0; level <= this.mipLevels; level++) {
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, level, GL11.GL_RGBA, Math.max(1, this.width >> level), Math.max(1, this.height >> level), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
        }
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL12.GL_TEXTURE_MAX_LEVEL, this.mipLevels);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        for (IconCoordinate icon : this.iconMap.values()) {
            byte[] frame = icon.frame(0);
            ByteBuffer pixels = BufferUtils.createByteBuffer(frame.length).put(frame).flip();
            GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, icon.iconX, icon.iconY, icon.width, icon.height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        }
    }

    public boolean hasMipmaps() {
        return this.mipLevels > 0;
    }

    public void bind(int id) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
    }
}
