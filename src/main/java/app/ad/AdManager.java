/*
 * Routes each ad request (banner, splash, interstitial, rewarded video) to one of several
 * providers through a round-robin queue per task, and reacts to the providers' load callbacks.
 * init schedules loadAds on the Android UI thread. loadAds builds the providers, fills the four
 * queues and initialises each provider, and the load and show methods have positions to pick only
 * after that has run. Providers report back through onAdLoaded and onAdError. These record the
 * last successful position per queue and count consecutive failures, and on a failure they retry
 * once with the provider that last succeeded.
 */
package app.ad;

import app.core.MainGame;
import app.core.platform.ads.AdNames;
import app.core.platform.ads.AdProvider;
import app.core2.GameContext;

import and.libgdx.AndroidLauncher;

import android.app.Activity;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** 管理广告展示的逻辑 */
public class AdManager implements AdProvider {

	/**
	 * Holds each created provider once, so loadAds inits each provider one time even though the
	 * same provider sits in several queues.
	 */
	List<AdProvider> adList = new LinkedList<AdProvider>();

	/**
	 * One queue per task; its task name is what providers pass back in onAdLoaded and onAdError,
	 * and what findAdPosition switches on.
	 */
	AdQueue banQueue = new AdQueue("ban");
	AdQueue openQueue = new AdQueue("open");
	/** 激励视频 */
	AdQueue videoQueue = new AdQueue("video");
	/** 插屏广告 */
	AdQueue interQueue = new AdQueue("inter");
	/** 当前 banner 广告 */
	AdProvider bannerAd = null;
	private final MainGame game;
	private final Activity activity;



	public AdManager(AndroidLauncher activity, MainGame game) {
		this.game = game;
		this.activity = activity;
	}


	static void log(String s) {
		GameContext.log("[ADMgr] " + s);
	}

	@Override
	public void init() {
		// Provider construction and SDK init run on the UI thread, so the queues stay empty until
		// this runnable has run.
		activity.runOnUiThread(this::loadAds);
	}

	void loadAds() {
		adList.clear();

		AdProvider csjad = createAd("csj");
		adList.add(csjad);

		AdProvider gdtad = createAd("gdt");
		adList.add(gdtad);

		AdProvider ksad = createAd("ks");
		adList.add(ksad);

		// Order inside each queue is its round-robin order; the same provider object gets a
		// separate AdPosition, with its own failure count, in each queue it joins.
		banQueue.addAds(csjad, gdtad);
		openQueue.addAds(gdtad, csjad, ksad);
		interQueue.addAds(csjad, ksad, gdtad);
		videoQueue.addAds(csjad, ksad, gdtad);

		// 在该渠道且受限时，激励视频只使用 csj
		if (C.channel == 5 && game.gamePrefs.isLaunchedToday()) {
			videoQueue.clear();
			videoQueue.addAds(csjad);
		}

		for (AdProvider ad : adList) {
			ad.init();
		}
	}

	/**
	 * Maps a short name to a provider adapter; a name with no branch that builds one, including
	 * "bd", yields null.
	 */
	AdProvider createAd(String name) {
		AdProvider ad = null;
		if ("gdt".equals(name)) {
			ad = new GdtAdAdapter(activity, game, this);
		} else if ("csj".equals(name)) {
			ad = new CsjAd(activity, game, this);
		} else if ("bd".equals(name)) {
			// "bd" 没有对应的实现
		} else if ("ks".equals(name)) {
			ad = new KsAdAdapter(activity, game, this);
		}

		return ad;
	}


	@Override
	public void loadBanner() {
		// nextEnabledPosition advances the cursor even when it skips, so successive banner loads
		// alternate among enabled providers; the chosen provider is remembered for destroyBanner
		// and for the retry path.
		AdPosition adPos = banQueue.nextEnabledPosition();
		if (adPos != null) {
			bannerAd = adPos.ad;
			activity.runOnUiThread(bannerAd::loadBanner);
		}
	}

	@Override
	public void destroyBanner() {
		// The method reference captures the current bannerAd when it is created, so clearing the
		// field right after posting still destroys the right provider's banner.
		if (bannerAd != null) {
			activity.runOnUiThread(bannerAd::destroyBanner);
			bannerAd = null;
		}
	}

	@Override
	public void showSplash() {
		AdPosition adPos = openQueue.nextEnabledPosition();
		if (adPos != null) {
			activity.runOnUiThread(adPos.ad::showSplash);
		}
	}

	@Override
	public void loadInter() {
		AdPosition adPos = interQueue.nextEnabledPosition();
		if (adPos != null) {
			activity.runOnUiThread(adPos.ad::loadInter);
		}
	}

	@Override
	public void loadVideo() {
		AdPosition adPos = videoQueue.nextEnabledPosition();
		if (adPos != null) {
			activity.runOnUiThread(adPos.ad::loadVideo);
		}
		else {
			// With no enabled provider left, no provider callback will come, so the loading
			// indicator is hidden here and a notice is shown instead.
			game.stage.hideLoading();
			game.stage.showCenterText("您的应用版本太落后了，请升级应用！"); 
		}
	}

	AdPosition findAdPosition(String task_name, String ad_name) {
		// An unknown task name falls back to the open queue; null comes back when the named
		// provider has no position in that queue.
		AdQueue queue = openQueue;
		switch(task_name) {
		case "open": queue = openQueue; break;
		case "ban": queue = banQueue; break;
		case "video": queue = videoQueue; break;
		case "inter": queue = interQueue; break;
		}
		for (AdPosition adPos : queue.positions) {
			if (adPos.adName.equals(ad_name)) {
				return adPos;
			}
		}

		return null;
	}

	/**
	 * queue.current is the last position that loaded successfully. Example: video queue csj, ks,
	 * gdt with ks current; a request lands on gdt and fails, so current is cleared and ks is asked
	 * to load again; if ks then fails, current is null and the request ends here. Clearing current
	 * before the retry limits each request to one fallback.
	 */
	void onAdError(String task_name, String ad_name, int error_code, String error_msg) {
		AdPosition adPos = findAdPosition(task_name, ad_name);
		adPos.recordFailure();

		// The event is named after the provider and carries the task joined with the code, e.g. ad
		// "ks", task "video", code 3 gives "ks_error" with "video3".
		String event_name = ad_name + "_error";
		String para = task_name + error_code;
		game.sdkHub.analytics.onEventValue(event_name, para);
		
		AdQueue queue = adPos.queue;
		AdPosition current = queue.current;
		if (current == null || current == adPos) {
			log(String.format("%s 加载失败了，并且不再尝试了。", ad_name + ":" + task_name));
			// The toast goes through Gdx.app.postRunnable so game.stage is used on the libGDX
			// render thread.
			if (task_name.equals("video"))
				Gdx.app.postRunnable(()-> showVideoLoadError(error_code));
		} else {
			AdPosition last_success = queue.current;
			queue.current = null;
			log(String.format("%s 加载失败了，这里尝试加载 %s", ad_name + ":" + task_name, last_success.adName + ":" + last_success.taskName));
			
			if (task_name.equals("open")) {
				activity.runOnUiThread(last_success.ad::showSplash);
			} else if (task_name.equals("inter")) {
				activity.runOnUiThread(last_success.ad::loadInter);
			} else if (task_name.equals("video")) {
				activity.runOnUiThread(last_success.ad::loadVideo);
			} else if (task_name.equals("ban")){
				// For banners the fallback provider also becomes bannerAd, so a later
				// destroyBanner reaches the provider that now holds the banner.
				bannerAd = last_success.ad;
				activity.runOnUiThread(bannerAd::loadBanner);
			}
		}
	}

	private void showVideoLoadError(int error_code) {
		game.stage.showToast("视频广告加载失败，请稍后再试！错误码:" + error_code);
	}

	void onAdLoaded(String task_name, String ad_name) {
		AdPosition adPos = findAdPosition(task_name, ad_name);
		AdQueue queue = adPos.queue;
		// Marking this position current makes it the fallback for the next failure in the same
		// queue, and the success wipes its consecutive-failure count.
		queue.current = adPos;
		log(String.format("%s 加载成功，记录到 queue 中。", ad_name + ":" + task_name));
		adPos.resetFailure();
	}



	@Override
	public String name() {
		return AdNames.nameOf(this);
	}

	/**
	 * One provider's slot in one queue, carrying that slot's enabled flag and consecutive-failure
	 * count.
	 */
	private class AdPosition {
		final String adName;
		boolean enabled = true;
		AdQueue queue;
		final AdProvider ad;
		int failCount = 0;
		final String taskName;

		public AdPosition(AdProvider ad, String task_name) {
			this.ad = ad;
			adName = ad.name();
			taskName = task_name;
		}

		void recordFailure() {
			// Three failures in a row disable the slot: counts 1 and 2 only log, the third sets
			// enabled to false, and a success in between resets the count to 0. Nothing in this
			// class sets enabled back to true.
			if (++failCount >= 3) {
				enabled = false;
				log(adName + ":" + taskName + " 的fail为" + failCount + "，现在已停用。");

				String event_name = adName + "_error";
				String para = taskName + "_disable";
				game.sdkHub.analytics.onEventValue(event_name, para);
			} else {
				log(adName + ":" + taskName + " 的fail为" + failCount);
			}
		}

		void resetFailure() {
			if (failCount != 0)
				log(adName + ":" + taskName + " 原先的fail为 " + failCount + "，现在恢复为0");
			failCount = 0;
		}
	}

	/**
	 * Round-robin list of positions for one task, plus the last successful position, which
	 * onAdError uses as the fallback.
	 */
	private class AdQueue {
		private int cursor = 0;
		private final List<AdPosition> positions = new ArrayList<AdPosition>(4);
		AdPosition current = null;
		final String taskName;
		
		public AdQueue(String task) {
			taskName = task;
		}

		void addAds(AdProvider... ads) {
			for (AdProvider ad : ads) {
				AdPosition adPos = new AdPosition(ad, taskName);
				adPos.queue = this;
				positions.add(adPos);
			}
		}

		/**
		 * Returns the slot at the cursor and moves the cursor on, wrapping to 0 after the last
		 * slot; the list must not be empty here.
		 */
		AdPosition nextPosition() {
			AdPosition adPos = positions.get(cursor);
			if (++cursor == positions.size()) {
				cursor = 0;
			}
			return adPos;
		}

		/**
		 * Tries at most size slots starting at the cursor and skips disabled ones. Example: with
		 * csj, ks, gdt, the cursor at 1 and ks disabled, it returns gdt and leaves the cursor at
		 * 0. Null means every slot is disabled or the list is empty.
		 */
		AdPosition nextEnabledPosition() {
			int size = positions.size();
			for(int i=0; i<size; i++) {
				AdPosition adPos = nextPosition();
				if(adPos.enabled)
					return adPos;
			}

			return null;
		}

		void clear() {
			positions.clear();
		}
	}
	
	
}
