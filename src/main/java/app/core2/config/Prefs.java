/*
 * Wraps one libGDX Preferences file, opened by name when constructed, behind the get and put calls
 * the data blocks use. Puts stay in memory until flush writes them to the file, and clear empties
 * the stored keys.
 */
package app.core2.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * A named libGDX Preferences file with the get/put calls the data blocks use.
 */
public class Prefs {
    private final Preferences prefs;

    public Prefs(String name) {
        prefs = Gdx.app.getPreferences(name);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        // Int values map onto the Preferences integer calls, and the default comes back when the
        // key is absent.
        return prefs.getInteger(key, defValue);
    }

    public String getString(String key) {
        return prefs.getString(key);
    }

    public void put(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    public void put(String key, String value) {
        prefs.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        prefs.putInteger(key, value);
    }

    public void clear() {
        prefs.clear();
    }

    public void flush() {
        prefs.flush();
    }
}
