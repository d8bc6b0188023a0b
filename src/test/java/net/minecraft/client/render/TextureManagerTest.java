/*
 * Checks the texture manager against a real, hidden GL context by reading pixels back out of GL
 * after each upload. Before any test runs, start writes a small texture pack into a temporary
 * folder and builds one Minecraft. Every test shares that Minecraft's TextureManager, along with
 * the static GameSettings options, the icon registry and the chat line list. Tests that change a
 * setting, a pack file, the open screen or the skin list put it back in a finally block,
 * refreshing where the atlases must be rebuilt, so later tests see the starting pack.
 */
package net.minecraft.client.render;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.popup.PopupScreen;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.enums.TextureAnimation;
import net.minecraft.client.render.dynamictexture.*;
import net.minecraft.client.render.texture.Texture;
import net.minecraft.client.render.texture.TextureBuffered;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.util.helper.Textures;
import net.minecraft.core.util.collection.NamespaceID;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

class TextureManagerTest {
    /**
     * ARGB ints as BufferedImage.setRGB takes them; pixel() reads RGBA, so RED comes back as
     * 0xFF0000FF and GREEN as 0x00FF00FF.
     */
    static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00;
    /**
     * Static, so JUnit makes one folder for the whole class; start fills it before the Minecraft
     * that reads it is built.
     */
    @TempDir
    static Path pack;
    static Path block;
    static Minecraft mc;
    static TextureManager tm;

    /**
     * Builds a strip of square frames stacked top to bottom, each filled with one colour; y / w
     * picks the frame, so image(16, RED, GREEN) is 16x32 with rows 0-15 red and rows 16-31 green.
     */
    static BufferedImage image(int w, int... frames) {
        BufferedImage image = new BufferedImage(w, w * frames.length, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, frames[y / w]);
            }
        }
        return image;
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @BeforeAll
    static void start() throws IOException {
        // The folder path matches the id minecraft:block/fire that fire() looks up, as the error
        // path checked in refreshErrorsGoToChatOrPopup shows.
        block = Files.createDirectories(pack.resolve("assets/minecraft/textures/block"));
        // Two frames make fire.png animated; the mcmeta with an empty animation object leaves
        // frametime at its default of 1, so each update shows the next frame.
        Files.write(block.resolve("fire.png"), png(image(16, RED, GREEN)));
        Files.writeString(block.resolve("fire.png.mcmeta"), "{\"animation\":{}}");
        Files.write(pack.resolve("tex.png"), png(image(2, GREEN)));
        // Text that no image reader can parse, used to check that a failed load is not cached.
        Files.writeString(pack.resolve("bad.png"), "no image");
        // The pack must exist before this call, because the constructor builds the pack list from
        // the folder; it throws if GLFW cannot start or open a window.
        mc = new Minecraft(List.of(pack));
        tm = mc.textureManager;
        // Builds the atlases once so fire() resolves in every test; errors collected in the list
        // are not checked here.
        tm.refreshTextures(new ArrayList<>());
    }

    /** The RGBA pixel at (x, y) of a GL texture's level. */
    static int pixel(int tex, int level, int x, int y) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, tex);
        // The size is queried per level because mip levels are smaller, and the read buffer and
        // the row index must use that level's width.
        int w = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, level, GL11.GL_TEXTURE_WIDTH), h = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, level, GL11.GL_TEXTURE_HEIGHT);
        ByteBuffer buf = BufferUtils.createByteBuffer(w * h * 4);
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, level, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
        // createByteBuffer gives native byte order, so on a little-endian host getInt yields the
        // bytes as ABGR and reverseBytes turns them into 0xRRGGBBAA; for the 2x2 tex.png, (1, 1)
        // starts at byte (1 * 2 + 1) * 4 = 12.
        return Integer.reverseBytes(buf.getInt((y * w + x) * 4));
    }

    static IconCoordinate fire() {
        return TextureRegistry.getTexture("minecraft:block/fire");
    }

    @Test
    void initDynamicTexturesGivesCustomAndClockCalendarCompass() {
        tm.initDynamicTextures(new ArrayList<>());
        // fire.png has an mcmeta, so its animation is the meta-driven kind, and with the default
        // CUSTOM setting it is marked procedural.
        assertInstanceOf(DynamicTextureCustom.class, tm.dynamicTextures.get(fire().namespaceId));
        assertTrue(((DynamicTextureCustom) tm.dynamicTextures.get(fire().namespaceId)).procedural);
        for (String id : new String[]{"item/tool_clock", "item/tool_calendar", "item/tool_compass"}) {
            assertTrue(tm.dynamicTextures.containsKey(new NamespaceID("minecraft", id)), id);
        }
        // Adding a native fire afterwards must not displace the custom animation, whereas the
        // override call with true does replace the clock entry.
        tm.addDynamicTexture(new DynamicTextureFire(fire(), false, false));
        assertInstanceOf(DynamicTextureCustom.class, tm.dynamicTextures.get(fire().namespaceId));
        tm.addDynamicTextureOverride(new DynamicTextureClock(mc), true);
        assertInstanceOf(DynamicTextureClock.class, tm.dynamicTextures.get(new NamespaceID("minecraft", "item/tool_clock")));
    }

    @Test
    void animationsOffAddsNoNativeAnimation() {
        // finally puts back CUSTOM, the default the other tests expect.
        GameSettings.TEXTURE_ANIMATIONS.value = TextureAnimation.OFF;
        try {
            tm.initDynamicTextures(new ArrayList<>());
            assertTrue(tm.proceduralMarkedTextures.isEmpty());
            // With animations off, the assertions expect no native animations at all, while the
            // fire keeps its meta animation but is not procedural.
            assertFalse(tm.dynamicTextures.containsKey(new NamespaceID("minecraft", "block/fluid/water/still")));
            assertFalse(((DynamicTextureCustom) tm.dynamicTextures.get(fire().namespaceId)).procedural);
        } finally {
            GameSettings.TEXTURE_ANIMATIONS.value = TextureAnimation.CUSTOM;
        }
    }

    @Test
    void loadTextureCachesAndUploads() {
        Texture texture = tm.loadTexture("/tex.png");
        // A second load of the same name must give the same object, and the texture must also be
        // findable by its GL id.
        assertSame(texture, tm.loadTexture("/tex.png"));
        assertSame(texture, tm.idToTextureMap.get(texture.id()));
        // tex.png is 2x2 opaque green, so its corner pixel (1, 1) reads 0x00FF00FF.
        assertEquals(0x00FF00FF, pixel(texture.id(), 0, 1, 1));
    }

    @Test
    void loadTextureNoDefaultCachesNothingThatFails() {
        // One name is absent and the other is not an image; both give null, and the failed one
        // must not be left in the cache.
        assertNull(tm.loadTextureNoDefault("/none.png"));
        assertNull(tm.loadTextureNoDefault("/bad.png"));
        assertFalse(tm.textureMap.containsKey("/bad.png"));
        // loadTexture, unlike loadTextureNoDefault, gives a texture for a missing name and caches
        // it under that name.
        Texture missing = tm.loadTexture("/none.png");
        assertSame(missing, tm.textureMap.get("/none.png"));
        assertSame(missing, tm.loadTexture("/none.png"));
    }

    @Test
    void loadBufferedTextureIsReinitByRefresh() {
        BufferedImage image = image(1, RED);
        TextureBuffered texture = tm.loadBufferedTexture(image);
        // The image is changed after the upload; the refresh must upload it again, so GL shows
        // green rather than the first red.
        image.setRGB(0, 0, GREEN);
        tm.refreshTextures(new ArrayList<>());
        assertEquals(0x00FF00FF, pixel(texture.id(), 0, 0, 0));
    }

    @Test
    void createTextureIsBoundAtSize() {
        int tex = tm.createTexture(4, 2);
        assertEquals(tex, GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D));
        assertEquals(2, GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT));
    }

    @Test
    void updateTextureDataWritesRgba() {
        int tex = tm.createTexture(1, 1);
        // Read as ARGB, this is alpha 0x80 with full red, so it comes back as the RGBA value
        // 0xFF000080, alpha kept.
        tm.updateTextureData(new int[]{0x80FF0000}, 1, 1, tex);
        assertEquals(0xFF000080, pixel(tex, 0, 0, 0));
    }

    @Test
    void refreshTexturesPlacesIconsAndAnimationsUploadNextFrame() {
        int generation = TextureRegistry.reloadGeneration;
        tm.refreshTextures(new ArrayList<>());
        // Each refresh raises the registry's generation by exactly one.
        assertEquals(generation + 1, TextureRegistry.reloadGeneration);
        IconCoordinate fire = fire();
        assertSame(fire, tm.dynamicTextures.get(fire.namespaceId).targetTexture);
        int atlas = fire.parentAtlas.idToLayerMap.get(0);
        // (iconX + 15, 15) is the bottom-right pixel of fire's first 16x16 frame, still red
        // straight after the refresh.
        assertEquals(0xFF0000FF, pixel(atlas, 0, fire.iconX + 15, 15));
        // One update with frametime 1 moves the animation to frame 1, the green half of the strip.
        tm.updateDynamicTextures(false);
        assertEquals(0x00FF00FF, pixel(atlas, 0, fire.iconX + 15, 15));
        // If this call advanced the animation, the frame would wrap to (1 + 1) % 2 = 0 and read
        // red again, so green shows no advance.
        tm.updateDynamicTextures(true);
        assertEquals(0x00FF00FF, pixel(atlas, 0, fire.iconX + 15, 15));
    }

    @Test
    void mipLevelsGetPointSampledTiles() {
        GameSettings.MIPMAP_LEVELS.value = 2;
        try {
            tm.refreshTextures(new ArrayList<>());
            tm.updateDynamicTextures(false);
            IconCoordinate fire = fire();
            int atlas = fire.parentAtlas.idToLayerMap.get(0);
            // Each mip level halves the atlas, so the bottom-right pixel of fire's first tile sits
            // at (iconX / 2 + 7, 7) on level 1 and at (iconX / 4 + 3, 3) on level 2, and both must
            // show the new green frame.
            assertEquals(0x00FF00FF, pixel(atlas, 1, fire.iconX / 2 + 7, 7));
            assertEquals(0x00FF00FF, pixel(atlas, 2, fire.iconX / 4 + 3, 3));
        } finally {
            GameSettings.MIPMAP_LEVELS.value = 0;
            // Rebuilds the atlas without mip levels so later pixel reads see the usual single
            // level.
            tm.refreshTextures(new ArrayList<>());
        }
    }

    @Test
    void failingAnimationIsRemovedAndOthersRun() {
        // Starts from a fresh set of animations, so fire begins on its red frame.
        tm.refreshTextures(new ArrayList<>());
        NamespaceID clock = new NamespaceID("minecraft", "item/tool_clock");
        tm.addDynamicTextureOverride(new DynamicTextureClock(mc) {
            @Override
            public void update() {
                throw new IllegalStateException("broken");
            }
        }, true);
        // The clock throws during this update; it must be dropped from the map, and fire must
        // still advance to green.
        tm.updateDynamicTextures(false);
        assertFalse(tm.dynamicTextures.containsKey(clock));
        IconCoordinate fire = fire();
        assertEquals(0x00FF00FF, pixel(fire.parentAtlas.idToLayerMap.get(0), 0, fire.iconX, 0));
    }

    @Test
    void getImageFallsBackToMissingTexture() {
        assertEquals(2, tm.getImage("/tex.png").getWidth());
        // A missing name gives the shared missing-texture image itself rather than null.
        assertSame(Textures.missingTexture, tm.getImage("/none.png"));
    }

    @Test
    void refreshErrorsGoToChatOrPopup() throws IOException {
        // Malformed JSON in the mcmeta makes the next refresh report an error for fire.
        Files.writeString(block.resolve("fire.png.mcmeta"), "{broken");
        try {
            mc.hudIngame.chatLines.clear();
            tm.refreshTexturesAndDisplayErrors();
            List<String> lines = mc.hudIngame.chatLines;
            assertTrue(lines.get(0).contains("minecraft:block/fire"), lines.toString());
            // The second line is indented four spaces and gives the file's path from the pack
            // root, followed by a colon.
            assertTrue(lines.get(1).startsWith("    assets/minecraft/textures/block/fire.png.mcmeta: "), lines.toString());
            Screen screen = new Screen();
            mc.currentScreen = screen;
            // With a screen open, the same report goes to a popup that remembers that screen as
            // its parent.
            tm.refreshTexturesAndDisplayErrors();
            PopupScreen popup = (PopupScreen) mc.currentScreen;
            assertSame(screen, popup.parent);
            // The popup text is the chat lines joined by newlines, with one more newline at the
            // end.
            assertEquals(String.join("\n", lines) + "\n", popup.text);
        } finally {
            mc.currentScreen = null;
            // Restores the valid meta and refreshes so later tests see fire animated again.
            Files.writeString(block.resolve("fire.png.mcmeta"), "{\"animation\":{}}");
            tm.refreshTextures(new ArrayList<>());
        }
    }

    @Test
    void otherErrorsGiveTheGenericMessage() {
        Minecraft.Refreshable skins = mc.skinVariantList;
        mc.skinVariantList = new Minecraft.Refreshable() {
            @Override
            public void refresh(List<Throwable> errors) {
                // An error that is not about a texture file must give only the one generic chat
                // line.
                errors.add(new IOException("skins"));
            }
        };
        try {
            mc.hudIngame.chatLines.clear();
            tm.refreshTexturesAndDisplayErrors();
            assertEquals(List.of("An unexpected error has occurred! Check the log for more information!"), mc.hudIngame.chatLines);
        } finally {
            mc.skinVariantList = skins;
        }
    }

    @Test
    void bindTextureIgnoresNullAndNegative() {
        Texture texture = tm.loadTexture("/tex.png");
        tm.bindTexture(texture);
        assertEquals(texture.id(), GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D));
        tm.bindTexture(null);
        // Neither a null texture nor a negative id may change the binding, while id 0 does unbind.
        tm.bindTexture(-1);
        assertEquals(texture.id(), GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D));
        tm.bindTexture(0);
        assertEquals(0, GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D));
    }

    @Test
    void bindDownloadableTextureBindsOnceArrived() throws Exception {
        byte[] body = png(image(1, RED));
        // The counter lives in an array so the handler lambda can change it.
        int[] requests = {0};
        // Port 0 lets the system pick a free port, which the URL reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/skin.png", exchange -> {
            requests[0]++;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/skin.png";
            int backup = tm.loadTexture("/tex.png").id();
            // With no URL and no backup name there is nothing to bind, so the call gives false.
            assertFalse(tm.bindDownloadableTexture(null, null, null));
            assertTrue(tm.bindDownloadableTexture(null, "/tex.png", null));
            // A null URL falls back to binding the named backup texture.
            assertEquals(backup, GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D));
            tm.bindDownloadableTexture(url, "/tex.png", null);
            // The bind at 277 created the entry this loop reads; the download runs on another
            // thread, so the loop polls up to 100 times at 50 ms, about five seconds.
            for (int i = 0; i < 100 && tm.downloadedTextures.get(url).image == null; i++) {
                Thread.sleep(50);
            }
            assertTrue(tm.bindDownloadableTexture(url, null, null));
            int id = tm.downloadedTextures.get(url).id();
            assertEquals(id, GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D));
            assertEquals(0xFF0000FF, pixel(id, 0, 0, 0));
            // Several binds of the same URL must send only one request.
            assertEquals(1, requests[0]);
        } finally {
            server.stop(0);
        }
    }
}
