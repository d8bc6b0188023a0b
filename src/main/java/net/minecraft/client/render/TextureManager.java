/*
 * Loads, caches, binds and refreshes the client's textures, and drives the animated textures that
 * are redrawn into atlas icons. Named file textures, buffered images and downloaded images each
 * have their own cache. Animated textures are keyed by icon id and redrawn each frame through
 * updateDynamicTextures. refreshTextures rebuilds everything in a fixed order: atlas preinit,
 * animation setup, atlas init, animation postInit, then re-init of every cached texture. Errors
 * from a refresh are gathered into one list and then shown either in a popup or as chat lines.
 */
package net.minecraft.client.render;

import com.mojang.logging.LogUtils;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.client.GLAllocation;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.popup.PopupBuilder;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.enums.TextureAnimation;
import net.minecraft.client.render.colorizer.Colorizers;
import net.minecraft.client.render.customatlas.CustomAtlasHandler;
import net.minecraft.client.render.dynamictexture.DynamicTexture;
import net.minecraft.client.render.dynamictexture.DynamicTextureCalendar;
import net.minecraft.client.render.dynamictexture.DynamicTextureClock;
import net.minecraft.client.render.dynamictexture.DynamicTextureCompass;
import net.minecraft.client.render.dynamictexture.DynamicTextureCustom;
import net.minecraft.client.render.dynamictexture.DynamicTextureFire;
import net.minecraft.client.render.dynamictexture.DynamicTextureFireflyJar;
import net.minecraft.client.render.dynamictexture.DynamicTextureLavaFlowing;
import net.minecraft.client.render.dynamictexture.DynamicTextureLavaStill;
import net.minecraft.client.render.dynamictexture.DynamicTextureTrommel;
import net.minecraft.client.render.dynamictexture.DynamicTextureWaterFlow;
import net.minecraft.client.render.dynamictexture.DynamicTextureWaterStill;
import net.minecraft.client.render.font.Fonts;
import net.minecraft.client.render.texture.Texture;
import net.minecraft.client.render.texture.TextureBuffered;
import net.minecraft.client.render.texture.TextureDownloaded;
import net.minecraft.client.render.texture.TextureFile;
import net.minecraft.client.render.texture.meta.AnimationProperties;
import net.minecraft.client.render.texture.stitcher.AtlasStitcher;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.render.texturepack.TexturePackException;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.client.util.helper.Buffer;
import net.minecraft.client.util.helper.Colors;
import net.minecraft.client.util.helper.Textures;
import net.minecraft.core.block.material.MaterialColor;
import net.minecraft.core.util.collection.NamespaceID;
import net.minecraft.core.util.helper.DyeColor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.opengl.GL41;
import org.slf4j.Logger;

public class TextureManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final int ANIMATIONS_DISABLED = 0;
    public static final int ANIMATIONS_NATIVE = 1;
    public static final int ANIMATIONS_CUSTOM = 2;
    public final Minecraft mc;
    /**
     * Holds the same texture objects as textureMap, keyed by GL texture id instead of by name;
     * both maps are filled together in loadTexture and loadTextureNoDefault.
     */
    public final Int2ObjectMap<Texture> idToTextureMap = new Int2ObjectArrayMap<>();
    public final Map<String, Texture> textureMap = new Object2ObjectOpenHashMap<>();
    /**
     * Buffered textures are not keyed by name, so this list is the only thing that lets
     * refreshTextures re-init them.
     */
    public final List<TextureBuffered> bufferedTextures = new ObjectArrayList<>();
    public final Map<String, TextureDownloaded> downloadedTextures = new Object2ObjectOpenHashMap<>();
    /**
     * At most one animation per icon; which one wins is decided by the override flag in
     * addDynamicTextureOverride.
     */
    public final Map<NamespaceID, DynamicTexture> dynamicTextures = new Object2ObjectOpenHashMap<>();
    /**
     * Ids of icons whose animation was added by addNativeDynamicTextures; loadCustomAnimations
     * reads this set to mark its replacements as procedural, so it must be filled first.
     */
    public final Set<NamespaceID> proceduralMarkedTextures = new HashSet<>();
    @NotNull
    public final TexturePackList texturePacks;
    /**
     * Both flags are set to false in the constructor and never changed here, so updateTextureData
     * always takes its non-blur, non-clamp branches.
     */
    private final boolean clampTexture;
    private final boolean blurTexture;

    public TextureManager(@NotNull Minecraft minecraft, @NotNull TexturePackList texturePacks) {
        this.mc = minecraft;
        this.clampTexture = false;
        this.blurTexture = false;
        this.texturePacks = texturePacks;
    }

    /**
     * Adds entries in three passes of rising priority: native animations never replace an existing
     * entry, custom animations from icon meta replace native ones, and the clock, calendar and
     * compass replace anything. Clearing the map first means nothing from a previous texture pack
     * survives.
     */
    public void initDynamicTextures(Collection<? super Throwable> errors) {
        LOGGER.info("Initializing Dynamic Textures...");
        this.dynamicTextures.clear();
        this.addNativeDynamicTextures(GameSettings.TEXTURE_ANIMATIONS.value);
        try {
            // Errors for single icons are collected inside; this catch only covers a failure that
            // escapes the loop itself.
            this.loadCustomAnimations(errors);
        } catch (TexturePackException e) {
            errors.add(e);
        }
        this.addDynamicTextureOverride(new DynamicTextureClock(this.mc), true);
        this.addDynamicTextureOverride(new DynamicTextureCalendar(this.mc), true);
        this.addDynamicTextureOverride(new DynamicTextureCompass(
                this.mc, TextureRegistry.getTexture("minecraft:item/tool_compass")), true);
    }

    /**
     * With animations off, only the marker set is cleared, so no icon is marked procedural and no
     * native animations are added.
     */
    protected void addNativeDynamicTextures(@NotNull TextureAnimation state) {
        this.proceduralMarkedTextures.clear();
        if (state != TextureAnimation.OFF) {
            this.addProceduralDynamicTexture(new DynamicTextureWaterStill(
                    TextureRegistry.getTexture("minecraft:block/fluid/water/still"),
                    TextureRegistry.getTexture("minecraft:block/fluid/water/overlay_boiling")));
            this.addProceduralDynamicTexture(new DynamicTextureWaterFlow(
                    TextureRegistry.getTexture("minecraft:block/fluid/water/flowing")));
            this.addProceduralDynamicTexture(new DynamicTextureLavaStill(
                    TextureRegistry.getTexture("minecraft:block/fluid/lava/still")));
            this.addProceduralDynamicTexture(new DynamicTextureLavaFlowing(
                    TextureRegistry.getTexture("minecraft:block/fluid/lava/flowing")));
            this.addProceduralDynamicTexture(new DynamicTextureFire(
                    TextureRegistry.getTexture("minecraft:block/fire"), false, false));
            this.addProceduralDynamicTexture(new DynamicTextureFire(
                    TextureRegistry.getTexture("minecraft:block/fire_cold"), true, false));
            this.addProceduralDynamicTexture(new DynamicTextureFire(
                    TextureRegistry.getTexture("minecraft:block/fire_sulfuric"), false, true));
            // Adds one jar animation for each of these four colours, each aimed at its own icon.
            for (String color : new String[]{"blue", "orange", "green", "red"}) {
                this.addProceduralDynamicTexture(new DynamicTextureFireflyJar(
                        TextureRegistry.getTexture("minecraft:block/lantern_firefly/" + color)));
            }
            this.addProceduralDynamicTexture(new DynamicTextureTrommel(
                    this.mc, TextureRegistry.getTexture("minecraft:block/trommel/active_front"), true));
            this.addProceduralDynamicTexture(new DynamicTextureTrommel(
                    this.mc, TextureRegistry.getTexture("minecraft:block/trommel/active_back"), false));

            // Adds a nether and a drift portal animation for every dye colour, so the number of
            // portal entries follows the size of DyeColor.
            for (DyeColor c : DyeColor.values()) {
                this.addProceduralCustomTexture("minecraft:block/portal_nether/" + c.colorID);
                this.addProceduralCustomTexture("minecraft:block/portal_drift/" + c.colorID);
            }

            this.addProceduralCustomTexture("minecraft:block/fluid/acid/still");
            this.addProceduralCustomTexture("minecraft:block/fluid/acid/flowing");
            this.addProceduralCustomTexture("minecraft:block/fluid/water/overlay_boiling");
        }
    }

    /**
     * Registers without override, so an icon that already has an animation keeps it, yet the id is
     * still marked procedural.
     */
    private void addProceduralDynamicTexture(@NotNull DynamicTexture texture) {
        this.addDynamicTexture(texture);
        this.proceduralMarkedTextures.add(texture.targetTexture.namespaceId);
    }

    private void addProceduralCustomTexture(@NotNull String textureID) {
        IconCoordinate icon = TextureRegistry.getTexture(textureID);
        // Only checked when assertions are enabled; otherwise an icon without animation meta
        // reaches getMeta as it is.
        assert icon.hasMeta("animation") : "Coordinate " + icon.namespaceId + " is expected to have animation data attached!";
        this.addDynamicTexture(new DynamicTextureCustom(icon, icon.getMeta("animation", AnimationProperties.class), true));
        this.proceduralMarkedTextures.add(icon.namespaceId);
    }

    protected void addDynamicTexture(DynamicTexture texture) {
        this.addDynamicTextureOverride(texture, false);
    }

    /**
     * Example: if water/still already has an entry, a call with override false leaves it in place,
     * while a call with override true replaces it.
     */
    protected void addDynamicTextureOverride(DynamicTexture texture, boolean override) {
        if (!override && this.dynamicTextures.containsKey(texture.targetTexture.namespaceId)) {
            return;
        }
        this.dynamicTextures.put(texture.targetTexture.namespaceId, texture);
    }

    /**
     * Visits every icon of every atlas. An icon with animation meta gets a custom animation that
     * replaces any native one, and it stays flagged as procedural if the native pass marked it. A
     * TexturePackException from one icon is recorded and the loop moves on to the next icon.
     */
    private void loadCustomAnimations(Collection<? super Throwable> errors) {
        for (AtlasStitcher stitcher : TextureRegistry.atlases) {
            for (IconCoordinate c : stitcher.iconMap.values()) {
                try {
                    if (c.hasMeta("animation")) {
                        LOGGER.debug("Icon '{}' has 'animation' meta!", c.namespaceId);
                        this.addDynamicTextureOverride(new DynamicTextureCustom(
                                c, c.getMeta("animation", AnimationProperties.class),
                                this.proceduralMarkedTextures.contains(c.namespaceId)), true);
                    }
                } catch (TexturePackException e) {
                    errors.add(e);
                }
            }
        }
    }

    /**
     * Never returns null: when no pack has the file or loading fails, it creates a missing-texture
     * placeholder and caches it under the name, so later calls return that placeholder without
     * retrying.
     */
    @NotNull
    public Texture loadTexture(@NotNull String name) {
        Texture texture = this.loadTextureNoDefault(name);
        if (texture == null) {
            texture = new TextureBuffered(Textures.missingTexture, false, false, false);
            this.textureMap.put(name, texture);
            this.idToTextureMap.put(texture.id(), texture);
        }
        return texture;
    }

    /**
     * A cache hit returns at once. A name that no pack provides returns null without being cached.
     * A texture that fails initFileTex is deleted and not cached, so the next call tries again.
     * Any exception is logged and turned into null.
     */
    @Nullable
    public Texture loadTextureNoDefault(@NotNull String name) {
        Objects.requireNonNull(name);
        Texture texture = this.textureMap.get(name);
        if (texture != null) {
            return texture;
        } else if (!Minecraft.getMinecraft().texturePackList.anyHasFile(name)) {
            return null;
        } else {
            try {
                TextureFile file = new TextureFile(name);
                if (!file.initFileTex(false)) {
                    file.delete();
                    return null;
                } else {
                    this.textureMap.put(name, file);
                    this.idToTextureMap.put(file.id(), file);
                    return file;
                }
            } catch (Exception e) {
                LOGGER.error("Failed to create texture for '{}'!", name, e);
                return null;
            }
        }
    }

    /**
     * The texture is created and added to bufferedTextures, so refreshTextures re-inits it on pack
     * changes.
     */
    public TextureBuffered loadBufferedTexture(BufferedImage image) {
        TextureBuffered texture = new TextureBuffered(image, false, false, false);
        this.bufferedTextures.add(texture);
        return texture;
    }

    /**
     * Creates a new texture bound as the current texture, with storage for width*height pixels at
     * 4 bytes each, filled from a freshly allocated direct buffer.
     */
    public int createTexture(int width, int height) {
        int tex = GLAllocation.generateTexture();
        GL41.glBindTexture(GL41.GL_TEXTURE_2D, tex);
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        GL41.glTexImage2D(GL41.GL_TEXTURE_2D, 0, GL41.GL_RGBA, width, height, 0, GL41.GL_RGBA, GL41.GL_UNSIGNED_BYTE, buffer);
        return tex;
    }

    /**
     * Runs one animation step, then uploads the frame to each layer of the icon's parent atlas,
     * always at the icon's own position. When mipmapping is on and the atlas has mipmaps, smaller
     * levels are built by point sampling: each level keeps the top-left pixel of every lod-by-lod
     * block.
     */
    public void updateDynamicTexture(DynamicTexture anim) {
        anim.update();

        for (int layer = 0; layer < anim.targetTexture.parentAtlas.layerCount; ++layer) {
            byte[] imageData = anim.getImageData(layer);
            // The shared Buffer is sized for and reset before this layer's bytes are copied in,
            // and the limit keeps the upload to exactly imageData.length bytes.
            Buffer.checkBufferSize(imageData.length);
            Buffer.reset();
            Buffer.buffer.put(imageData);
            Buffer.buffer.position(0).limit(imageData.length);
            anim.targetTexture.parentAtlas.bind(anim.targetTexture.parentAtlas.idToLayerMap.get(layer));
            IconCoordinate icon = anim.targetTexture;
            GL41.glTexSubImage2D(GL41.GL_TEXTURE_2D, 0, icon.iconX, icon.iconY, icon.width, icon.height, GL41.GL_RGBA, GL41.GL_UNSIGNED_BYTE, Buffer.buffer);
            if (GameSettings.MIPMAP_LEVELS.value > 0 && anim.targetTexture.parentAtlas.hasMipmaps()) {
                // The number of mip levels is read from the texture bound just above, so the bind
                // must stay first.
                int levels = GL41.glGetTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_MAX_LEVEL);
                for (int level = 1; level <= levels; level++) {
                    // Example: for a 16x16 icon, level 1 gives lod 2 and an 8x8 tile, and level 2
                    // gives lod 4 and a 4x4 tile.
                    int lod = (int) Math.pow(2, level);
                    Buffer.reset();
                    for (int x = 0; x < icon.width / lod; x++) {
                        for (int y = 0; y < icon.height / lod; y++) {
                            // the index in the original tile
                            int i = y * lod * icon.width + x * lod;
                            // the index in the downscaled mipmap tile
                            int j = y * (icon.width / lod) + x;
                            Buffer.buffer.put(j * 4, imageData[i * 4]); // Red
                            Buffer.buffer.put(j * 4 + 1, imageData[i * 4 + 1]); // Green
                            Buffer.buffer.put(j * 4 + 2, imageData[i * 4 + 2]); // Blue
                            Buffer.buffer.put(j * 4 + 3, imageData[i * 4 + 3]); // Alpha
                        }
                    }
                    // The puts above use absolute indexes and leave the position alone, so only
                    // the limit has to match the downscaled tile size.
                    Buffer.buffer.position(0).limit(icon.width / lod * icon.height / lod * 4);
                    // The icon's offset is divided by lod as well, so the mip tile lands at the
                    // matching place in the smaller level.
                    GL41.glTexSubImage2D(GL41.GL_TEXTURE_2D, level, icon.iconX / lod, icon.iconY / lod, icon.width / lod, icon.height / lod, GL41.GL_RGBA, GL41.GL_UNSIGNED_BYTE, Buffer.buffer);
                }
            }
        }
    }

    /**
     * Sets filtering and wrap parameters on the given texture, then converts packed ARGB ints to
     * RGBA bytes and uploads the full width by height image at the origin. The two filter
     * parameters set first are overwritten when blurTexture is set.
     */
    public void updateTextureData(int[] imageData, int width, int height, int textureId) {
        GL41.glBindTexture(GL41.GL_TEXTURE_2D, textureId);
        GL41.glTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_MIN_FILTER, GL41.GL_NEAREST);
        GL41.glTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_MAG_FILTER, GL41.GL_NEAREST);
        if (this.blurTexture) {
            GL41.glTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_MIN_FILTER, GL41.GL_LINEAR);
            GL41.glTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_MAG_FILTER, GL41.GL_LINEAR);
        }

        if (this.clampTexture) {
            GL41.glTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_WRAP_S, GL41.GL_CLAMP_TO_EDGE);
            GL41.glTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_WRAP_T, GL41.GL_CLAMP_TO_EDGE);
        } else {
            GL41.glTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_WRAP_S, GL41.GL_REPEAT);
            GL41.glTexParameteri(GL41.GL_TEXTURE_2D, GL41.GL_TEXTURE_WRAP_T, GL41.GL_REPEAT);
        }

        Buffer.buffer.clear();

        for (int i = 0; i < imageData.length; ++i) {
            // Each int is read as alpha in the top byte, then red, green and blue, and written out
            // in R, G, B, A order. Example: 0x80FF0000 becomes bytes FF, 00, 00, 80.
            int a = imageData[i] >> 24 & 0xFF;
            int r = imageData[i] >> 16 & 0xFF;
            int g = imageData[i] >> 8 & 0xFF;
            int b = imageData[i] & 0xFF;
            Buffer.buffer.put(i * 4, (byte) r);
            Buffer.buffer.put(i * 4 + 1, (byte) g);
            Buffer.buffer.put(i * 4 + 2, (byte) b);
            Buffer.buffer.put(i * 4 + 3, (byte) a);
        }

        Buffer.buffer.position(0).limit(width * height * 4);
        GL41.glTexSubImage2D(GL41.GL_TEXTURE_2D, 0, 0, 0, width, height, GL41.GL_RGBA, GL41.GL_UNSIGNED_BYTE, Buffer.buffer);
    }

    /**
     * Iterates over a copy because a failing animation is removed from dynamicTextures inside the
     * loop, and removing while iterating the map's own view would throw
     * ConcurrentModificationException.
     */
    public void updateDynamicTextures(boolean isPaused) {
        List<DynamicTexture> dynamics = new ArrayList<>(this.dynamicTextures.values());

        for (DynamicTexture dynamicTexture : dynamics) {
            try {
                if (dynamicTexture.runUpdates(isPaused)) {
                    this.updateDynamicTexture(dynamicTexture);
                }
            } catch (Exception e) {
                // A removed animation stays gone until initDynamicTextures rebuilds the map on the
                // next refresh.
                LOGGER.error("Exception while updating dynamic for '{}'. Removing from dynamic texture pool and skipping!",
                        dynamicTexture.targetTexture.namespaceId, e);
                this.dynamicTextures.remove(dynamicTexture.targetTexture.namespaceId);
            }
        }
    }

    /**
     * Any failure, including a resource that is absent from the texture packs, returns the shared
     * missing-texture image instead of throwing.
     */
    public BufferedImage getImage(String name) {
        try {
            return Textures.readImage(this.texturePacks.getResourceAsStream(name));
        } catch (Exception e) {
            return Textures.missingTexture;
        }
    }

    /**
     * Runs a full refresh and shows any collected errors. With a screen open they go into a popup
     * over that screen; otherwise each line of the error text becomes a chat message.
     */
    public void refreshTexturesAndDisplayErrors() {
        MaterialColor.assignManualEntries();
        List<Throwable> errors = new ArrayList<>();
        this.refreshTextures(errors);
        if (!errors.isEmpty()) {
            String errorText = this.createErrorString(errors);
            if (this.mc.currentScreen != null) {
                PopupBuilder builder = new PopupBuilder(this.mc.currentScreen,
                        this.mc.resolution.getScaledWidthScreenCoords() - 40);

                builder.closeOnClickOut(0);
                builder.closeOnEnter(0);
                builder.closeOnEsc(0);
                // The message box height leaves 120 scaled pixels for the rest of the popup, and
                // the popup width leaves 40 scaled pixels of margin.
                builder.withMessageBox("what", this.mc.resolution.getScaledHeightScreenCoords() - 120,
                        errorText, Integer.MAX_VALUE);
                builder.withButtonGroup("ok", new String[]{"gui.options.button.done"}, new int[]{0});

                this.mc.displayScreen(builder.build());
            } else {
                for (String line : errorText.split("\n")) {
                    this.mc.hudIngame.addChatMessage(line);
                }
            }
        }
    }

    /**
     * Every error is logged, but only TexturePackException messages go into the text shown to the
     * user. If none of the errors are of that kind, a single generic message is shown instead.
     */
    private String createErrorString(List<Throwable> errors) {
        if (errors.isEmpty()) {
            return "";
        }

        StringBuilder text = new StringBuilder();
        int readableErrorCount = 0;
        for (Throwable e : errors) {
            if (e instanceof TexturePackException) {
                this.addErrorText(text, e, 0);
                readableErrorCount++;
            }
            LOGGER.error("Unexpected Exception", e);
        }

        if (readableErrorCount == 0) {
            text.append("An unexpected error has occurred! Check the log for more information!");
        }
        return text.toString();
    }

    /**
     * Writes one line per TexturePackException in the cause chain, four spaces deeper per level,
     * and stops at the first cause of any other type. Example: an exception whose cause is also a
     * TexturePackException gives its message, then the cause's message indented by four spaces.
     */
    private void addErrorText(StringBuilder text, Throwable e, int indent) {
        for (int i = 0; i < 4 * indent; i++) {
            text.append(' ');
        }
        text.append(e.getMessage()).append("\n");
        Throwable cause = e.getCause();
        if (cause instanceof TexturePackException) {
            this.addErrorText(text, cause, indent + 1);
        }
    }

    /**
     * The order matters: atlases are preinitialised before animations are built from their icons
     * and meta, and atlas init runs before animation postInit. reloadGeneration is bumped between
     * those two steps. Colours, fonts, skins, the menu background, colorizers and the lightmap are
     * reloaded last, after all textures.
     */
    public void refreshTextures(List<Throwable> errors) {
        CustomAtlasHandler.beforeRefreshTextures();

        for (AtlasStitcher stitcher : TextureRegistry.atlases) {
            stitcher.preinit();
        }

        this.initDynamicTextures(errors);

        for (AtlasStitcher stitcher : TextureRegistry.atlases) {
            stitcher.init();
        }

        TextureRegistry.reloadGeneration++;

        for (DynamicTexture dynamicTexture : this.dynamicTextures.values()) {
            dynamicTexture.postInit();
        }

        for (TextureBuffered t : this.bufferedTextures) {
            t.init();
        }

        for (Texture t : this.textureMap.values()) {
            t.init();
        }

        Colors.loadColors();
        Fonts.refreshFonts(this.mc.texturePackList);
        this.mc.skinVariantList.refresh(errors);
        this.mc.mainMenuBackground.refresh(errors);
        Colorizers.reload();
        this.mc.worldRenderer.lightmapHelper.setup();
    }

    /**
     * A null texture is ignored, so the current binding stays as it was.
     */
    public void bindTexture(Texture texture) {
        if (texture == null) {
            return;
        }
        texture.bind();
    }

    /**
     * Negative ids are ignored; any other id, including zero, is passed straight to GL.
     */
    public void bindTexture(int textureID) {
        if (textureID < 0) {
            return;
        }
        GL41.glBindTexture(GL41.GL_TEXTURE_2D, textureID);
    }

    /**
     * Returns true if either the downloaded image or the backup texture was bound, and false only
     * when neither could be. With no URL it goes straight to the backup. Each URL gets one cached
     * TextureDownloaded, so the download is not started again on later calls.
     */
    public boolean bindDownloadableTexture(String urlTexture, String backupTexture, ImageParser imageParser) {
        if (urlTexture == null) {
            if (backupTexture != null) {
                this.bindTexture(this.loadTexture(backupTexture));
                return true;
            } else {
                return false;
            }
        }
        TextureDownloaded texture = this.downloadedTextures.get(urlTexture);
        if (texture == null) {
            texture = new TextureDownloaded(urlTexture, imageParser);
            this.downloadedTextures.put(urlTexture, texture);
        }

        // Once the image has arrived, the GL texture is generated and uploaded on the first call
        // that sees it, and isGenerated keeps this from running twice.
        if (!texture.isGenerated() && texture.image != null) {
            texture.generate();
            texture.setupTexture(texture.image, false, false, false);
        }

        if (texture.bind()) {
            return true;
        } else if (backupTexture != null) {
            this.bindTexture(this.loadTexture(backupTexture));
            return true;
        } else {
            return false;
        }
    }
}
