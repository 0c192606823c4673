package unnamed;

/**
 * What a spell does when cast: each activation spends one use of its spell.
 */
public final class Ability implements ChargeSource {
    private final SlotSpell spell; // spell whose uses this spends
    private Sprite icon; // loaded icon drawn in the spell slot
    private int cooldown; // cooldown after each use

    public Ability(SlotSpell spell, int iconId, int cooldown) {
        this.spell = spell;
        this.cooldown = cooldown;
        icon = new Sprite(iconId);
        icon.load();
    }

    public final Sprite getIcon() {
        return icon;
    }

    public final int getCooldown() {
        return cooldown;
    }

    public final void activate() {
        spell.spend();
    }
}
