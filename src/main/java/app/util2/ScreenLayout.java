/*
 * Computes a desktop window size that imitates one of three preset portrait device resolutions,
 * scaled to fit the current window. applyDevice picks the preset and scales it, by window height
 * when fitWindow is true. Otherwise it scales by window width and swaps the result to landscape.
 * It stores the size for getWidth and getHeight, and nextDevice cycles the presets in the order 0,
 * 1, 2.
 */
package app.util2;

public class ScreenLayout {

    private static int width;

    private static int height;

    /** 窗口宽度 */
    public static int windowWidth;
    /** 窗口高度 */
    public static int windowHeight;

    /** true:按窗口高度缩放，false:按窗口宽度缩放 */
    public static boolean fitWindow = true;

    /** true:不再按设备额外缩放 */
    public static boolean extraScaleOff = false;

    public static void nextDevice(){
        int next = (currentDevice + 1) % 3;
        applyDevice(next);
    }
    
    /**
     * windowWidth and windowHeight must be set before this is called, because both scalings read
     * them. Any device other than 0, 1 or 2 throws.
     */
    public static void applyDevice(int device){
            currentDevice = device;
            switch (device){
                case 0:
                    width = 2048;
                    height = 2732;
                    break;
                case 1:
                    width = 1242;
                    height = 2208;
                    break;
                case 2:
                    width = 1242;
                    height = 2688;
                    break;
                default:
                    throw new RuntimeException("没有对应的尺寸");
            }
    
            // Example: device 0 with windowHeight 1456 gives 1366/2732 = 0.5, and times 0.8 that
            // is 0.4. The result is 819 by 1092, because the compound assignment truncates to int.
            if(fitWindow){
                float scaleByH = (ScreenLayout.windowHeight - 90) / (float)height;
                float scale = scaleByH;
                if( ! extraScaleOff){
                    switch (device){
                        case 0: scale *= 0.8f; break;
                        case 1: scale *= 0.8f; break;
                        case 2: scale *= 0.9f; break;
                    }
                }
                width *= scale;
                height *= scale;
            }else{
                int designHeight = height;
                int designWidth = width;
    
                float scaleByW = (ScreenLayout.windowWidth - 100) / (float)designHeight;
                float scale = scaleByW;
    
                // Device 2 has no case here, so only the extra factor below applies to it.
                switch (device){
                    case 0: scale *= 0.72f; break;
                    case 1: scale *= 0.95f; break;
                }
                if( ! extraScaleOff){
                    switch (device){
                        case 0: scale *= 0.7f; break;
                        case 1: scale *= 0.6f; break;
                        case 2: scale *= 0.6f; break;
                    }
                }

                // 横屏：宽高互换
                width = (int)(designHeight * scale);
                height = (int)(designWidth * scale);
            }
    }

    /**
     * This starts at 1, so the first nextDevice call selects device 2.
     */
    public static int currentDevice = 1;

    public static int getWidth() {
        return width;
    }
    public static int getHeight() {
        return height;
    }

}
