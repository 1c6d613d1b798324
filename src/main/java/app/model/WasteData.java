/*
 * Loads the waste item list once from a comma-separated resource and serves items and random id
 * sets to the games. Each public method loads the shared static map on first use, and that load
 * also fills kindIds, the per-category id lists the pickers draw from. The random pickers assume
 * ids run from 1 to the item count.
 */
package app.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.IntSet;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.util.StringUtil;
import app.util2.ConfigFiles;

/**
 * 生活垃圾数据
 */
public class WasteData {
    static IntMap<WasteEntry> items;
    /**
     * Indexed by kindId minus 1; empty until loadItems runs.
     */
    static IntArray[] kindIds = new IntArray[4];

    public static WasteEntry getItem(int id) {
        if (items == null) {
            items = loadItems();
        }
        return items.get(id);
    }

    public static WasteEntry randomItem() {
        if (items == null) {
            items = loadItems();
        }
        Random rand = new Random();
        // Gives an id from 1 to size; an id missing from the map returns null.
        int id = rand.nextInt(items.size) + 1; // id从1开始
        return items.get(id);
    }

    public static IntSet pickLevelIds(int level) {
        if (items == null) {
            items = loadItems();
        }
        IntSet set=new IntSet(12);
        // 随机选取12条数据
        set.add(kindIds[0].random()); // -> 有害垃圾
        set.add(kindIds[0].random());
        set.add(kindIds[1].random()); // -> 厨余垃圾
        set.add(kindIds[1].random());
        set.add(kindIds[2].random()); // -> 可回收物
        set.add(kindIds[2].random());
        set.add(kindIds[3].random()); // -> 其他垃圾
        set.add(kindIds[3].random());
        // 再随机补足到12个，已选取的不能重复
        do {
            // random(1, size) includes both ends; the loop stops at exactly 12 distinct ids, so it
            // needs at least 12 items to finish.
            set.add(MathUtils.random(1, items.size));
        } while (set.size < 12);
        return set;
    }

    public static IntSet pickRandomIds(int maxItem) {
        if (items == null) {
            items = loadItems();
        }
        IntSet set=new IntSet(12);
        // 随机选取4条数据，分别属于4个大类
        set.add(kindIds[0].random());
        set.add(kindIds[1].random());
        set.add(kindIds[2].random());
        set.add(kindIds[3].random());
        // 再随机指定数量，已选取的不能重复
        while (set.size < maxItem) {
            // 包含
            set.add(MathUtils.random(1, items.size));
        }
        return set;
    }

    public static int[] buildMatchPairs() {
        int numPairs = 8;
        if (items == null) {
            items = loadItems();
        }
        Array<WasteEntry> items2 = items.values().toArray();
        items2.ordered = false;
        items2.shuffle();
        IntArray result = new IntArray(false, numPairs * 2);
        // Each pass removes a random item plus the first remaining item of the same kind, adding 2
        // ids, so 8 passes give 8 same-kind pairs.
        while (result.size != 16) {
            int i = MathUtils.random(0, items2.size - 1);
            WasteEntry item1 = items2.removeIndex(i);
            result.add(item1.id);
            Iterator<WasteEntry> iterator = items2.iterator();
            while (iterator.hasNext()) {
                WasteEntry item2 = iterator.next();
                if (item2.kindId == item1.kindId) {
                    result.add(item2.id);
                    items2.removeValue(item2, true);
                    // Break at once, since the list has changed under the iterator.
                    break;
                }
            }
        }
        result.shuffle();
        return result.toArray();
    }

    static IntMap<WasteEntry> loadItems() {
        List<String> kindNames = Arrays.asList("有害垃圾", "厨余垃圾", "可回收物", "其他垃圾");
        for (int i = 0; i < 4; i++) kindIds[i] = new IntArray(24);
        IntMap<WasteEntry> map = new IntMap<WasteEntry>(110);
        List<String> lines = ConfigFiles.readLines("res/laji_icon/waste_list.txt");
        for (String line : lines) {
            // Line format is id,name,kind; kindId is the 1-based index in kindNames, and an
            // unknown kind gives 0, which makes the kindIds index -1 throw.
            String[] split = StringUtil.split(line, ",");
            WasteEntry item = new WasteEntry();
            item.id = Integer.parseInt(split[0]);
            item.iconName = split[0] + ".png";
            item.name = split[1];
            item.kindName = split[2];
            item.kindId = kindNames.indexOf(item.kindName) + 1;
            map.put(item.id, item);
            kindIds[item.kindId - 1].add(item.id);
        }
        return map;
    }
}
