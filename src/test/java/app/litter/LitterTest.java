/*
 * Plays the pair game on a 16-cell board. Tapping two cells of one kind removes both and adds 10.
 * Tapping two kinds shows a cross, keeps both cells and leaves the score alone. Clearing all eight
 * pairs shows 80 and level3. A second open skips the help and reaches TimeUpScreen after 61
 * seconds. A second test calls buildMatchPairs 50 times and checks 16 distinct ids with every kind
 * an even number of times, so the board can always be cleared in pairs.
 */
package app.litter;

import static org.junit.Assert.*;

import app.TestGame;
import app.model.WasteData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class LitterTest {
    static LitterScreen screen() {
        return (LitterScreen) TestGame.game.stage.getCurrentScene();
    }

    /**
     * Cells still on the board have a parent, and cleared ones do not. Returns the first such cell
     * other than a, of a's kind or of another kind as asked, or null.
     */
    static LitterScreen.Cell other(LitterScreen.Cell a, boolean sameKind) {
        for (LitterScreen.Cell c : screen().board.cells) {
            if (c != a && c.getParent() != null && (c.item.kindId == a.item.kindId) == sameKind) return c;
        }
        return null;
    }

    @Test
    public void pairsOfOneKindClearForTenOthersShowCrossesAndAClearBoardShowsTheResult() throws Exception {
        TestGame.open("block_lian.png", LitterScreen.class);
        TestGame.tap(TestGame.image("btn_ok.png"));
        assertEquals(16, screen().board.cells.size());

        LitterScreen.Cell a = screen().board.cells.get(0);
        LitterScreen.Cell b = other(a, false);
        TestGame.tap(a);
        TestGame.tap(b);
        // The cross is checked while it shows. The later wait lets it clear before the pairs are
        // tapped.
        TestGame.seconds(0.4f);
        assertNotNull(TestGame.image("icon_wrong.png"));
        assertEquals(0, screen().score);
        assertNotNull(a.getParent());
        TestGame.seconds(0.6f);

        for (int pair = 1; pair <= 8; pair++) {
            LitterScreen.Cell c = null;
            // Takes the first cell left on the board. Every kind appears an even number of times,
            // so other(c, true) always finds it a partner.
            for (LitterScreen.Cell x : screen().board.cells) if (x.getParent() != null) { c = x; break; }
            LitterScreen.Cell d = other(c, true);
            TestGame.tap(c);
            TestGame.tap(d);
            TestGame.seconds(1f);
            assertNull(c.getParent());
            assertNull(d.getParent());
            assertEquals(10 * pair, screen().score);
        }
        TestGame.seconds(1.2f);
        assertNotNull(TestGame.label("80"));
        assertNotNull(TestGame.image("level3.png"));

        TestGame.open("block_lian.png", LitterScreen.class);
        assertNull(TestGame.image("btn_ok.png"));
        TestGame.seconds(61);
        assertNotNull(TestGame.find(TimeUpScreen.class));
    }

    @Test
    public void pairBuildingGivesSixteenItemsEachKindAnEvenNumberOfTimes() throws Exception {
        TestGame.menu();
        for (int round = 0; round < 50; round++) {
            int[] ids = TestGame.run(WasteData::buildMatchPairs);
            assertEquals(16, ids.length);
            Set<Integer> distinct = new HashSet<>();
            Map<Integer, Integer> perKind = new HashMap<>();
            for (int id : ids) {
                distinct.add(id);
                perKind.merge(WasteData.getItem(id).kindId, 1, Integer::sum);
            }
            assertEquals(16, distinct.size());
            for (int count : perKind.values()) assertEquals(0, count % 2);
        }
    }
}
