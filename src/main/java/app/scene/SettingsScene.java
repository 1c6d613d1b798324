/*
 * Builds the settings page as three grouped lists under a title bar: legal and feedback links,
 * about/rate/share actions, and toggles for sound, optional personalised push and tip icons. Each
 * toggle writes its new value into game preferences and saves them at once; the tip toggle also
 * reloads the config.
 */
package app.scene;

import app.core.GameSounds;
import app.core.scene.BaseScene;
import app.core2.GameContext;
import app.core2.actor.listener.CheckChangeListener;
import app.ui.ColumnLayout;
import app.ui.ItemList;
import app.ui.TitleBar;

import com.badlogic.gdx.C;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * 设置场景
 */
public class SettingsScene extends BaseScene {
    @Override
    public void onShow() {
        // region 背景和标题栏
        GameContext.uiBuilder.image("white").color(Palette.paleGray).addTo(this)
            .fillParent().untouchable();
        TitleBar topBar = new TitleBar(this, "设置")
            .addBackButton();
        GameContext.uiBuilder.use(topBar).addTo(this).alignTop();
        // endregion
        float sw = getWidth();
        // Layout height excludes the title bar; the lists are stacked 15 apart.
        float sh = getHeight() - topBar.getHeight();
        ColumnLayout layout = new ColumnLayout(sw, sh);
        layout.setGap(15).addTo(this);
        // list1
        {
            ItemList box = new ItemList();
            box.addItemWithArrow("res/wx/icon_ua.png", "用户协议");
            // Each lastItem() call must follow its addItemWithArrow, since it binds the handler to
            // the most recent row.
            box.lastItem().onClick(() -> openAgreement());
            box.addItemWithArrow("res/wx/icon_pp.png", "隐私政策");
            box.lastItem().onClick(() -> openPrivacy());
            box.addItemWithArrow("res/wx/icon_fb.png", "意见反馈");
            box.lastItem().onClick(() -> openFeedback());
            box.layout().addTo(layout);
        }
        // list2
        {
            ItemList box = new ItemList();
            box.addItemWithArrow("res/wx/icon_us.png", "关于我们");
            box.lastItem().onClick(() -> openAbout());
            box.addItemWithArrow("res/wx/icon_rate.png", "给个好评");
            box.lastItem().onClick(() -> rateApp());
            box.addItemWithArrow("res/wx/icon_share.png", "分享");
            box.lastItem().onClick(() -> shareApp());
            box.layout().addTo(layout);
        }
        // list3
        {
            ItemList box = new ItemList();

            ItemList.ListItem soundItem = box.addItem("res/wx/icon_sound.png", "音效");
            // The checkbox starts from the current sound state.
            Button chk = soundItem.addCheckbox(GameContext.sound.isEnabled());
            chk.addListener(new CheckChangeListener() {
                @Override
                public void onChanged(Button checkbox, boolean v) {
                    GameContext.sound.setEnabled(v);
                    GameSounds.playClick();
                    game.gamePrefs.save();
                }
            });
            // The personalised push row exists only when C.channel equals 7.
            if (C.channel == 7) {
                ItemList.ListItem pushItem = box.addItem("res/wx/icon_ad.png", "个性化推送");
                pushItem.addCheckbox(game.gamePrefs.personalized);
                pushItem.addListener(new CheckChangeListener() {
                    @Override
                    public void onChanged(Button checkbox, boolean v) {
                        game.gamePrefs.personalized = (v);
                        game.gamePrefs.save();
                    }
                });
            }
            ItemList.ListItem tipItem = box.addItem("res/wx/icon_tip.png", "提示图标");
            tipItem.addCheckbox(game.gamePrefs.showTip);
            tipItem.addListener(new CheckChangeListener() {
                @Override
                public void onChanged(Button checkbox, boolean v) {
                    game.gamePrefs.showTip = v;
                    game.gamePrefs.save();
                    // Only this toggle also calls loadConfig after saving.
                    game.configManager.loadConfig();
                }
            });
            box.layout().addTo(layout);
        }
        // The popup animation runs after all three lists are in place.
        router.animatePopup(this);
    }

    private void openAgreement() {
        game.sdkHub.openUrl(C.ua_url);
    }

    private void openPrivacy() {
        game.sdkHub.openUrl(C.pp_url);
    }

    private void openFeedback() {
        // The feedback URL carries the channel version as the app query parameter.
        game.sdkHub.openUrl(C.fd_url + "?app=" + C.game_channel_version);
    }

    private void openAbout() {
        router.showWindow(new AboutScene());
    }

    private void rateApp() {
        game.sdkHub.rate();
    }

    private void shareApp() {
        game.sdkHub.share(null);
    }
}
