package unnamed;

/**
 * Holds the three spells, ids 0 to 2, and hands out the same one for an id on every call.
 */
public final class SpellFactory {
    private static SpellFactory instance; // only one factory exists
    private SlotSpell[] spells; // spells by id

    public static SpellFactory getInstance() {
        if (instance == null) {
            instance = new SpellFactory();
        }
        return instance;
    }

    private SpellFactory() {
        // Icon id, cooldown, uses.
        spells = new SlotSpell[] { new SlotSpell(611, 3, 1), new SlotSpell(612, 2, 3), new SlotSpell(613, 1, 5) };
    }

    public final SlotSpell getSpell(int id) {
        return spells[id];
    }
}
