/*
 * Connects the game's ad provider interface to the com.kwad ad SDK for splash, interstitial and
 * rewarded video ads; loadBanner and destroyBanner do nothing. Call init before any load, because
 * it starts the SDK and sets loadManager, which every load call uses. Each load builds a KsScene
 * from a position id in C and passes a load listener. That listener shows the first returned ad at
 * once and reports loaded or an error to AdManager under a format tag ("open", "inter", "video").
 * Rewards follow the same pattern: onRewardVerify sets a flag, and closing the page posts the
 * grant to the libGDX thread.
 */
package app.ad;

import app.core.MainGame;
import app.core.platform.ads.AdProvider;
import app.core2.GameContext;

import and.libgdx.AndroidLauncher;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

public class KsAdAdapter implements AdProvider {

    private MainGame game;
    private final Activity activity;
    private AdManager adMgr;

    /**
     * The activity must be an AndroidLauncher; its splashContainer is the only view this provider
     * draws into.
     */
    public KsAdAdapter(Activity activity, MainGame game, AdManager adMgr) {
        this.game = game;
        this.activity =activity;
        this.adMgr = adMgr;

        container = ((AndroidLauncher)activity).splashContainer;
    }

    void log(String s){
        GameContext.log("[KSAd] "+s);
    }

    @Override
    public void init() {

        final boolean test_ad = C.test_ad;

        // In test mode every id in C is replaced before the SdkConfig below reads C.ks_appid.
        if(test_ad) {
            C.ks_appid = "YOUR_KS_APP_ID";
            C.ks_open = "YOUR_KS_OPEN_POS_ID";
            C.ks_inter = "YOUR_KS_INTER_POS_ID";
            C.ks_reward = "YOUR_KS_REWARD_POS_ID";

            log("使用测试 id。。。");
        }else{
            log("使用正式 id。。。");
        }

        SdkConfig sdkConfig = new SdkConfig.Builder()
            .appId(C.ks_appid)
            .appName(C.appname)
            .showNotification(true) // 是否在通知栏显示下载进度通知
            .build();
        // A failed init is only logged. loadManager is still taken from the SDK, so later loads go
        // ahead and report through their own error callbacks.
        boolean inited = KsAdSDK.init(activity.getApplicationContext(), sdkConfig);
        if(inited) {
            log("初始化成功: " + KsAdSDK.getSDKVersion());
        }else{
            log("初始化失败");
        }

        loadManager = KsAdSDK.getLoadManager();
    }

    /////////////////////// 开屏广告

    private final ViewGroup container;

    KsLoadManager loadManager ;

    /**
     * Shared by every splash request. Errors go to AdManager under "open", with the SDK's code and
     * message.
     */
    KsLoadManager.SplashScreenAdListener splashListener =  new KsLoadManager.SplashScreenAdListener() {
        @Override
        public void onError(int code, String msg) {
            String msg2 = String.format("code=%s, msg=%s", code, msg);
            log("开屏广告加载失败:" + msg2);
            adMgr.onAdError("open",name(),code, msg);
        }

        @Override
        public void onRequestResult(int i) {
            log("开屏广告加载结果:" + i);
        }

        @Override
        public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
            // A null ad is ignored, and neither loaded nor an error is reported for it.
            if (splashScreenAd != null) {
                // 将splashview添加到容器上
                View view = splashScreenAd.getView(activity, splashInteractionListener);
                // Old views are removed before the splash view is added at full parent size, and
                // loaded is reported only after the view is in place.
                container.removeAllViews();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(view);
                adMgr.onAdLoaded("open",name());
            }
        }
    };

    /**
     * Ending, skipping and a show error all empty the container, which returns the screen to the
     * game.
     */
    KsSplashScreenAd.SplashScreenAdInteractionListener splashInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
        @Override
        public void onAdClicked() {
            //广告被点击时的回调
            log("开屏广告点击");

        }

        @Override
        public void onAdShowError(int code, String extra) {
            //广告展示出错时的回调
            String msg2 = String.format("code=%s, extra=%s", code, extra);
            log("开屏广告显示错误："+msg2);
            container.removeAllViews();
        }

        @Override
        public void onAdShowStart() {
            //广告开始展示时的回调
            log("开屏广告显示开始");
        }

        @Override
        public void onAdShowEnd() {
            //广告展示结束时的回调
            log("开屏广告显示结束");
            container.removeAllViews();
        }

        @Override
        public void onSkippedAd() {
            //广告被跳过时的回调
            log("开屏广告跳过");
            container.removeAllViews();
        }

        @Override
        public void onDownloadTipsDialogShow() {
            //下载合规弹框show回调
            log("开屏广告 onDownloadTipsDialogShow");
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
            //下载合规弹框关闭回调
            log("开屏广告 onDownloadTipsDialogDismiss");
        }

        @Override
        public void onDownloadTipsDialogCancel() {
            //下载合规弹框点击取消回调
            log("开屏广告 onDownloadTipsDialogCancel");
        }
    };

    @Override
    public void showSplash() {

        // Loading and showing happen through splashListener; the position id string must parse as
        // a long.
        KsScene scene = toScene(C.ks_open);
        loadManager.loadSplashScreenAd(scene, splashListener);

    }

    //////////////////////////////// 插屏广告

    KsLoadManager.InterstitialAdListener interstitialListener = new KsLoadManager.InterstitialAdListener() {
        @Override
        public void onError(int code, String extra) {
            //请求广告失败
            String msg2 = String.format("code=%s, extra=%s", code, extra);
            log("插屏广告加载错误："+msg2);
            adMgr.onAdError("inter",name(),code, extra);
        }

        @Override
        public void onRequestResult(int i) {
            log("插屏广告加载成功："+i);
        }

        // Only the first ad in the list is used. A null or empty list reports nothing, neither
        // loaded nor an error.
        @Override
        public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
            //广告拉取成功
            if (list != null && list.size() > 0) {
                KsInterstitialAd mKsInterstitialAd = list.get(0);
                mKsInterstitialAd.setAdInteractionListener(interstitialInteractionListener);
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .build();
                // The ad is shown immediately with a default play config, and loaded is reported
                // after the show call.
                mKsInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
                adMgr.onAdLoaded("inter",name());
            }
        }
    };

    KsInterstitialAd.AdInteractionListener interstitialInteractionListener = new KsInterstitialAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            //广告被点击时的回调
            log("插屏广告点击");
        }

        @Override
        public void onAdShow() {
            //广告展示时的回调
            log("插屏广告展示");
        }

        @Override
        public void onAdClosed() {
            //广告结束按点击关闭按钮时的回调
            log("插屏广告点击关闭按钮");
        }

        @Override
        public void onPageDismiss() {
            //广告页面被关闭时的回调
            log("插屏广告页面关闭");
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            String msg2 = String.format("code=%s, extra=%s", code, extra);
            log("插屏广告视频播放错误: "+msg2);
        }

        @Override
        public void onVideoPlayEnd() {
            log("插屏广告视频播放完成");
        }

        @Override
        public void onVideoPlayStart() {
            log("插屏广告视频播放开始");
        }

        @Override
        public void onSkippedAd() {
            log("插屏广告视频跳过");
        }
    };

    @Override
    public void loadInter() {

        KsScene scene = toScene(C.ks_inter);
        // Results arrive on interstitialListener; this method returns at once.
        loadManager.loadInterstitialAd(scene, interstitialListener);

    }

    ///////////////////////////////////// 激励视频

    KsLoadManager.RewardVideoAdListener rewardListener =  new KsLoadManager.RewardVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            //请求广告失败
            String msg2 = String.format("code=%s, msg=%s", code, msg);
            log("激励视频广告加载错误: "+msg2);
            // The loading indicator is hidden on the render thread before the error goes to
            // AdManager.
            Gdx.app.postRunnable(game.stage::hideLoading);
            adMgr.onAdError("video",name(),code, msg);
        }

        @Override
        public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
            log("激励视频广告数据请求成功：");
        }

        @Override
        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
            // Loaded is reported only for an enabled ad that is shown; a null or empty list, or an
            // ad that is not enabled, is a load error.
            if (list != null && list.size() > 0 && list.get(0).isAdEnable()) {
                KsRewardVideoAd mRewardVideoAd = list.get(0);
                mRewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
                mRewardVideoAd.showRewardVideoAd(activity,null);
                adMgr.onAdLoaded("video",name());
            } else {
                // Reuses onError with code 0, so this case also hides the loading indicator and is
                // reported to AdManager as a "video" error.
                onError(0, "no enabled ad");
            }
        }
    };

    KsRewardVideoAd.RewardAdInteractionListener rewardInteractionListener = new KsRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdClicked() {
            //广告被点击时回调
            log("激励视频广告点击");
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            //广告播放出错时的回调
            log("激励视频广告播放出错");
        }

        @Override
        public void onVideoPlayStart() {
            //广告开始播放时的回调
            log("激励视频广告播放开始");
            // Hidden when playback starts, not when the ad loads.
            Gdx.app.postRunnable(game.stage::hideLoading);
        }

        @Override
        public void onVideoPlayEnd() {
            //广告播放完成时的回调
            log("激励视频广告播放完成");
        }

        @Override
        public void onVideoSkipToEnd(long l) {
            log("激励视频广告onVideoSkipToEnd");
        }

        // Lives on the shared interaction listener, so it links onRewardVerify to the later
        // onPageDismiss of the same ad.
        boolean rewarded;

        @Override
        public void onRewardVerify() {
            log("激励视频广告获取激励");
            rewarded = true;
            Toast.makeText(activity,"恭喜获得奖励！",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPageDismiss() {
            //广告页面被关闭时的回调
            log("激励视频广告关闭");

            // Closing without onRewardVerify grants nothing. Resetting the flag first means a
            // second dismiss cannot grant again.
            if(rewarded) {
                rewarded = false;
                Gdx.app.postRunnable(() -> rewardClosed());
            }

        }

        private void rewardClosed() {
            game.sdkHub.onRewarded();
        }

        @Override
        public void onRewardStepVerify(int taskType, int currentTaskStatus) {
            log("激励视频广告分阶段获取激励");
        }

        @Override
        public void onExtraRewardVerify(int i) {
            log("激励视频广告onExtraRewardVerify");
        }
    };

    @Override
    public void loadVideo() {
        KsScene scene = toScene(C.ks_reward);
        loadManager.loadRewardVideoAd(scene, rewardListener);
    }

    /**
     * The id must be decimal digits that fit in a long; for example, "123" becomes scene id 123.
     * Otherwise Long.parseLong throws NumberFormatException out of the calling load method.
     */
    KsScene toScene(String posId){
        return new KsScene.Builder(Long.parseLong(posId)).build();
    }

    @Override
    public String name() {
        return "ks";
    }

    /**
     * This provider has no banner, so it never reports "ban" events to AdManager.
     */
    @Override
    public void loadBanner() {

    }

    @Override
    public void destroyBanner() {

    }
}
