// Stand-in for the game's texture animation setting.
package net.minecraft.client.option.enums;

public enum TextureAnimation {
    OFF, NATIVE, CUSTOM
}
