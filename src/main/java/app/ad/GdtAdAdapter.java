/*
 * Connects the game's ad provider interface to the com.qq.e ad SDK for four formats: splash,
 * banner, interstitial and rewarded video. Call init first, because it writes the test ids into C
 * when C.test_ad is set, sets the channel and starts the SDK. Each load or show method creates or
 * reuses an SDK ad object tied to a listener. Each listener reports success or failure to
 * AdManager with a format tag ("open", "ban", "inter", "video") and this provider's name.
 * Interstitial and rewarded ads show themselves as soon as they are ready. A reward is granted on
 * the libGDX thread only after the ad that paid it closes.
 */
package app.ad;

import app.core.MainGame;
import app.core.platform.ads.AdProvider;
import app.core2.GameContext;

import and.libgdx.AndroidLauncher;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtAdAdapter implements AdProvider{

    private MainGame game;
    private final Activity activity;
    private AdManager adMgr;
    String adName;

    /**
     * The activity must be an AndroidLauncher, because both ad containers are read from it by a
     * cast; any other Activity throws ClassCastException here.
     */
    public GdtAdAdapter(Activity activity, MainGame game, AdManager adMgr) {
        this.game = game;
        this.activity =activity;
        this.adMgr = adMgr;
        // The provider name is cached so every AdManager callback reports the same name, "gdt".
        this.adName = name();

        bannerContainer = ((AndroidLauncher)activity).bannerContainer;
        splashContainer = ((AndroidLauncher)activity).splashContainer;
    }

    void log(String s){
        GameContext.log("[GDTAd] "+s);
    }

    @Override
    public String name() {
        return "gdt";
    }

    @Override
    public void init() {
        // In test mode the ids in C are overwritten before GDTAdSdk.init reads C.gdt_appid. Every
        // later load then uses the test positions.
        if(C.test_ad) {
            C.gdt_appid = "YOUR_GDT_APP_ID";

            C.gdt_splash = "YOUR_GDT_SPLASH_POS_ID";
            C.gdt_banner = "YOUR_GDT_BANNER_POS_ID";
            C.gdt_inter = "YOUR_GDT_INTER_POS_ID";
            C.gdt_reward = "YOUR_GDT_REWARD_POS_ID";

            C.gdt_inter = "YOUR_GDT_INTER_POS_ID_ALT";
            C.gdt_reward = "YOUR_GDT_REWARD_POS_ID_ALT";

            log("使用测试 id。。。");
        }else{
            log("使用正式 id。。。");
        }

        // 这里可以按需对sdk进行配置
        GlobalSetting.setChannel(toGdtChannel(C.channel));

        GDTAdSdk.init(activity.getApplicationContext(),C.gdt_appid);
        log("初始化成功: 4.482.1352");
    }

    /**
     * Maps the game's channel number to the value passed to GlobalSetting.setChannel. For example,
     * 5 gives 8 and 8 gives 10, while any unlisted value, such as 2, falls to 999.
     */
    int toGdtChannel(int itsChannel){
        switch(itsChannel) {
            case 5:
                return 8;
            case 6:
                return 6;
            case 7:
                return 7;
            case 9:
                return 9;
            case 8:
                return 10;
            case 1:
                return 14;
            default:
                return 999;
        }
    }

    // 开屏广告

    private final ViewGroup splashContainer;

    /**
     * A single listener shared by every splash request. On dismissal it empties the splash
     * container so the game view underneath shows again.
     */
    SplashADListener splashListener = new SplashADListener() {
        @Override public void onADDismissed() {
            log("GDTSplashAD onADDismissed");
            splashContainer.removeAllViews();
        }

        @Override public void onNoAD(AdError error) {
            int code = error.getErrorCode();
            String msg = error.getErrorMsg();
            String msg2 = String.format("code=%s, msg=%s", code, msg);

            log("GDTSplashAD onNoAD:" + msg2);
            adMgr.onAdError("open",adName,code, msg);
            // The error toast is shown only when C.release is false. It is posted with
            // Gdx.app.postRunnable so that game.stage is touched on the libGDX render thread, not
            // on the SDK's callback thread.
            if (! C.release) {
                Gdx.app.postRunnable(() -> showLoadError(msg2));
            }
        }

        private void showLoadError(String msg) {
            game.stage.showToast("开屏广告加载失败！" + msg);
        }

        @Override public void onADPresent() {
            log("GDTSplashAD onADPresent");
        }

        @Override public void onADClicked() {
            log("GDTSplashAD onADClicked");
        }

        @Override public void onADTick(long l) {
        }

        @Override public void onADExposure() {
            log("GDTSplashAD onADExposure");
        }

        // Load success is reported to AdManager here. Failure is reported only through onNoAD.
        @Override public void onADLoaded(long expireTimestamp) {
            log("GDTSplashAD onADLoaded");
            adMgr.onAdLoaded("open",adName);
        }
    };

    @Override
    public void showSplash() {
        log("loadOpenThenShow");
        // Builds a new SplashAD on each call, and one call both fetches the ad and shows it in the
        // container. The outcome is known only through splashListener.
        new SplashAD(activity, C.gdt_splash, splashListener).fetchFullScreenAndShowIn(splashContainer);

    }

    // 横幅广告

    private final ViewGroup bannerContainer;

    UnifiedBannerView bannerView;

    @Override
    public void loadBanner() {

        log("loadBanner");

        // Only one banner exists at a time. Repeated calls are ignored until destroyBanner or a
        // banner error clears bannerView.
        if(bannerView!=null) {
            log("banner 已经存在");
            return;
        }

        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);

        int adWidth = point.x;
        // The banner spans the screen width, and its height is width divided by 6.4, truncated to
        // an int. For example, 1080 px wide gives 168.75, which becomes 168.
        int adHeight = (int) (adWidth / 6.4f);
        log("ban size: " + adWidth + "," + adHeight);

        // The container is emptied before the new view is created, so nothing from an earlier
        // banner remains. The view is added only when the first ad arrives.
        bannerContainer.removeAllViews();
        // Each banner gets a new listener, so firstReceive starts as true again for every new
        // bannerView.
        bannerView = new UnifiedBannerView(activity, C.gdt_banner, new BannerAdListener());
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(adWidth, adHeight));
        bannerView.setBackgroundColor(Color.WHITE);
        // 发起广告请求，收到广告数据后会展示数据
        bannerView.loadAD();
    }

    @Override
    public void destroyBanner() {

        // Can be called when no banner exists; it then only empties the container. Setting
        // bannerView to null lets the next loadBanner build a fresh one.
        if(bannerView!=null) {
            bannerView.destroy();
            bannerView = null;
        }

        bannerContainer.removeAllViews();
    }

    private class BannerAdListener implements UnifiedBannerADListener {

        /**
         * onADReceive can fire again for the same view. Only the first call adds the view and
         * reports it loaded, since adding a view that already has a parent makes Android throw
         * IllegalStateException.
         */
        boolean firstReceive = true;

        @Override
        public void onNoAD(com.qq.e.comm.util.AdError error) {

            int code = error.getErrorCode();
            String msg = error.getErrorMsg();
            String msg2 = String.format("eCode=%s, errorMsg=%s", code, msg);

            log("banner onNoAD:" + msg2);
            adMgr.onAdError("ban",adName,code, msg);
            // A failed banner is torn down, so the next loadBanner starts over instead of
            // returning early.
            destroyBanner();
        }

        @Override
        public void onADReceive() {
            log("banner onADReceive");
            if(firstReceive) {
                firstReceive = false;
                adMgr.onAdLoaded("ban",adName);
                bannerContainer.addView(bannerView);
            }
        }

        @Override
        public void onADExposure() {
            log("banner onADExposure");
        }

        @Override
        public void onADClosed() {
            log("banner onADClosed");
            destroyBanner();
        }

        @Override
        public void onADClicked() {
            log("banner onADClicked");
        }

        @Override
        public void onADLeftApplication() {
            log("banner onADLeftApplication");
        }
    }


    // 插屏广告

    UnifiedInterstitialAD interstitialAd;

    /**
     * One shared listener for the single reused interstitial object. Loaded is reported on
     * receive, before rendering finishes.
     */
    UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            log("Interstitial onADReceive");
            adMgr.onAdLoaded("inter",adName);
        }

        @Override
        public void onVideoCached() {
            log("Interstitial onVideoCached");
        }

        @Override
        public void onNoAD(com.qq.e.comm.util.AdError error) {

            int code = error.getErrorCode();
            String msg = error.getErrorMsg();
            String msg2 = String.format("eCode=%s, errorMsg=%s", code, msg);

            log("Interstitial onNoAD:" + msg2);
            adMgr.onAdError("inter",adName,code, msg);
        }

        @Override
        public void onADOpened() {
            log("Interstitial onADOpened");
        }

        @Override
        public void onADExposure() {
            log("Interstitial onADExposure");
        }

        @Override
        public void onADClicked() {
            log("Interstitial onADClicked");
        }

        @Override
        public void onADLeftApplication() {
            log("Interstitial onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            log("Interstitial onADClosed");
        }

        @Override
        public void onRenderSuccess() {
            log("Interstitial onRenderSuccess");
            // The ad is shown as soon as rendering succeeds, so loadInter works as load-then-show.
            // The isValid check skips showing an ad the SDK no longer accepts.
            if(interstitialAd!=null && interstitialAd.isValid()) {
                interstitialAd.show();
            }
        }

        @Override
        public void onRenderFail() {
            log("Interstitial onRenderFail");
        }
    };

    @Override
    public void loadInter() {
        log("loadFullThenShow");
        // The interstitial object is created lazily on the first call. Later calls reload the same
        // object with the same listener and video options.
        if (interstitialAd == null) {
            interstitialAd = new UnifiedInterstitialAD(activity, C.gdt_inter, interstitialListener);
            interstitialAd.setVideoOption(buildVideoOption());
        }
        interstitialAd.loadAD();
    }

    private VideoOption buildVideoOption(){
        VideoOption.Builder builder = new VideoOption.Builder();
        // Video plays muted on autoplay, with 40 passed as the maximum video duration and 1 as the
        // autoplay policy.
        builder.setAutoPlayMuted(true)
                .setMaxVideoDuration(40)
                .setAutoPlayPolicy(1);
        return builder.build();
    }



    // 激励视频

    RewardVideoAD rewardVideoAd ;

    /**
     * One listener serves every rewarded ad, so its rewarded flag carries from onReward to the
     * matching onADClose.
     */
    RewardVideoADListener rewardListener = new RewardVideoADListener() {

        // Set by onReward and cleared by onADClose, so each closed ad grants at most once. An ad
        // closed before its reward grants nothing.
        boolean rewarded;

        @Override
        public void onADLoad() {
            log("RewardVideo onADLoad");

            // The ad shows on load, and loaded is reported only when it was valid and actually
            // shown.
            if(rewardVideoAd!=null && rewardVideoAd.isValid()) {
                rewardVideoAd.showAD();
                adMgr.onAdLoaded("video",adName);
            }
        }

        @Override
        public void onVideoCached() {
            log("RewardVideo onVideoCached");
        }

        @Override
        public void onADShow() {
            log("RewardVideo onADShow");
            // The game's loading indicator is hidden on the render thread once the video appears.
            Gdx.app.postRunnable(game.stage::hideLoading);
        }

        @Override
        public void onADExpose() {
            log("RewardVideo onADExpose");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            log("RewardVideo onReward");
            rewarded = true;
            Toast.makeText(activity,"恭喜获得奖励！",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onADClick() {
            log("RewardVideo onADClick");
        }

        @Override
        public void onVideoComplete() {
            log("RewardVideo onVideoComplete");
        }

        @Override
        public void onADClose() {
            log("RewardVideo onADClose");

            if(rewarded) {
                rewarded = false;
                // The flag is reset before posting, so a repeated close does not grant twice.
                // game.sdkHub.onRewarded runs on the libGDX thread.
                Gdx.app.postRunnable(() -> rewardClosed());
            }
        }

        @Override
        public void onError(AdError error) {
            int code = error.getErrorCode();
            String msg = error.getErrorMsg();
            String msg2 = String.format("code=%s, msg=%s", code, msg);

            log("视频广告加载失败:" + msg2);
            // On error the loading indicator is also hidden, so the game does not stay waiting on
            // an ad that will never appear.
            Gdx.app.postRunnable(game.stage::hideLoading);
            adMgr.onAdError("video",adName,code, msg);
        }

        private void rewardClosed() {
            game.sdkHub.onRewarded();
        }
    };

    @Override
    public void loadVideo() {
        log("loadVideoThenShow");
        // Unlike the interstitial, a new RewardVideoAD is created on every call, replacing the
        // previous reference.
        rewardVideoAd = new RewardVideoAD(activity, C.gdt_reward, rewardListener);
        rewardVideoAd.loadAD();
    }
}
