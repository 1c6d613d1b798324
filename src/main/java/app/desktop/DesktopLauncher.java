/*
 * Starts the desktop build in a fixed order: it stores the display size in ScreenLayout, applies
 * the current device, then reads ScreenLayout's width and height for the window. MainGame then
 * runs in a Lwjgl3 window of that size.
 */
package app.desktop;

import app.core.MainGame;
import app.util2.ScreenLayout;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: a window sized by ScreenLayout for the current phone size, fitted to the display.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Graphics.DisplayMode display = Lwjgl3ApplicationConfiguration.getDisplayMode();
        ScreenLayout.windowWidth = display.width;
        ScreenLayout.windowHeight = display.height;
        ScreenLayout.applyDevice(ScreenLayout.currentDevice);

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(ScreenLayout.getWidth(), ScreenLayout.getHeight());
        new Lwjgl3Application(new MainGame(), config);
    }
}
