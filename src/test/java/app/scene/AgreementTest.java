/*
 * Starts the game fresh, waits for the agreement dialog and records the URIs it opens. The two
 * link images must open the user agreement and then the privacy page, in that order. Refusing must
 * exit with neither gamePrefs.agreed nor the stored "agree" flag set.
 */
package app.scene;

import static org.junit.Assert.*;

import app.TestGame;
import app.core.MainGame;
import app.ui2.UserAgreementDialog;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class AgreementTest {
    @Test
    public void agreementLinksOpenTheirPagesAndRefusingExitsUnsaved() throws Exception {
        MainGame game = TestGame.start();
        TestGame.until(() -> TestGame.find(UserAgreementDialog.class) != null, 300);
        List<String> uris = MenuTest.recordUris();
        TestGame.tap(TestGame.image("zc_ua.png"));
        TestGame.tap(TestGame.image("zc_pp.png"));
        assertEquals(Arrays.asList(C.ua_url, C.pp_url), uris);

        assertTrue(MenuTest.tapExits(TestGame.image("zc_no.png")));
        assertFalse(game.gamePrefs.agreed);
        assertFalse(Gdx.app.getPreferences("umeng_w_GamePrefs").getBoolean("agree"));
    }
}
