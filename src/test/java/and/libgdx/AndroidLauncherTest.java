package and.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.ad.AdManager;
import app.core.MainGame;
import app.core.sdk.AppUser;
import app.platform.AnalyticsBridge;
import app.platform.PlatformBridge;

import android.content.pm.Signature;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The Android start: the launcher joins the game with the Android platform, ads and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    static ActivityController<AndroidLauncher> controller;

    /** Starts AndroidLauncher as a device would: the package signed, no GL surface. */
    public static AndroidLauncher start() {
        GdxNativesLoader.disableNativesLoading = true;
        MobclickAgent.events.clear();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.shenhun.ljcg").signatures = new Signature[] {new Signature("c0ffee")};
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        return controller.get();
    }

    /** Runs what was posted to the game's thread (the GL thread never runs here). */
    public static void runGameThread() {
        ShadowLooper.idleMainLooper();
        Array<Runnable> runnables = ((AndroidLauncher) Gdx.app).getRunnables();
        while (runnables.notEmpty()) {
            runnables.removeIndex(0).run();
        }
    }

    @Test
    public void startJoinsGameWithPlatformAdsAndAnalytics() throws Exception {
        C.channel = 0;
        C.version = "";
        AndroidLauncher launcher = start();
        MainGame game = (MainGame) launcher.getApplicationListener();
        assertTrue(game.sdkHub.platform instanceof PlatformBridge);
        assertTrue(game.sdkHub.ads instanceof AdManager);
        assertTrue(game.sdkHub.analytics instanceof AnalyticsBridge);
        assertEquals(1, C.channel);
        assertEquals("1.0.0", C.version);
        assertEquals("c0ffee", C.sign0.toLowerCase());
        assertTrue(launcher.bannerContainer.isAttachedToWindow() && launcher.splashContainer.isAttachedToWindow());

        // Analytics: UMeng starts with the key and the channel; the game's events and the ad errors reach it.
        C.init();
        game.sdkHub.analytics.init();
        assertEquals(C.umeng_key, UMConfigure.appKey);
        assertEquals("ljcg_1", UMConfigure.channel);
        game.sdkHub.analytics.onEvent("menu");
        game.sdkHub.ads.init();
        game.sdkHub.ads.loadInter();
        ShadowLooper.idleMainLooper();
        assertEquals("[menu, csj_error {p=inter404}]", MobclickAgent.events.toString());

        // Back in the app: an open ad once C.open_ad_interval has passed, and only after leaving.
        MobclickAgent.events.clear();
        controller.userLeaving();
        assertTrue(AppUser.openAdPending);
        game.resume();
        ShadowLooper.idleMainLooper();
        assertFalse(AppUser.openAdPending);
        assertTrue("interval not passed", MobclickAgent.events.isEmpty());
        C.open_ad_interval = 0;
        Thread.sleep(1100);
        game.resume();
        ShadowLooper.idleMainLooper();
        assertTrue("not left the app", MobclickAgent.events.isEmpty());
        controller.userLeaving();
        game.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("[gdt_error {p=open404}]", MobclickAgent.events.toString());
    }
}
