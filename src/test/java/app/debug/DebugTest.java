/*
 * Walks the debug overlay through the menu, the SDK test scene, a trash-sort level and the quiz.
 * It checks which commands each scene lists and that the commands and shortcut keys do what they
 * name. Last, it checks that a release build lists none and ignores the keys. commands() and
 * tap(String) read and press the overlay's labels on the render thread, and scene() reports the
 * stage's current scene.
 */
package app.debug;

import static org.junit.Assert.*;

import app.TestGame;
import app.core.MainGame;
import app.core2.GameContext;
import app.core2.stage.LogStage;
import app.core2.stage.SceneStage;
import app.game.TrashSortScene;
import app.litter.QuizScreen;
import app.scene.GameMenuScene;
import app.ui2.DebugScene;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DebugTest {
    /**
     * Returns an empty list when the menu is absent or hidden, which is how the test tells that
     * the overlay was removed.
     */
    static List<String> commands() throws Exception {
        return TestGame.run(() -> {
            List<String> names = new ArrayList<>();
            LogStage.DebugMenu menu = TestGame.find(LogStage.DebugMenu.class);
            if (menu != null && menu.isVisible()) {
                for (Actor a : menu.getChildren()) names.add(((Label) a).getText().toString());
            }
            return names;
        });
    }

    /**
     * Only labels inside the debug menu count, so a label with the same text elsewhere on the
     * stage is never tapped.
     */
    static void tap(String command) throws Exception {
        TestGame.tap(TestGame.find(Label.class, l -> l.getParent() instanceof LogStage.DebugMenu
                && l.getText().toString().equals(command)));
    }

    static SceneStage scene() {
        return TestGame.game.stage.getCurrentScene();
    }

    @Test
    public void eachSceneListsItsCommandsAndTheKeysAndButtonsRunWhatTheyName() throws Exception {
        MainGame g = TestGame.menu();
        TestGame.run(() -> { g.stage.showDebug(); return null; });
        assertEquals("暂时移除", commands().get(0));
        assertTrue(commands().containsAll(List.of("显示toast", "显示SDK测试", "免答卡为0")));

        tap("显示SDK测试");
        assertTrue(scene() instanceof DebugScene);
        assertTrue(commands().contains("loadVideoThenShow"));
        // Commands belong to the scene: the menu's own entry is gone here.
        assertFalse(commands().contains("免答卡为0"));
        tap("是否新一天"); // its answer shows in the log overlay
        assertNotNull(TestGame.find(Label.class, l -> l.getText().toString().endsWith("isNewToday:true")));

        // F returns to the menu, R rebuilds it as a new scene, S toggles GameContext.debugMode, X
        // rebuilds it for the next phone size and P saves one png.
        TestGame.key(Input.Keys.F);
        assertTrue(scene() instanceof GameMenuScene);
        SceneStage menu = scene();
        TestGame.key(Input.Keys.R);
        assertNotSame(menu, scene());
        assertTrue(scene() instanceof GameMenuScene);
        TestGame.key(Input.Keys.S);
        assertTrue(GameContext.debugMode);
        TestGame.key(Input.Keys.S);
        assertFalse(GameContext.debugMode);
        menu = scene();
        TestGame.key(Input.Keys.X);
        assertNotSame(menu, scene()); // rebuilt for the next phone size
        FileHandle[] before = Gdx.files.local("").list("png");
        TestGame.key(Input.Keys.P);
        FileHandle[] after = Gdx.files.local("").list("png");
        // Screenshots are deleted after counting, so the next run compares the same number of
        // files.
        for (FileHandle f : after) if (f.name().startsWith("screenshot_")) f.delete();
        assertEquals(before.length + 1, after.length);

        tap("暂时移除");
        assertTrue(commands().isEmpty());
        // The overlay stays removed for between 19 and 20.5 seconds of game time.
        TestGame.seconds(19);
        assertTrue(commands().isEmpty());
        TestGame.seconds(1.5f);
        assertFalse(commands().isEmpty());

        // a game scene's own commands: jump to a level, then show win
        TestGame.run(() -> { g.stage.showScene(new TrashSortScene()); return null; });
        TestGame.seconds(1);
        assertTrue(commands().containsAll(List.of("显示胜利", "显示失败", "上一关", "下一关", "设置为第69关")));
        tap("设置为第69关");
        assertNotNull(TestGame.label("第69关"));
        tap("显示胜利");
        assertNotNull(TestGame.find(Actor.class, a -> a.getClass().getSimpleName().equals("WinDialog")));

        // the quiz's result command shows the score so far
        TestGame.run(() -> { g.stage.showScene(new QuizScreen()); return null; });
        tap("显示结果");
        assertNotNull(TestGame.label("0"));
        assertNotNull(TestGame.image("level4.png"));

        // a release build: no menu on the next scene, and the keys do nothing
        C.release = true;
        try {
            TestGame.run(() -> { g.stage.showScene(new GameMenuScene()); return null; });
            menu = scene();
            assertTrue(commands().isEmpty());
            TestGame.key(Input.Keys.R);
            assertSame(menu, scene());
        } finally {
            C.release = false;
        }
    }
}
