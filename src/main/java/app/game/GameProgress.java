/*
 * Persists the best level reached, the free-card count and the sound setting through Prefs. Play
 * starts one level past the best. updateBestLevel raises the record from LevelData.currentLevel
 * and saves only when it rises.
 */
package app.game;

import app.core2.config.PersistentData;
import app.core2.config.Prefs;

public class GameProgress extends PersistentData {
	static String bestLevelKey = "cp";
	static String soundKey = "s_rt";
	int bestLevel;
	boolean soundOn;
	public int freeCards;

	@Override
	protected void readFrom(Prefs pref) {
		bestLevel = pref.getInt(bestLevelKey, 0);
		// The "mian" key must match the one used in writeTo().
		freeCards = pref.getInt("mian", 0);
		// When keys are absent, the defaults are best level 0, sound on and no cards.
		soundOn = pref.getBoolean(soundKey, true);
	}

	@Override
	protected void writeTo(Prefs pref) {
		pref.putInt(bestLevelKey, bestLevel);
		pref.putInt("mian", freeCards);
		pref.putBoolean(soundKey, soundOn);
	}

	@Override
	protected void advanceLevel() {
		LevelData.setCurrent(bestLevel + 1);
	}

	public void updateBestLevel() {
		int current = LevelData.currentLevel;
		if (current > bestLevel) {
			bestLevel = current;
			save();
		}
	}
}
