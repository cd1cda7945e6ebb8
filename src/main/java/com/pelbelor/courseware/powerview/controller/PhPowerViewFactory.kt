/*
 * Turns a slide shape into a physics-experiment view by matching the shape's func string against
 * PhConstants keys, or returns null when func is empty or matches none. Each matching branch
 * builds one PhViewGroup subclass. The pulley, balance-board and spring-dynamometer branches also
 * set their own FrameLayout params, which keep the caller's margins but let the height (and for
 * the dynamometer the width too) wrap content. After the view is chosen, a view that still has no
 * params gets the caller's params unchanged. Then setShapeStyleAndShowChildShapes receives the
 * shape, slide, sibling views and the caller's width and height, so the view comes back already
 * configured.
 */
package com.pelbelor.courseware.powerview.controller

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.PPTGroupView
import com.pelbelor.courseware.entity.Presentation
import com.pelbelor.courseware.powerview.PhBalance
import com.pelbelor.courseware.powerview.PhBalanceBoard
import com.pelbelor.courseware.powerview.PhBall
import com.pelbelor.courseware.powerview.PhBeakerView
import com.pelbelor.courseware.powerview.PhBevelledBoard
import com.pelbelor.courseware.powerview.PhBucket
import com.pelbelor.courseware.powerview.PhCar
import com.pelbelor.courseware.powerview.PhConstants
import com.pelbelor.courseware.powerview.PhFixedPulley
import com.pelbelor.courseware.powerview.PhHookSolid
import com.pelbelor.courseware.powerview.PhHookWeight
import com.pelbelor.courseware.powerview.PhLevel
import com.pelbelor.courseware.powerview.PhLevelWoodenTable
import com.pelbelor.courseware.powerview.PhMeasuringCylinderView
import com.pelbelor.courseware.powerview.PhMixedPulley
import com.pelbelor.courseware.powerview.PhMovePulley
import com.pelbelor.courseware.powerview.PhOverflowCup
import com.pelbelor.courseware.powerview.PhPressure
import com.pelbelor.courseware.powerview.PhScaledWoodenBoard
import com.pelbelor.courseware.powerview.PhSolid
import com.pelbelor.courseware.powerview.PhTestFriction
import com.pelbelor.courseware.powerview.PhTowel
import com.pelbelor.courseware.powerview.PhTrolley
import com.pelbelor.courseware.powerview.PhVerticalSpringDynamometer
import com.pelbelor.courseware.powerview.PhViewGroup
import com.pelbelor.courseware.powerview.PhWatch
import com.pelbelor.courseware.powerview.PhWeight
import com.pelbelor.courseware.powerview.PhWeightBox
import com.pelbelor.courseware.powerview.PhWood

object PhPowerViewFactory {
    /**
     * Returns the view typed as PPTGroupView so the slide can add it like other shapes. For
     * branches that build their own params, layoutParams is only read for margins and size and is
     * never attached to the view.
     */
    fun createPhElementView(shape: Presentation.Slide.Shape, mContext: Context,
                            layoutParams: FrameLayout.LayoutParams, slideViews: List<View>, slideView: CoursewareSlideView):PPTGroupView?{
        // TextUtils.isEmpty also treats a null func as empty, so non-physics shapes get null
        // before any view is created.
        if (TextUtils.isEmpty(shape.func)){
            return null
        }
        // Branches are tested in order and the first equal key wins. Several keys share one class
        // (hook weight and pencil case, hook solid and aluminium block, big and small ball), so
        // those scenes differ only through the shape data applied later. Any other func falls to
        // else and yields null.
        val phViewGroup:PhViewGroup? = when{
            shape.func == PhConstants.FUNC_PHTESTFRICTION -> PhTestFriction(mContext)//摩擦力物理场景
            shape.func == PhConstants.FUNC_EXPPHLEVER -> PhLevel(mContext) //杠杆场景
            shape.func == PhConstants.FUNC_EXPPHHOOKWEIGHT -> PhHookWeight(mContext)//测量铅笔盒的重力，测量钩码的重力
            shape.func == PhConstants.FUNC_EXPPHPENCILCASE -> PhHookWeight(mContext)//测量铅笔盒的重力，测量钩码的重力
            shape.func == PhConstants.FUNC_EXPPHHOOKSOLID -> PhHookSolid(mContext)//测量固体的重力
            shape.func == PhConstants.FUNC_EXPPHALUMINUMBLOCK -> PhHookSolid(mContext)//测量固体的重力
            shape.func == PhConstants.FUNC_PHBEAKER -> PhBeakerView(mContext)//烧杯
            shape.func == PhConstants.FUNC_EXPPHOVERFLOWCUP -> PhOverflowCup(mContext)//溢水杯
            shape.func == PhConstants.FUNC_PHMEASURINGCYLINDER -> PhMeasuringCylinderView(mContext)//量筒
            shape.func == PhConstants.FUNC_MSOPHBALANCE -> PhBalance(mContext)//天平
            shape.func == PhConstants.FUNC_EXPPHSOLID -> PhSolid(mContext)//固体
            shape.func == PhConstants.FUNC_EXPPHWEIGHTBOX -> PhWeightBox(mContext)//砝码盒
            shape.func == PhConstants.FUNC_EXPPHWEIGHT -> PhWeight(mContext)//砝码
            shape.func == PhConstants.FUNC_EXPPHTOWEL -> PhTowel(mContext)//毛巾
            shape.func == PhConstants.FUNC_EXPPHWOODENTABLE -> PhLevelWoodenTable(mContext)//木桌
            shape.func == PhConstants.FUNC_EXPPHSTOPWATCHGROUP -> PhWatch(mContext)//秒表
            shape.func == PhConstants.FUNC_EXPPHTROLLEY -> PhTrolley(mContext)//小车斜面
            shape.func == PhConstants.FUNC_EXPPHSCALEDWOODENBOARD -> PhScaledWoodenBoard(mContext)//带刻度的木板
            shape.func == PhConstants.FUNC_EXPPHCAR -> PhCar(mContext)//小车
            shape.func == PhConstants.FUNC_EXPPHBEVELLEDBOARD-> PhBevelledBoard(mContext)//斜面
            shape.func == PhConstants.FUNC_EXPPHBIGBALL -> PhBall(mContext)//乒乓小球，大号小球
            shape.func == PhConstants.FUNC_EXPPHSMALLBALL -> PhBall(mContext)//乒乓小球，大号小球
            shape.func == PhConstants.FUNC_EXPPHWOOD-> PhWood(mContext)//小木块
            shape.func == PhConstants.FUNC_EXPPHBUCKET-> PhBucket(mContext)//水桶
            shape.func == PhConstants.FUNC_EXPPHPRESSUREGROUP-> PhPressure(mContext)//探究影响压力作用效果因素的物理场景
            shape.func == PhConstants.FUNC_EXPPHMIXEDPULLEY -> PhMixedPulley(mContext)//滑轮组物理场景
                .apply {
                    // Width and the left and top margins come from the caller, but height becomes
                    // WRAP_CONTENT so the scene sizes itself vertically. For example, caller
                    // params of 600x400 at (20,30) become 600xWRAP_CONTENT at (20,30). Other
                    // margins are not carried over.
                    this.layoutParams = FrameLayout.LayoutParams(layoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        leftMargin = layoutParams.leftMargin
                        topMargin = layoutParams.topMargin
                    }
                }
            shape.func == PhConstants.FUNC_EXPPHMOVEPULLEY -> PhMovePulley(mContext)//动滑轮物理场景
                .apply {
                    this.layoutParams = FrameLayout.LayoutParams(layoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        leftMargin = layoutParams.leftMargin
                        topMargin = layoutParams.topMargin
                    }
                }
            shape.func == PhConstants.FUNC_EXPPHFIXEDPULLEY -> PhFixedPulley(mContext)//定滑轮物理场景
                .apply {
                    this.layoutParams = FrameLayout.LayoutParams(layoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        leftMargin = layoutParams.leftMargin
                        topMargin = layoutParams.topMargin
                    }
                }
            shape.func == PhConstants.FUNC_EXPPHVERTICALSPRINGDYNAMOMETER -> PhVerticalSpringDynamometer(mContext)//竖向测力器
                .apply {
                // Unlike the other custom branches, this one also wraps the width, so only the
                // position is taken from the caller.
                this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = layoutParams.leftMargin
                    topMargin = layoutParams.topMargin
                }
            }
            shape.func == PhConstants.FUNC_EXPPHBANLANCEBOARD -> PhBalanceBoard(mContext)//平衡板实验
                .apply {
                    this.layoutParams = FrameLayout.LayoutParams(layoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        leftMargin = layoutParams.leftMargin
                        topMargin = layoutParams.topMargin
                    }
                }
            else -> null
        }
        // 设置Layout Params
        if (phViewGroup != null){
            // Only views whose branch set no params receive the caller's params, which keeps the
            // wrap-content params set above from being overwritten.
            if (phViewGroup.layoutParams == null){
                phViewGroup.layoutParams = layoutParams
            }
            // The size passed here is always the caller's width and height, even for views whose
            // own params wrap their height. In the 600x400 example, a pulley view is still handed
            // 400 as its height.
            phViewGroup.setShapeStyleAndShowChildShapes(shape,slideView,slideViews,layoutParams.width, layoutParams.height)
        }
        return phViewGroup
    }
}
