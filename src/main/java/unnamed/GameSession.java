package unnamed;

/**
 * The running game; it holds the hero.
 */
public final class GameSession {
    private static GameSession instance; // only one session runs
    private GameState hero; // the player's state

    public static GameSession getInstance() {
        if (instance == null) {
            instance = new GameSession();
        }
        return instance;
    }

    private GameSession() {
        hero = new GameState();
    }

    public final GameState getHero() {
        return hero;
    }
}
