/*
 * Drives the main menu of a test game. The first block tap without permission shows the permission
 * dialog and opens nothing; declining keeps the flag off, and granting sets it and saves it to
 * preferences. After that, each of the eight blocks must open the scene listed at the same index
 * in SCENES. A review build must show exactly five blocks, and the back key opens a quit dialog:
 * its no image closes it, and its yes image stops the headless application. recordUris is also
 * used by SettingsTest.
 */
package app.scene;

import static org.junit.Assert.*;

import app.TestGame;
import app.core.MainGame;
import app.core.scene.BaseScene;
import app.game.TrashSortScene;
import app.game2.GameScreen;
import app.line.LineScreen;
import app.litter.LitterScreen;
import app.litter.QuizScreen;
import app.litter.TrashScreen;
import app.ui2.PermissionDialog;
import app.ui2.QuitDialog;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class MenuTest {
    /**
     * BLOCKS and SCENES are parallel arrays, so index i of one pairs with index i of the other;
     * QuizScreen appears twice, so two blocks lead to the same scene class.
     */
    static final String[] BLOCKS = {"block_knowledge.png", "block_pick.png", "block_exam.png", "block_car.png",
        "block_test.png", "block_line.png", "block_what.png", "block_lian.png"};
    static final Class<?>[] SCENES = {WasteIntroScene.class, TrashSortScene.class, QuizScreen.class, GameScreen.class,
        QuizScreen.class, LineScreen.class, TrashScreen.class, LitterScreen.class};

    /** The URIs the platform hands to Gdx.net.openURI from now on (each answered "not opened"). */
    static List<String> recordUris() throws Exception {
        List<String> uris = new ArrayList<>();
        // The real Net is kept so that every method other than openURI still reaches it through
        // the proxy.
        Net real = Gdx.net;
        // This method never puts the real Net back, so for the rest of the process every openURI
        // call is added to this list.
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class}, (p, m, a) -> {
            if (!m.getName().equals("openURI")) return m.invoke(real, a);
            uris.add((String) a[0]);
            // The boolean result of openURI is always false here, so callers act as if no URI
            // could be opened.
            return false;
        });
        return uris;
    }

    /** Taps an actor whose tap exits the application; true once the headless loop has stopped. */
    static boolean tapExits(Actor a) throws Exception {
        // The stage's touch methods take screen coordinates, so the actor's centre in stage
        // coordinates is converted first.
        Vector2 p = TestGame.run(() -> TestGame.stage().stageToScreenCoordinates(TestGame.stageCentre(a)));
        TestGame.run(() -> {
            // A press and a release at the same point with pointer 0 and button 0 make up one tap
            // on the actor.
            TestGame.stage().touchDown((int) p.x, (int) p.y, 0, 0);
            return TestGame.stage().touchUp((int) p.x, (int) p.y, 0, 0);
        });
        // The running flag of HeadlessApplication is private, so it is read through reflection.
        Field running = HeadlessApplication.class.getDeclaredField("running");
        running.setAccessible(true);
        // Polls up to 200 times, 10 ms apart, which is about two seconds, and leaves early as soon
        // as the loop has stopped.
        for (int i = 0; i < 200 && running.getBoolean(Gdx.app); i++) Thread.sleep(10);
        // The flag is read once more, so a loop still running after the wait gives false.
        return !running.getBoolean(Gdx.app);
    }

    @Test
    public void blocksOpenTheirScenesPermissionAskedOnceBackAsksToQuit() throws Exception {
        MainGame game = TestGame.menu();
        // first block tap without permission: the dialog, nothing opens; decline closes it
        TestGame.tap(TestGame.image(BLOCKS[0]));
        PermissionDialog dialog = TestGame.find(PermissionDialog.class);
        assertNotNull(dialog);
        assertTrue(game.stage.getCurrentScene() instanceof GameMenuScene);
        TestGame.tap(TestGame.image("zc_no.png"));
        assertNull(dialog.getStage());
        assertFalse(game.gamePrefs.permissionGranted);
        // a first tap in a new process (the flag is per process) shows it again; grant saves
        GameMenuScene.guideShown = false;
        Thread.sleep(1100); // taps on the blocks closer than a second are ignored
        TestGame.tap(TestGame.image(BLOCKS[1]));
        TestGame.tap(TestGame.image("zc_yes.png"));
        assertNull(TestGame.find(PermissionDialog.class));
        assertTrue(game.gamePrefs.permissionGranted);
        // The grant is also written to the GamePrefs preferences under the key permission, which
        // is what a restart would read.
        assertTrue(Gdx.app.getPreferences("umeng_w_GamePrefs").getBoolean("permission"));

        // The last block tap was less than a second ago, so the test waits past the guard again.
        Thread.sleep(1100);
        for (int i = 0; i < BLOCKS.length; i++) {
            TestGame.tap(TestGame.image(BLOCKS[i]));
            // Half a second lets the scene change finish before the current scene is read.
            TestGame.seconds(0.5f);
            BaseScene scene = (BaseScene) game.stage.getCurrentScene();
            assertEquals(BLOCKS[i], SCENES[i], scene.getClass());
            TestGame.run(() -> { game.stage.returnToStart(); return null; });
            // Waiting 1.2 seconds lets the menu come back and also clears the one-second gap, so
            // the next block tap is not ignored.
            TestGame.seconds(1.2f);
        }

        // a review build shows five blocks
        C.review = true;
        // The menu is rebuilt so that the changed review flag is read.
        TestGame.run(() -> { game.stage.reloadScene(); return null; });
        TestGame.seconds(0.5f);
        int shown = 0;
        // A block counts as shown when its image is found on the stage.
        for (String b : BLOCKS) if (TestGame.image(b) != null) shown++;
        assertEquals(5, shown);
        // C.review is static, so it is reset here for the rest of the test and for later tests.
        C.review = false;

        TestGame.key(Input.Keys.BACK);
        QuitDialog quit = TestGame.find(QuitDialog.class);
        assertNotNull(quit);
        TestGame.tap(TestGame.image("quit_no.png"));
        assertNull(quit.getStage());
        // The first quit dialog is gone, so a second BACK opens a new one.
        TestGame.key(Input.Keys.BACK);
        assertTrue(tapExits(TestGame.image("quit_yes.png")));
    }
}
