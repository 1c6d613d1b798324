/*
 * Static helpers for platform checks, back-key detection, a quick JSON-object test, opening URIs,
 * and cycling the desktop window through the preset device sizes in ScreenLayout.
 */
package app.util2;

import app.core.GameFlags;
import app.core2.GameContext;
import app.util.StringUtil;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class PlatformUtils {

    public static boolean isDesktop() {
        return Gdx.app.getType() == Application.ApplicationType.Desktop;
    }
    
    public static boolean isIOS() {
        return Gdx.app.getType() == Application.ApplicationType.iOS;
    }

    public static boolean isAndroid() {
        return Gdx.app.getType() == Application.ApplicationType.Android;
    }

    public static boolean isBackKey(int keycode) {
        // ESCAPE covers desktop keyboards and BACK covers the Android back button, so one check
        // serves both.
        return Input.Keys.ESCAPE == keycode
                || Input.Keys.BACK == keycode;
    }
    
    /**
     * 简单判断json对象字符串
     */
    public static boolean isJsonObject(String content) {
        if (content == null) {
            return false;
        }
        // Only the trimmed ends are checked, and nothing is parsed: " {a} " passes and "[1]"
        // fails.
        content = content.trim();
        return content.startsWith("{") && content.endsWith("}");
    }
    
    public static void openUri(String uri) {
        GameContext.log("openUri: " + uri);
        // The flag is set on every call, even when uri is empty and nothing is opened.
        GameFlags.enabled = true;
        if (StringUtil.isNotEmpty(uri)) {
            Gdx.net.openURI(uri);
        }
    }

    public static boolean isHighDensity() {
        return GameContext.scale >= 2;
    }

    public static void applyWindowMode() {
        ScreenLayout.nextDevice();
        Gdx.graphics.setWindowedMode(ScreenLayout.getWidth(), ScreenLayout.getHeight());
        System.out.println("device:" + ScreenLayout.getWidth() + "," + ScreenLayout.getHeight());
    }
}
