package com.ss.union.game.sdk.base.utils;

/**
 * Display length of a text: an ASCII character counts 1, any other (e.g. a CJK ideograph) counts 2.
 */
public final class TextLengthUtils {

    public static int getLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts UTF-16 chars, so a character outside the BMP is two chars and counts 4.
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * The index to cut the text at so that what stays before it is at most max long.
     */
    public static int getCutIndex(String text, int max) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
            if (length > max) {
                // This is the index of the first char that would overflow. For example, "ab中" with
                // max 3 gives 2, since the length reaches 4 at index 2.
                return i;
            }
        }
        return text.length();
    }
}
