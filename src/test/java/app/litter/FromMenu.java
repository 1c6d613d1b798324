package app.litter;

import app.TestGame;
import app.core.MainGame;
import app.scene.GameMenuScene;
import app.ui2.UserAgreementDialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Test helper: a new user's way into a game, from the first start through the menu. */
public final class FromMenu {
    private FromMenu() {}

    /** The menu: on the first call the game starts and the user agrees; later, back to the menu. */
    public static MainGame menu() throws Exception {
        if (TestGame.game == null) {
            TestGame.start();
            TestGame.until(() -> TestGame.find(UserAgreementDialog.class) != null, 300);
            TestGame.tap(TestGame.image("zc_yes.png"));
        } else if (!(TestGame.game.stage.getCurrentScene() instanceof GameMenuScene)) {
            TestGame.run(() -> { TestGame.game.stage.returnToStart(); return null; });
        }
        TestGame.until(() -> TestGame.game.stage.getCurrentScene() instanceof GameMenuScene, 300);
        TestGame.run(() -> {
            TestGame.game.gamePrefs.permissionGranted = true;
            TestGame.game.stage.hideDebug(); // the debug buttons would cover what a user taps
            return null;
        });
        return TestGame.game;
    }

    /** Taps a block of the menu once its blocks have slid in; returns once the scene shows. */
    public static MainGame open(String block, Class<?> scene) throws Exception {
        MainGame g = menu();
        TestGame.seconds(1.5f);
        TestGame.tap(TestGame.image(block));
        TestGame.until(() -> scene.isInstance(g.stage.getCurrentScene()), 300);
        TestGame.seconds(0.5f);
        return g;
    }

    /** The topmost label that shows exactly this text, or null. */
    public static Label label(String text) {
        return TestGame.find(Label.class, l -> l.getText().toString().equals(text));
    }
}
