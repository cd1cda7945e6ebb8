/*
 * Turns a bitmap into a black-and-white copy. Red, green and blue are each thresholded on their
 * own, and a pixel becomes white only when all three pass and alpha is 255; any other pixel
 * becomes opaque black. The pixels are read into one flat array, rewritten in place and copied
 * into a new ARGB_8888 bitmap of the same size.
 */
package com.pelbelor.xxxx.aphone.common.widget.cropper

import android.graphics.Bitmap
import android.graphics.Color
import android.media.ThumbnailUtils

/*
二值化
算法：
1、分别取出1个像素点的A R G B值
2、A值不变，RGB如果大于一个数，变为255，否则为零
3、当A R G B都为255时，像素点的颜色为纯白，否则为纯黑。
 */
fun binarize(bmp: Bitmap, threshold:Int=130): Bitmap  {
    val width = bmp.width
    val height = bmp.height
    var A: Int
    var R: Int
    var G: Int
    var B: Int
    var pixColor: Int
    val pixels = IntArray(width * height)
    bmp.getPixels(pixels, 0, width, 0, 0, width, height)

    for (y in 0 until height) {
        for (x in 0 until width) {
            val pixColorIndex = y * width + x
            pixColor = pixels[pixColorIndex]
            A = pixColor and -0x1000000 shr 24
            R = pixColor and 0x00ff0000 shr 16
            G = pixColor and 0x0000ff00 shr 8
            B = pixColor and 0x000000ff
            // The test is strictly greater, so with the default 130 a channel of 130 becomes 0 and
            // 131 becomes 255.
            R = if (R > threshold) 255 else 0
            G = if (G > threshold) 255 else 0
            B = if (B > threshold) 255 else 0
            pixColor = A shl 24 or (R shl 16) or (G shl 8) or B
            pixels[pixColorIndex] = pixColor
            // Color.WHITE is fully opaque, so a translucent pixel whose channels all pass still
            // ends up black.
            if (pixels[pixColorIndex] == Color.WHITE) {
                pixels[pixColorIndex] = Color.WHITE
            } else {
                pixels[pixColorIndex] = Color.BLACK
            }
        }
    }
    val grayBm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    grayBm.setPixels(pixels, 0, width, 0, 0, width, height)
    return ThumbnailUtils.extractThumbnail(grayBm, width, height)!!
}
