/*
 * Plays sound effects by path, loading each file on first use, and only while the shared
 * GameContext.soundEnabled flag is on.
 */
package app.core.asset;

import app.core2.GameContext;

import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {
    private AssetLoader assets;

    public SoundPlayer(AssetLoader assets) {
        this.assets = assets;
    }

    public void play(String filepath) {
        if(!GameContext.soundEnabled) { return; }

        if(! (assets.isLoaded(filepath, Sound.class))) {
            // Loads synchronously; finishLoading also completes anything else queued, so a first
            // play can hold up the frame.
            assets.load(filepath, Sound.class);
            assets.finishLoading();
        }

        Sound snd = assets.get(filepath, Sound.class);
        snd.play();
    }

    public void setEnabled(boolean open) {
        GameContext.soundEnabled = open;
    }

    public boolean isEnabled() { return GameContext.soundEnabled; }

}
