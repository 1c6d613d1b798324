/*
 * Serves AdManager's banner, splash, interstitial and rewarded-video requests through TTAdSdk
 * under the name "csj". init must run first: it may swap the C.tt_* slot ids for test ids and then
 * starts the SDK. Every later load reads those ids and a lazily created TTAdNative. Each load
 * passes a listener field, and the listener reports success or failure to AdManager using the task
 * names its queues use. It then shows the ad in the launcher's banner or splash container, or full
 * screen. A rewarded video grants the game reward only after the SDK verifies the reward and the
 * ad is closed.
 */
package app.ad;

import app.core.MainGame;
import app.core.sdk.AppUser;
import app.core.platform.ads.AdProvider;
import app.core2.GameContext;

import and.libgdx.AndroidLauncher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

public class CsjAd implements AdProvider{

	private MainGame game;
	private final Activity activity;
	/**
	 * Created on first use by getAdNative and then shared by every ad type.
	 */
	TTAdNative adNative;

	/**
	 * Both containers come from the activity cast to AndroidLauncher, so the constructor requires
	 * that type.
	 */
	private final ViewGroup bannerContainer;
	private final ViewGroup splashContainer;
	/**
	 * The banner currently loaded; while it is non-null, loadBanner returns early until
	 * destroyBanner clears it.
	 */
	TTNativeExpressAd bannerAd;
	String adName;
	private AdManager adMgr;
	
	public CsjAd(Activity activity, MainGame game, AdManager adMgr) {
		this.game = game;
		this.activity = activity;
		adName = this.name();
		this.adMgr = adMgr;
		bannerContainer = ((AndroidLauncher)activity).bannerContainer;
		splashContainer = ((AndroidLauncher)activity).splashContainer;
	}

	void logAd(String s) {
		GameContext.log("[CSJAd] " + s);
	}

	void logCsj(String s) {
		GameContext.log("[CSJ] " + s);
	}


	@Override 
	public String name() { 
		return "csj";
	}

	@Override
	public void init() {
		// The test ids overwrite the shared C fields, so they apply to every later load that reads
		// them, not only to the SDK config built below.
		if(C.test_ad){
			C.tt_appid = "YOUR_TT_TEST_APP_ID";
			C.tt_open = "YOUR_TT_TEST_OPEN_ID";
			C.tt_ban = "YOUR_TT_TEST_BANNER_ID";
			C.tt_inter = "YOUR_TT_TEST_INTER_ID";
			C.tt_video = "YOUR_TT_TEST_VIDEO_ID";
			logAd("使用测试 id。。。");
		}
		else{
			logAd("使用正式 id。。。");
		}

		final TTAdConfig ttAdConfig = new TTAdConfig.Builder()
				.appId(C.tt_appid)
				.appName(C.appname)
				.useTextureView(true)
				.allowShowNotify(true)
				.directDownloadNetworkType(4, 5, 3)
				.supportMultiProcess(false)
				.build();
		// The init result is only logged; the load methods do not check whether init succeeded.
		TTAdSdk.init(activity.getApplicationContext(), ttAdConfig, new TTAdSdk.InitCallback() {
			@Override
			public void success() {
				String version = TTAdSdk.getAdManager().getSDKVersion();
				logAd("初始化成功: " + version);
			}

			@Override
			public void fail(int code, String msg) {
				String s = String.format("code=%s, msg=%s", code, msg);
				logAd("初始化失败：" + s);
			}
		});
	}

	TTAdNative getAdNative(){
		if(adNative == null){
			adNative = TTAdSdk.getAdManager().createAdNative(activity);
		}

		return adNative;
	}

	// ================ banner ==========
	@Override
	public void loadBanner() {
		logAd("loadBanner");
		if(bannerAd != null) {
			logAd("banner 已经存在");
			return;
		}
		// The banner's accepted size is the full screen width in dp at a 6.4:1 ratio, e.g. 360 dp
		// wide gives 56.25 dp high.
		float screenWidth = ScreenUtil.getScreenWidthDp(activity);
		float h = screenWidth / 6.4f;

		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(C.tt_ban)
				.setUserID(AppUser.randomId)
				.setAdCount(1)
				.setExpressViewAcceptedSize(screenWidth, h)
				.build();
		// Old banner views are removed before the request; the new view is added only once it
		// renders.
		bannerContainer.removeAllViews();
		TTAdNative mTTAdNative = getAdNative();
		mTTAdNative.loadBannerExpressAd(adSlot, bannerListener);
	}

	@Override
	public void destroyBanner(){
		if(bannerAd != null){
			bannerAd.destroy();
			bannerAd = null;
		}
		bannerContainer.removeAllViews();
	}

	TTAdNative.NativeExpressAdListener bannerListener = new TTAdNative.NativeExpressAdListener(){

		@Override
		public void onError(int errorCode, String msg){
			logCsj("[TTBanner] load error : " + errorCode + ", " + msg);
			// Failure is reported first, which may make AdManager ask another provider for a
			// banner; then this provider's banner state and container are cleared.
			adMgr.onAdError("ban", adName, errorCode, msg);
			destroyBanner();
		}

		@Override
		public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads){
			// An empty result reports neither success nor failure to AdManager.
			if (ads == null || ads.size() == 0) {
				return;
			}
			logCsj("[TTBanner] AdLoad:" + ads.size());

			// Success is reported before rendering, so this position becomes AdManager's fallback
			// even if rendering later fails.
			adMgr.onAdLoaded("ban", adName);

			TTNativeExpressAd ad = ads.get(0);
			// The slide interval is given in milliseconds; 30 * 1000 is 30 seconds.
			ad.setSlideIntervalTime(30 * 1000);
			ad.render();

			// Stored before rendering finishes, so destroyBanner can free it if the user dismisses
			// it or the game destroys the banner early.
			bannerAd = ad;
			bindDislike(ad);
			ad.setExpressInteractionListener(bannerInteractionListener);
		}
	};
	
	TTNativeExpressAd.ExpressAdInteractionListener bannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener(){

		@Override
		public void onAdShow(View view, int type){
			logCsj("[TTBanner] 广告展示");
		}

		@Override
		public void onAdClicked(View view, int type){
			logCsj("[TTBanner] 广告被点击");
		}

		@Override
		public void onRenderFail(View view, String msg, int code){
			logCsj("[TTBanner] 渲染失败:" + code);
		}

		@Override
		public void onRenderSuccess(View view, float width, float height){
			String s = "[TTBanner] 渲染成功,w:" + width + ",h:" + height;
			logCsj(s);
			// Replacing any previous view keeps at most one banner in the container.
			bannerContainer.removeAllViews();
			bannerContainer.addView(view);
		}
	};
	
	
	private void bindDislike(TTNativeExpressAd ad){
		ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback(){
			@Override
			public void onShow(){
				logCsj("onShow");
			}

			@Override
			public void onSelected(int i, String s, boolean b){
				logCsj("onSelected:" + i);
				// Choosing a dislike reason removes the banner until the next loadBanner.
				destroyBanner();
			}

			@Override
			public void onCancel(){
				logCsj("onCancel");
			}
		});
	}

	// ================ splash ==========

	@Override 
	public void showSplash(){
		logAd("loadOpenThenShow");
		int sw = ScreenUtil.getScreenWidthPx(activity);
		int sh = ScreenUtil.getScreenHeightPx(activity);
		// The image size requested is the full screen in pixels.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(C.tt_open)
				.setUserID(AppUser.randomId)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(sw, sh)
				.setAdLoadType(TTAdLoadType.LOAD)
				.build();
		TTAdNative mTTAdNative = getAdNative();
		// The last argument is the load timeout in milliseconds, here 5 seconds.
		mTTAdNative.loadSplashAd(adSlot, splashListener, 5000);
	}

	TTAdNative.CSJSplashAdListener splashListener = new TTAdNative.CSJSplashAdListener() {
		@Override
		public void onSplashLoadSuccess(){
			// Load success is reported to AdManager, but the ad is shown only after rendering
			// succeeds.
			adMgr.onAdLoaded("open", adName);
		}

		@Override
		public void onSplashLoadFail(CSJAdError error){
			int code = error.getCode();
			String msg = error.getMsg();
			String s = String.format("code=%s, msg=%s", code, msg);
			logAd("SplashAd onError:" + s);
			adMgr.onAdError("open", adName, code, msg);
			// The toast with the error details appears only when C.release is false.
			if (!C.release) Gdx.app.postRunnable(()-> showSplashError(s));
		}

		private void showSplashError(String s) { 
			game.stage.showToast("开屏广告加载失败！" + s);
		}

		@Override
		public void onSplashRenderSuccess(CSJSplashAd mSplashAd){
			if (mSplashAd == null) return;
			// The splash view replaces whatever the container held; onSplashAdClose empties it
			// again.
			splashContainer.removeAllViews();
			mSplashAd.setSplashAdListener(splashAdListener);
			mSplashAd.showSplashView(splashContainer);
		}

		@Override
		public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error){
			// A render failure is only logged and not reported to AdManager, so it counts as
			// neither success nor failure there.
			logAd("开屏广告 RenderFail:" + error);
		}
	};
	
	CSJSplashAd.SplashAdListener splashAdListener = new CSJSplashAd.SplashAdListener(){
		@Override
		public void onSplashAdShow(CSJSplashAd csjSplashAd){
			logAd("开屏广告显示");
		}

		@Override
		public void onSplashAdClick(CSJSplashAd csjSplashAd){
			logAd("开屏广告点击");
		}

		@Override
		public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType){
			// Close types 1 to 3 only change the log line; every close, with any value, empties
			// the container.
			if (closeType == 1) {
				logAd("开屏广告点击跳过 ");
			} else if (closeType == 2) {
				logAd("开屏广告点击倒计时结束");
			} else if (closeType == 3) {
				logAd("点击跳转");
			}
			splashContainer.removeAllViews();
		}
	};

	// ================ interstitial =======
	@Override 
	public void loadInter(){
		logAd("loadFullThenShow");
		// Interstitials are requested in the full-screen video format, one ad per load.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(C.tt_inter)
				.setAdCount(1)
				.setSupportDeepLink(true)
				.setAdLoadType(TTAdLoadType.LOAD)
				.build();
		TTAdNative mTTAdNative = getAdNative();
		mTTAdNative.loadFullScreenVideoAd(adSlot, fullScreenListener);
	}

	TTAdNative.FullScreenVideoAdListener fullScreenListener = new TTAdNative.FullScreenVideoAdListener() {

		@Override
		public void onError(int code, String msg) {
			String s = String.format("code=%s, msg=%s", code, msg);
			logAd("new inter ad. onError:" + s);
			adMgr.onAdError("inter", adName, code, msg);
		}

		// The overload without arguments is left empty; only the overload that hands over the ad
		// shows it.
		@Override
		public void onFullScreenVideoCached() {
		}

		@Override
		public void onFullScreenVideoCached(TTFullScreenVideoAd mttFullVideoAd) {
			logAd("new inter ad. onFullScreenVideoCached");
			// The ad is shown as soon as it is cached, so loadInter loads and then shows.
			mttFullVideoAd.showFullScreenVideoAd(activity);
		}

		@Override
		public void onFullScreenVideoAdLoad(TTFullScreenVideoAd mttFullVideoAd) {
			logAd("new inter ad. onFullScreenVideoAdLoad");
			// Success is reported when the ad loads, before it is cached and shown.
			adMgr.onAdLoaded("inter", adName);
		}
	};

	// ================ video ===========

	@Override
	public void loadVideo() {
		logAd("loadVideoThenShow");
		TTAdNative mTTAdNative = getAdNative();
		AdSlot adSlot = new AdSlot.Builder()
			.setCodeId(C.tt_video) 
			.setUserID(AppUser.randomId)
			.setOrientation(1)
			.setAdLoadType(TTAdLoadType.LOAD)
			.build();
		mTTAdNative.loadRewardVideoAd(adSlot, rewardListener);
	}

	TTAdNative.RewardVideoAdListener rewardListener = new TTAdNative.RewardVideoAdListener() {

		@Override
		public void onError(int code, String msg) {
			String s = String.format("code=%s, msg=%s", code, msg);
			logAd("视频广告加载失败:" + s);
			// The loading indicator is hidden (on the render thread) before the failure is
			// reported, so it is gone whether or not AdManager retries another provider.
			Gdx.app.postRunnable(game.stage::hideLoading);
			adMgr.onAdError("video", adName, code, msg);
		}
		
		@Override
		public void onRewardVideoCached(TTRewardVideoAd ad) {
			logAd("RewardVideo onRewardVideoCached(ad)");
			ad.setRewardAdInteractionListener(rewardInteractionListener);
			ad.showRewardVideoAd(activity);
			adMgr.onAdLoaded("video", adName);
		}

		@Override
		public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
			logAd("RewardVideo onRewardVideoAdLoad(ad)");
		}

		@Override
		@Deprecated
		public void onRewardVideoCached() {
		}
	};

	/**
	 * rewardVerified links onRewardVerify to onAdClose: the reward is granted only when a close
	 * follows a positive verification.
	 */
	TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener(){
		boolean rewardVerified;

		@Override
		public void onAdShow(){
			logAd("RewardVideo onAdShow");
			// The game's loading indicator is hidden on the render thread once the video is on
			// screen.
			Gdx.app.postRunnable(game.stage::hideLoading);
		}

		@Override
		public void onAdVideoBarClick(){
			logAd("RewardVideo onAdVideoBarClick");
		}

		@Override
		public void onAdClose(){
			logAd("RewardVideo onAdClose");
			// Clearing the flag before posting means one verification grants one reward, even if a
			// close is reported again.
			if (rewardVerified) {
				rewardVerified = false;
				Gdx.app.postRunnable(()-> grantReward() );
			}
		}

		private void grantReward() {
			game.sdkHub.onRewarded();
		}

		@Override
		public void onVideoComplete(){
			logAd("RewardVideo onVideoComplete");
		}

		@Override
		public void onVideoError(){
			logAd("RewardVideo onVideoError");
		}

		@Override
		public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg){
			logAd("RewardVideo onRewardVerify:" + rewardVerify);
			if (rewardVerify) {
				rewardVerified = true;
				// The toast appears right away, while the game-side reward waits until the ad is
				// closed.
				Toast.makeText(activity, "恭喜获得奖励！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo){
			// Only logged; the reward is driven by onRewardVerify, not by this callback.
			logAd("RewardVideo onRewardArrived:" + isRewardValid);
		}

		@Override
		public void onSkippedVideo(){
			logAd("RewardVideo onSkippedVideo");
		}
	};
}
