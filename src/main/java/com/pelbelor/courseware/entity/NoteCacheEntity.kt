/*
 * Bundles a note's base64 image, text and drawn strokes as one Serializable value.
 */
package com.pelbelor.courseware.entity

import com.pelbelor.courseware.feedback.DrawImageView
import java.io.Serializable

data class NoteCacheEntity(val base64Img: String, val content: String, val toolBoxes: MutableList<DrawImageView.ToolBox>) : Serializable
