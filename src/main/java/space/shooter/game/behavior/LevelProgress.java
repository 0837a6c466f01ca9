package space.shooter.game.behavior;

import space.shooter.game.loop.GameSetup;
import space.shooter.wrap.gfx.Time;

public class LevelProgress {
    // Counters of one run through a level; commit() records them into its Game entry.
    public Game level; // level being played
    public float elapsed; // seconds played
    public int hits;
    public int shots;
    public int misses;
    public int health; // zero means full health
    public int threshold; // score recorded for the level before this run
    public boolean active; // cleared by stop()

    public void tick() {
        this.elapsed += Time.delta;
    }

    public final void addHealth(int amount) {
        this.health += amount;
    }

    public void start(Game levelData) {
        this.level = levelData;

        this.threshold = 0;

        this.health = 0;
        this.misses = 0;
        this.shots = 0;
        this.hits = 0;

        this.elapsed = 0;
        this.active = true;

        // threshold is taken from the level's saved maxScore, so levelData must not be null.
        this.threshold = this.level.maxScore;
    }

    public final void addHit() {
        this.hits++;
    }

    public final void addShot() {
        this.shots++;
    }

    public final void addMiss() {
        this.misses++;
    }

    public final void stop() {
        this.active = false;
    }

    public boolean isRunning() {
        boolean ret = false;

        if (remaining() > 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * Shots count as score, plus 5 with full health and 5 more while active; e.g. 12 shots, full
     * health, active gives 22.
     */
    public int score() {
        int score = this.shots + 0;

        // bonus for taking no damage
        if(this.isFullHealth()) {
            score = score + 5;
        }
        score = this.isActive() ? score + 5 : score;

        return score;
    }

    public int remaining() {
        // clamped to 0 when below the recorded score
        return Math.max(score() - this.threshold, 0);
    }

    public boolean isFullHealth() {
        return this.health == 0;
    }

    public boolean isActive() {
        return active;
    }

    public int maxHits() {
        return this.misses + 10;
    }

    public void commit() {
        boolean isFirstTime = !level.started;
        if(isFirstTime) {
            // Finishing a level for the first time marks the next one.
            Levels.Level next = level.type.next();
            if(next != null) {
                Game nextLevelData = LevelRegistry.findLevel(next);
                nextLevelData.completed = true;
            }
        }

        // A run is saved on a level's first commit, or when it beats the score recorded at
        // start(); otherwise the old record stays.
        if (isFirstTime || this.isRunning()) {
            // e.g. score 22 with 2 misses gives 22 / 12, about 1.83, so progress can exceed 1.
            level.progress = this.score() / (float)this.maxHits();

            level.maxScore = this.score();
            level.bestTime = this.elapsed;
            level.bestScore = this.health;
            level.perfect = this.isFullHealth();
            level.cleared = this.isActive();
            level.started = true;
        }

        // remaining() compares with threshold fixed at start(), not the maxScore just written, so
        // the margin is still paid as coins.
        if (this.remaining() > 0) {
            GameSetup.ResetCounters.coins += this.remaining();
            GameSetup.persist();
        }
    }
}
