/*
 * Keeps one integer score in preferences under the key "ps": readFrom loads it, defaulting to 0,
 * and writeTo stores the current value.
 */
package app.line;

import app.core2.config.PersistentData;
import app.core2.config.Prefs;

public class SaveData extends PersistentData {
    static String prefKey="ps";
    /**
     * readFrom overwrites this field on each load, so changes made before a load are lost.
     */
    int savedScore;

    @Override
    protected void readFrom(Prefs pref) {
        // A missing "ps" entry loads as a score of 0.
        savedScore = pref.getInt(prefKey, 0);
    }

    @Override
    protected void writeTo(Prefs pref) {
        pref.putInt(prefKey, savedScore);
    }

    @Override
    public void reset() {

    }
}
