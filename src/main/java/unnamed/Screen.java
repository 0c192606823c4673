package unnamed;

/**
 * Size of the phone's screen, set by the start from its full-screen canvas.
 */
public final class Screen {
    public static int width; // screen width in pixels
    public static int height; // screen height in pixels
}
