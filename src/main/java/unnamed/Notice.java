package unnamed;

/**
 * What the hud's notice shows: a name and a health bar.
 */
public final class Notice {
    private String name; // text shown above the bar
    private int hp; // health that fills the bar
    private int maxHp; // health of a full bar

    public Notice(String name, int hp, int maxHp) {
        this.name = name;
        this.hp = hp;
        this.maxHp = maxHp;
    }

    public final String getName() {
        return name;
    }

    public final int getHp() {
        return hp;
    }

    public final int getMaxHp() {
        return maxHp;
    }
}
