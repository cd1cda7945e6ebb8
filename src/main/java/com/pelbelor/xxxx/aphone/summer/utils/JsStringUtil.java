/*
 * Escapes text for use inside a single- or double-quoted JavaScript string literal. It works one
 * character at a time and replaces each special character with its backslash escape.
 */
package com.pelbelor.xxxx.aphone.summer.utils;

/**
 * Makes a text safe inside a quoted JavaScript string literal.
 */
public class JsStringUtil {

    /** Backslashes, quotes, line breaks and tabs escaped; null stays null. */
    public static String escape(String text) {
        if (text == null) {
            return null;
        }
        // The extra 16 leaves room for a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                // Each character is handled once, so a backslash added by an escape is never
                // escaped again. For example, a"b followed by a line break becomes a\"b\n.
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                // U+2028 and U+2029 end a line inside older JavaScript string literals, so they
                // are escaped too.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
