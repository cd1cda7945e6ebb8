/*
 * Stand-in for the maker's rich-text editor helper zhl.richeditor.RichTextUtil (not served by any
 * registry): the plain text of an HTML fragment.
 */
package zhl.richeditor;

import android.text.Html;

public final class RichTextUtil {
    private RichTextUtil() {
    }

    public static String stripHtml(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
