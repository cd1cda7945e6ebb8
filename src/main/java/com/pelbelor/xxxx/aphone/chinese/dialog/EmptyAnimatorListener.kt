/*
 * Implements all four Animator.AnimatorListener callbacks as empty bodies, so an open subclass
 * overrides only the callbacks it needs.
 */
package com.pelbelor.xxxx.aphone.chinese.dialog

import android.animation.Animator

/**
 * <pre>
 *     desc   : 空动画
 * </pre>
 */
open class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
