/*
 * Reads text assets from internal storage as UTF-8 and returns them as a string, as parsed JSON or
 * as a list of lines. A file may be stored plain or encoded. readText and readJsonSource judge
 * this by its first character and pass anything that does not look plain through the shared
 * StringDecoder.
 */
package app.util2;

import app.util.codec.StringDecoder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.util.LinkedList;
import java.util.List;

public class ConfigFiles {

    private static final StringDecoder decoder = new StringDecoder("h");
    public static String decodeContent(String content) {
        return decoder.decode(content);
    }

    private static boolean isCommentLine(String str) {
        return str.startsWith("#");
    }

    private static boolean isJsonText(String str) {
        return str.startsWith("{") || str.startsWith("[");
    }

    public static String readInternal(String filepath) {
        return Gdx.files.internal(filepath).readString("UTF-8");
    }

    /**
     * Content that starts with '#' is returned unchanged, comment lines included. Anything else is
     * decoded as a whole.
     */
    public static String readText(String filepath) {
        String content = readInternal(filepath);
        if (!isCommentLine(content)) {
            content = decodeContent(content);
        }
        return content;
    }

    public static JsonValue readJson(String filepath) {
        return new JsonReader().parse(readJsonSource(filepath));
    }

    public static String readJsonSource(String filepath) {
        String content = readInternal(filepath);
        // Only a leading '{' or '[' counts as plain JSON, and the text is not trimmed, so content
        // starting with whitespace goes to the decoder.
        if (!isJsonText(content)) {
            content = decodeContent(content);
        }
        return content;
    }

    public static List<String> readLines(String filePath) {
        FileHandle fh = Gdx.files.internal(filePath);
        List<String> list = new LinkedList<>();

        BufferedReader reader = fh.reader(4096, "UTF-8");
        // A read error ends the loop silently and returns the lines read so far. The reader is
        // closed in every case.
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
        } catch (Exception ex) {
        } finally {
            StreamUtils.closeQuietly(reader);
        }

        return list;
    }
}
