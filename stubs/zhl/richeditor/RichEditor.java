/*
 * Stand-in for the maker's rich-text editor view zhl.richeditor.RichEditor (not served by any
 * registry; the real one is a WebView editor). It keeps the HTML it is given: setHtml replaces it,
 * insertImage appends an <img> of the URL, getHtml returns it; the view shows its plain text.
 */
package zhl.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichEditor extends TextView {
    private String html = "";

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        setText(RichTextUtil.stripHtml(html));
    }

    public void insertImage(String url) {
        html = html + "<img src=\"" + url + "\" alt=\"\" />";
        setText(RichTextUtil.stripHtml(html));
    }

    public String getHtml() {
        return html;
    }
}
