package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Outlined text in the graphics' font, inside the clip the caller set.
 */
public final class TextRenderer {
    public static void drawText(Graphics graphics, String text, int x, int y, int anchor, int colour, int outline) {
        graphics.setColor(outline);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                graphics.drawString(text, x + dx, y + dy, anchor);
            }
        }
        graphics.setColor(colour);
        graphics.drawString(text, x, y, anchor);
    }
}
