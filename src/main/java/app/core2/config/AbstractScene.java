package app.core2.config;

import app.core2.GameContext;
import app.util.DateUtil;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The remote config block: a JSON object whose members set the public static fields of the
 * config class of the same names. The last config fetched and its day are stored.
 */
public abstract class AbstractScene extends PersistentData {
    protected int channel;
    protected Class<?> configClass;
    /** The stored config JSON; empty while none was fetched. */
    protected String config = "";
    /** The day (DateUtil.today) of the last fetch. */
    protected String fetchDay = "";
    private final long startMillis = System.currentTimeMillis();

    public abstract void fetchRemoteConfig();

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void registerConfigClass(Class<?> cls) {
        configClass = cls;
    }

    @Override
    protected void readFrom(Prefs pref) {
        config = pref.contains("config") ? pref.getString("config") : "";
        fetchDay = pref.contains("day") ? pref.getString("day") : "";
        onPrefsLoaded(pref);
    }

    @Override
    protected void writeTo(Prefs pref) {
        pref.put("config", config);
        pref.put("day", fetchDay);
    }

    /**
     * Called after each load, with the stored config read.
     */
    protected void onPrefsLoaded(Prefs pref) {
    }

    /**
     * Drops the stored config and its day, and saves.
     */
    @Override
    public void reset() {
        config = "";
        fetchDay = "";
        save();
    }

    public boolean isDefaultConfig() {
        return config.isEmpty();
    }

    public boolean isNewDay() {
        return !DateUtil.today().equals(fetchDay);
    }

    /**
     * Milliseconds since this block was made.
     */
    public long getElapsed() {
        return System.currentTimeMillis() - startMillis;
    }

    /**
     * Stores the fetched config with today's date, applies it to the config class and saves.
     */
    public void parseRemoteConfig(String body) {
        config = body;
        fetchDay = DateUtil.today();
        applyConfigClass(configClass);
        save();
    }

    /**
     * Sets the class's public static fields from the stored config; unknown names are skipped.
     */
    public void applyConfigClass(Class<?> cls) {
        if (isDefaultConfig()) {
            return;
        }
        JsonValue json = new JsonReader().parse(config);
        for (JsonValue v = json.child; v != null; v = v.next) {
            try {
                Field f = cls.getField(v.name);
                if (!Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Class<?> type = f.getType();
                if (type == int.class) {
                    f.setInt(null, v.asInt());
                } else if (type == long.class) {
                    f.setLong(null, v.asLong());
                } else if (type == float.class) {
                    f.setFloat(null, v.asFloat());
                } else if (type == boolean.class) {
                    f.setBoolean(null, v.asBoolean());
                } else if (type == String.class) {
                    f.set(null, v.asString());
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                GameContext.log("config: no field " + v.name);
            }
        }
    }
}
