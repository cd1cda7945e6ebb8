/*
 * A view group for a shape that can be rubbed to gain charge. The init block builds a local
 * outline path and region from fractional boundary points, and the geometry helpers shift that
 * region by margins, translation and a scale offset into slide coordinates. Particles made at
 * random points inside a region go into both particles and focusPoint; deleted ones move to
 * particlesForDelete and keep drawing until renew() returns false. dispatchDraw draws them and
 * posts another invalidate, and every translation change runs checkFriction, which may rotate
 * hanging dielectric rods.
 */
package com.pelbelor.courseware.circuit.view

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Region
import android.graphics.RegionIterator
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.R
import com.pelbelor.courseware.circuit.entity.FocusPoint
import com.pelbelor.courseware.circuit.entity.LocalElectricalExp
import com.pelbelor.courseware.circuit.entity.Particle
import com.pelbelor.courseware.entity.Presentation
import kotlin.random.Random

open class BaseTriboelectrification(shape: Presentation.Slide.Shape, val params: FrameLayout.LayoutParams, list: MutableList<View>?, coursewareSlideView: CoursewareSlideView) : BaseElectricalGroup(shape, params, list, coursewareSlideView) {
    /**
     * Kept in local coordinates; getAbsoluteRegion and getIntersectRegion shift it and always
     * shift it back, so it stays empty unless init filled it.
     */
    protected val baseRegion = Region()
    protected val basePath = Path()
    val centerPoint: PointF = PointF()
    val particles: ArrayList<Particle> = ArrayList()
    val focusPoint: FocusPoint = FocusPoint()
    val triboelectrificationElements: MutableList<BaseTriboelectrification> = ArrayList()
    val conductiveElements = mutableListOf<BaseConductiveElement>()
    val dielectricRods = mutableListOf<BaseDielectricRod>()
    val temPositiveParticles: ArrayList<Particle> = ArrayList<Particle>()
    val temNegativeParticles: ArrayList<Particle> = ArrayList<Particle>()
    protected val particlesForDelete: ArrayList<Particle> = ArrayList<Particle>()
    /**
     * Seeded with the current time, so particle positions and the friction chance differ from run
     * to run.
     */
    val random: Random = Random(System.currentTimeMillis())
    private val temRect = Rect()
    private val paint = Paint()
    private val temRegion = Region()
    var exp: LocalElectricalExp = shape.extensionStyle?.electricalExp
            ?: LocalElectricalExp()

    private val temMatrix = Matrix()
    protected var offsetX: Double = 0.0
    protected var offsetY: Double = 0.0
    private val chargeNegative = BitmapFactory.decodeResource(resources, R.drawable.ppt_circuit_charge_negative)
    private val chargePositive = BitmapFactory.decodeResource(resources, R.drawable.ppt_circuit_charge_positive)

    init {
        // Only shapes whose func is one of these get an outline; others keep an empty path and
        // region.
        val viewTypes = arrayOf("expPhmetalrod", "expPhfur", "expPhglassrod", "expPhsilk", "expPhrubberrod")
        val shapeStyle = shape.shapeStyle
        val cw = coursewareSlideView.scaleRatio
        if (viewTypes.contains(shape.func)) {
            // Size in pixels, for example Width 200, ScaleRatio 0.5 and scaleRatio 2 give 200.
            val width = shapeStyle.Width * shapeStyle.ScaleRatio * cw
            val height = shapeStyle.Height * shapeStyle.ScaleRatio * cw
            centerPoint.set((width / 2).toFloat(), (height / 2).toFloat())
            // 计算相对轮廓坐标
            val boundaryPointArray = exp.boundaryPointArray
            // The array alternates x and y as fractions of the size; an empty or odd-length array
            // is skipped entirely. For example [0,0, 1,0, 1,1] with a 200 by 100 size gives the
            // points (0,0), (200,0) and (200,100).
            if (boundaryPointArray != null && boundaryPointArray.isNotEmpty() && boundaryPointArray.size % 2 == 0) {
                for (index in boundaryPointArray.indices step 2) {
                    val pointX = (boundaryPointArray[index] * width).toFloat()
                    val pointY = (boundaryPointArray[index + 1] * height).toFloat()
                    if (index == 0) {
                        basePath.moveTo(pointX, pointY)
                    } else {
                        basePath.lineTo(pointX, pointY)
                    }
                }
            }
            if (!basePath.isEmpty) {
                // The clip limits the region to 0..width by 0..height.
                baseRegion.setPath(basePath, Region(0, 0, width.toInt(), height.toInt()))
            }
        }
        // Half of the size lost to ScaleRatio, in slide pixels; with Width 200, ScaleRatio 0.5 and
        // scaleRatio 2 this is (1 - 0.5) * 200 / 2 * 2 = 100, added to the margins wherever
        // absolute positions are needed.
        offsetX = (1 - shapeStyle.ScaleRatio) * shapeStyle.Width / 2 * cw
        offsetY = (1 - shapeStyle.ScaleRatio) * shapeStyle.Height / 2 * cw
    }

    /**
     * Live particles are drawn only while renew() returns true but stay in the list; particles
     * awaiting deletion are removed as soon as renew() returns false.
     */
    protected open fun drawParticles(canvas: Canvas?) {
        if (particles.isNotEmpty()) {
            val iterator = particles.iterator()
            while (iterator.hasNext()) {
                val particle = iterator.next()
                if (particle.renew()) {
                    drawChargeBitmap(particle, canvas)
                }
            }
        }
        if (particlesForDelete.isNotEmpty()) {
            var iterator = particlesForDelete.iterator()
            while (iterator.hasNext()) {
                val particle = iterator.next()
                if (particle.renew()) {
                    drawChargeBitmap(particle, canvas)
                } else {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * The scan runs only while the list is empty, so once any sibling is found later children are
     * not added; remove before add keeps each view listed once.
     */
    private fun searchTriboelectrificationElements() {
        if (this.triboelectrificationElements.size == 0) {
            var childCount = coursewareSlideView.childCount
            for (index in 0 until childCount) {
                val view = coursewareSlideView.getChildAt(index)
                if (view is BaseTriboelectrification && view != this) {
                    this.triboelectrificationElements.remove(view)
                    this.triboelectrificationElements.add(view)
                    if (view is BaseDielectricRod) {
                        dielectricRods.remove(view)
                        dielectricRods.add(view)
                    } else if (view is BaseConductiveElement) {
                        conductiveElements.remove(view)
                        conductiveElements.add(view)
                    }
                }
            }
        }
    }

    /**
     * 每次摩擦都会检测是否有吸住绝缘棒
     */
    open fun checkFriction() {
        searchTriboelectrificationElements()
        // nextDouble is in [0, 1), so only about 30% of calls go on past this point.
        if (random.nextDouble() > 0.3) {
            return
        }
        // Rods are checked only when the focus point holds at least one charge.
        if (focusPoint.chargeCount == 0) {
            return
        }
        dielectricRods.forEach {
            if (it.isHangingUp()) {
                it.checkToRotate()
            }
        }
    }

    /**
     * Stops at 200 live particles. With force, up to 30 retries look for a point inside the region
     * and the last point is kept even if it is still outside; without force a single miss returns
     * false.
     */
    open fun createParticle(region: Region, force: Boolean = true): Boolean {
        if (region.isEmpty || particles.size >= 200) {
            return false
        }
        region.getBounds(temRect)
        var nextFloat = random.nextInt(temRect.left, temRect.right)
        var nextFloat1 = random.nextInt(temRect.top, temRect.bottom)
        if (force) {
            var findCount = 30
            while (findCount-- > 0 && !region.contains(nextFloat, nextFloat1)) {
                nextFloat = random.nextInt(temRect.left, temRect.right)
                nextFloat1 = random.nextInt(temRect.top, temRect.bottom)
            }
        } else if (!region.contains(nextFloat, nextFloat1)) {
            return false
        }
        // Fur and glass rod charge positive, every other func negative.
        val positive = when (shape.func) {
            "expPhfur", "expPhglassrod" -> {
                true
            }
            else -> {
                false
            }
        }

        // The point is divided by ScaleRatio before storing, so with ScaleRatio 0.5 a point at 100
        // is stored as 200; Region.draw divides by the same factor.
        val cw = shape.shapeStyle.ScaleRatio.toDouble()
        val particle = Particle((nextFloat / cw).toInt(), (nextFloat1 / cw).toInt(), positive, 5f, 2)
        particles.add(particle)
        focusPoint.addParticle(particle)
        return true
    }

    /**
     * Only particles this element owns are moved; the returned count is how many were moved, and
     * intersect collapses duplicates.
     */
    open fun deleteParticle(particles: Collection<Particle>): Int {
        val intersect = this.particles.intersect(particles)
        this.particles.removeAll(intersect)
        particlesForDelete.addAll(intersect)
        focusPoint.deleteParticle(intersect)
        return intersect.size
    }

    protected override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawParticles(canvas)
        // Each draw posts the next invalidate, so drawing repeats about every 100 ms.
        postDelayed({
            invalidate()
        }, 100)
    }

    /**
     * Draws each rectangle of the region scaled down by ScaleRatio, reusing temRect, and returns
     * the region for chaining.
     */
    fun Region.draw(canvas: Canvas, paint: Paint): Region {
        val regionIterator = RegionIterator(this)
        val iterator2 = regionIterator
        while (iterator2.next(temRect)) {
            // 按Style缩放计算轮廓坐标
            temRect.left = (temRect.left / shape.shapeStyle.ScaleRatio).toInt()
            temRect.top = (temRect.top / shape.shapeStyle.ScaleRatio).toInt()
            temRect.right = (temRect.right / shape.shapeStyle.ScaleRatio).toInt()
            temRect.bottom = (temRect.bottom / shape.shapeStyle.ScaleRatio).toInt()
            canvas.drawRect(temRect, paint)
        }
        return this
    }

    fun drawChargeBitmap(particle: Particle, canvas: Canvas?) {
        val bitmap = if (particle.positive) {
            chargePositive
        } else {
            chargeNegative
        }
        temMatrix.reset()
        paint.alpha = 255
        val cw = resources.displayMetrics.density
        // With radius 5 and density 2 this is (10 + 0.5).toInt() = 10 pixels, the size the bitmap
        // is scaled to.
        val diameter = (particle.radius * cw + 0.5f).toInt()
        temMatrix.preScale(diameter / bitmap.width.toFloat(), diameter / bitmap.height.toFloat())
        // Shifts the scaled bitmap so the particle point sits radius units right and down from its
        // top-left corner.
        temMatrix.postTranslate(particle.x - particle.radius, particle.y - particle.radius)
        canvas?.drawBitmap(bitmap, temMatrix, paint)
    }

    /**
     * Returns the shared temRegion, which the next getAbsoluteRegion or getIntersectRegion call
     * overwrites, so a caller that keeps it must copy it.
     */
    fun getAbsoluteRegion(): Region {
        val left: Int = (params.leftMargin + translationX + offsetX).toInt()
        val top: Int = (params.topMargin + translationY + offsetY).toInt()
        baseRegion.translate(left, top)
        temRegion.set(baseRegion)
        baseRegion.translate(-left, -top)
        return temRegion
    }

    val path: Path
        get() = basePath
    /**
     * Unlike path, which hands out the live basePath, this returns a new copy.
     */
    val region: Region
        get() = Region(baseRegion)

    /**
     * 相对于CoursewareSlideView的实际左、上边距
     */
    open fun getTranslate(): Pair<Int, Int> {
        return Pair((params.leftMargin + translationX + offsetX).toInt(), (params.topMargin + translationY + offsetY).toInt())
    }

    /**
     * 获取与给定region的交集区域
     */
    fun getIntersectRegion(region: Region): Region {
        // The argument is in slide coordinates; the intersection is moved back into local
        // coordinates and returned in the shared temRegion.
        val left: Int = (params.leftMargin + translationX + offsetX).toInt()
        val top: Int = (params.topMargin + translationY + offsetY).toInt()
        baseRegion.translate(left, top)
        temRegion.set(baseRegion)
        temRegion.op(region, Region.Op.INTERSECT)
        temRegion.translate(-left, -top)
        baseRegion.translate(-left, -top)
        return temRegion
    }

    /**
     * Every horizontal or vertical move triggers a friction check.
     */
    override fun setTranslationX(f: Float) {
        super.setTranslationX(f)
        checkFriction()
    }

    override fun setTranslationY(f: Float) {
        super.setTranslationY(f)
        checkFriction()
    }

    /**
     * This overload takes the sign from the caller and has no 200-particle cap. With force every
     * one of count points is added after up to 10 retries, even if still outside; without force
     * points outside the region are skipped, so fewer than count may be added.
     */
    open fun createParticle(region: Region, positive: Boolean, count: Int = 1, force: Boolean) {
        if (region.isEmpty || count == 0) {
            return
        }
        region.getBounds(temRect)
        for (index in 0 until count) {
            var nextFloat = random.nextInt(temRect.left, temRect.right)
            var nextFloat1 = random.nextInt(temRect.top, temRect.bottom)
            if (force) {
                var findCount = 10
                while (findCount-- > 0 && !region.contains(nextFloat, nextFloat1)) {
                    nextFloat = random.nextInt(temRect.left, temRect.right)
                    nextFloat1 = random.nextInt(temRect.top, temRect.bottom)
                }
            }

            if (force || region.contains(nextFloat, nextFloat1)) {
                val cw = shape.shapeStyle.ScaleRatio.toDouble()
                val particle = Particle((nextFloat / cw).toInt(), (nextFloat1 / cw).toInt(), positive, 5f, 2)
                particles.add(particle)
                focusPoint.addParticle(particle)
            }
        }
    }

}
