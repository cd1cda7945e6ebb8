/*
 * Holds the single PhotoView of note_image_view_activity, found by id once when the binding is
 * built, and null if the layout lacks photo_view.
 */
package com.pelbelor.xxxx.aphone.databinding;

import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelbelor.xxxx.aphone.R;

/**
 * Data binding of the note_image_view_activity layout.
 */
public class NoteImageViewActivityBinding extends LayoutDataBinding {
    public final PhotoView photoView;

    public NoteImageViewActivityBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        photoView = root.findViewById(R.id.photo_view);
    }
}
