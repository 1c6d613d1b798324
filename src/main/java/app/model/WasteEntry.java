package app.model;

/**
 * 垃圾数据
 */
public class WasteEntry {
    public int id; // 唯一的数字编号
    public String iconName; // 对应文件在res/laji_icon/目录里
    public String name;
    public String kindName; // 所属大类, 例如 "可回收物"
    public int kindId; // 所属大类的序号，从1开始

    @Override
    public String toString() {
        // This prints the icon name, e.g. "12.png", or "null" when it is unset.
        return "" + iconName;
    }
}
