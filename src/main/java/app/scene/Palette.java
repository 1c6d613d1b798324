/*
 * Shared UI colours as hex RGB values; paleGray is the scene background.
 */
package app.scene;

import com.badlogic.gdx.graphics.Color;

/**
 * UI中常用颜色
 */
public class Palette {
    public static final Color lightGray = Color.valueOf("e6e6e6");
    public static final Color paleGray = Color.valueOf("eeeeee"); // 场景背景
    public static final Color nearWhite = Color.valueOf("fefefe");
    public static final Color blue = Color.valueOf("299ded");
}
