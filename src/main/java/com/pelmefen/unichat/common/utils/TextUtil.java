/*
 * Flattens user text to one line for list rows; for example, "a\r\n\nb " becomes "a b".
 */
package com.pelmefen.unichat.common.utils;

/**
 * Text helpers for user-written content shown in lists.
 */
public class TextUtil {

    /**
     * Null becomes "", line breaks become spaces and the ends are trimmed.
     */
    public static String formatContent(String content) {
        if (content == null) return "";
        return content.replaceAll("[\\r\\n]+", " ").trim();
    }
}
