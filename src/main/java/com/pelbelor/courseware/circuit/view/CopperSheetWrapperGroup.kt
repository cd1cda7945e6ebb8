/*
 * Wraps one metal-leaf view in a FrameLayout that draws charge particles over it and redraws
 * itself every 100 ms. The owner sets a target count through setParticlesCount or clearParticles.
 * Surplus particles are not dropped at once: they move to particlesForDelete, which drawParticles
 * keeps drawing until each one's renew() returns false. Drawing goes through the parent's
 * drawChargeBitmap, so particles appear only when the parent is a BaseTriboelectrification.
 * Touches are never consumed.
 */
package com.pelbelor.courseware.circuit.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Region
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.pelbelor.courseware.circuit.entity.Particle

import kotlin.math.abs
import kotlin.random.Random

/**
 * 验电器上面的金属箔
 */
class CopperSheetWrapperGroup(child: View) : FrameLayout(child.context) {


    /**
     * 基本区域
     */
    private val baseRegion = Region()
    /**
     * 产生粒子的区域
     */
    private val regionRect = Rect()

    private val paint = Paint()

    /**
     * 所有粒子对象
     */
    private val particles = ArrayList<Particle>()
    /**
     * 待删除的粒子，动画结束后移除
     */
    private val particlesForDelete = ArrayList<Particle>()

    val random = Random(System.currentTimeMillis())

    init {
        // The child's params must be FrameLayout.LayoutParams or this cast throws. The copy is
        // taken before the margins are zeroed, so the wrapper keeps the child's offset while the
        // child sits at the wrapper's origin.
        val lp = child.layoutParams as LayoutParams
        this.layoutParams = FrameLayout.LayoutParams(lp)
        scaleX = child.scaleX
        scaleY = child.scaleY
        lp.leftMargin = 0
        lp.topMargin = 0
        super.addView(child)
        // Measuring with unspecified specs sizes both regions to the child's natural size, and the
        // top-centre pivot makes any rotation swing from the top edge.
        measure(0, 0)
        baseRegion.set(0, 0, measuredWidth, measuredHeight)
        regionRect.set(0, 0, measuredWidth, measuredHeight)
        pivotX = measuredWidth / 2f
        pivotY = 0f
    }

    /**
     * 在[regionRect]产生[count]个粒子
     */
    private fun createParticle(positive: Boolean, count: Int = 1) {
        // An empty rect would give nextInt an empty range and throw, so it returns early here.
        if (regionRect.isEmpty || count == 0) {
            return
        }

        for (i in 0 until count) {
            // The inner call picks a lower bound, and the outer call picks between that bound and
            // the edge, which biases points toward the right and bottom. For example, with left 0
            // and right 10, an inner result of 8 leaves only 8 or 9.
            val particle01X = random.nextInt(random.nextInt(regionRect.left, regionRect.right), regionRect.right)
            val particle01Y = random.nextInt(random.nextInt(regionRect.top, regionRect.bottom), regionRect.bottom)
            val particle = Particle(particle01X, particle01Y, positive, 3f, 2)
            particles.add(particle)
        }
    }

    /**
     * 删除[count]个[particles]粒子
     */
    private fun deleteParticle(count: Int) {
        // When count reaches the size, everything moves to the pending list.
        if (particles.size <= count) {
            particlesForDelete.addAll(particles)
            particles.clear()
        } else {
            // subList is taken from a copy so that removeAll does not modify the list it reads
            // from. With 5 particles and count 2, the first two move to pending.
            val particlesForDeleteList = ArrayList<Particle>()
            particlesForDeleteList.addAll(particles)
            val particlesForDelete01 = particlesForDeleteList.subList(0, count)
            particles.removeAll(particlesForDelete01)
            particlesForDelete.addAll(particlesForDelete01)
        }
    }

    /**
     * 绘制所有粒子
     */
    private fun drawParticles(canvas: Canvas) {
        if (particles.isNotEmpty()) {
            val iteratorParticles = particles.iterator()
            while (iteratorParticles.hasNext()) {
                val particle = iteratorParticles.next()
                // renew() is called on every particle even when the parent cannot draw it.
                if (particle.renew() && parent is BaseTriboelectrification) {
                    (parent as BaseTriboelectrification).drawChargeBitmap(particle, canvas)
                }
            }
        }

        if (particlesForDelete.isNotEmpty()) {
            val iterator = particlesForDelete.iterator()
            while (iterator.hasNext()) {
                val particle = iterator.next()
                val renew = particle.renew()
                if (renew) {
                    if (parent is BaseTriboelectrification) {
                        (parent as BaseTriboelectrification).drawChargeBitmap(particle, canvas)
                    }
                } else {
                    // A finished particle leaves the pending list here, which ends its exit
                    // animation.
                    iterator.remove()
                }
            }
        }
    }

    /**
     * 渲染
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // 绘制粒子
        drawParticles(canvas)
        // Each draw posts the next invalidate, so the animation loops continuously.
        postDelayed({ invalidate() }, 100)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        // Returning false lets touches fall through to views underneath.
        return false
    }

    /**
     * A hidden deprecation stops callers from adding children. The only child enters through
     * super.addView in init.
     */
    @Deprecated("不允许使用", level = DeprecationLevel.HIDDEN)
    override fun addView(child: View?) {
        super.addView(child)
    }

    /**
     * 清空粒子
     */
    fun clearParticles() {
        // Particles move to pending rather than vanishing, so they animate out.
        particlesForDelete.addAll(particles)
        particles.clear()
    }

    fun setParticlesCount(count: Int, positive: Boolean) {
        val currentCount = particles.size

        // 如果电荷和目标相反
        if (currentCount > 0 && particles[0].positive != positive) {
            val iterator = particles.iterator()
            while (iterator.hasNext()) {
                iterator.next().positive = positive
            }
        }
        val differ = count - currentCount

        if (differ > 0) {
            createParticle(positive, differ)
        } else if (differ < 0) {
            deleteParticle(abs(differ))
        }
    }


}
