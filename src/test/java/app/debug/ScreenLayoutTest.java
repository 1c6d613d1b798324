/*
 * Checks ScreenLayout's static sizing: cycling devices, fitting a portrait phone to windowHeight
 * or a landscape one to windowWidth, and refusing an unknown device. Each test first sets the
 * static fields it relies on, because they persist between tests.
 */
package app.debug;

import static org.junit.Assert.*;

import app.util2.ScreenLayout;

import org.junit.Test;

/** The phone sizes that key X cycles through, fitted to the desktop window. */
public class ScreenLayoutTest {
    static String size(int device) {
        ScreenLayout.applyDevice(device);
        return ScreenLayout.getWidth() + "x" + ScreenLayout.getHeight();
    }

    @Test
    public void nextDeviceCyclesThroughTheThreePhonesFromTheSecond() {
        ScreenLayout.fitWindow = true;
        ScreenLayout.extraScaleOff = false;
        ScreenLayout.windowHeight = 1000;
        ScreenLayout.currentDevice = 1;
        int[] seen = new int[4];
        for (int i = 0; i < 4; i++) {
            ScreenLayout.nextDevice();
            seen[i] = ScreenLayout.currentDevice;
        }
        // From device 1 the cycle wraps after 2 back to 0.
        assertArrayEquals(new int[] {2, 0, 1, 2}, seen);
        assertEquals("378x818", ScreenLayout.getWidth() + "x" + ScreenLayout.getHeight());
    }

    @Test
    public void portraitFitsTheWindowHeightLessTheTitleBarTimesThePhonesFactor() {
        ScreenLayout.fitWindow = true;
        ScreenLayout.windowHeight = 1000;
        ScreenLayout.extraScaleOff = false;
        assertEquals("545x728", size(0));
        assertEquals("409x728", size(1));
        assertEquals("378x818", size(2));
        ScreenLayout.extraScaleOff = true;
        // With the extra scale off, device 1 grows from 728 to 910 high, and 728 is 0.8 of 910.
        assertEquals("511x910", size(1));
    }

    @Test
    public void landscapeSwapsTheSidesAndFitsTheWindowWidth() {
        ScreenLayout.fitWindow = false;
        ScreenLayout.windowWidth = 1600;
        ScreenLayout.extraScaleOff = false;
        assertEquals("855x480", size(1));
        assertEquals("900x415", size(2));
        // fitWindow is set back so that the other tests start in portrait.
        ScreenLayout.fitWindow = true;
    }

    @Test
    public void anUnknownDeviceThrowsButIsKept() {
        try {
            ScreenLayout.applyDevice(3);
            fail();
        } catch (RuntimeException e) {
            assertEquals("没有对应的尺寸", e.getMessage());
        }
        // The index is stored before the size lookup fails.
        assertEquals(3, ScreenLayout.currentDevice);
    }
}
