package app.util.codec;

/**
 * Decodes nothing: decode returns its input unchanged. Every data file ships as plain text or JSON.
 */
public class StringDecoder {
    public StringDecoder(String key) {
    }

    public String decode(String content) {
        return content;
    }
}
