// Stand-in for the game's screen base class; nothing is drawn.
package net.minecraft.client.gui;

public class Screen {
}
