/*
 * Builds a seeded list of five-item waste levels on first use and turns a level number, counted
 * from 1, into a LevelData holding the matching WasteEntry items. setCurrent and getCurrent keep
 * the level in play in a static field.
 */
package app.game;

import app.model.WasteData;
import app.model.WasteEntry;
import app.core2.GameContext;
import app.util.StringUtil;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class LevelData {
	static List<String> levels;
	static int cycleLength = 108;
	static int currentLevel = 1;
	int number;
	List<WasteEntry> cells = new ArrayList(5);
	
	static void setCurrent(int now) {
		currentLevel = now;
	}
	
	static LevelData getCurrent() {
		return loadLevel(currentLevel);
	}
	
	static LevelData loadLevel(int which) {
		if (levels == null) {
			buildLines();
			// The list holds 5 fixed ids plus five shuffled runs of 1..150. That is 755 ids, or
			// 151 lines, so cycleLength becomes 151 here.
			LevelData.cycleLength = levels.size();
			GameContext.log("max:" + cycleLength);
		}
		// levels repeat once the list is exhausted
		int idx = which - 1;
		// For example, level 152 gives idx 151, which drops to 0, so level 1 is replayed. Level 0
		// gives idx -1, and get throws.
		for (; idx >= cycleLength; idx -= cycleLength);
		String line = levels.get(idx);
		LevelData level = parseLevel(line);
		level.number = which;
		return level;
	}
	
	static LevelData parseLevel(String line) {
		int[] ints = StringUtil.splitToInts(line, ",");
		LevelData level = new LevelData();
		for (int i: ints) {
			level.cells.add(WasteData.getItem(i));
		}
		return level;
	}

	static void buildLines() {
		// fixed seed, so the level order is the same on every run; the shared generator is put
		// back after the shuffles
		Random random = MathUtils.random;
		MathUtils.random = new Random(3);
		List<String> cache = new ArrayList(160);
		levels = cache;
		IntArray waste_list = new IntArray(200);
		// These five ids are the first five entries, so they always form level 1.
		waste_list.addAll(16, 25, 45, 50, 74);
		IntArray five = new IntArray(5);
		int to = 150;
		IntArray all = new IntArray(to);
		for (int i=1; i<=to; i++) 
			all.add(i);
		for (int i=0; i<5; i++) {
			all.shuffle();
			waste_list.addAll(all);
		}
		MathUtils.random = random;
		// shrink trims items to the array's size, so the loop below reads only real entries, 755
		// of them, making 151 full lines.
		waste_list.shrink();
		for (int n: waste_list.items) {
			five.add(n);
			if (five.size == 5) {
				String line = StringUtil.joinInts(five.items);
				five.clear();
				cache.add(line);
			}
		}
	}

}
