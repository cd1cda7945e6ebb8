/*
 * Runs an interactive liquid pressure experiment: it builds the gauge, detector, lifter,
 * container, enlarge detector and liquid label from the slide's shapes, then keeps them in step as
 * the detector is moved and rotated. handleOtherFunction must run first, because it creates every
 * view, reads the density and scale params and turns the normalised control points into this
 * group's pixel coordinates. handleLiterTouch then moves the detector and lifter by a clamped
 * depth, which drives the gauge liquid levels, the pipe end and the enlarge detector. A click on
 * the lifter's corner rotates the detector in 45-degree steps and redraws the pipe for that
 * orientation at the current depth.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.PPTImageView
import com.pelbelor.courseware.PPTRichView
import com.pelbelor.courseware.entity.Presentation

class PhPressure(context: Context) : PhViewGroup(context) {

    /**
     * Y of the liquid surface in each gauge arm at zero pressure, in gauge-local pixels
     * (zero-point param fraction times gauge height); handlePressure offsets both levels from
     * these.
     */
    private var leftZeroY = 0f
    private var rightZeroY = 0f
    /**
     * Gauge image height times the gaugeScale param; with grassScalePxPerCm it converts a depth in
     * container pixels into gauge pixels.
     */
    private var gaugeScalePxPerCm = 0f
    private var grassScalePxPerCm = 0f
    /**
     * Current clamped depth of the detector in pixels, kept so that a rotation can redraw the pipe
     * at the same depth and so the enlarge detector can scale from it.
     */
    private var moveHeight = 0f
    //右触可触发的最大深度

    private var liftMaxDepth = 0f

    //增大减小器最大增大距离

    private var enlargeDetectorMaxChange = 0f

    /**
     * Liquid column rectangles for the two gauge arms, in gauge-local coordinates, handed to the
     * indicator view as its default state.
     */
    private val leftPressureGaugeRectF = RectF()
    private val rightPressureGaugeRectF = RectF()

    //液体宽度（单位：px）,压强计的矩形放大后元素宽度与液体宽度一致

    private var waterWidthForGauge = 0f
    //水密度(单位：g/cm³，默认为1)
    private var waterDensity = 1.0f
    //最大水密度(单位: g/cm³)
    private var waterMaxDensity = 1.3f
    //压强计密度（单位：g/cm³)
    private var gaugeDensity = 1.0f


    private lateinit var pressureGauge: PPTImageView
    private lateinit var indicatorView: PhPressureGaugeIndicatorView
    private lateinit var detector: PhPressureDetector
    private lateinit var phPressurePipe: PhPressurePipe
    private lateinit var lifter: PhPressureLifter
    private lateinit var grass: PPTImageView
    private lateinit var enlargeDetector: PhPressureEnlargeDetector
    private lateinit var waterNameView: PPTRichView

    /**
     * Grows by 45 on each lifter click and wraps from 315 back to 0; detectorAngleMultiple is this
     * value divided by 45, so it stays within 0..7.
     */
    private var detectorAngle = 0
    private var detectorAngleMultiple = 0
    /**
     * Set while the detector is in the other half of its turn, so the pipe is re-ordered only when
     * the orientation crosses between states 0..3 and 4..7.
     */
    private var needDetectorChangePosition0 = false
    private var needDetectorChangePosition4 = false
    private lateinit var detectorShapeStateList: List<Presentation.Slide.Shape.ShapeState>
    private lateinit var detectorDefaultShape: Presentation.Slide.Shape

    private lateinit var lifterClickView: View


    /**
     * Pipe end points for each detector orientation, in this group's coordinates without the
     * detector's translation; states 4 and 5 (the 41/42 and 51/52 pairs) use two points each.
     */
    private val controlPointsForDetectorState1 = PointF()
    private val controlPointsForDetectorState2 = PointF()
    private val controlPointsForDetectorState3 = PointF()
    private val controlPointsForDetectorState41 = PointF()
    private val controlPointsForDetectorState42 = PointF()
    private val controlPointsForDetectorState51 = PointF()
    private val controlPointsForDetectorState52 = PointF()
    private val controlPointsForDetectorState6 = PointF()
    private val controlPointsForDetectorState7 = PointF()
    private val controlPointsForDetectorState8 = PointF()

    /**
     * Creates the pipe first so it can be added directly after the detector inside the loop, which
     * places it above the detector in drawing order.
     */
    override fun handleOtherFunction() {
        phPressurePipe = PhPressurePipe(mContext)
        val lpPipe = FrameLayout.LayoutParams(-1, -1)
        phPressurePipe.layoutParams=lpPipe

        // Each shape is dispatched on its func; views are added in the order of allShapes, which
        // decides their drawing order, and unmatched shapes go to addNoFuncShape.
        allShapes.forEach{shape->
            when {
                shape.func == PhConstants.FUNC_PRESSURE_PRESSURE_GAUGE -> {
                    pressureGauge = createPPTImageView(shape)
                    handlePressureIndicatorView(pressureGauge)
                }
                shape.func == PhConstants.FUNC_PRESSURE_LIFTER -> {
                    lifter = PhPressureLifter(mContext)
                    initShapeBaseInfo(lifter, shape)
                    lifter.setCoursewareSlideView(slideView)
                    handleLifter(lifter)
                }
                shape.func == PhConstants.FUNC_PRESSURE_DETECTOR -> {
                    detector = PhPressureDetector(mContext)
                    initShapeBaseInfo(detector, shape)
                    addView(detector)
                    detectorShapeStateList = shape.shapeStateList
                    detectorDefaultShape = shape
                    addView(phPressurePipe)
                }
                shape.func == PhConstants.FUNC_PRESSURE_GRASS -> {
                    grass = createPPTImageView(shape)
                    addView(grass)
                    // Example: container height 400 and grassScale 0.02 give 8 px per unit; a
                    // liftMaxDepth param of 10 then caps the detector's travel at 80 px.
                    grassScalePxPerCm = grass.layoutParams.height * getFloatParam("grassScale")
                    liftMaxDepth = grassScalePxPerCm * getFloatParam("liftMaxDepth")
                }
                shape.func == PhConstants.FUNC_PRESSURE_ENLARGE_DETECTOR -> {
                    enlargeDetector = PhPressureEnlargeDetector(mContext)
                    initShapeBaseInfo(enlargeDetector,shape)
                    addView(enlargeDetector)
                    // The enlarge detector's largest change is a fraction of its own height,
                    // reached only at full depth with the maximum density.
                    enlargeDetectorMaxChange = getFloatParam("enlargeDetectorMaxChange") * enlargeDetector.layoutParams.height
                }
                shape.func == PhConstants.FUNC_PRESSURE_TEXT -> {
                    waterNameView = PPTRichView(mContext, shape.shapeType)
                    initShapeBaseInfo(waterNameView, shape)
                    addView(waterNameView)
                    waterNameView.showVariableValue(getStringParam("waterName"))
                }
                else -> addNoFuncShape(shape)
            }
        }
        // The field defaults are overwritten here; only waterMaxDensity falls back to 1.3 when the
        // param is zero or negative, while waterDensity and gaugeDensity take the param as it is.
        waterDensity = getFloatParam("waterDensity")
        gaugeDensity = getFloatParam("gaugeDensity")
        waterMaxDensity = getFloatParam("waterMaxDensity")
        if (waterMaxDensity <= 0) {
            waterMaxDensity = 1.3f
        }

        // Must run after the loop, because it reads the gauge, container and detector layout
        // params and waterWidthForGauge, which are all set while the shapes are handled.
        handleGaugePoint()
        // Draws the starting pipe for orientation 0 at zero depth.
        phPressurePipe.updatePipe(arrayOf(controlPointsForDetectorState1))
    }

    /**
     * Never intercepts, so touches always reach the child views, such as the lifter's click area.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    private fun handleGaugePoint() {
        // Each param is a fraction of a view's size, turned into this group's pixels as fraction
        // times size plus margin; for example (0.5, 0.25) on a 200x300 gauge at margins (40, 20)
        // gives (140, 95).
        val gaugeLp = pressureGauge.layoutParams as FrameLayout.LayoutParams
        val controlPoint1ForGauge = getFloatArrayParam("controlPoint1ForGauge")
        phPressurePipe.controlPoint1ForGauge = PointF(controlPoint1ForGauge[0] * gaugeLp.width+gaugeLp.leftMargin, controlPoint1ForGauge[1]*gaugeLp.height+gaugeLp.topMargin)
        val controlPoint2ForGauge = getFloatArrayParam("controlPoint2ForGauge")
        phPressurePipe.controlPoint2ForGauge = PointF(controlPoint2ForGauge[0] * gaugeLp.width+gaugeLp.leftMargin, controlPoint2ForGauge[1]*gaugeLp.height+gaugeLp.topMargin)
        val controlPoint3ForGauge = getFloatArrayParam("controlPoint3ForGauge")
        phPressurePipe.controlPoint3ForGauge = PointF(controlPoint3ForGauge[0] * gaugeLp.width+gaugeLp.leftMargin, controlPoint3ForGauge[1]*gaugeLp.height+gaugeLp.topMargin)

        val grassLp = grass.layoutParams as FrameLayout.LayoutParams
        val controlPoint4ForGrass = getFloatArrayParam("controlPoint4ForGrass")
        phPressurePipe.controlPoint4ForGrass = PointF(controlPoint4ForGrass[0] * grassLp.width+grassLp.leftMargin, controlPoint4ForGrass[1]*grassLp.height+grassLp.topMargin)

        // The pipe is drawn as wide as the liquid column in the gauge.
        phPressurePipe.pipeWidth = waterWidthForGauge

        val controlPointsForDetectorState1 = getFloatArrayParam("controlPointsForDetectorState1")
        val detectorLp = detector.layoutParams as FrameLayout.LayoutParams
        // The detector points use the detector's layout params only, so handlePressurePipe has to
        // add the current depth to their y values.
        this.controlPointsForDetectorState1.x = controlPointsForDetectorState1[0] * detectorLp.width+detectorLp.leftMargin
        this.controlPointsForDetectorState1.y=controlPointsForDetectorState1[1] * detectorLp.height+detectorLp.topMargin
        val controlPointsForDetectorState2 = getFloatArrayParam("controlPointsForDetectorState2")
        this.controlPointsForDetectorState2.x = controlPointsForDetectorState2[0] * detectorLp.width+detectorLp.leftMargin
        this.controlPointsForDetectorState2.y=controlPointsForDetectorState2[1] * detectorLp.height+detectorLp.topMargin
        val controlPointsForDetectorState3 = getFloatArrayParam("controlPointsForDetectorState3")
        this.controlPointsForDetectorState3.x = controlPointsForDetectorState3[0] * detectorLp.width+detectorLp.leftMargin
        this.controlPointsForDetectorState3.y=controlPointsForDetectorState3[1] * detectorLp.height+detectorLp.topMargin
        //特殊，两个点，以";"分隔
        val controlPointsForDetectorState4Value = getStringParam("controlPointsForDetectorState4")
        val controlSplit4Strs = controlPointsForDetectorState4Value.split(";")
        if (!controlSplit4Strs.isEmpty()) {
            val controlPointsForDetectorState41 = ExperimentUtil.strToFloatArray(controlSplit4Strs[0])
            this.controlPointsForDetectorState41.x = controlPointsForDetectorState41[0] * detectorLp.width+detectorLp.leftMargin
            this.controlPointsForDetectorState41.y = controlPointsForDetectorState41[1] * detectorLp.height+detectorLp.topMargin
            val controlPointsForDetectorState42 = ExperimentUtil.strToFloatArray(controlSplit4Strs[1])
            this.controlPointsForDetectorState42.x = controlPointsForDetectorState42[0] * detectorLp.width+detectorLp.leftMargin
            this.controlPointsForDetectorState42.y=controlPointsForDetectorState42[1] * detectorLp.height+detectorLp.topMargin
        }
        //特殊，两个点，以";"分隔
        val controlPointsForDetectorState5Value = getStringParam("controlPointsForDetectorState5")
        val controlSplit5Strs = controlPointsForDetectorState5Value.split(";")
        if (!controlSplit5Strs.isEmpty()) {
            val controlPointsForDetectorState51 = ExperimentUtil.strToFloatArray(controlSplit5Strs[0])
            this.controlPointsForDetectorState51.x = controlPointsForDetectorState51[0] * detectorLp.width+detectorLp.leftMargin
            this.controlPointsForDetectorState51.y=controlPointsForDetectorState51[1] * detectorLp.height+detectorLp.topMargin
            val controlPointsForDetectorState52 = ExperimentUtil.strToFloatArray(controlSplit5Strs[1])
            this.controlPointsForDetectorState52.x = controlPointsForDetectorState52[0] * detectorLp.width+detectorLp.leftMargin
            this.controlPointsForDetectorState52.y=controlPointsForDetectorState52[1] * detectorLp.height+detectorLp.topMargin
        }
        val controlPointsForDetectorState6 = getFloatArrayParam("controlPointsForDetectorState6")
        this.controlPointsForDetectorState6.x = controlPointsForDetectorState6[0] * detectorLp.width+detectorLp.leftMargin
        this.controlPointsForDetectorState6.y=controlPointsForDetectorState6[1] * detectorLp.height+detectorLp.topMargin
        val controlPointsForDetectorState7 = getFloatArrayParam("controlPointsForDetectorState7")
        this.controlPointsForDetectorState7.x = controlPointsForDetectorState7[0] * detectorLp.width+detectorLp.leftMargin
        this.controlPointsForDetectorState7.y=controlPointsForDetectorState7[1] * detectorLp.height+detectorLp.topMargin
        val controlPointsForDetectorState8 = getFloatArrayParam("controlPointsForDetectorState8")
        this.controlPointsForDetectorState8.x = controlPointsForDetectorState8[0] * detectorLp.width+detectorLp.leftMargin
        this.controlPointsForDetectorState8.y=controlPointsForDetectorState8[1] * detectorLp.height+detectorLp.topMargin



    }

    /**
     * Adds a transparent square click area covering the top-right quarter of the lifter; for
     * example, a width of 120 gives a 60x60 area spanning x 60..120 at the top. A click on it
     * rotates the detector.
     */
    private fun handleLifter(lifter: PPTImageView) {
        val lp = lifter.layoutParams as FrameLayout.LayoutParams
        val realWidth = lp.width
        lifterClickView = View(mContext)
        val lifterLp = FrameLayout.LayoutParams(realWidth / 2, realWidth / 2)
        lifterLp.leftMargin = realWidth / 2
        lifterClickView.layoutParams = lifterLp
        lifter.addView(lifterClickView)
        lifterClickView.setOnClickListener { handleDetectorState() }
        addView(lifter)
    }

    private fun handleDetectorState() {
        // Example: from 315 the angle becomes 360 and wraps to 0, so the default shape is shown;
        // at 90 the multiple is 2 and state index 1 is used. States 1..7 read indexes 0..6 of the
        // state list.
        detectorAngle += 45
        if (detectorAngle == 360) {
            detectorAngle = 0;
        }
        detectorAngleMultiple = detectorAngle / 45

        if (detectorAngleMultiple == 0) {
            setMsoPictureInfo(detector,detectorDefaultShape)
        } else {
            setMsoPictureInfo(detector,detectorShapeStateList[detectorAngleMultiple - 1])
        }
        // 按探头朝向把管道放到探头之上或之下
        when (detectorAngleMultiple) {
            0, 1, 2, 3 -> {
                // The pipe is removed before the search, so the detector's index is taken from the
                // current child list; inserting at i + 1 draws the pipe just above the detector.
                if (needDetectorChangePosition0) {
                    needDetectorChangePosition0 = false
                    removeView(phPressurePipe)
                    for (i in 0 until childCount) {
                        if (getChildAt(i) is PhPressureDetector) {
                            addView(phPressurePipe, i + 1)
                            break
                        }
                    }
                }

                // Arms the move below the detector for the next time the orientation enters 4..7.
                needDetectorChangePosition4 = true
            }
            4, 5, 6, 7 -> {
                if (needDetectorChangePosition4) {
                    needDetectorChangePosition4 = false
                    removeView(phPressurePipe)
                    for (i in 0 until childCount) {
                        if (getChildAt(i) is PhPressureDetector) {
                            // Inserting at the detector's own index pushes the detector up one, so
                            // the pipe is drawn beneath it.
                            addView(phPressurePipe, i)
                            break
                        }
                    }
                }
                needDetectorChangePosition0 = true
            }
        }
        // Redraws the pipe for the new orientation at the depth it already has, so rotating does
        // not reset the pipe end.
        handlePressurePipe(moveHeight)

    }

    private fun handlePressureIndicatorView(gauge: PPTImageView) {
        val lp = gauge.layoutParams as FrameLayout.LayoutParams
        val gaugeImgWidth = lp.width
        val gaugeImgHeight = lp.height
        // Scale and column width are fractions of the gauge image's size.
        gaugeScalePxPerCm = gaugeImgHeight *  getFloatParam("gaugeScale")
        waterWidthForGauge = gaugeImgWidth * getFloatParam("waterWidthForGauge")

        val leftPoint = getFloatArrayParam("btmPointLeftForGauge")
        // The column is centred on the bottom point's x; for example, a 200 px wide gauge with
        // waterWidthForGauge 0.05 gives a 10 px column, and x 0.3 centres it at 60, spanning
        // 55..65.
        leftPressureGaugeRectF.left = leftPoint[0] * gaugeImgWidth - waterWidthForGauge / 2
        leftPressureGaugeRectF.right = leftPressureGaugeRectF.left + waterWidthForGauge
        leftPressureGaugeRectF.bottom = leftPoint[1] * gaugeImgHeight

        val rightPoint = getFloatArrayParam("btmPointRightForGauge")
        rightPressureGaugeRectF.left = rightPoint[0] * gaugeImgWidth - waterWidthForGauge / 2
        rightPressureGaugeRectF.right = rightPressureGaugeRectF.left + waterWidthForGauge
        rightPressureGaugeRectF.bottom = rightPoint[1] * gaugeImgHeight

        // The gauge is added before the indicator, so the indicator's liquid columns are drawn
        // over the gauge image.
        addView(gauge)
        val zeroLeft = getFloatArrayParam("zeroPointLeftForGauge")
        leftZeroY = zeroLeft[1] * gaugeImgHeight
        // Each column runs from its zero-pressure level down to its bottom point.
        leftPressureGaugeRectF.top = leftZeroY
        val zeroRight = getFloatArrayParam("zeroPointRightForGauge")
        rightZeroY = zeroRight[1] * gaugeImgHeight
        rightPressureGaugeRectF.top = rightZeroY

        indicatorView = PhPressureGaugeIndicatorView(mContext)
        // The indicator has the gauge's size and margins, so the gauge-local rectangles line up
        // with the image.
        val indicatorViewLp = FrameLayout.LayoutParams(gaugeImgWidth, gaugeImgHeight)
        indicatorView.layoutParams = indicatorViewLp
        indicatorViewLp.leftMargin = lp.leftMargin
        indicatorViewLp.topMargin = lp.topMargin
        indicatorView.updateLeftDefaultValue(leftPressureGaugeRectF)
        indicatorView.updateRightDefaultValue(rightPressureGaugeRectF)
        addView(indicatorView)

    }

    private fun changeEnlargeDetector() {
        // Scales linearly with density and depth; for example, a max change of 50, density 1.0,
        // max density 1.3 and full depth give 50 / 1.3 ≈ 38.5 px, and a density of 1.3 at full
        // depth gives the full 50.
        val changeHeight = enlargeDetectorMaxChange * waterDensity * moveHeight / (waterMaxDensity * liftMaxDepth)
        enlargeDetector.updateControlY(changeHeight)
    }

    /**
     * Called with the clamped depth, so the indicator levels and pipe are updated together.
     */
    private fun handlePressure(height: Float) {
        // The liquid column difference is the depth converted from grass to gauge pixels and
        // scaled by waterDensity / gaugeDensity, split evenly between the two arms. Example:
        // densities 1.0 and 1.0 at 40px depth with equal scales give a 40px
        // difference. The left level moves up 20px and the right moves down 20px, since y grows
        // downward.
        val indicatorHeight = waterDensity * height * gaugeScalePxPerCm / (gaugeDensity * grassScalePxPerCm)
        val halfHeight = indicatorHeight / 2
        val leftY = leftZeroY - halfHeight
        val rightY = rightZeroY + halfHeight

        indicatorView.updatePressure(leftY, rightY)
        handlePressurePipe(height)
    }

    /**
     * Picks this orientation's control points and shifts their y by the depth, because the
     * detector is moved only through translationY while the points were computed from its layout
     * params.
     */
    private fun handlePressurePipe(height: Float) {
        when (detectorAngleMultiple) {
            0 -> phPressurePipe.updatePipe(arrayOf(PointF(controlPointsForDetectorState1.x, controlPointsForDetectorState1.y + height)), true)
            1 -> phPressurePipe.updatePipe(arrayOf(PointF(controlPointsForDetectorState2.x, controlPointsForDetectorState2.y + height)), true)
            2 -> phPressurePipe.updatePipe(arrayOf(PointF(controlPointsForDetectorState3.x, controlPointsForDetectorState3.y +height )), true)
            3 -> phPressurePipe.updatePipe(arrayOf(PointF(controlPointsForDetectorState41.x, controlPointsForDetectorState41.y +height ), PointF(controlPointsForDetectorState42.x, controlPointsForDetectorState42.y+height)), true)
            4 -> phPressurePipe.updatePipe(arrayOf(PointF(controlPointsForDetectorState51.x, controlPointsForDetectorState51.y +height ), PointF(controlPointsForDetectorState52.x, controlPointsForDetectorState52.y + height)), true)
            5 -> phPressurePipe.updatePipe(arrayOf(PointF(controlPointsForDetectorState6.x, controlPointsForDetectorState6.y + height)), true)
            6 -> phPressurePipe.updatePipe(arrayOf(PointF(controlPointsForDetectorState7.x, controlPointsForDetectorState7.y + height)), true)
            7 -> phPressurePipe.updatePipe(arrayOf(PointF(controlPointsForDetectorState8.x, controlPointsForDetectorState8.y + height)), true)
        }
    }

    /**
     * Applies a drag delta to the detector's translation, clamped to 0..liftMaxDepth; for example,
     * at 70 with a max of 80, dy 20 gives 80 and dy -100 gives 0.
     */
    fun handleLiterTouch(dy: Float) {
        var tempY = detector.translationY + dy
        if (tempY > liftMaxDepth) {
            tempY = liftMaxDepth
        }else if (tempY<0) {
            tempY = 0f
        }
        // Stored before the updates below, because changeEnlargeDetector reads moveHeight instead
        // of taking the depth as an argument.
        moveHeight = tempY
        detector.translationY = tempY
        // The lifter moves by the same translation, so the detector and lifter stay together.
        lifter.translationY = tempY
        handlePressure(tempY)
        changeEnlargeDetector()
    }

}
