/*
 * Holds the views of note_preview_activity, found by id once when the binding is built: print,
 * edit and back controls as plain View, two title texts and the RichEditor.
 */
package com.pelbelor.xxxx.aphone.databinding;

import android.view.View;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;

import zhl.richeditor.RichEditor;

/**
 * Data binding of the note_preview_activity layout.
 */
public class NotePreviewActivityBinding extends LayoutDataBinding {
    public final View ivPrint;
    public final View ivEdit;
    public final View tvBack;
    public final TextView tvContentCourse;
    public final TextView tvTitle;
    public final RichEditor richEditor;

    public NotePreviewActivityBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        ivPrint = root.findViewById(R.id.iv_print);
        ivEdit = root.findViewById(R.id.iv_edit);
        tvBack = root.findViewById(R.id.tv_back);
        tvContentCourse = root.findViewById(R.id.tv_content_course);
        tvTitle = root.findViewById(R.id.tv_title);
        // The cast to RichEditor happens on assignment, so a different view class at rich_editor
        // throws ClassCastException while the binding is built.
        richEditor = root.findViewById(R.id.rich_editor);
    }
}
