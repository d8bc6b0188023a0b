// Stand-in for the game's popup screen: keeps what it was built with, draws nothing.
package net.minecraft.client.gui.popup;

import net.minecraft.client.gui.Screen;

public class PopupScreen extends Screen {
    public final Screen parent;
    public final int width;
    public final String text;
    public final String[] labels;

    public PopupScreen(Screen parent, int width, String text, String[] labels) {
        this.parent = parent;
        this.width = width;
        this.text = text;
        this.labels = labels;
    }
}
