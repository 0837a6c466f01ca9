/*
 * Keeps the Game record of each of the four levels both in named static fields and in the levels
 * list, which is searched by type. init() must run first, because it creates the list that
 * createLevel() appends to and that findLevel() scans.
 */
package space.shooter.game.behavior;

import java.util.ArrayList;

public class LevelRegistry {
     public static Game level1;
     public static Game level2;
     public static Game level3;
     public static Game level4;

    public static ArrayList<Game> levels;

    public static Game findLevel(Levels.Level type) {
        for (int i = 0; i < levels.size(); i++) {
            Game data = levels.get(i);
            if (data.type == type) {
                // Found the level.
                return data;
            }
        }
        // Returns null when no record in the list has this type; if types repeat, the first match
        // wins.
        return null;
    }

    public static Game createLevel(Levels.Level type, String levelName, int stars) {
        Game data = new Game();

        levels.add(data);

        data.type = type;
        data.name = levelName;
        data.locked = false;
        data.completed = false;
        data.started = false;
        data.stars = stars;
        return data;
    }

    public static void init() {
        levels = new ArrayList<>();

        level1 = createLevel(Levels.Level.Level1, "Level 1", 0);
        level2 = createLevel(Levels.Level.Level2, "Level 2", 0);
        level3 = createLevel(Levels.Level.Level3, "Level 3", 0);
        level4 = createLevel(Levels.Level.Level4, "Level 4", 0);
        // Only the first level starts completed; LevelProgress.commit() sets this flag on each
        // later level when the level before it is finished for the first time.
        level1.completed = true;
    }

}
