/*
 * Connects the physics experiment views on a slide so that they can act on one another.
 * preHandleElement empties the list fields, sorts the given views by type into one-view fields or
 * per-type lists, then runs the handlers in a fixed order. Each handler returns early when a view
 * it needs is absent. Handlers that read layout params or sizes, or that move views between
 * parents, do that work inside post so it runs after layout. All state lives in the fields, and
 * each handler reads what the sorting step and the earlier handlers left there.
 */
package com.pelbelor.courseware.powerview.controller

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.dialog.PhLevelTipsDialog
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
import com.pelbelor.courseware.powerview.PhMeasuringCylinderView
import com.pelbelor.courseware.powerview.PhMixedPulley
import com.pelbelor.courseware.powerview.PhMovePulley
import com.pelbelor.courseware.powerview.PhOverflowCup
import com.pelbelor.courseware.powerview.PhScaledWoodenBoard
import com.pelbelor.courseware.powerview.PhSolid
import com.pelbelor.courseware.powerview.PhTrolley
import com.pelbelor.courseware.powerview.PhTrolleyDistanceView
import com.pelbelor.courseware.powerview.PhVerticalSpringDynamometer
import com.pelbelor.courseware.powerview.PhWeight
import com.pelbelor.courseware.powerview.PhWeightBox
import com.pelbelor.courseware.powerview.PhWood
import com.pelbelor.courseware.util.PPTSharedPreferencesUtil

class PhPowerController constructor(
    private val mContext: Context,
    private val courseWareSlideView: CoursewareSlideView
) {
    /**
     * One-view fields keep the last matching view and are never reset here, so a type missing from
     * a later slide keeps its old view. List fields stay null until their first match.
     */
    private var phHookWeight: PhHookWeight? = null
    private var phBevelledBoardList: MutableList<PhBevelledBoard>? = null
    private var phBallList: MutableList<PhBall>? = null
    private var phWoodList: MutableList<PhWood>? = null
    private var phLevel: PhLevel? = null
    private var phTrolley: PhTrolley? = null
    private var phScaledWoodenBoard: PhScaledWoodenBoard? = null
    private var phBalanceBoard: PhBalanceBoard? = null
    private var phCarList: MutableList<PhCar>? = null
    private var phBucket: PhBucket? = null
    private var phWeightBox: PhWeightBox? = null
    private var phWeightList: MutableList<PhWeight>? = null
    private var phSolid: PhSolid? = null
    private var phMeasuringCylinderView: PhMeasuringCylinderView? = null
    private var phBeakerViewList: MutableList<PhBeakerView>? = null
    private var phOverflowUp: PhOverflowCup? = null
    private var phVerticalSpringList: MutableList<PhVerticalSpringDynamometer>? = null
    private var phHookSolid: PhHookSolid? = null
    private var phFixedPulley: PhFixedPulley? = null
    private var phMovePulley: PhMovePulley? = null
    private var phMixedPulley: PhMixedPulley? = null
    private var phBalance: PhBalance? = null

    private fun clearList(list: MutableList<*>?) {
        list?.clear()
    }

    /**
     * True for any name, null included, other than the five listed experiment constants.
     */
    fun needLayoutParams(name: String?): Boolean {
        return name != PhConstants.FUNC_EXPPHVERTICALSPRINGDYNAMOMETER
                && name != PhConstants.FUNC_EXPPHFIXEDPULLEY
                && name != PhConstants.FUNC_EXPPHMOVEPULLEY
                && name != PhConstants.FUNC_EXPPHMIXEDPULLEY
                && name != PhConstants.FUNC_EXPPHBANLANCEBOARD
    }

    fun preHandleElement(slideViews: List<View>) {
        // Lists are emptied rather than nulled, so views from an earlier call do not pile up; a
        // list that was never created stays null.
        clearList(phWeightList)
        clearList(phCarList)
        clearList(phBevelledBoardList)
        clearList(phBallList)
        clearList(phWoodList)
        clearList(phBeakerViewList)
        clearList(phVerticalSpringList)
        // map is used only for its side effects, and the chain stops at the first matching type.
        slideViews.map {
            if (it is PhWeight) {
                if (null == phWeightList) {
                    phWeightList = mutableListOf()
                }
                phWeightList?.add(it)
            } else if (it is PhHookSolid) {
                phHookSolid = it
            } else if (it is PhBucket) {
                phBucket = it
            } else if (it is PhWeightBox) {
                phWeightBox = it
            } else if (it is PhBalance) {
                phBalance = it
            } else if (it is PhSolid) {
                phSolid = it
            } else if (it is PhMeasuringCylinderView) {
                phMeasuringCylinderView = it
            } else if (it is PhOverflowCup) {
                phOverflowUp = it
            } else if (it is PhBeakerView) {
                if (null == phBeakerViewList) {
                    phBeakerViewList = mutableListOf()
                }
                phBeakerViewList?.add(it)
            } else if (it is PhLevel) {
                phLevel = it
            } else if (it is PhTrolley) {
                phTrolley = it
            } else if (it is PhScaledWoodenBoard) {
                phScaledWoodenBoard = it
            } else if (it is PhHookWeight) {
                phHookWeight = it
            } else if (it is PhBalanceBoard) {
                phBalanceBoard = it
            } else if (it is PhCar) {
                if (null == phCarList) {
                    phCarList = mutableListOf()
                }
                phCarList?.add(it)
            } else if (it is PhBevelledBoard) {
                if (null == phBevelledBoardList) {
                    phBevelledBoardList = mutableListOf()
                }
                phBevelledBoardList?.add(it)
            } else if (it is PhBall) {
                if (null == phBallList) {
                    phBallList = mutableListOf()
                }
                phBallList?.add(it)
            } else if (it is PhWood) {
                if (null == phWoodList) {
                    phWoodList = mutableListOf()
                }
                phWoodList?.add(it)
            } else if (it is PhVerticalSpringDynamometer) {
                if (null == phVerticalSpringList) {
                    phVerticalSpringList = mutableListOf()
                }
                phVerticalSpringList?.add(it)
            } else if (it is PhFixedPulley) {
                phFixedPulley = it
            } else if (it is PhMovePulley) {
                phMovePulley = it
            } else if (it is PhMixedPulley) {
                phMixedPulley = it
            }
        }
        // The order matters. The weight-box step hands phSolid and phBalance to the beakers before
        // handleOverflowCup appends the overflow cup, so the cup does not get them here.
        // handleBuoyancy runs after that step, so it passes on a list that already holds the cup.
        handlePhWeightBox()
        handPhLevelInfo()
        handlePhSpeed()
        handlePhBalanceBoard()
        handlePhBeveledAddCar()
        handlePhBeveledAddBallAndWood()
        handleOverflowCup()
        handleBuoyancy()
        handlePulley()
    }

    private fun handPhLevelInfo() {
        if (null == phLevel || null == phHookWeight) {
            return
        }
        val hookWeight = phHookWeight!!
        phLevel!!.apply {
            // The hook weight's width is known only after layout, so it is read in a posted task.
            post {
                hookWeightWidth = hookWeight.width
            }
            val mContext = mContext
            // The tips dialog needs a FragmentManager, so it appears only for a FragmentActivity
            // context and only while the stored flag reads false.
            if (mContext is FragmentActivity) {
                val isKnow = PPTSharedPreferencesUtil.getPhLevelTipsKnow(mContext)
                if (!isKnow) {
                    PhLevelTipsDialog.instance().show(mContext.supportFragmentManager)
                }
            }
        }
    }

    private fun handleBuoyancy() {
        if (null == phVerticalSpringList || null == phBeakerViewList || null == phHookSolid) {
            return
        }
        if (phVerticalSpringList!!.isEmpty()) {
            return
        }
        // Only the first spring dynamometer receives the beakers and the hook solid; any others
        // get nothing here.
        phVerticalSpringList!![0].apply {
            phBeakerViewList = this@PhPowerController.phBeakerViewList!!
            phHookSolid = this@PhPowerController.phHookSolid!!
        }
    }

    private fun handleOverflowCup() {
        if (null == phOverflowUp) {
            return
        }
        // The cup joins the beaker list even when there is no bucket, so handleBuoyancy can still
        // hand it to a spring.
        if (null == phBeakerViewList) {
            phBeakerViewList = mutableListOf()
        }
        phBeakerViewList?.add(phOverflowUp!!)
        if (null == phBucket) {
            return
        }
        phOverflowUp!!.apply {
            phBucket = this@PhPowerController.phBucket!!
        }
    }

    private fun handlePhBalanceBoard() {
        if (null == phBalanceBoard) {
            return
        }
        // Deferred with post so the board already has its laid-out size and position.
        phBalanceBoard!!.apply { post { changeViewInitPosition() } }
    }

    private fun handlePhBeveledAddBallAndWood() {
        if (null == phBallList) {
            return
        }
        if (null == phBevelledBoardList) {
            return
        }
        // Boards, balls and woods are paired by index. With 3 boards, 2 balls and 1 wood, board 0
        // gets ball 0 and wood 0, board 1 gets ball 1 and no wood, and board 2 is skipped.
        for (i in 0 until phBevelledBoardList!!.size) {
            if (phBallList!!.size <= i) {
                continue
            }
            phBevelledBoardList!![i].apply {
                var phWood: PhWood? = null
                if (null == phWoodList) {
                    phWood = null
                } else if (phWoodList!!.size > i) {
                    phWood = phWoodList!![i]
                }
                addBevelledMoveView(phBallList!![i], phWood)
            }
        }
    }

    private fun handlePhBeveledAddCar() {
        if (null == phCarList) {
            return
        }
        if (null == phBevelledBoardList) {
            return
        }
        // Board i gets car i, and boards past the last car are skipped. This runs before the ball
        // step, so a board can receive both.
        for (i in 0 until phBevelledBoardList!!.size) {
            if (phCarList!!.size <= i) {
                continue
            }
            phBevelledBoardList!![i].apply {
                addBevelledMoveView(phCarList!![i], null)
            }
        }
    }

    /**
     * Moves the trolley into the scaled wooden board, keeping its on-screen position,
     * and adds a distance view on top of it.
     */
    private fun handlePhSpeed() {
        if (phTrolley == null || phScaledWoodenBoard == null) {
            return
        }
        val phTrolley = phTrolley!!

        phScaledWoodenBoard!!.apply {
            post {
                // Both casts assume the views sit in a FrameLayout; any other kind of layout
                // params throws a ClassCastException here.
                val scaledWoodenLayoutParams = layoutParams as FrameLayout.LayoutParams
                val layoutParams = phTrolley.layoutParams as FrameLayout.LayoutParams
                // The trolley's offset inside the board: a trolley top margin of 300 and a board
                // top margin of 250 give a topGap of 50.
                val topGap = layoutParams.topMargin - scaledWoodenLayoutParams.topMargin
                val leftGap = layoutParams.leftMargin - scaledWoodenLayoutParams.leftMargin
                val parent = phTrolley.parent as ViewGroup
                // A view can have only one parent, so the trolley must be removed before it is
                // added to the board.
                parent.removeView(phTrolley)
                layoutParams.topMargin = topGap
                layoutParams.leftMargin = leftGap
                phTrolley.layoutParams = layoutParams
                // childCount is read before the trolley is added, so the trolley goes last and the
                // distance view at childCount + 1 ends up above it.
                val childCount = childCount
                addView(phTrolley, childCount)
                val phTrolleyDistanceView = PhTrolleyDistanceView(mContext)
                // -1 is MATCH_PARENT, so the distance view covers the whole board.
                phTrolleyDistanceView.layoutParams = FrameLayout.LayoutParams(-1, -1)
                addView(phTrolleyDistanceView, childCount + 1)
                phTrolley.setScaledWoodenBoard(
                    scaledWoodenBoardDistance, length
                )
                phTrolley.setDistanceView(phTrolleyDistanceView)
            }
        }
    }

    /**
     * Links solids and balances, then moves the weights into the weight box keeping their positions.
     */
    private fun handlePhWeightBox() {
        // These links run before the early return, so they are set even when there is no weight
        // box or no weight.
        phSolid?.apply {
            this.phBalance = this@PhPowerController.phBalance
        }
        if (phMeasuringCylinderView != null) phMeasuringCylinderView!!.apply {
            this.phSolid = this@PhPowerController.phSolid
        }
        phBeakerViewList?.map {
            it.apply {
                this.phSolid = this@PhPowerController.phSolid
                this.phBalance = this@PhPowerController.phBalance
            }
        }
        if (phWeightBox == null || phWeightList.isNullOrEmpty()) {
            return
        }
        phWeightBox!!.apply {
            post {
                val weightBoxLayoutParams = layoutParams as FrameLayout.LayoutParams
                val weightBoxStartX = weightBoxLayoutParams.leftMargin
                val weightBoxStartY = weightBoxLayoutParams.topMargin
                phWeightList?.forEach {
                    val layoutParams = it.layoutParams as FrameLayout.LayoutParams
                    // The weight's offset relative to the box: a weight left margin of 420 and a
                    // box left margin of 400 give 20. The offset is also stored on the weight.
                    it.weightLeftMargin = layoutParams.leftMargin - weightBoxStartX
                    it.weightTopMargin = layoutParams.topMargin - weightBoxStartY
                    // Each weight is taken off the slide view before it is added to the box,
                    // because a view can have only one parent.
                    courseWareSlideView.removeView(it)
                    // Translation is reset so that any earlier translation is not added on top of
                    // the new margins inside the box.
                    it.translationX = 0f
                    it.translationY = 0f
                    layoutParams.topMargin = it.weightTopMargin
                    layoutParams.leftMargin = it.weightLeftMargin
                    it.layoutParams = layoutParams
                    it.phBalance = this@PhPowerController.phBalance
                    addView(it)
                }
            }
        }
    }

    /**
     * Attaches each spring dynamometer to the first pulley that has none yet.
     */
    private fun handlePulley() {
        // Pulleys are checked in the order fixed, move, mixed. With two springs and only fixed and
        // mixed pulleys, spring 0 goes to the fixed one and spring 1 to the mixed one, and a third
        // spring would stay unattached.
        phVerticalSpringList?.forEach {
            if (null != phFixedPulley && null == phFixedPulley!!.phVerticalSpring) {
                phFixedPulley?.apply {
                    this.phVerticalSpring = it
                    // changeViewInfo is called only when a spring has just been linked to that
                    // pulley.
                    changeViewInfo()
                }
            } else if (null != phMovePulley && null == phMovePulley!!.phVerticalSpring) {
                phMovePulley?.apply {
                    this.phVerticalSpring = it
                    changeViewInfo()
                }
            } else if (null != phMixedPulley && null == phMixedPulley!!.phVerticalSpring) {
                phMixedPulley?.apply {
                    this.phVerticalSpring = it
                    changeViewInfo()
                }
            }
        }
    }


}
