/*
 * Extends libGDX's AssetManager with loaders for the file types the game uses, plus helpers that
 * either queue a file or load it at once. Queued files load step by step through pollLoading,
 * which must be called repeatedly after runWhenLoaded; once the queue is done, it posts the
 * waiting callbacks to the render thread. The synchronous helpers call finishLoading, which also
 * completes anything else already queued. Atlases and .ttf fonts go through custom loaders that
 * also register their results in GameContext.skin.
 */
package app.core.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.Logger;

import java.util.ArrayList;

public class AssetLoader extends AssetManager {

    public Logger logger = new Logger("AssetManagerEnhance", Logger.ERROR);
    /**
     * True while no callback waits on the queue; runWhenLoaded clears it and pollLoading sets it
     * back from the result of update().
     */
    private boolean ready = true;

    private ArrayList<Runnable> pendingCallbacks = new ArrayList(2);

    public AssetLoader() {
        // Passing false skips libGDX's default loaders, so only the types registered below can be
        // loaded; load() of any other asset type throws.
        super(new InternalFileHandleResolver(), false);

        FileHandleResolver resolver = getFileHandleResolver();

        setLoader(Texture.class, new TextureLoader(resolver));
        setLoader(TextureAtlas.class, "atlas", new AtlasRegionLoader(resolver));

        // 1. convert ttf to bmp-font
        setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // The suffix picks the loader: a key ending in .ttf, as built by fontKey, goes to
        // LabelFontLoader, which also puts a LabelStyle into the skin; the fontFileName in its
        // parameter names the real font file, which the FreeTypeFontGeneratorLoader above supplies
        // as a generator.
        setLoader(BitmapFont.class, "ttf", new LabelFontLoader(resolver));

        // 2. load bmp-font
        setLoader(BitmapFont.class, "fnt", new BitmapFontLoader(resolver));

        // 3. load music & sound
        setLoader(Music.class, new MusicLoader(resolver));
        setLoader(Sound.class, new SoundLoader(resolver));
    }

    /**
     * Only queues a callback for the end of the current load; the assets themselves must be queued
     * separately. With nothing queued, the callback still fires on the next pollLoading.
     */
    public void runWhenLoaded(Runnable rn) {
        pendingCallbacks.add(rn);
        ready = false;
    }

    // posts the pending callbacks once the queued assets are loaded
    public void pollLoading() {
        if(ready) { return; }

        // update() loads one step and returns true only when the whole queue is done; the result
        // is stored in ready, so later calls return at once until runWhenLoaded is called again.
        if( ready = update()) {
            if(pendingCallbacks.isEmpty()) {
                return;
            }

            for(Runnable rn : pendingCallbacks) {
                // postRunnable defers each callback to the next frame on the render thread, so a
                // callback that calls runWhenLoaded adds to the list only after this loop and
                // clear() have finished.
                Gdx.app.postRunnable(rn);
            }
            pendingCallbacks.clear();
        }
    }

    public Texture loadTexture(String filepath) {
        if(! isLoaded(filepath, Texture.class)) {
            // Blocks until the texture is loaded; finishLoading also drains every other queued
            // asset, so this can take longer than loading one file.
            super.load(filepath, Texture.class);
            finishLoading();
        }
        return get(filepath, Texture.class);
    }

    /**
     * Only .png, .jpg, .atlas and .mp3 are queued; any other suffix is ignored without error, and
     * nothing loads until update or finishLoading runs.
     */
    public void loadByExtension(String filepath) {
        if(filepath.endsWith(".png") || filepath.endsWith(".jpg")) {
            load(filepath, Texture.class);
        }
        else if(filepath.endsWith(".atlas")) {
            load(filepath, TextureAtlas.class);
        }
        else if(filepath.endsWith(".mp3")) {
            loadSound(filepath);
        }
    }

    public void loadBitmapFont(String filepath) {
        BitmapFontLoader.BitmapFontParameter params = new BitmapFontLoader.BitmapFontParameter();
        params.magFilter = params.minFilter = Texture.TextureFilter.Linear;
        load(filepath, BitmapFont.class, params);
    }

    public void loadSound(String filepath) {
        load(filepath, Sound.class);
    }

    public void loadFolder(String directory, String suffix) {
        FileHandle dirHandle = Gdx.files.internal(directory);
        // list(suffix) returns only entries whose names end with the suffix; each path then goes
        // through loadByExtension, so unsupported types are skipped.
        FileHandle[] handles = dirHandle.list(suffix);
        for (FileHandle handle : handles) {
            loadByExtension(handle.path());
        }
    }

    /**
     * Builds a key unique per file and size, e.g. fontKey("res/font/fzht1.ttf", 32) gives
     * "res/font/fzht1.ttf.32.ttf"; the trailing .ttf routes it to LabelFontLoader.
     */
    public String fontKey(String file, int size) {
        return ("" + file + "." + size + ".ttf");
    }

    public void loadFreeTypeFont(String file, int size, String fontKey) {
        FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
        p.size = size;
        p.color = Color.WHITE;
        // With incremental generation, the listed characters are only the initial glyph set; other
        // glyphs are rendered as text needs them.
        p.incremental = true;
        p.characters = "1234567890,./";
        p.minFilter = p.magFilter = Texture.TextureFilter.Linear;

        FreetypeFontLoader.FreeTypeFontLoaderParameter config = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        config.fontFileName = file;
        config.fontParameters = p;
        // Only queues the font; EnhancedSkin.loadFontStyle follows this with finishLoading.
        load(fontKey, BitmapFont.class, config);
    }


}
