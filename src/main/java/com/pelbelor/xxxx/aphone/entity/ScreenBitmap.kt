/*
 * Plain holder pairing an optional bitmap with a name and file path.
 */
package com.pelbelor.xxxx.aphone.entity

import android.graphics.Bitmap

class ScreenBitmap {
    var bitmap:Bitmap?=null
    var name=""
    var filePath=""
}
