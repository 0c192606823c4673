package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One image of the jar, drawn under a clip.
 */
public final class Sprite {
    private final int id; // image id read by load
    private Image image; // loaded image

    public Sprite(int id) {
        this.id = id;
    }

    public final void load() {
        image = ImageLoader.getInstance().getImage(id);
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }

    /**
     * Callers leave clips set between draws, so the clip is set to the sprite's own rectangle.
     */
    public final void draw(Graphics graphics, int x, int y, int anchor) {
        drawClipped(graphics, x, y, anchor, x, y, getWidth(), getHeight());
    }

    public final void drawClipped(Graphics graphics, int x, int y, int anchor, int clipX, int clipY, int clipW, int clipH) {
        graphics.setClip(clipX, clipY, clipW, clipH);
        graphics.drawImage(image, x, y, anchor);
    }
}
