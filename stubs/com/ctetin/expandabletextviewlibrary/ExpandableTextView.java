// Stand-in for the ctetin ExpandableTextView (the library is not served here). Written from the
// tree's caller, which hands it a paragraph through setContent: a TextView that shows the content
// folded to a few lines with an ellipsis, and unfolds or folds it again on each tap.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    /** Lines shown while the content is folded. */
    static final int FOLDED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            expanded = !expanded;
            applyFolding();
        });
    }

    /** Shows the given content folded; a new content always starts folded. */
    public void setContent(String content) {
        expanded = false;
        setText(content);
        applyFolding();
    }

    private void applyFolding() {
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
