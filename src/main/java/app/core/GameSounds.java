/*
 * Plays sounds from res/sound through the shared GameContext sound player, with fixed helpers for
 * the click, error and right cues, and holds two shared colors.
 */
package app.core;

import app.core2.GameContext;

import com.badlogic.gdx.graphics.Color;

public class GameSounds {
    public static final Color darkGray = Color.valueOf("666666");
    public static final Color white = Color.WHITE;

    public static void playSound(String name) {
        // The name must include its extension, e.g. "win.mp3" gives res/sound/win.mp3.
        String soundPath = "res/sound/" + name;
        GameContext.sound.play(soundPath);
    }

    public static void playClick() {
        String soundPath = "res/sound/click.mp3";
        GameContext.sound.play(soundPath);
    }

    public static void playError() {
        String soundPath = "res/sound/error.mp3";
        GameContext.sound.play(soundPath);
    }

    public static void playRight() {
        String soundPath = "res/sound/right.mp3";
        GameContext.sound.play(soundPath);
    }
}
