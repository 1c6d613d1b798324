/*
 * Builds one random round of the sorting game: 16, 20 or 24 items (a random 4 to 6, times 4), a
 * belt speed of 300, 350 or 400, and the waste entries for a set of randomly picked ids, taken in
 * the set's iteration order.
 */
package app.line;

import app.model.WasteData;
import app.model.WasteEntry;
import app.core2.GameContext;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntSet;

import java.util.ArrayList;
import java.util.List;

class Level {
    int stage;
    int speed;
    int totalItems;
    List<WasteEntry> items = new ArrayList<>(12);

    static Level generate() {
        Level level = new Level();
        level.totalItems = MathUtils.random(4, 6) * 4;
        level.speed = MathUtils.random(6, 8) * 50;
        GameContext.log("total:" + level.totalItems);
        GameContext.log("speed:" + level.speed);
        IntSet ids = WasteData.pickRandomIds(level.totalItems);
        IntSet.IntSetIterator it = ids.iterator();
        while (it.hasNext) {
            int id = it.next();
            level.items.add(WasteData.getItem(id));
        }
        return level;
    }
}
