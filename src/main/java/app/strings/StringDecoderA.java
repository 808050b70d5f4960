package app.strings;

/**
 * A decoder of the hidden-string layer, written with only the members that the code calls; it
 * holds no data and decodes nothing.
 */
public class StringDecoderA {
    /** Returns no text: the encoded strings and their keys are not part of this build. */
    public static String decode(int index) {
        return "";
    }

    /** Returns no text: the encoded strings and their keys are not part of this build. */
    public static String decodeString(int index) {
        return "";
    }
}
