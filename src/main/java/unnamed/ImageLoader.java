package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Reads the images packed in the jar; image id N is the resource /N.png.
 */
public final class ImageLoader {
    private static ImageLoader instance; // only one loader exists

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public final Image getImage(int id) {
        try {
            return Image.createImage(getClass().getResourceAsStream("/" + id + ".png"));
        } catch (IOException e) {
            throw new RuntimeException("image " + id + ": " + e.getMessage());
        }
    }
}
