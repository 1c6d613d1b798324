package app.core2.capture;

import app.core2.GameContext;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

public class ScreenCapture {

    /**
     * Writes the frame buffer to screenshot_<time>.png in the local folder.
     */
    public static void takeScreenshot() {
        int width = Gdx.graphics.getBackBufferWidth();
        int height = Gdx.graphics.getBackBufferHeight();
        // Flipped, since GL rows start at the bottom; alpha is made opaque.
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, width, height, true);
        for (int i = 3; i < pixels.length; i += 4) {
            pixels[i] = (byte) 255;
        }
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
        FileHandle file = Gdx.files.local("screenshot_" + System.currentTimeMillis() + ".png");
        PixmapIO.writePNG(file, pixmap);
        pixmap.dispose();
        GameContext.log("screenshot: " + file.path());
    }
}
