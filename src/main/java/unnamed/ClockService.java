package unnamed;

/**
 * Game clock; it keeps the camera's y offset, 0 until something moves it.
 */
public final class ClockService {
    private static ClockService instance; // only one clock runs
    private int offsetY; // camera y offset in the world

    public static ClockService getInstance() {
        if (instance == null) {
            instance = new ClockService();
        }
        return instance;
    }

    public final int getOffsetY() {
        return offsetY;
    }
}
