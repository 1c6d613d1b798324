/*
 * Writes debug messages to the libGDX log under the SLog tag and, through logToStage, also onto a
 * LogStage; an enabled flag, on by default, silences both.
 */
package app.core.asset;

import app.core2.stage.LogStage;

import com.badlogic.gdx.Gdx;

public class DebugLogger {
    private LogStage stage;

    private boolean enabled = true;

    public void setStage(LogStage stage) {
        this.stage = stage;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    /**
     * setStage must have been called first, because stage is used without a null check.
     */
    public void logToStage(Object msg) {
        if(! enabled) { return; }

        String txt = String.valueOf(msg);
        Gdx.app.log("SLog", txt);
        stage.addLog(txt);
    }

    public void log(Object msg) {
        if(! enabled) { return; }

        Gdx.app.log("SLog", String.valueOf(msg));
    }

}
