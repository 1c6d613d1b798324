/*
 * Drives AdManager as the launcher builds it and checks the events that reach MobclickAgent and
 * what a recording stage is told. The SDK callbacks arrive when the main looper idles, but their
 * effect on the game only lands once runGameThread() drains what they posted to the game's thread.
 * That is why the checks on rewards and on loading come after that call. noFill() clears
 * TTAdSdk.fill, so one test's fill does not carry into the next.
 */
package app.ad;

import static and.libgdx.AndroidLauncherTest.runGameThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import and.libgdx.AndroidLauncher;
import and.libgdx.AndroidLauncherTest;
import app.core.GameStage;
import app.core.MainGame;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** AdManager as AndroidLauncher builds it, over the SDK stand-ins (no fill unless a test sets fill). */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    AndroidLauncher launcher;
    MainGame game;
    AdManager ads;
    RecordingStage stage;
    /**
     * Counts rewards paid by the callbacks handed to showRewardedVideo.
     */
    int rewards;

    /** What the game's stage shows of the ads (create() and its GL stage don't run here). */
    static class RecordingStage extends GameStage {
        /**
         * Records only the latest state: loading follows show/hideLoading, and text keeps only the
         * last toast or centre text.
         */
        boolean loading;
        String text;

        RecordingStage() {
            super(null);
        }

        @Override
        public void showLoading() {
            loading = true;
        }

        @Override
        public void hideLoading() {
            loading = false;
        }

        @Override
        public void showToast(String s) {
            text = s;
        }

        @Override
        public void showCenterText(String s) {
            text = s;
        }
    }

    @Before
    public void start() throws Exception {
        launcher = AndroidLauncherTest.start();
        game = (MainGame) launcher.getApplicationListener();
        // As create() does on a device: the stage is built, then the hub is bound and the ads start.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object u = unsafe.get(null);
        stage = (RecordingStage) u.getClass().getMethod("allocateInstance", Class.class).invoke(u, RecordingStage.class);
        game.stage = stage;
        game.sdkHub.bind(game);
        ads = (AdManager) game.sdkHub.ads;
        ads.init();
    }

    @After
    public void noFill() {
        TTAdSdk.fill = false;
    }

    @Test
    public void placementsRotateProvidersAndThreeFailuresInARowDisableOne() {
        // Each row is a placement followed by its providers in load order, and loads holds the
        // matching call at the same index.
        String[][] orders = {{"ban", "csj", "gdt"}, {"open", "gdt", "csj", "ks"}, {"inter", "csj", "ks", "gdt"}, {"video", "csj", "ks", "gdt"}};
        Runnable[] loads = {ads::loadBanner, ads::showSplash, ads::loadInter, ads::loadVideo};
        for (int p = 0; p < orders.length; p++) {
            String[] order = orders[p];
            StringBuilder want = new StringBuilder();
            MobclickAgent.events.clear();
            // Rounds one to three fail at every provider and log a 404 each. In round three a
            // provider's disable event comes just before its third error. Round four logs nothing
            // because every provider is off. For ban this gives csj and gdt ban404 twice, then
            // csj_error {p=ban_disable}, csj_error {p=ban404}, and the same pair for gdt.
            for (int round = 1; round <= 4; round++) {
                for (int i = 1; i < order.length; i++) {
                    loads[p].run();
                    runGameThread();
                    if (round == 3) {
                        want.append(", ").append(order[i]).append("_error {p=").append(order[0]).append("_disable}");
                    }
                    if (round < 4) {
                        want.append(", ").append(order[i]).append("_error {p=").append(order[0]).append("404}");
                    }
                }
            }
            assertEquals(order[0], "[" + want.substring(2) + "]", MobclickAgent.events.toString());
        }
        assertEquals("您的应用版本太落后了，请升级应用！", stage.text);

        // A load between failures starts the count again.
        ads = new AdManager(launcher, game);
        ads.init();
        MobclickAgent.events.clear();
        // The errors at i 0 and 1, then a load, then errors at 2 and 3 make a run of two, below
        // the three that disable. A fifth error makes three, which logs the disable and then the
        // error with its code, as ban1.
        for (int i = 0; i < 4; i++) {
            if (i == 2) {
                ads.onAdLoaded("ban", "csj");
            }
            ads.onAdError("ban", "csj", 1, "x");
        }
        assertFalse(MobclickAgent.events.toString().contains("disable"));
        ads.onAdError("ban", "csj", 1, "x");
        assertTrue(MobclickAgent.events.toString().endsWith("csj_error {p=ban_disable}, csj_error {p=ban1}]"));
    }

    @Test
    public void failedVideoFallsBackToTheLastProviderThatLoadedAndEachVideoRewardsOnce() {
        // With fill the first provider plays and pays once; a second onRewarded must not pay
        // again.
        TTAdSdk.fill = true;
        game.sdkHub.showRewardedVideo(() -> rewards++);
        assertTrue(stage.loading);
        ShadowLooper.idleMainLooper(); // the SDK's callbacks leave the stage to the game's thread
        assertTrue(stage.loading);
        runGameThread();
        assertEquals(1, rewards);
        assertFalse(stage.loading);
        game.sdkHub.onRewarded();
        assertEquals(1, rewards);

        // ks has no fill: csj, the last that loaded, plays instead.
        MobclickAgent.events.clear();
        game.sdkHub.showRewardedVideo(() -> rewards++);
        runGameThread();
        assertEquals(2, rewards);
        assertEquals("[ks_error {p=video404}]", MobclickAgent.events.toString());

        // gdt fails, and so does csj after it: no reward, the player is told.
        TTAdSdk.fill = false;
        game.sdkHub.showRewardedVideo(() -> rewards++);
        ShadowLooper.idleMainLooper();
        assertTrue(stage.loading);
        runGameThread();
        assertEquals(2, rewards);
        assertFalse(stage.loading);
        // Events were not cleared after the ks step, so the list still begins with that error.
        assertTrue(stage.text, stage.text.contains("404"));
        assertEquals("[ks_error {p=video404}, gdt_error {p=video404}, csj_error {p=video404}]", MobclickAgent.events.toString());

        // ks loads no ad it can show: an error, not a load
        stage.showLoading();
        ((KsAdAdapter) ads.adList.get(2)).rewardListener.onRewardVideoAdLoad(java.util.Collections.emptyList());
        // An empty ad list counts as an error with code 0, logged as video0, and it takes the
        // loading indicator down.
        runGameThread();
        assertFalse(stage.loading);
        assertTrue(MobclickAgent.events.toString().endsWith("ks_error {p=video0}]"));
    }

    @Test
    public void rewardOnlyAfterAVerifiedVideoCloses() {
        game.sdkHub.showRewardedVideo(() -> rewards++);
        runGameThread();
        TTRewardVideoAd.RewardAdInteractionListener video = ((CsjAd) ads.adList.get(0)).rewardInteractionListener;
        // A close before any verify, and a close after a failed verify, both pay nothing.
        video.onAdClose();
        video.onRewardVerify(false, 0, null, 1, "skipped");
        video.onAdClose();
        runGameThread();
        assertEquals(0, rewards);
        // A passing verify pays only when the video closes, and two closes still pay once.
        video.onRewardVerify(true, 1, "reward", 0, null);
        runGameThread();
        assertEquals(0, rewards);
        video.onAdClose();
        video.onAdClose();
        runGameThread();
        assertEquals(1, rewards);
    }
}
