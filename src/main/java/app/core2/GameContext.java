/*
 * Holds the game's shared services and settings as static fields, created together by init and
 * released by disposeAll. The asset loaders and screens read these fields directly, so init must
 * run before any asset is loaded or screen is built.
 */
package app.core2;

import app.core.asset.AssetLoader;
import app.core.asset.DebugLogger;
import app.core.asset.EnhancedSkin;
import app.core.asset.SoundPlayer;
import app.core.scene.SceneFactory;
import app.core.ui.TextWidget;

import com.badlogic.gdx.Gdx;

public class GameContext {
    public static float sceneWidth;
    public static float sceneHeight;

    static public float scale = 1.0f;

    static public AssetLoader loader;
    static public EnhancedSkin skin;
    static public TextWidget uiBuilder;
    static public SoundPlayer sound;
    static public DebugLogger debugLogger;
    static public SceneFactory sceneFactory;

    static public boolean logEnabled = true;
    /**
     * Off by default, so SoundPlayer.play does nothing until it is enabled.
     */
    static public boolean soundEnabled = false;
    static public boolean musicEnabled = true;
    static public boolean debugMode = false;

    static public void init() {
        log("Gdx_Version:1.10.0");

        debugLogger = new DebugLogger();
        // Order matters: skin and sound take the loader, and uiBuilder takes the skin.
        loader = new AssetLoader();
        skin = new EnhancedSkin(loader);
        sound = new SoundPlayer(loader);
        uiBuilder = new TextWidget(skin);
        sceneFactory = new SceneFactory();
    }

    public static void disposeAll() {
        // A second call, or a call before init, does nothing because skin is null.
        if(skin == null) { return; }

        skin.dispose();
        // The skin is disposed first, then the loader, which unloads every asset it loaded.
        loader.dispose();

        sound = null;
        uiBuilder = null;
        skin = null;
        loader = null;
        debugLogger = null;
        sceneFactory = null;
    }


    static public void log(Object msg) {
        if(! logEnabled) { return; }

        // With no libGDX application yet, the message goes to standard output instead.
        if(Gdx.app != null) {
            Gdx.app.log("SLog", String.valueOf(msg));
        }
        else {
            System.out.println("SLog: " + msg);
        }
    }
}
