/*
 * Measures whole seconds since the last reset.
 */
package app.util;

public class ElapsedTimer {
    private long startSeconds;
    private long lastSeconds;

    public ElapsedTimer() {
        reset();
    }

    public void reset() {
        startSeconds = System.currentTimeMillis() / 1000;
    }

    /**
     * True once the whole-second difference exceeds time: started at second 100, hasElapsed(5) is
     * first true at 106.
     */
    public boolean hasElapsed(int time) {
        lastSeconds = System.currentTimeMillis() / 1000;
        return lastSeconds - startSeconds > time;
    }
}
