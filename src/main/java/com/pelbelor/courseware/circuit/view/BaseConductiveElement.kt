/*
 * Conductors in the same touching group, together with the charged rods touching them, share one
 * net charge count and then redistribute it. On each friction check the conductor grows a union
 * region from itself out through every conductor it overlaps and sums their signed particle
 * counts. It adds the particles of glass rods (counted positive) and rubber rods (counted
 * negative) that lie inside that region. A zero balance clears every particle involved. Otherwise
 * distributeCharge removes the losing sign and spreads the remainder over the rods and conductors.
 * All temporary collections are emptied again before the check returns.
 */
package com.pelbelor.courseware.circuit.view

import android.graphics.Region
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.circuit.entity.Particle
import com.pelbelor.courseware.entity.Presentation
import kotlin.math.abs

open class BaseConductiveElement(shape: Presentation.Slide.Shape, params: FrameLayout.LayoutParams, slideViews: MutableList<View>?, coursewareSlideView: CoursewareSlideView) : BaseTriboelectrification(shape, params, slideViews, coursewareSlideView) {
    /**
     * The conductors in the current touching group, this one included; it is rebuilt on every
     * check and cleared at the end.
     */
    val temConductiveElements = mutableListOf<BaseConductiveElement>()
    /**
     * Signed charge summed over the group. Each conductor adds its particle count if its first
     * particle is positive and subtracts it otherwise, so all particles on one conductor are taken
     * to share a sign.
     */
    var temConductiveChargecount = 0

    /**
     * For each glass rod in contact, only those of its particles that fall inside the union
     * region.
     */
    val temGlassrods = mutableMapOf<PhGlassrod, List<Particle>>()

    val temRubberrods = mutableMapOf<PhRubberrod, List<Particle>>()


    /**
     * The absolute area of the whole touching group; it grows as conductors are found and is
     * emptied after each check.
     */
    var unionRegion = Region()

    /**
     * 电荷分配算法
     */
    private fun distributeCharge(count: Int, noCountMap: Map<out BaseDielectricRod, List<Particle>>, countMap: MutableMap<out BaseDielectricRod, List<Particle>>, flag: Boolean) {
        //noCountMap中的电荷不参与计算，全部删除
        noCountMap.forEach { (t, u) -> //多余电荷不计算在内，先删除
            t.deleteParticle(u)
        }
        // Conductors holding the losing sign are cleared first, so that only particles of the
        // winning sign are counted below.
        temConductiveElements.forEach { se ->
            if (se.particles.size > 0 && se.particles[0].positive != flag) {//多余电荷不计算在内，先删除
                se.deleteParticle(se.particles)
            }
        }
        var total = count
        var ecount: Double
        var existFlag = true
        // A rod whose contact particles do not exceed the current equal share keeps them all and
        // leaves countMap, and its count comes out of total. The share is then worked out again
        // until a full pass removes no rod.
        while (!countMap.isEmpty() && existFlag) {
            ecount = total / (countMap.size + temConductiveElements.size).toDouble()
            existFlag = false
            countMap.iterator().apply {
                forEach {
                    if (ecount >= it.value.size) {
                        total -= it.value.size
                        // remove() acts on the iterator that forEach is walking, so entries can be
                        // dropped during the pass.
                        remove()
                        existFlag = true
                    }
                }
            }
        }
        ecount = (countMap.size + temConductiveElements.size).toDouble()
        // The divisor is zero only when no rods remain and there are no conductors; returning here
        // avoids dividing by zero.
        if (ecount <= 0) return
        // Rounded up. Each rod still in countMap held more than the last share, so it has at least
        // max and keeps max, or the remainder if smaller. Conductors then fill to max each until the remainder runs
        // out. Above, max = ceil(8/3) = 3, so the rod keeps 3 and the conductors get 3 and 2.
        val max = Math.ceil(total / ecount)
        countMap.forEach { (t, u) ->
            val keep = minOf(max.toInt(), total)
            t.deleteParticle(u.subList(keep, u.size))
            total -= keep
        }
        // Example: total 3 and max 2. A conductor with no particles goes through the else-branch
        // and is topped up to 2, leaving 1. The next conductor reaches the total <= max branch and
        // ends with 1. Any conductor after that is emptied.
        temConductiveElements.forEach {
            if (total <= 0) {
                it.deleteParticle(it.particles)
            } else if (total <= max) {
                if (it.particles.size > total) {
                    it.deleteParticle(it.particles.subList(total, it.particles.size))
                } else {
                    it.createParticle(it.baseRegion, flag, total - it.particles.size, true)
                }
                total = 0
            } else {
                if (it.particles.size > max) {
                    it.deleteParticle(it.particles.subList(max.toInt(), it.particles.size))
                } else {
                    it.createParticle(it.baseRegion, flag, (max - it.particles.size).toInt(), true)
                }
                total -= max.toInt()
            }
        }
    }

    /**
     * Flood fill: each conductor that overlaps the working region and is not yet grouped is added
     * and its charge counted. Its region is merged in, and the search starts again, so conductors
     * touching only through another conductor are still found. The contains check adds each one
     * once, which ends the recursion.
     */
    private fun getConnectedConductiveElements(rworkinglRegion: Region) {
        conductiveElements.forEach { openElement ->
            if (!temConductiveElements.contains(openElement) && !openElement.getIntersectRegion(rworkinglRegion).isEmpty) {
                temConductiveElements.remove(openElement)
                temConductiveElements.add(openElement)
                openElement.particles.apply {
                    var count = size
                    if (count > 0) {
                        temConductiveChargecount =
                            if (get(0).positive) temConductiveChargecount.plus(count) else temConductiveChargecount.minus(count)
                    }
                }
                val oRegion = openElement.getAbsoluteRegion()
                rworkinglRegion.op(oRegion, Region.Op.UNION)
                getConnectedConductiveElements(rworkinglRegion)
            }
        }
    }

    override fun checkFriction() {
        super.checkFriction()
        checkToTransferCharge()
    }

    /**
     * Must run with this conductor's particles and contact lists current. It rebuilds the group,
     * computes the net charge, redistributes it, and then releases the temporary state.
     */
    fun checkToTransferCharge() {
        temConductiveElements.clear()
        temConductiveChargecount = 0
        var count: Int
        unionRegion.set(getAbsoluteRegion())
        // The caller always belongs to the group, so distributeCharge always has at least one
        // conductor.
        temConductiveElements.add(this)
        particles.apply {
            count = size
            if (count > 0) {
                temConductiveChargecount = if (get(0).positive) temConductiveChargecount.plus(count) else temConductiveChargecount.minus(count)
            }
        }

        //找到所有接触的导体，并将它们添加到temConductiveElements中
        getConnectedConductiveElements(unionRegion)
        //找到接触的介质棒，并将它们的电荷添加到temGlassrods 或者 temRubberrods

        temGlassrods.clear()
        temRubberrods.clear()
        var glassrodCount = 0;
        var rubberrodCount = 0;
        dielectricRods.forEach { rod ->
            val intersect = rod.getIntersectRegion(unionRegion)
            if (!intersect.isEmpty || !rod.isHangingUp()) {
                var particleslist = mutableListOf<Particle>()

                val isGlassrod =rod is PhGlassrod
                rod.particles.forEach {
                    //碰撞导体内的电荷暂时不删除，计算完成后在删除
                    if (intersect.contains((it.x * rod.shape.shapeStyle.ScaleRatio).toInt(), (it.y * rod.shape.shapeStyle.ScaleRatio).toInt())) {
                        particleslist.add(it)
                    }
                }
                if(particleslist.size>0){
                    if (isGlassrod) {
                        glassrodCount+=particleslist.size
                        temGlassrods[rod as PhGlassrod] = particleslist
                    } else {
                        rubberrodCount+=particleslist.size
                        temRubberrods[rod as PhRubberrod] = particleslist
                    }
                }
            }
        }

        // Example: glass contact particles 5, rubber 0, group charge -2 gives 3.
        // distributeCharge(3, rubber, glass, true) then deletes the negatives. The glass rod keeps
        // ceil(3/2) = 2, and the conductor receives 1 positive.
        val finalCount = (glassrodCount.minus(rubberrodCount)).plus(temConductiveChargecount)

        //电荷守恒，在导体和所有接触的介质棒之间重新分配电荷
        if (finalCount == 0) {//正电荷个数等于负电荷个数，则删除所有正负电荷
            temConductiveElements.forEach {
                it.deleteParticle(it.particles)
            }
            temGlassrods.forEach {
                it.key.deleteParticle(it.value)
            }
            temRubberrods.forEach {
                it.key.deleteParticle(it.value)
            }
        } else if (finalCount > 0) {//正电荷大于负电荷，则需删除多余正电荷
            distributeCharge(abs(finalCount), temRubberrods, temGlassrods, true);
        } else if (finalCount < 0) {//负电荷大于正电荷，则需删除多余负电荷
            distributeCharge(abs(finalCount), temGlassrods, temRubberrods, false);
        }
        //释放内存
        unionRegion.setEmpty()
        temConductiveElements.clear()
        temGlassrods.clear()
        temRubberrods.clear()
    }
}
