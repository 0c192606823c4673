package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws numbers from a strip of ten glyphs, 0 to 9, each a tenth of the strip wide.
 */
public final class DigitSprite {
    private final Image strip; // glyphs 0 to 9 side by side
    private final int digitWidth; // width of one glyph

    public DigitSprite(Image strip) {
        this.strip = strip;
        digitWidth = strip.getWidth() / 10;
    }

    public static int countDigits(int n) {
        int count = 1;
        while (n >= 10) {
            n /= 10;
            count++;
        }
        return count;
    }

    public final int getHeight() {
        return strip.getHeight();
    }

    public final int getDigitWidth() {
        return digitWidth;
    }

    /**
     * The digits start at x for TOP | LEFT and end at x for TOP | RIGHT. Each is drawn under its
     * own clip, last digit first.
     */
    public final void drawNumber(Graphics graphics, int x, int y, int number, int anchor) {
        int digits = countDigits(number);
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= digitWidth * digits;
        }
        for (int i = digits - 1; i >= 0; i--) {
            graphics.setClip(x + digitWidth * i, y, digitWidth, strip.getHeight());
            graphics.drawImage(strip, x + digitWidth * (i - number % 10), y, Graphics.TOP | Graphics.LEFT);
            number /= 10;
        }
    }
}
