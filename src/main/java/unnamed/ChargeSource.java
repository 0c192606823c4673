package unnamed;

/**
 * Something that needs a cooldown after use.
 */
public interface ChargeSource {
    int getCooldown();
}
