package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.PPTGroupView
import com.pelbelor.courseware.PPTImageView
import com.pelbelor.courseware.entity.Presentation
import com.pelbelor.courseware.entity.WaitBlockEntity
import com.pelbelor.courseware.util.MotionEventUtil

/**
 * Base of every physics scene. It keeps the scene's child shapes and extension parameters, and
 * leaves building the parts to [handleOtherFunction], which each scene overrides.
 */
open class PhViewGroup(context: Context?) : PPTGroupView(context) {
    val mContext: Context = context!!
    /** The child shapes of the scene's group shape. */
    var allShapes: List<Presentation.Slide.Shape> = emptyList()
    lateinit var slideView: CoursewareSlideView
    val motionEventUtil = MotionEventUtil()
    var touchEnable = true
    private val paramMap = HashMap<String, String>()

    override fun setShapeStyleAndShowChildShapes(shape: Presentation.Slide.Shape?, courSlideView: CoursewareSlideView?, slideViews: List<View>?, groupWidth: Int, groupHeight: Int) {
        if (shape == null || courSlideView == null) {
            return
        }
        slideView = courSlideView
        bindShape(shape, courSlideView)
        tag = WaitBlockEntity(shape)
        allShapes = shape.shapeList ?: emptyList()
        shape.extensionStyle?.ParamList?.forEach {
            if (it.EnName != null && it.Value != null) paramMap[it.EnName] = it.Value
        }
        motionEventUtil.initScale(this, courSlideView)
        handleOtherFunction()
    }

    /** Builds the scene's parts from [allShapes]; by default every part is shown as a picture. */
    open fun handleOtherFunction() {
        showAllShapes()
    }

    fun showAllShapes() {
        allShapes.forEach { addNoFuncShape(it) }
    }

    /** A part the scene gives no role: shown as the slide shows it. */
    fun addNoFuncShape(shape: Presentation.Slide.Shape) {
        addView(createChildView(shape))
    }

    /** The parameter as a number; 0 when it is missing or not a number. */
    fun getFloatParam(name: String): Float = paramMap[name]?.trim()?.toFloatOrNull() ?: 0f

    fun getIntParam(name: String): Int = getFloatParam(name).toInt()

    fun getStringParam(name: String): String = paramMap[name] ?: ""

    /** A comma-separated list of numbers; empty when the parameter is missing. */
    fun getFloatArrayParam(name: String): FloatArray = ExperimentUtil.strToFloatArray(getStringParam(name))

    fun addPPTImageView(shape: Presentation.Slide.Shape): PPTImageView = addPPTImageView(shape, false)

    /**
     * Adds a picture part. With [movedByScene] the part gets only its frame, not the shape's own
     * scale and rotation, because the scene turns or moves it itself.
     */
    fun addPPTImageView(shape: Presentation.Slide.Shape, movedByScene: Boolean): PPTImageView {
        val view = PPTImageView(mContext)
        if (movedByScene) {
            view.layoutParams = childLayoutParams(shape, slideView)
            view.tag = WaitBlockEntity(shape)
            view.setPicture(shape.picture)
        } else {
            initShapeBaseInfo(view, shape)
        }
        addView(view)
        return view
    }

    /** A picture part with its frame, not yet added. */
    fun createPPTImageView(shape: Presentation.Slide.Shape): PPTImageView {
        val view = PPTImageView(mContext)
        initShapeBaseInfo(view, shape)
        return view
    }

    /** Gives a part view its shape's frame, style, tag and picture. */
    fun initShapeBaseInfo(view: View?, shape: Presentation.Slide.Shape) {
        if (view == null) return
        view.layoutParams = childLayoutParams(shape, slideView)
        applyShapeStyle(view, shape.shapeStyle)
        view.tag = WaitBlockEntity(shape)
        if (view is PPTImageView) view.setPicture(shape.picture)
    }

    fun setMsoPictureInfo(view: PPTImageView?, shape: Presentation.Slide.Shape) {
        view?.setPicture(shape.picture)
    }

    fun setMsoPictureInfo(view: PPTImageView?, state: Presentation.Slide.Shape.ShapeState) {
        view?.setPicture(state.picture)
    }

    /** Top-left of a view on screen. */
    fun getViewLocation(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    /** A view's box on screen, sized by the slide's zoom. */
    fun getViewLocationRect(view: View?): RectF {
        if (view == null) return RectF()
        val location = getViewLocation(view)
        return RectF(location[0].toFloat(), location[1].toFloat(),
            location[0] + view.width * slideView.scaleX, location[1] + view.height * slideView.scaleY)
    }

    /** A drag starts: the scene comes to the front and keeps the gesture. */
    open fun handleActionDown(event: MotionEvent?) {
        bringToFront()
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    open fun handleActionUp() {
        parent?.requestDisallowInterceptTouchEvent(false)
    }

    fun handleActionCancel(event: MotionEvent) {
        handleActionUp()
    }
}
