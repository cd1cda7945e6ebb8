/*
 * Acts as an electroscope: it builds a circular hit region from its "metallicBall" sub-shape and
 * wraps the two leaf children in CopperSheetWrapperGroup as they are added. After each inherited
 * particle creation or deletion, repelCopperSheet splits the electroscope's particle count onto
 * the leaves and rotates them apart by an angle that grows with that count. Its own drawing shows
 * only every other particle.
 */
package com.pelbelor.courseware.circuit.view

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.view.View
import android.widget.FrameLayout

import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.circuit.entity.Particle
import com.pelbelor.courseware.entity.Presentation
import com.pelbelor.courseware.entity.WaitBlockEntity

import kotlin.math.ceil

class PhElectroscope(
    shape: Presentation.Slide.Shape, lp: FrameLayout.LayoutParams,
    slideViews: MutableList<View>?, coursewareSlideView: CoursewareSlideView
) : BaseConductiveElement(shape, lp, slideViews, coursewareSlideView) {

    /**
     * 左边金箔
     */
    lateinit var leftCopperSheet: CopperSheetWrapperGroup

    /**
     * 右边金箔
     */
    lateinit var rightCopperSheet: CopperSheetWrapperGroup

    init {
        val style01 = shape.shapeStyle
        shape.shapeList.find {
            it.func == "metallicBall"
        }?.apply {
            val style = shapeStyle
            val x = style.X
            val y = style.Y
            val w = style.Width
            val h = style.Height
            // The radius is half the smaller side. For example, with w=40, h=30, x=10, ScaleRatio
            // 1 and a slide scale of 2: radii=15, dx=20 and dRadii=30, giving a centre x of 50 and
            // a radius of 30 when the outer ScaleRatio is 1.
            val radii = if (w > h) h / 2 else w / 2
            val dx = (x + (1 - style.ScaleRatio) * w) * coursewareSlideView.scaleRatio
            val dy = (y + (1 - style.ScaleRatio) * h) * coursewareSlideView.scaleRatio
            val dRadii = radii * style.ScaleRatio * coursewareSlideView.scaleRatio
            basePath.addCircle(
                ((dx + dRadii) * style01.ScaleRatio).toFloat(),
                ((dy + dRadii) * style01.ScaleRatio).toFloat(), (dRadii * style01.ScaleRatio).toFloat(), Path.Direction.CW
            )
        }

        // The region is set only when a ball sub-shape exists. It is clipped to the shape's
        // unscaled width and height.
        if (!basePath.isEmpty) {
            baseRegion.setPath(basePath, Region(0, 0, style01.Width.toInt(), style01.Height.toInt()))
        }
    }

    /**
     * 给金箔设置数量
     * 取总电荷数的一半，左右两边基本均分
     */
    private fun checkCopperParticlesCount() {
        val allSize = particles.size
        if (allSize == 0) {
            leftCopperSheet.clearParticles()
            rightCopperSheet.clearParticles()
        } else {
            // Half the total, rounded up, goes to the leaves, and the left leaf takes the larger
            // share. For example, 7 particles give all=4, left=2 and right=2, while 5 particles
            // give 3, 2 and 1. The sign comes from the first particle.
            val all = ceil(allSize / 2f).toInt()
            val left = ceil(all / 2f).toInt()
            val right = all - left
            leftCopperSheet.setParticlesCount(left, particles[0].positive)
            rightCopperSheet.setParticlesCount(right, particles[0].positive)
        }
    }

    /**
     * 金箔展开
     */
    private fun repelCopperSheet() {
        // The leaves are assigned only in addView, so particle changes that happen before both
        // leaves arrive skip this update.
        if (::leftCopperSheet.isInitialized && ::rightCopperSheet.isInitialized) {
            checkCopperParticlesCount()
            // 旋转金箔
            val degree = if (particles.size > 90) 90 else particles.size
            leftCopperSheet.rotation = degree.toFloat()
            rightCopperSheet.rotation = -degree.toFloat()
        }
    }

    override fun addView(child: View?) {
        var view: View? = child
        // Only tagged children whose func is leftMetallicSheet or rightMetallicSheet get wrapped.
        // All other children are added unchanged.
        if (child?.tag is WaitBlockEntity) {
            val wait = child.tag as WaitBlockEntity
            val func = wait.shape.func
            if (func == "leftMetallicSheet") {
                leftCopperSheet = CopperSheetWrapperGroup(child)
                val style = wait.shape.shapeStyle
                val dScale = style.ScaleRatio * coursewareSlideView.scaleRatio
                // This pivot replaces the wrapper's measured one with half of the scaled shape
                // width.
                leftCopperSheet.pivotX = (dScale * style.Width / 2).toFloat()
                leftCopperSheet.pivotY = 0f
                view = leftCopperSheet
            } else if (func == "rightMetallicSheet") {
                rightCopperSheet = CopperSheetWrapperGroup(child)
                val style = wait.shape.shapeStyle
                val dScale = style.ScaleRatio * coursewareSlideView.scaleRatio
                rightCopperSheet.pivotX = (dScale * style.Width / 2).toFloat()
                rightCopperSheet.pivotY = 0f
                view = rightCopperSheet
            }
        }

        super.addView(view)
    }

    override fun createParticle(rect: Region, positive: Boolean, count: Int, needLimit: Boolean) {
        // A non-positive count skips both creation and the leaf update.
        if (count <= 0) {
            return
        }
        super.createParticle(rect, positive, count, needLimit)
        repelCopperSheet()
    }

    override fun deleteParticle(particles: Collection<Particle>): Int {
        val deleteParticle = super.deleteParticle(particles)
        // 更新金箔展开角度
        repelCopperSheet()
        return deleteParticle
    }

    override fun drawParticles(canvas: Canvas?) {
        if (particles.isNotEmpty()) {
            val size = particles.size
            for (i in 0 until size) {
                val particle = particles[i]
                val renew = particle.renew()
                // Every particle is renewed, so all of them advance, but only even indices are
                // drawn. Six particles draw indices 0, 2 and 4.
                if (renew && i % 2 == 0) { // 隔一个绘制一个
                    drawChargeBitmap(particle, canvas)
                }
            }
        }

        if (particlesForDelete.isNotEmpty()) {
            // count includes only live pending particles, so finished ones do not shift the
            // alternation.
            var count = 0
            val iterator = particlesForDelete.iterator()
            while (iterator.hasNext()) {
                val particle = iterator.next()
                val renew = particle.renew()
                if (renew) {
                    if (count % 2 == 0) {
                        drawChargeBitmap(particle, canvas)
                    }
                    count++
                } else {
                    iterator.remove()
                }
            }
        }
    }
}
