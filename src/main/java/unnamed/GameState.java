package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The player, who is also the hero: vitals, lives, progress, four item slots and a portrait.
 */
public final class GameState {
    private int hp; // current health
    private int maxHp; // full health
    private int energy; // current energy, out of 100
    private int lifeCount; // lives left
    private int progress; // progress so far
    private int progressMax; // progress that completes the game
    private int y; // hero y in the world
    private SlotItem[] items; // item slots 1 to 4, null where empty
    private Sprite portrait; // picture drawn in the hud frame

    public GameState() {
        maxHp = 60;
        hp = maxHp;
        energy = 100;
        lifeCount = 3;
        progress = 0;
        progressMax = 100;
        y = 160;
        items = new SlotItem[] { new SlotItem(601), new SlotItem(602), new SlotItem(603), new SlotItem(604) };
        portrait = new Sprite(600);
        portrait.load();
    }

    public final int getHp() {
        return hp;
    }

    public final int getMaxHp() {
        return maxHp;
    }

    public final int getEnergy() {
        return energy;
    }

    public final int getLifeCount() {
        return lifeCount;
    }

    public final int getProgress() {
        return progress;
    }

    public final int getProgressMax() {
        return progressMax;
    }

    public final int getY() {
        return y;
    }

    public final SlotItem getItem(int slot) {
        return items[slot - 1];
    }

    /**
     * The item is spent and its slot is empty; an empty slot stays empty.
     */
    public final void useItem(int slot) {
        items[slot - 1] = null;
    }

    public final void drawPortrait(Graphics graphics, int x, int y, int w, int h) {
        portrait.drawClipped(graphics, x, y, 0, x, y, w, h);
    }
}
