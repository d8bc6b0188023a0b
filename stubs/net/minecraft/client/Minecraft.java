// Stand-in for the game: opens a hidden GL window and creates the one TextureManager.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.Screen;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.dynamictexture.DynamicTexture;
import net.minecraft.client.render.texture.stitcher.AtlasStitcher;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.render.texturepack.TexturePackList;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public class Minecraft {
    private static Minecraft instance;
    public final long window;
    public final TexturePackList texturePackList;
    public final TextureManager textureManager;
    public final Resolution resolution;
    public final HudIngame hudIngame = new HudIngame();
    public final WorldRenderer worldRenderer = new WorldRenderer();
    public Refreshable skinVariantList = new Refreshable();
    public Refreshable mainMenuBackground = new Refreshable();
    public Screen currentScreen;

    public Minecraft(List<Path> texturePackFolders) {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start; is a display set?");
        }
        GLFW.glfwDefaultWindowHints();
        // The window is hidden here, while the game shows its window, so these tests need a
        // display but draw nothing on screen.
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        this.window = GLFW.glfwCreateWindow(854, 480, "TextureManager", 0, 0);
        if (this.window == 0) {
            throw new IllegalStateException("No GL window could be opened");
        }
        GLFW.glfwMakeContextCurrent(this.window);
        GL.createCapabilities();
        instance = this;
        this.resolution = new Resolution(this.window);
        this.texturePackList = new TexturePackList(texturePackFolders);
        this.textureManager = new TextureManager(this, this.texturePackList);
    }

    public static Minecraft getMinecraft() {
        return instance;
    }

    public void displayScreen(Screen screen) {
        this.currentScreen = screen;
    }

    public static void main(String[] args) {
        Minecraft mc = new Minecraft(Arrays.stream(args).map(Path::of).toList());
        mc.textureManager.refreshTexturesAndDisplayErrors();
        for (int tick = 0; tick < 4; tick++) {
            mc.textureManager.updateDynamicTextures(false);
        }
        for (DynamicTexture animation : mc.textureManager.dynamicTextures.values()) {
            System.out.println("animation " + animation.targetTexture.namespaceId + " " + animation.getClass().getSimpleName());
        }
        for (AtlasStitcher atlas : TextureRegistry.atlases) {
            System.out.println("atlas " + atlas.name + " GL id " + atlas.idToLayerMap.get(0) + " size " + atlas.width + "x" + atlas.height);
        }
    }

    public static class Resolution {
        private final long window;

        Resolution(long window) {
            this.window = window;
        }

        private int[] size() {
            int[] width = new int[1];
            int[] height = new int[1];
            GLFW.glfwGetWindowSize(this.window, width, height);
            // The scaled size is always half the window, a fixed scale of 2, where the game works
            // its scale out from the window and its settings.
            return new int[]{width[0] / 2, height[0] / 2};
        }

        public int getScaledWidthScreenCoords() {
            return this.size()[0];
        }

        public int getScaledHeightScreenCoords() {
            return this.size()[1];
        }
    }

    public static class HudIngame {
        public final List<String> chatLines = new ArrayList<>();

        public void addChatMessage(String line) {
            System.out.println("[chat] " + line);
            this.chatLines.add(line);
        }
    }

    /** The skin list and the menu background: nothing to reload in the stand-in. */
    public static class Refreshable {
        /**
         * Empty in this stub, so a refresh gets no errors from here unless a test swaps in its own
         * Refreshable.
         */
        public void refresh(List<Throwable> errors) {
        }
    }

    public static class WorldRenderer {
        public final LightmapHelper lightmapHelper = new LightmapHelper();
    }

    public static class LightmapHelper {
        public void setup() {
        }
    }
}
