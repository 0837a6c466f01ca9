package space.shooter.game.behavior;

/**
 * Saved record for one level, written by LevelProgress.commit() and looked up by type in
 * LevelRegistry.
 */
public class Game {
    public Levels.Level type;
    public String name;  // display name
    public float progress; // recorded score ratio; percent() gives it in percent
    public boolean completed; // set when the preceding level is first finished
    public boolean locked;
    public boolean started; // set once a run has been recorded

    public int maxScore = 0;; // score of the recorded run
    public int stars = 0;;
    public float bestTime = 0; // elapsed time of the recorded run
    public int bestScore = 0; // health counter of the recorded run

    public boolean perfect = false; // recorded run took no damage
    public boolean cleared = false; // recorded run was still active

    /**
     * Truncates toward zero, e.g. progress 0.456 gives 45.
     */
    public int percent() {
        return (int)(progress * 100.0f);
    }
}
