/*
 * An image view subclass that adds no members of its own to PPTImageView.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import com.pelbelor.courseware.PPTImageView

class PhPressureDetector(context: Context) : PPTImageView(context) {
    //检测区
}
