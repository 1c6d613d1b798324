/*
 * Holds one level's number and items, plus the static current level number that the screens read
 * and change. load reseeds the shared MathUtils generator with the level number, then turns the
 * picked ids into items in the set's iteration order.
 */
package app.game2;

import app.model.WasteData;
import app.model.WasteEntry;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 一次关卡的数据结构
 */
class Level {
    /**
     * Starts at 1; changed through setCurrentLevel, the debug buttons and WinScene.
     */
    static int currentLevel = 1;

    // 第几关
    int number;
    // 本关的物品
    List<WasteEntry> items = new ArrayList<>(12);

    /**
     * 设置当前关卡
     * @param now 关卡号
     */
    static void setCurrentLevel(int now) {
        currentLevel = now;
    }

    /**
     * 加载当前关卡
     * @return 当前关卡
     */
    static Level loadCurrent() {
        return load(currentLevel);
    }

    /**
     * 按关卡号加载关卡，物品由以关卡号为种子的随机数选出
     * @param which 第几关
     * @return 关卡
     */
    static Level load(int which) {
        Level level = new Level();
        level.number = which;

        // 以关卡号作为随机种子
        MathUtils.random = new Random(which);
        // The generator was just reseeded, so MathUtils draws from here on repeat for the same
        // level number; the replacement stays in place after load returns.
        IntSet wastes = WasteData.pickLevelIds(which);
        IntSet.IntSetIterator iterator = wastes.iterator();
        // Items follow the IntSet's iteration order, not the order the ids were picked in.
        while (iterator.hasNext) {
            int i = iterator.next();
            level.items.add(WasteData.getItem(i));
        }
        return level;
    }
}
