/*
 * Saves and restores game settings and per-level progress as one '|'-separated string, with a hash
 * of everything before it appended as the last field. serialize writes globals in a fixed order
 * and parseData reads them back by position, so both lists must change together; adding a field to
 * only one shifts every later value. loadSaved accepts a save only if the hash matches and the
 * device model equals the current one.
 */
package space.shooter.game.util;

import space.shooter.game.behavior.Game;
import space.shooter.game.behavior.LevelRegistry;
import space.shooter.game.hud2.settings.BossSettings;
import space.shooter.game.hud2.settings.BulletSettings;
import space.shooter.game.hud2.settings.EnemySettings;
import space.shooter.game.hud2.settings.PowerupSettings;
import space.shooter.game.hud2.settings.ShipSettings;
import space.shooter.game.hud2.settings.UpgradeSettings;
import space.shooter.game.hud2.settings.WeaponSettings;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.loop.GameSetup.BuildInfo;
import space.shooter.game.loop.GameSetup.ResetCounters;
import space.shooter.game.loop.GameSetup.ResetValues;
import space.shooter.wrap.Log;
import space.shooter.wrap.Preferences;
import space.shooter.wrap.RenderState;

public class SettingsStore {

	// buffer for serialization
	public static StringBuilder buffer = new StringBuilder();
	
	// reader for deserialization
	private static TokenReader reader = new TokenReader("");

	/**
	 * Serializes the stored state as '|'-separated fields:
	 * version|device model|flags and counters|...|per-level records|hash
	 */
	public static final String serialize() {
		// clear the buffer
		buffer.setLength(0);

		writeInt(1);
		writeString(RenderState.getDeviceModel());
		writeBoolean(BuildInfo.debugMode);
		writeBoolean(BuildInfo.showFps);
		writeBoolean(BuildInfo.soundAllowed);
		writeBoolean(BuildInfo.fpsDisplay);
		
		writeInt(ResetCounters.coins);
		writeBoolean(GameSetup.wantsRender);
		writeInt(ShipSettings.value);
		writeInt(EnemySettings.value);
		writeInt(BulletSettings.value);
		writeInt(PowerupSettings.value);
		writeInt(BossSettings.value);
		writeInt(UpgradeSettings.value);
		writeInt(WeaponSettings.value);
		
		writeFloat(ResetValues.timeScale);
		writeInt(ResetValues.scoreValue);
		writeInt(ResetValues.lives);
		writeInt(ResetValues.level);
		writeInt(ResetValues.ammo);
		writeInt(ResetValues.kills);
		writeInt(ResetValues.wave);
		writeInt(ResetValues.health);
		writeInt(ResetValues.shield);
		writeInt(ResetValues.bonus);
		writeInt(ResetValues.combo);
		
		// Each level writes nine fields, in the order that writeSettings and readSettings share.
		writeSettings(LevelRegistry.level1);
		writeSettings(LevelRegistry.level2);
		writeSettings(LevelRegistry.level3);
		writeSettings(LevelRegistry.level4);
		
		// The buffer still ends with '|' here, so the hash covers that trailing pipe, and
		// loadSaved matches it by hashing data + "|".
		String hash = StringHasher.hash(buffer.toString());
		buffer.append(hash);
		return buffer.toString();
	}
	
	private static final void writeFloat(float a) {
		buffer.append(a);
		buffer.append('|');
	}
	
	private static final void writeInt(int a) {
		buffer.append(a);
		buffer.append('|');
	}
	
	private static final void writeString(String s) {
		buffer.append(s);
		buffer.append('|');
	}
	
	private static final void writeBoolean(boolean a) {
		buffer.append(a ? '1' : '0');
		buffer.append('|');
	}
	
	private static final void writeSettings(Game g) {
		writeFloat(g.progress);
		writeInt(g.maxScore);
		writeFloat(g.bestTime);
		writeInt(g.bestScore);
		writeBoolean(g.perfect);
		writeBoolean(g.cleared);
		writeBoolean(g.completed);
		writeBoolean(g.locked);
		writeBoolean(g.started);
	}
	
	/**
	 * A missing or malformed token gives 0.0, so a short save fills the remaining floats with
	 * zero.
	 */
	public static float readFloat() {
		try {
			return Float.parseFloat(reader.nextToken());
		}
		catch (Exception e) {
			return 0.0f;
		}
	}
	
	/**
	 * Same fallback as readFloat: a missing or bad token gives 0.
	 */
	public static int readInt() {
		try {
			return Integer.parseInt(reader.nextToken());
		}
		catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Null once the tokens run out.
	 */
	public static String readString() {
		return reader.nextToken();
	}
	
	/**
	 * Only the token "1" is true; anything else, including null, is false.
	 */
	public static boolean readBoolean() {
		return "1".equals(reader.nextToken());
	}
	
	public static void readSettings(Game g) {
		g.progress = readFloat();
		g.maxScore = readInt();
		g.bestTime = readFloat();
		g.bestScore = readInt();
		g.perfect = readBoolean();
		g.cleared = readBoolean();
		g.completed = readBoolean();
		g.locked = readBoolean();
		g.started = readBoolean();
	}
	
	// Fresh level records and no upgrades
	public static void reset() {
		// BuildInfo, coins and the ResetValues fields are left as they are.
		LevelRegistry.init();
		ShipSettings.value = EnemySettings.value = BulletSettings.value = PowerupSettings.value = 0;
		BossSettings.value = UpgradeSettings.value = WeaponSettings.value = 0;
	}

	public static void loadSaved() {
		String saved = Preferences.load();
		if (saved == null) return;
		else if (saved.length() == 0) return;
		
		try {
			// For "a|b|h", data is "a|b" and hash is "h", and hash("a|b|") is checked against it.
			// With no pipe, lastIndexOf gives -1, substring throws, and the catch logs the error.
			int separator = saved.lastIndexOf("|");
			String data = saved.substring(0, separator);
			String hash = saved.substring(separator + 1);
			if (!StringHasher.hash(data + "|").equals(hash)) return;
			// The full string, hash included, is parsed; the hash is the token after the last
			// level record and is never read.
			parseData(saved);
		}
		catch (Exception e) {
			Log.error("SettingsStore", "Could not load the save", e);
		}
	}
	
	/**
	 * The pipe is escaped because setSource splits with a regular expression, where a bare | would
	 * match the empty string.
	 */
	private static final void parseData(String data) {
		// split by pipe character
		reader.setSource(data, "\\|");
		// format version, not checked
		readInt();
		String model = readString();
		// On a model mismatch the method returns before assigning anything, so no saved value is
		// loaded.
		if (!RenderState.getDeviceModel().equals(model)) return;
		BuildInfo.debugMode = readBoolean();
		BuildInfo.showFps = readBoolean();
		BuildInfo.soundAllowed = readBoolean();
		BuildInfo.fpsDisplay = readBoolean();
		
		ResetCounters.coins = readInt();
		GameSetup.wantsRender = readBoolean();
		ShipSettings.value = readInt();
		EnemySettings.value = readInt();
		BulletSettings.value = readInt();
		PowerupSettings.value = readInt();
		BossSettings.value = readInt();
		UpgradeSettings.value = readInt();
		WeaponSettings.value = readInt();
		
		ResetValues.timeScale = readFloat();
		ResetValues.scoreValue = readInt();
		ResetValues.lives = readInt();
		ResetValues.level = readInt();
		ResetValues.ammo = readInt();
		ResetValues.kills = readInt();
		ResetValues.wave = readInt();
		ResetValues.health = readInt();
		ResetValues.shield = readInt();
		ResetValues.bonus = readInt();
		ResetValues.combo = readInt();
		
		readSettings(LevelRegistry.level1);
		readSettings(LevelRegistry.level2);
		readSettings(LevelRegistry.level3);
		readSettings(LevelRegistry.level4);
	}
}
