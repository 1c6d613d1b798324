package app.core2.config;

/**
 * A block of data kept in its own Prefs file. ConfigManager.add binds the file and loads it.
 */
public abstract class PersistentData {
    protected Prefs prefs;

    void bind(Prefs prefs) {
        this.prefs = prefs;
    }

    /**
     * Reads the block from its file.
     */
    public void load() {
        readFrom(prefs);
    }

    /**
     * Writes the block to its file and flushes it.
     */
    public void save() {
        writeTo(prefs);
        prefs.flush();
    }

    /**
     * By default moves the game to its first uncleared level.
     */
    public void reset() {
        advanceLevel();
    }

    protected void readFrom(Prefs pref) {
    }

    protected void writeTo(Prefs pref) {
    }

    protected void advanceLevel() {
    }
}
