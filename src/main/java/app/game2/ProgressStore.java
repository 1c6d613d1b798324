/*
 * Persists the highest level reached under the key "cp" and sets the current level from it.
 * updateProgress writes storage only when the current level is above the stored best.
 */
package app.game2;

import app.core2.config.PersistentData;
import app.core2.config.Prefs;

/**
 * 进度
 */
public class ProgressStore extends PersistentData {
    static String key = "cp";

    // 最好的进度
    public int bestLevel;

    @Override
    protected void readFrom(Prefs pref) {
        // Defaults to 0 when nothing is saved, so advanceLevel then starts at level 1.
        bestLevel = pref.getInt(key, 0);
    }

    @Override
    protected void writeTo(Prefs pref) {
        pref.putInt(key, bestLevel);
    }

    /**
     * 跳转到下一个关卡
     */
    @Override
    public void advanceLevel() {
        // With a stored best of 3, the current level becomes 4.
        Level.setCurrentLevel(bestLevel + 1);
    }

    /**
     * 更新进度
     */
    public void updateProgress() {
        int current = Level.currentLevel;
        // An equal or lower level leaves the stored value and storage untouched.
        if (current > bestLevel) {
            bestLevel = current;
            save();
        }
    }
}
