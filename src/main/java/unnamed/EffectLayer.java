package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Plain drawing effects over the hud.
 */
public final class EffectLayer {
    /**
     * A rectangular frame border px thick, under its own clip.
     */
    public static void drawFrame(Graphics graphics, int x, int y, int w, int h, int border, int colour) {
        graphics.setClip(x, y, w, h);
        graphics.setColor(colour);
        graphics.fillRect(x, y, w, border);
        graphics.fillRect(x, y + h - border, w, border);
        graphics.fillRect(x, y, border, h);
        graphics.fillRect(x + w - border, y, border, h);
    }
}
