package app.game;

import static org.junit.Assert.*;

import app.TestGame;
import app.core.MainGame;
import app.scene.GameMenuScene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The job test runs first (name order): it is the first play. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SortLevelsTest {
    static final List<String> KINDS = Arrays.asList("有害垃圾", "厨余垃圾", "可回收物", "其他垃圾");

    /** The seconds the clock shows. */
    public static String clock(Group timer) {
        return TestGame.find(Label.class, l -> l.getParent() == timer).getText().toString();
    }

    static TrashSortScene scene() {
        return (TrashSortScene) TestGame.game.stage.getCurrentScene();
    }

    static Actor bin(String kind) {
        return (Actor) scene().bins.get(KINDS.indexOf(kind));
    }

    /** Drags every item into its own bin: each leaves the row. */
    static void sortAll(TrashSortScene level) throws Exception {
        while (level.wasteArea.getChildren().size > 0) {
            TrashSortScene.WasteIcon icon = (TrashSortScene.WasteIcon) level.wasteArea.getChild(0);
            int before = level.wasteArea.getChildren().size;
            Vector2 to = TestGame.stageCentre(bin(icon.kind));
            TestGame.drag(icon, to.x, to.y);
            assertEquals(before - 1, level.wasteArea.getChildren().size);
        }
    }

    @Test
    public void job_levelIsSortedFromTheMenuToTheWinAndTheBestLevelIsKept() throws Exception {
        MainGame game = TestGame.open("block_pick.png", TrashSortScene.class);
        assertTrue(game.gamePrefs.permissionGranted); // granted in the dialog of the first tap
        TrashSortScene level = scene();
        // help on the first play holds the clock; closing it lets the clock run
        assertNotNull(TestGame.image("help_cg.png"));
        TestGame.seconds(2);
        assertEquals("60", clock(level.timer));
        TestGame.tap(TestGame.image("btn_ok.png"));
        TestGame.seconds(2);
        assertEquals("58", clock(level.timer));
        assertEquals(1, level.level.number);
        int[] first = {16, 25, 45, 50, 74};
        for (int i = 0; i < 5; i++) assertEquals(first[i], level.level.cells.get(i).id);

        TrashSortScene.WasteIcon w = (TrashSortScene.WasteIcon) level.wasteArea.getChild(0);
        Vector2 slot = w.dropPos.cpy();
        Vector2 wrongBin = TestGame.stageCentre(bin(KINDS.get((KINDS.indexOf(w.kind) + 1) % 4)));
        for (Vector2 to : new Vector2[] {wrongBin, new Vector2(375, 1000)}) { // another bin, off the bins
            TestGame.drag(w, to.x, to.y);
            assertSame(level.wasteArea, w.getParent());
            assertEquals(slot, new Vector2(w.getX(), w.getY()));
        }

        sortAll(level);
        TestGame.until(() -> TestGame.find(WinDialog.class) != null, 60);
        assertEquals(1, game.userData.bestLevel);

        // next level opens level 2, its lines from LevelData
        TestGame.tap(TestGame.image("btn_next.png"));
        TestGame.seconds(1);
        assertNotSame(level, scene());
        assertEquals(2, scene().level.number);
        assertEquals(LevelData.loadLevel(2).cells, scene().level.cells);

        // back from a win returns to the menu, whose next visit starts after the best level
        sortAll(scene());
        TestGame.until(() -> TestGame.find(WinDialog.class) != null, 60);
        TestGame.tap(TestGame.image("btn_back.png"));
        TestGame.until(() -> game.stage.getCurrentScene() instanceof GameMenuScene, 60);
        assertEquals(2, game.userData.bestLevel);
        TestGame.open("block_pick.png", TrashSortScene.class);
        assertEquals(3, scene().level.number);
        assertNull(TestGame.image("help_cg.png"));
    }

    @Test
    public void rule_timeOutOffersRestartBackAndAVideoAndACardPassesTheLevel() throws Exception {
        MainGame game = TestGame.open("block_pick.png", TrashSortScene.class);
        if (TestGame.image("help_cg.png") != null) TestGame.tap(TestGame.image("btn_ok.png"));
        timeOut(GameOverScreen.class, () -> scene().level.number, () -> game.userData.bestLevel);
    }

    /** A time-out (of the sorting or the truck game): restart replays the level; a watched video, then a free card, pass it; back goes to the menu. */
    public static void timeOut(Class<? extends Actor> over, IntSupplier level, IntSupplier best) throws Exception {
        MainGame game = TestGame.game;
        int n = level.getAsInt();
        Object s = game.stage.getCurrentScene();
        TestGame.seconds(61);
        assertNotNull(TestGame.find(over));
        TestGame.tap(TestGame.image("btn_restart.png"));
        assertNotSame(s, game.stage.getCurrentScene());
        assertEquals(n, level.getAsInt());
        assertNull(TestGame.find(over));

        // the video passes the level once watched: it is saved as cleared and the next one opens
        TestGame.seconds(61);
        TestGame.tap(TestGame.image("video.png"));
        TestGame.run(() -> { game.sdkHub.onRewarded(); return null; });
        TestGame.until(() -> level.getAsInt() == n + 1, 60); // the scene reloads on a posted runnable
        assertEquals(n, best.getAsInt());

        // a free card passes the level too, and is spent
        TestGame.run(() -> { game.userData.freeCards = 1; return null; });
        TestGame.tap(TestGame.image("mian_1.png"));
        TestGame.until(() -> level.getAsInt() == n + 2, 90);
        assertEquals(0, game.userData.freeCards);
        assertEquals(n + 1, best.getAsInt());

        TestGame.seconds(61);
        TestGame.tap(TestGame.image("btn_back.png"));
        assertTrue(game.stage.getCurrentScene() instanceof GameMenuScene);
    }

    @Test
    public void rule_binTakesTheItemsCentreInsideItAndNotJustOutside() throws Exception {
        TestGame.open("block_pick.png", TrashSortScene.class);
        if (TestGame.image("help_cg.png") != null) TestGame.tap(TestGame.image("btn_ok.png"));
        TrashSortScene level = scene();
        TrashSortScene.WasteIcon w = (TrashSortScene.WasteIcon) level.wasteArea.getChild(0);
        Actor b = bin(w.kind);
        Vector2 corner = b.localToStageCoordinates(new Vector2(0, b.getHeight()));
        TestGame.drag(w, corner.x - 3, corner.y + 3);
        assertSame(level.wasteArea, w.getParent());
        TestGame.drag(w, corner.x + 3, corner.y - 3);
        assertNotSame(level.wasteArea, w.getParent());
    }

    @Test
    public void rule_levelLinesStartWithTheFixedFiveThenUseEachItemFiveTimesAndCycle() throws Exception {
        TestGame.menu();
        TestGame.run(() -> {
            LevelData.levels = null;
            assertEquals(1, LevelData.loadLevel(1).number);
            assertEquals(151, LevelData.levels.size());
            assertEquals("16,25,45,50,74,", LevelData.levels.get(0));
            int[] uses = new int[151];
            for (String line : LevelData.levels.subList(1, 151)) {
                LevelData l = LevelData.parseLevel(line);
                assertEquals(5, l.cells.size());
                l.cells.forEach(e -> uses[e.id]++);
            }
            for (int id = 1; id <= 150; id++) assertEquals(5, uses[id]);
            List<String> first = LevelData.levels;
            LevelData.buildLines();
            assertEquals(first, LevelData.levels); // the same order on every run
            assertEquals(152, LevelData.loadLevel(152).number);
            assertEquals(LevelData.loadLevel(1).cells, LevelData.loadLevel(152).cells);
            assertEquals(LevelData.loadLevel(7).cells, LevelData.loadLevel(158).cells);
            return null;
        });
    }
}
