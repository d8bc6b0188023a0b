// Stand-in for the game's map colour table; a no-op.
package net.minecraft.core.block.material;

public class MaterialColor {
    public static void assignManualEntries() {
    }
}
