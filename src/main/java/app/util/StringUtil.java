/*
 * String helpers for splitting on a literal separator, parsing and joining ints, and checking
 * empty text, where "无" also counts as empty.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;

public class StringUtil {
    /**
     * 根据字符串分隔符来分隔成多个字符串
     *
     * @param s         输入字符串
     * @param separator 分隔符
     * @return 分隔后的字符串组
     */
    public static String[] split(String s, String separator) {
        ArrayList<String> result = new ArrayList<String>(8);

        // Trace for "a,,b": gives a, an empty string, b. A trailing separator ends the loop with
        // no empty piece, so "a," gives only a; an empty input gives one empty string.
        int p;
        final int sLen = s.length();
        int i = 0;
        do {
            // Plain substring search, not a regular expression, so separators such as "." match
            // literally.
            p = s.indexOf(separator, i);

            if (p == -1) {
                // 剩下的字符串全部加入结果，返回。
                String sub = s.substring(i);
                result.add(sub);
                break;
            } else {
                if (p == i) {
                    // 这个分隔符本身紧跟着前一个分隔符(或者这是第一个分隔符)。加入一个空串。
                    result.add("");
                } else {
                    String sub = s.substring(i, p);
                    result.add(sub);
                }
                // This steps past the whole separator.
                i = p + separator.length();
            }
        } while (i < sLen);

        return result.toArray(new String[0]);
    }

    public static boolean isNotEmpty(String string) {
        return string != null && !string.equals("") && !string.equals("无");
    }

    /**
     * Exact complement of isNotEmpty.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.equals("") || string.equals("无");
    }

    /**
     * An empty piece, as in "1,,2", makes parseInt throw NumberFormatException.
     */
    public static int[] splitToInts(String s, String separator) {
        String[] strings = split(s, separator);
        int[] ret = new int[strings.length];

        for (int i = 0; i < strings.length; i++) {
            ret[i] = Integer.parseInt(strings[i]);
        }

        return ret;
    }

    /**
     * One string per UTF-16 char, so a surrogate pair becomes two strings.
     */
    public static String[] toCharStrings(String s) {
        char[] chars = s.toCharArray();
        String[] strings = new String[chars.length];
        for (int i = 0; i < chars.length; i++) strings[i] = String.valueOf(chars[i]);
        return strings;
    }

    /**
     * Every number is followed by a comma, the last included: {1,2} gives "1,2,", and an empty
     * array gives "".
     */
    public static String joinInts(int[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i : data) {
            sb.append(i);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * As in joinInts, the separator follows every element, the last included.
     */
    public static String join(Collection<?> col, String sep) {
        StringBuilder sb = new StringBuilder(col.size() * 2);
        for (Object e : col) {
            sb.append(e);
            sb.append(sep);
        }
        return sb.toString();
    }
}
