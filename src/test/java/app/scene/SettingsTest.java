/*
 * Opens the settings scene from the menu while openURI calls are recorded through
 * MenuTest.recordUris. The agreement, privacy, feedback and rating rows must open fixed addresses,
 * and the about page lists the app details and opens the home page. The sound and tip switches are
 * then turned off; setting C.channel to 7 makes the personalised push row appear, and it is turned
 * off as well. After a restart all three stay off, both in the game state and in the checkboxes.
 */
package app.scene;

import static org.junit.Assert.*;

import app.TestGame;
import app.core.MainGame;
import app.core2.GameContext;

import com.badlogic.gdx.C;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SettingsTest {
    /**
     * A row is the parent of the first label whose text starts with the given prefix, so a prefix
     * also matches a label that has a value after it; gives null when no label matches.
     */
    static Actor row(String text) {
        Label l = TestGame.find(Label.class, a -> a.getText().toString().startsWith(text));
        return l == null ? null : l.getParent();
    }

    static Button checkbox(String text) {
        // row(text) is evaluated again for each button that is tested.
        return TestGame.find(Button.class, b -> b.getParent() == row(text));
    }

    static SettingsScene openSettings(MainGame game) throws Exception {
        TestGame.tap(TestGame.image("setting.png"));
        // One second lets the scene open before it is looked up.
        TestGame.seconds(1f);
        return TestGame.find(SettingsScene.class);
    }

    @Test
    public void pagesAboutRateShareAndSwitchesSurviveRestart() throws Exception {
        MainGame game = TestGame.menu();
        List<String> uris = MenuTest.recordUris();
        SettingsScene settings = openSettings(game);
        assertNotNull(settings);
        assertNull("personalised push is for channel 7 only", row("个性化推送"));
        TestGame.tap(row("用户协议"));
        TestGame.tap(row("隐私政策"));
        TestGame.tap(row("意见反馈"));
        TestGame.tap(row("给个好评"));
        // Four taps must give five URIs: the feedback address carries the channel as its app
        // parameter, and the rating row must yield both the market address and the home page.
        assertEquals(Arrays.asList(C.ua_url, C.pp_url, C.fd_url + "?app=ljcg_1_1.0.0",
                "market://details?id=com.shenhun.ljcg", C.home_url), uris);
        // The list is cleared so that the about page's single home-page URI can be compared on its
        // own.
        uris.clear();

        TestGame.tap(row("关于我们"));
        TestGame.seconds(1f);
        AboutScene about = TestGame.find(AboutScene.class);
        assertNotNull(about);
        for (String text : new String[] {C.appname, "版本号: 1.0.0", "渠道号: ljcg_1_1.0.0", "微信号: " + C.weixin,
            "邮箱: " + C.email}) {
            assertNotNull(text, row(text));
        }
        TestGame.tap(row("主页: "));
        assertEquals(Arrays.asList(C.home_url), uris);
        TestGame.tap(TestGame.image("wx_back.png"));
        assertNull(about.getStage());

        // sound off: really off (a sound that isn't there is not even looked for)
        TestGame.tap(checkbox("音效"));
        assertFalse(GameContext.sound.isEnabled());
        // There is no assertion here; the check is that the call finishes without an exception.
        TestGame.run(() -> { GameContext.sound.play("res/sound/none.mp3"); return null; });
        TestGame.tap(checkbox("提示图标"));
        assertFalse(game.gamePrefs.showTip);

        // The channel is changed, and the scene is then closed and opened again, so that the
        // personalised push row can appear.
        C.channel = 7;
        TestGame.tap(TestGame.image("wx_back.png"));
        assertNull(settings.getStage());
        openSettings(game);
        TestGame.tap(checkbox("个性化推送"));
        assertFalse(game.gamePrefs.personalized);

        TestGame.restart();
        MainGame again = TestGame.menu();
        assertFalse(GameContext.sound.isEnabled());
        assertFalse(again.gamePrefs.showTip);
        assertFalse(again.gamePrefs.personalized);
        openSettings(again);
        // The checkboxes are built again after the restart, so they must reflect the saved flags
        // as well.
        assertFalse(checkbox("音效").isChecked());
        assertFalse(checkbox("提示图标").isChecked());
        assertFalse(checkbox("个性化推送").isChecked());
    }
}
