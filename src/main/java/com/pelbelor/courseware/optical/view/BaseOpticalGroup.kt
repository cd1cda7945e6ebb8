/*
 * Provides the shared base for optical experiment groups placed on a courseware slide. On
 * construction it applies the given layout params, hands the shape and its child views to the
 * parent group to be shown, and then reads the shape's extension parameter list into one ExtParams
 * holder. The scaled group size, centring offsets and parsed parameters are kept as fields for
 * subclasses to read. getAngleByVector turns two vectors into a signed angle in degrees. Field
 * initializers run before the init block, so all of these values exist by the time parsing starts.
 */
package com.pelbelor.courseware.optical.view

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import android.util.Log
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.PPTGroupView
import com.pelbelor.courseware.entity.Presentation
import com.pelbelor.courseware.optical.entity.ExtParams
import kotlin.math.acos
import kotlin.math.pow

@SuppressLint("ViewConstructor")
abstract class BaseOpticalGroup(val shape: Presentation.Slide.Shape,
                                val params: FrameLayout.LayoutParams,
                                val slideViews: List<View>,
                                val coursewareSlideView: CoursewareSlideView) : PPTGroupView(coursewareSlideView.context) {

    val groupStyle = shape.shapeStyle
    /**
     * Group size in pixels is the shape style's size times the slide's scale ratio. For example, a
     * style width of 400 with scaleRatio 1.5 gives 600.
     */
    val gWidth = (groupStyle.Width * coursewareSlideView.scaleRatio)
    val gHeight = (groupStyle.Height * coursewareSlideView.scaleRatio)
    /**
     * Screen size in pixels from the display metrics, independent of the group's own size.
     */
    val screenWidth = resources.displayMetrics.widthPixels
    val screenHeight = resources.displayMetrics.heightPixels


    /**
     * This is half of what the style's ScaleRatio takes away, which is the margin on each side
     * when a size is scaled by that ratio and centred. ScaleRatio 0.8 gives 0.1, so with gWidth
     * 600 offsetX is 60.
     */
    val offsetScale = (1 - groupStyle.ScaleRatio) / 2
    val offsetX = offsetScale * gWidth
    val offsetY = offsetScale * gHeight

    /**
     * Starts with the holder's own defaults, and initExtParams overwrites only the fields whose
     * keys appear in the parameter list. It must stay declared above the init block, because
     * initializers and init blocks run in order and parsing needs this object built.
     */
    val extParams = ExtParams()

    init {
        layoutParams = params //继承子蓝框大小
        // The group size passed here is params.width and params.height, not gWidth and gHeight.
        setShapeStyleAndShowChildShapes(shape, coursewareSlideView, slideViews, params.width, params.height)
        initExtParams()
    }

    /**
     * 配置扩展参数
     */
    private fun initExtParams() {
        // Does nothing when the shape has no extension style or parameter list. Entries are
        // applied in list order, so a repeated key ends with the last value that parsed. Keys not
        // matched below are ignored.
        shape.extensionStyle?.ParamList?.forEach {
            when (it.EnName) {
                //通用参数
                "lensCenterRatio" -> {//镜片中心点比例
                    try {
                        // Pair values are split on commas and only the first two parts are parsed,
                        // so extra parts are ignored. A missing part or a non-number throws and is
                        // only logged. If the second part fails, the first slot has already been
                        // overwritten.
                        val split = it.Value.split(",")
                        extParams.lensCenterRatio[0] = split[0].toFloat()
                        extParams.lensCenterRatio[1] = split[1].toFloat()
                    } catch (e: Exception) {
                        Log.d("initExtParams", "凸透镜成像-lensCenterRatio参数异常")
                    }
                }
                "radiusPerWidthRatio" -> {//每个放大镜宽度的一半占尺子距离的比例
                    // A single value that is not a valid number keeps the current value.
                    extParams.radiusPerWidthRatio = it.Value.toFloatOrNull() ?: extParams.radiusPerWidthRatio
                }
                "focalDistance" -> {//镜片的焦距
                    extParams.focalDistance = it.Value.toFloatOrNull() ?: extParams.focalDistance
                }
                "offsetRatio" -> {//每个镜片的偏移量占尺子宽度的比例
                    extParams.offsetRatio = it.Value.toFloatOrNull() ?: extParams.offsetRatio
                }
                //光源参数
                "foldPaperboardVertex" -> {//可折纸板遮挡光线的会用到的四个顶点
                    try {
                        // Copies each comma-separated part to the same index. Fewer parts leave
                        // the later entries as they were. A part past the end of the target
                        // throws, and that is logged after the earlier parts have been stored.
                        val split = it.Value.split(',')
                        split.indices.forEach { index ->
                            extParams.foldPaperboardVertex[index] = split[index].toFloat()
                        }
                    } catch (e: Exception) {
                        Log.d("initExtParams", "可折纸板遮挡光线的会用到的四个顶点-foldPaperboardVertex参数异常")
                    }
                }
                "lightLineYRatio" -> {//所有光线在y值下降比例
                    extParams.lightLineYRatio = it.Value.toFloatOrNull() ?: extParams.lightLineYRatio
                }
                //凸透镜成像
                "rightBlankRatio" -> {//最后一个镜片距离尺子右边的空白占尺子宽度的比例
                    extParams.rightBlankRatio = it.Value.toFloatOrNull() ?: extParams.rightBlankRatio
                }
                "leftBlankRatio" -> {//第一个镜片距离尺子左边的空白占尺子宽度的比例
                    extParams.leftBlankRatio = it.Value.toFloatOrNull() ?: extParams.leftBlankRatio
                }
                "leftBaseVerticalRange" -> {//整个组件初始情况下，红、绿、蓝，沿垂直方向的滑动的范围
                    try {
                        val split = it.Value.split(",")
                        extParams.leftBaseVerticalRange[0] = split[0].toFloat()
                        extParams.leftBaseVerticalRange[1] = split[1].toFloat()
                    } catch (e: Exception) {
                        Log.d("initExtParams", "凸透镜成像-leftBaseVerticalRange参数异常")
                    }
                }
                "middleBaseVerticalRange" -> {//整个组件初始情况下，红、绿、蓝，沿垂直方向的滑动的范围
                    try {
                        val split = it.Value.split(",")
                        extParams.middleBaseVerticalRange[0] = split[0].toFloat()
                        extParams.middleBaseVerticalRange[1] = split[1].toFloat()
                    } catch (e: Exception) {
                        Log.d("initExtParams", "凸透镜成像-middleBaseVerticalRange参数异常")
                    }
                }
                "rightBaseVerticalRange" -> {//整个组件初始情况下，红、绿、蓝，沿垂直方向的滑动的范围
                    try {
                        val split = it.Value.split(",")
                        extParams.rightBaseVerticalRange[0] = split[0].toFloat()
                        extParams.rightBaseVerticalRange[1] = split[1].toFloat()
                    } catch (e: Exception) {
                        Log.d("initExtParams", "凸透镜成像-rightBaseVerticalRange参数异常")
                    }
                }
                "touchRangeRatio" -> {//滑动反馈区域占尺子宽度的比例
                    // A single value that does not parse keeps the previous value, like the other
                    // single-number keys.
                    extParams.touchRangeRatio = it.Value.toFloatOrNull() ?: extParams.touchRangeRatio
                }
                "ruleDistanceRange" -> {//尺子距离范围
                    try {
                        val split = it.Value.split(",")
                        extParams.ruleDistanceRange[0] = split[0].toFloat()
                        extParams.ruleDistanceRange[1] = split[1].toFloat()
                    } catch (e: Exception) {
                        Log.d("initExtParams", "凸透镜成像-ruleDistanceRange参数异常")
                    }
                }
                //蜡烛参数
                "screenBaseBottomRatio" -> {//蜡烛的起始底部显示y值占蓝框高度的比例
                    extParams.screenBaseBottomRatio = it.Value.toFloatOrNull() ?: extParams.screenBaseBottomRatio
                }
                "candleRealWidthRatio" -> {//实际蜡烛宽度占蓝框的比例
                    extParams.candleRealWidthRatio = it.Value.toFloatOrNull() ?: extParams.candleRealWidthRatio
                }
                "candleBottomVertexRatio" -> {//蜡烛底部顶点比例
                    extParams.candleBottomVertexRatio = it.Value.toFloatOrNull() ?: extParams.candleBottomVertexRatio
                }
                "marginPerWidthRatio" -> {//平面镜成像的相邻蜡烛顶部间隔占镜子宽度的比例
                    extParams.marginPerWidthRatio = it.Value.toFloatOrNull() ?: extParams.marginPerWidthRatio
                }
                //量角器
                "rotateScalePoint" -> {//旋转的缩放中心点
                    try {
                        val split = it.Value.split(",")
                        // Both parts are parsed before set is called, so a bad value leaves the
                        // point unchanged.
                        extParams.rotateScalePoint.set(split[0].toFloat(), split[1].toFloat())
                    } catch (e: Exception) {
                        Log.d("initExtParams", "量角器-旋转中心点比例-rotateScalePoint参数异常")
                    }
                }
                //平面镜成像
                "mirrorVertexRatio" -> {
                    try {
                        // Uses the same index-by-index copy as foldPaperboardVertex, but parses
                        // each part as a Double.
                        val split = it.Value.split(',')
                        split.indices.forEach { index ->
                            extParams.mirrorVertexRatio[index] = split[index].toDouble()
                        }
                    } catch (e: Exception) {
                        Log.d("initExtParams", "平面镜成像-mirrorVertexRatio参数异常")
                    }
                }
                "topViewVertexRatio" -> {
                    try {
                        val split = it.Value.split(',')
                        split.indices.forEach { index ->
                            extParams.topViewVertexRatio[index] = split[index].toDouble()
                        }
                    } catch (e: Exception) {
                        Log.d("initExtParams", "平面镜成像-topViewVertexRatio参数异常")
                    }
                }
                "sideViewVertexRatio" -> {
                    try {
                        val split = it.Value.split(',')
                        split.indices.forEach { index ->
                            extParams.sideViewVertexRatio[index] = split[index].toDouble()
                        }
                    } catch (e: Exception) {
                        Log.d("initExtParams", "平面镜成像-sideViewVertexRatio参数异常")
                    }
                }
            }
        }
    }


    //求向量1到向量2的角度(顺时针为正*，逆时针为负*)
    fun getAngleByVector(c1: PointF, c2: PointF): Double {
        // The cosine is the dot product divided by the product of the lengths. That product is
        // taken as the square root of the product of the squared lengths. A zero-length vector
        // makes this NaN, and the returned angle is then NaN too.
        val cosValue = (c1.x * c2.x + c1.y * c2.y) / ((c1.x.pow(2) + c1.y.pow(2)) * (c2.x.pow(2) + c2.y.pow(2))).pow(0.5f)
        // acos gives 0 to π radians, so the magnitude is converted to 0 to 180 degrees.
        val angle = acos(cosValue) * 180 / Math.PI
        // The sign comes from the cross product c1.x*c2.y - c1.y*c2.x. For example, c1 (1,0) with
        // c2 (0,1) gives cross 1 and so +90, while c2 (0,-1) gives -90. With the screen's y axis
        // pointing down, positive is clockwise on screen. Parallel vectors give cross 0 and take
        // the positive branch.
        return if (c1.x * c2.y < c1.y * c2.x) {//逆时针
            -angle
        } else {//顺时针
            angle
        }
    }

    /**
     * Marked final so subclasses cannot override it, and the call made from the constructor always
     * runs the parent implementation unchanged.
     */
    final override fun setShapeStyleAndShowChildShapes(shape: Presentation.Slide.Shape?, courSlideView: CoursewareSlideView?, slideViews: List<View>?, groupWidth: Int, groupHeight: Int) {
        super.setShapeStyleAndShowChildShapes(shape, courSlideView, slideViews, groupWidth, groupHeight)
    }
}
