// Stand-in for the game's popup builder: collects the message and the button labels.
package net.minecraft.client.gui.popup;

import net.minecraft.client.gui.Screen;

public class PopupBuilder {
    private final Screen parent;
    private final int width;
    private String text;
    private String[] labels;

    public PopupBuilder(Screen parent, int width) {
        this.parent = parent;
        this.width = width;
    }

    public void closeOnClickOut(int button) {
    }

    public void closeOnEnter(int button) {
    }

    public void closeOnEsc(int button) {
    }

    /**
     * Only the text is kept; id, height and maxLines are ignored in this stub.
     */
    public void withMessageBox(String id, int height, String text, int maxLines) {
        this.text = text;
    }

    public void withButtonGroup(String id, String[] labels, int[] ids) {
        this.labels = labels;
    }

    public PopupScreen build() {
        return new PopupScreen(this.parent, this.width, this.text, this.labels);
    }
}
