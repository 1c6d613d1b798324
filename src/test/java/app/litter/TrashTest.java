/*
 * Drags each of ten items, one at a time, onto a bucket. For the first item, a wrong bucket sends
 * it back to where it started, keeps it as the current item and lowers its points to 5 without
 * scoring. A right drop removes the item and adds its points: 5 for the first, then 10 each, for
 * 95 in all. A time-up followed by restart returns to 1/10 with a score of 0.
 */
package app.litter;

import static org.junit.Assert.*;

import app.TestGame;

import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

public class TrashTest {
    static TrashScreen screen() {
        return (TrashScreen) TestGame.game.stage.getCurrentScene();
    }

    static void dropInto(boolean right) throws Exception {
        TrashScreen s = screen();
        for (TrashScreen.Bucket b : s.buckets) {
            // Buckets and items are matched by kindName. With right false, the first bucket of
            // another kind is used, and if no bucket fits, nothing is dragged.
            if (b.kindName.equals(s.currentCell.item.kindName) == right) {
                Vector2 c = TestGame.stageCentre(b);
                TestGame.drag(s.currentCell.icon, c.x, c.y);
                return;
            }
        }
    }

    @Test
    public void tenItemsScoreTenFirstTryAndFiveAfterAWrongBinThenTimeUp() throws Exception {
        TestGame.open("block_what.png", TrashScreen.class);
        for (int n = 1; n <= 10; n++) {
            assertNotNull(TestGame.label(n + "/10"));
            TrashScreen.WasteCell cell = screen().currentCell;
            if (n == 1) {
                Vector2 start = TestGame.stageCentre(cell.icon);
                dropInto(false);
                assertEquals(start, TestGame.stageCentre(cell.icon));
                assertSame(cell, screen().currentCell);
                assertEquals(5, cell.points);
                assertEquals(0, screen().score);
            }
            dropInto(true);
            assertNull(cell.getParent());
            // For example, n = 3 gives 5 + 20 = 25 and n = 10 gives 95.
            assertEquals(n == 1 ? 5 : 5 + 10 * (n - 1), screen().score);
            TestGame.seconds(0.5f);
        }
        TestGame.seconds(1.5f);
        assertNotNull(TestGame.label("95"));
        assertNotNull(TestGame.image("level3.png"));
        assertNotNull(TestGame.image("result_btn2.png"));

        TestGame.open("block_what.png", TrashScreen.class);
        TestGame.seconds(61);
        assertNotNull(TestGame.find(TimeUpScreen.class));
        TestGame.tap(TestGame.image("btn_restart.png"));
        assertNotNull(TestGame.label("1/10"));
        assertEquals(0, screen().score);
    }
}
