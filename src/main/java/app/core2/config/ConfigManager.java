package app.core2.config;

import com.badlogic.gdx.utils.Array;

/**
 * Holds the game's data blocks, each in the Prefs file named after the manager and its class.
 */
public class ConfigManager {
    private final String name;
    private final Array<PersistentData> blocks = new Array<>();

    public ConfigManager(String name) {
        this.name = name;
    }

    /**
     * Binds the block to its Prefs file and loads it.
     */
    public void add(PersistentData block) {
        block.bind(new Prefs(name + "_" + block.getClass().getSimpleName()));
        blocks.add(block);
        block.load();
    }

    public void save() {
        for (PersistentData block : blocks) {
            block.save();
        }
    }

    /**
     * Reads every block again from its file.
     */
    public void loadConfig() {
        for (PersistentData block : blocks) {
            block.load();
        }
    }

    /**
     * Empties every block's file, then reloads the blocks from the empty files.
     */
    public void clearLocalData() {
        for (PersistentData block : blocks) {
            block.prefs.clear();
            block.prefs.flush();
        }
        loadConfig();
    }
}
