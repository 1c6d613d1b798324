/*
 * Drives the truck game through the shared TestGame harness: it opens it from its menu tile, drags
 * item icons onto the parked car, sends each full car with the go button, and checks the win, the
 * saved best level and the time-out choices. The helpers read the current GameScreen, pick a
 * visible cell whose item does or does not match the parked car's kind, and drag an icon by its
 * bottom-left corner, because the tests show the car takes an item by where that corner lands.
 * Tests run in name order, so the job test is the first play and sees the help picture.
 */
package app.game2;

import static org.junit.Assert.*;

import app.TestGame;
import app.core.MainGame;
import app.game.SortLevelsTest;
import app.model.WasteData;
import app.model.WasteEntry;
import app.scene.GameMenuScene;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.IntSet;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The job test runs first (name order): it is the first play. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TruckTest {
    static GameScreen screen() {
        return (GameScreen) TestGame.game.stage.getCurrentScene();
    }

    /**
     * The help picture shows only on a first play, as the job test checks, so later opens skip the
     * tap when it is absent.
     */
    static GameScreen open() throws Exception {
        TestGame.open("block_car.png", GameScreen.class);
        if (TestGame.image("help_car.png") != null) TestGame.tap(TestGame.image("btn_ok.png"));
        return screen();
    }

    /**
     * Comparing the two booleans with == lets one loop serve both cases: it returns the first
     * visible cell, in list order, whose kind equals the car's kind (true) or differs from it
     * (false). Cells turn invisible once loaded, so it returns null when none of that sort are
     * left.
     */
    static GameScreen.CarCell cellOf(GameScreen s, boolean ofCarKind) {
        for (GameScreen.CarCell c : s.cells) {
            if (c.isVisible() && (c.item.kindId == s.parkedCar.carKind) == ofCarKind) return c;
        }
        return null;
    }

    /** Drags the item's icon so that its bottom-left corner lands on the stage point. */
    static void dropCorner(GameScreen.CarCell c, float x, float y) throws Exception {
        // The holder's local origin, taken into stage coordinates, is its bottom-left corner.
        Vector2 corner = c.iconHolder.localToStageCoordinates(new Vector2());
        Vector2 centre = TestGame.stageCentre(c.iconHolder);
        // TestGame.drag places the centre, so the target is moved by the centre-to-corner gap. For
        // example, with the corner at (100, 200) and the centre at (140, 230), a wanted corner of
        // (300, 400) gives a drag to (340, 430).
        TestGame.drag(c.iconHolder, x + centre.x - corner.x, y + centre.y - corner.y);
    }

    static Vector2 carCentre(GameScreen s) {
        return TestGame.stageCentre(s.parkedCar);
    }

    /** Loads each car in turn (after a wrong kind bounces off it) and sends it; returns the car kinds in order. */
    static List<Integer> sendAllCars(GameScreen s) throws Exception {
        // The button is looked up once and reused for all four cars, since its visibility is
        // checked again for each car.
        Actor go = TestGame.image("btn_go.png");
        List<Integer> cars = new ArrayList<>();
        for (int car = 0; car < 4; car++) {
            cars.add(s.parkedCar.carKind);
            // When a wrong-kind item is left, it is dropped on the car first: it must stay
            // visible, snap back to its origin and fill no star.
            GameScreen.CarCell other = cellOf(s, false);
            if (other != null) {
                dropCorner(other, carCentre(s).x, carCentre(s).y);
                assertTrue(other.isVisible());
                assertEquals(other.origin, new Vector2(other.iconHolder.getX(), other.iconHolder.getY()));
                assertEquals(0, s.parkedCar.starsFilled);
            }
            // Kept because s.parkedCar becomes null once the car is sent.
            GameScreen.ParkedCar parked = s.parkedCar;
            // The loop asks again after each drop, because a loaded cell is hidden. It ends when
            // no visible cell of the car's kind remains.
            for (GameScreen.CarCell c = cellOf(s, true); c != null; c = cellOf(s, true)) {
                assertFalse(go.isVisible()); // the go button shows only with a full car
                dropCorner(c, carCentre(s).x, carCentre(s).y);
                assertFalse(c.isVisible());
            }
            // Each item taken fills one star, so a full car has starsFilled equal to starMax.
            assertEquals(parked.starMax, parked.starsFilled);
            assertTrue(go.isVisible());
            TestGame.tap(go);
            assertNull(s.parkedCar);
            // The next pass reads s.parkedCar.carKind, so this wait has to leave time for the next
            // car to be parked.
            TestGame.seconds(1.5f);
        }
        return cars;
    }

    @Test
    public void job_fourCarsAreLoadedAndSentFromTheMenuToTheWin() throws Exception {
        // First play: the help is shown. Level 1 has twelve cells that hold the very same entries,
        // in the same order, as Level.load(1).items.
        MainGame game = TestGame.open("block_car.png", GameScreen.class);
        assertNotNull(TestGame.image("help_car.png"));
        TestGame.tap(TestGame.image("btn_ok.png"));
        GameScreen s = screen();
        assertEquals(1, s.level.number);
        assertEquals(12, s.cells.size());
        List<WasteEntry> expected = TestGame.run(() -> Level.load(1).items);
        for (int i = 0; i < 12; i++) assertSame(expected.get(i), s.cells.get(i).item);

        // In level 1 the cars come in kind order 3, 2, 1, 4.
        assertEquals(List.of(3, 2, 1, 4), sendAllCars(s));
        TestGame.until(() -> TestGame.find(WinScene.class) != null, 60);
        assertEquals(1, game.carData.bestLevel);

        TestGame.tap(TestGame.image("btn_next.png"));
        TestGame.seconds(1);
        assertNotSame(s, screen());
        assertEquals(2, screen().level.number);
        sendAllCars(screen());
        TestGame.until(() -> TestGame.find(WinScene.class) != null, 60);
        TestGame.tap(TestGame.image("btn_back.png"));
        assertTrue(game.stage.getCurrentScene() instanceof GameMenuScene);
        // After level 2 is won, the tile opens level 3, one past bestLevel.
        assertEquals(3, open().level.number); // the menu starts after the best level
    }

    @Test
    public void rule_carTakesTheItemWhoseCornerIsOnItAndTimeOutOffersRestartBackAndAVideo() throws Exception {
        GameScreen s = open();
        MainGame game = TestGame.game;
        GameScreen.CarCell c = cellOf(s, true);
        // Bottom-left corner of the car in stage coordinates; the drops below land 3 px to either
        // side of it.
        Vector2 car = s.parkedCar.localToStageCoordinates(new Vector2());
        // The corner lands 3 px left of the car's edge, so the item is refused and stays visible.
        dropCorner(c, car.x - 3, car.y + 3);
        assertTrue(c.isVisible());
        // The corner lands 3 px inside, so the item is taken and one star fills.
        dropCorner(c, car.x + 3, car.y + 3);
        assertFalse(c.isVisible());
        assertEquals(1, s.parkedCar.starsFilled);
        // The time-out flow is shared with the sorting game; here it uses the truck's
        // TimeOverScene and carData.bestLevel.
        SortLevelsTest.timeOut(TimeOverScene.class, () -> screen().level.number, () -> game.carData.bestLevel);
    }

    @Test
    public void rule_levelPicksTwelveDistinctItemsOfEveryKindTheSameForALevel() throws Exception {
        TestGame.menu();
        TestGame.run(() -> {
            for (int level = 1; level <= 30; level++) {
                // MathUtils.random is reseeded with the level number, so each level's pick can be
                // repeated within the test.
                MathUtils.random = new Random(level);
                IntSet ids = WasteData.pickLevelIds(level);
                assertEquals(12, ids.size);
                // Indexed by kindId. Slot 0 is unused because kinds run from 1 to 4, and each of
                // the four must appear among the twelve ids.
                boolean[] kinds = new boolean[5];
                IntSet.IntSetIterator it = ids.iterator();
                while (it.hasNext) {
                    int id = it.next();
                    assertTrue(id >= 1 && id <= 150);
                    kinds[WasteData.getItem(id).kindId] = true;
                }
                assertTrue(kinds[1] && kinds[2] && kinds[3] && kinds[4]);
                // Two loads of the same level must give equal item lists.
                assertEquals(Level.load(level).items, Level.load(level).items);
            }
            return null;
        });
    }
}
