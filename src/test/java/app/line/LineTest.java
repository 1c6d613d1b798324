/*
 * Plays the conveyor game: items scroll down a belt, each is dragged sideways into one of four
 * columns chosen by where its picture's centre is dropped, every item is judged right or wrong,
 * and a result screen follows once all are judged. The helpers wait until an item can really be
 * touched below the title bar, then send raw touchDown, touchDragged and touchUp events to the
 * stage in screen coordinates. Columns sit 187 px apart: the tests aim item centres at
 * column*187+95 and expect a placed cell at x = column*187+5.
 */
package app.line;

import static org.junit.Assert.*;

import app.TestGame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import org.junit.Test;

public class LineTest {
    static LineScreen screen() {
        return (LineScreen) TestGame.game.stage.getCurrentScene();
    }

    /** True once a finger on the item's centre would touch the item (not the title or the HUD). */
    static boolean reachable(Actor cell) {
        Vector2 c = TestGame.stageCentre(cell);
        Vector2 p = TestGame.game.stage.stageToScreenCoordinates(c.cpy());
        // The stage y is shifted by the rounding gap in screen y, so the hit test uses the same
        // point that dropAt's rounded touch reaches. For example, with p.y at 400.6 the touch goes
        // to 401 and the test point moves 0.4 lower.
        Actor hit = TestGame.game.stage.hit(c.x, c.y - Math.round(p.y) + p.y, true); // as dropAt's touch
        // The centre must also be at least 10 px below the title bar, so the finger is not on the
        // title.
        return hit != null && hit.isDescendantOf(cell) && c.y < screen().titleBar.getY() - 10;
    }

    /** Drags the lowest item on the belt, once it can be touched, to the given column. */
    static LineScreen.ItemCell dragLowest(int column) throws Exception {
        LineScreen s = screen();
        TestGame.until(() -> reachable(s.belt.getChild(0)), 900);
        LineScreen.ItemCell cell = (LineScreen.ItemCell) s.belt.getChild(0);
        // Aims at a column's middle. For example, column 2 gives 469, which lies between the
        // bounds 381 and 569.
        dropAt(cell, column * 187 + 95);
        return cell;
    }

    /** Touches the item, moves 20 px to start the drag, then moves its picture's centre to x. */
    static void dropAt(Actor cell, float x) throws Exception {
        TestGame.run(() -> {
            Vector2 c = TestGame.stageCentre(cell);
            Vector2 p = TestGame.game.stage.stageToScreenCoordinates(c.cpy());
            int sx = Math.round(p.x), sy = Math.round(p.y);
            TestGame.game.stage.touchDown(sx, sy, 0, 0);
            TestGame.game.stage.touchDragged(sx + 20, sy, 0);
            // Following the doc comment, the 20 px that start the drag do not move the picture, so
            // this final move of x − c.x puts its centre on x.
            TestGame.game.stage.touchDragged(sx + 20 + Math.round(x - c.x), sy, 0);
            TestGame.game.stage.touchUp(sx + 20 + Math.round(x - c.x), sy, 0, 0);
            return null;
        });
        // Half a second of game time passes so the drop settles before callers read cell.index.
        TestGame.seconds(0.5f);
    }

    static int judged() {
        // Counts every judged item, right or wrong, so it reaches s.total when the round is over.
        return screen().rightCount + screen().wrongCount;
    }

    @Test
    public void theBeltScrollsADraggedItemChangesColumnEachIsJudgedAndAllJudgedShowTheResult() throws Exception {
        TestGame.open("block_line.png", LineScreen.class);
        TestGame.tap(TestGame.image("btn_ok.png"));
        LineScreen s = screen();
        float y = s.belt.getY();
        TestGame.seconds(1);
        // The belt's y falls, which means it scrolls downward.
        assertTrue(s.belt.getY() < y);

        // the hint switch hides and shows the kind icons
        LineScreen.ItemCell first = (LineScreen.ItemCell) s.belt.getChild(0);
        assertTrue(first.icon.isVisible());
        // The hint switch is the only Button found. Each tap flips gamePrefs.showTip and the kind
        // icons with it.
        Button hint = TestGame.find(Button.class);
        TestGame.tap(hint);
        assertFalse(TestGame.game.gamePrefs.showTip);
        assertFalse(first.icon.isVisible());
        TestGame.tap(hint);
        assertTrue(first.icon.isVisible());

        // right column: +5; then two wrong ones: -5, never below 0
        LineScreen.ItemCell cell = dragLowest(first.item.kindId - 1);
        assertEquals(first.item.kindId - 1, cell.index);
        TestGame.until(() -> judged() == 1, 900);
        assertEquals(5, s.score);
        for (int k = 2; k <= 3; k++) {
            // kindId % 4 is always a wrong column: kinds 1, 2 and 3 go to columns 1, 2 and 3 (one
            // past their own), and kind 4 goes to column 0. The score goes 5 → 0 → 0.
            int wrong = ((LineScreen.ItemCell) s.belt.getChild(0)).item.kindId % 4;
            cell = dragLowest(wrong);
            assertEquals(wrong, cell.index);
            int n = k;
            TestGame.until(() -> judged() == n, 900);
        }
        assertEquals(0, s.score);
        assertEquals("0", s.scoreLabel.getText().toString());

        TestGame.until(() -> judged() == s.total, 3600);
        assertNotNull(TestGame.label("" + s.score));
        // The result icon comes from levelForRate, applied to the rate of right items out of
        // s.total.
        assertNotNull(TestGame.image("level" + s.levelForRate(s.rightCount * 1f / s.total) + ".png"));
        assertNotNull(TestGame.image("result_btn1.png"));
    }

    @Test
    public void theColumnComesFromWhereTheItemIsDroppedAndTheLevelFromTheRate() throws Exception {
        TestGame.open("block_line.png", LineScreen.class);
        if (TestGame.image("btn_ok.png") != null) TestGame.tap(TestGame.image("btn_ok.png"));
        LineScreen s = screen();
        // the dragged picture's centre, in the scene, either side of the bounds 193, 381 and 569
        float[] centres = {570, 568, 382, 380, 194, 192};
        int[] columns = {3, 2, 2, 1, 1, 0};
        java.util.Set<Actor> dragged = new java.util.HashSet<>();
        for (int i = 0; i < centres.length; i++) {
            Actor[] next = new Actor[1];
            // Takes the first belt child not yet dragged and waits until that one is reachable. It
            // does not skip ahead to a later child.
            TestGame.until(() -> {
                for (Actor a : s.belt.getChildren()) {
                    if (dragged.contains(a)) continue;
                    next[0] = a;
                    return reachable(a);
                }
                return false;
            }, 900);
            LineScreen.ItemCell cell = (LineScreen.ItemCell) next[0];
            dragged.add(cell);
            dropAt(cell, centres[i]);
            assertEquals("centre " + centres[i], columns[i], cell.index);
            // it stands in the column's place, and keeps its picture
            assertEquals(columns[i] * 187 + 5, cell.getX(), 0);
            // The picture stays inside the cell after the drop.
            assertSame(cell, cell.box.getParent());
        }
        float[] rates = {1f, 0.8f, 0.79f, 0.7f, 0.69f, 0.6f, 0.59f, 0f};
        int[] icons = {3, 3, 2, 2, 1, 1, 4, 4};
        // At the tested rates, 1 and 0.8 give 3, 0.79 and 0.7 give 2, 0.69 and 0.6 give 1, and
        // 0.59 and 0 give 4.
        for (int i = 0; i < rates.length; i++) assertEquals("rate " + rates[i], icons[i], s.levelForRate(rates[i]));
    }
}
