/*
 * Checks the first start: the splash stays the current scene while the user agreement dialog is
 * shown. Tapping its yes image leads to the menu, saves the agreement and removes the dialog.
 * After a restart the menu is reached without the dialog, and a splash shown once everything is
 * loaded still moves on to the menu.
 */
package app.scene;

import static org.junit.Assert.*;

import app.TestGame;
import app.core.MainGame;
import app.ui2.SplashScene;
import app.ui2.UserAgreementDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

public class StartTest {
    @Test
    public void firstStartAsksAgreementThenOpensMenuAndLaterStartsSkipIt() throws Exception {
        MainGame game = TestGame.start();
        TestGame.until(() -> TestGame.find(UserAgreementDialog.class) != null, 300);
        // The splash stays current while the agreement is pending, so the menu is not opened
        // before it.
        assertTrue(game.stage.getCurrentScene() instanceof SplashScene);
        UserAgreementDialog dialog = TestGame.find(UserAgreementDialog.class);
        Actor yes = TestGame.image("zc_yes.png");
        assertNotNull(yes);
        TestGame.tap(yes);
        TestGame.until(() -> game.stage.getCurrentScene() instanceof GameMenuScene, 300);
        assertTrue(game.gamePrefs.agreed);
        assertNull(dialog.getStage());

        MainGame again = TestGame.restart();
        TestGame.until(() -> again.stage.getCurrentScene() instanceof GameMenuScene, 300);
        assertNull(TestGame.find(UserAgreementDialog.class));

        // a splash built again once all is loaded still goes on to the menu
        TestGame.run(() -> { again.stage.showScene(new SplashScene()); return null; });
        TestGame.until(() -> again.stage.getCurrentScene() instanceof GameMenuScene, 300);
    }
}
