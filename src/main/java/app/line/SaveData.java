package app.line;

import app.core2.storage.PersistentData;
import app.core2.storage.Prefs;

public class SaveData extends PersistentData {
    static String prefKey="ps";
    int savedScore;

    @Override
    protected void load(Prefs pref) {
        // A missing "ps" entry loads as a score of 0.
        savedScore = pref.getInt(prefKey, 0);
    }

    @Override
    protected void save(Prefs pref) {
        pref.putInt(prefKey, savedScore);
    }

    @Override
    public void reset() {

    }
}
