package unnamed;

/**
 * A spell with a number of uses left and the ability it casts.
 */
public final class SlotSpell {
    private int count; // uses left
    private Ability ability; // what a use casts

    public SlotSpell(int iconId, int cooldown, int count) {
        this.count = count;
        ability = new Ability(this, iconId, cooldown);
    }

    public final int getCount() {
        return count;
    }

    public final Ability getAbility() {
        return ability;
    }

    final void spend() {
        count--;
    }
}
