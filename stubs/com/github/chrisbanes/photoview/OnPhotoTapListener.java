// Stand-in for PhotoView's photo-tap callback (the library is not served here). Written from the
// tree's caller: it gets the view and where the tap fell on the photo, as fractions of the photo's
// width and height (0..1).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
