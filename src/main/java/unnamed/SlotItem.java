package unnamed;

/**
 * An item held in one of the player's slots.
 */
public final class SlotItem {
    private Sprite icon; // loaded icon drawn in the slot

    public SlotItem(int iconId) {
        icon = new Sprite(iconId);
        icon.load();
    }

    public final Sprite getIcon() {
        return icon;
    }
}
