/*
 * Connects the game's analytics interface to the Umeng SDK for one activity. init builds the
 * channel from the first two underscore-separated parts of C.game_channel_version, then configures
 * and initializes Umeng. It starts a session with resume and registers itself as a libGDX
 * lifecycle listener, so later pause and resume calls follow the app.
 */
package app.platform;

import app.core.sdk.api.AnalyticsHost;
import app.util.StringUtil;

import android.app.Activity;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class AnalyticsBridge implements AnalyticsHost, LifecycleListener {
    private Activity activity;

    public AnalyticsBridge(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void init() {
        String appKey = C.umeng_key;
        String[] strings = StringUtil.split(C.game_channel_version, "_");
        // A version string like "a_b_c" gives the channel "a_b".
        String channel = strings[0] + "_" + strings[1];

        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMConfigure.preInit(activity.getApplicationContext(), appKey, channel);
        UMConfigure.init(activity.getApplicationContext(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);

        // Starts the first session at once, since the lifecycle listener is only registered on the
        // next line.
        resume();

        Gdx.app.addLifecycleListener(this);
    }

    /**
     * 暂停统计
     */
    @Override
    public void pause() {
        MobclickAgent.onPause(activity);
    }

    @Override
    public void resume() {
        MobclickAgent.onResume(activity);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void onEvent(String event) {
        MobclickAgent.onEvent(activity, event);
    }

    @Override
    public void onEventValue(String item, Object value) {
        // The value is sent as a string under the single key "p", e.g. a value of 3 becomes p=3.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("p", String.valueOf(value));
        MobclickAgent.onEvent(activity, item, map);
    }
}
