/*
 * Shows a web page in a sheet that slides up over the activity's content with a dimmed backdrop,
 * and keeps the latest mask in a weak companion reference. getOrCreate reuses that mask for the
 * same activity and otherwise builds a new one, whose constructor starts loading the URL before
 * show adds and animates the view. The close icon, a backdrop tap or the page's own close event
 * runs animateOut, which ends in dismiss: the WebView is destroyed, the view removed and the
 * shared reference cleared.
 */
package com.pelbelor.xxxx.aphone.chinese.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.pelbelor.courseware.util.PPTUtils
import com.pelbelor.xxxx.aphone.R
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity
import com.pelbelor.xxxx.aphone.ui.ProgressWebView
import java.lang.ref.WeakReference

/**
 * <pre>
 *     desc   : PPT AI解析
 * </pre>
 */
class PPTAIAnalysisMask(
    var url: String,
    val activity: Activity,
    val collect: () -> Unit
) : View.OnClickListener, LifecycleObserver {

    var dialogView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_ppt_ai_analysis, null)
    private var dialogLayout: View = dialogView.findViewById(R.id.dialog_layout)
    private var rootLayout: View = dialogView.findViewById(R.id.rl_root)
    var webView: ProgressWebView = dialogView.findViewById(R.id.web_view)
    /**
     * Computed once at construction: a screen height of 2000 gives 1800 in portrait and 1680 in
     * landscape; it is both the sheet's height and the slide distance.
     */
    private var dialogHeight = (PPTUtils.getScreenHeight(activity) * (if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 0.84f else 0.9f)).toInt()

    init {
        // Equals 0xCC000000, black at about 80% opacity, dimming the content behind the sheet.
        rootLayout.setBackgroundColor(-0x34000000)
        webView.setProgressWebViewListener(object : ProgressWebView.ProgressWebViewListener() {
            override fun onPageClosed() {
                super.onPageClosed()
                // collect runs right after the slide-out starts, not after it ends, while the view
                // is still attached.
                animateOut()
                collect()
            }

        })
        // Throws ClassCastException if the activity passed in is not a BaseStatisticsActivity.
        webView.setOnErrorExitActivity(activity as BaseStatisticsActivity)
        // Loading starts here, before show, so the page can load while hidden.
        webView.loadWebUrl(url)
    }

    companion object {
        /**
         * Held weakly so this reference alone does not keep a mask, its WebView or its activity
         * alive; get() may return null.
         */
        private var instance: WeakReference<PPTAIAnalysisMask>? = null

        fun getInstance(): WeakReference<PPTAIAnalysisMask>? {
            return instance
        }

        fun setInstance(instance: WeakReference<PPTAIAnalysisMask>?) {
            this.instance = instance
        }

        fun getOrCreate(url: String, activity: Activity, collect: () -> Unit): PPTAIAnalysisMask {
            val mask = getInstance()?.get()
            // A new mask is built when none is alive or the activity differs; a reused mask keeps
            // its original collect, and passing url "a" then "b" on one activity reloads "b" in
            // the same WebView.
            if (mask == null || activity != mask.activity) {
                val newMask = PPTAIAnalysisMask(url, activity, collect)
                setInstance(WeakReference(newMask))
                return newMask
            } else {
                if (url != mask.url) {
                    mask.url = url
                    mask.loadUrl(url)
                }
            }
            return mask
        }
    }

    fun loadUrl(url: String) {
        webView.loadWebUrl(url)
    }

    private fun dismiss() {
        // Same container lookup as show; if neither container is found, nothing is destroyed or
        // removed.
        var rootContentView = activity.findViewById<ViewGroup?>(android.R.id.content)
        if (null == rootContentView) {
            rootContentView = activity.findViewById(R.id.rl_root)
        }
        rootContentView?.run {
            webView.destroy()
            this.removeView(dialogView)
        }
        // Makes the next getOrCreate build a new mask instead of returning one whose WebView is
        // destroyed.
        instance?.clear()
        instance = null
    }

    /**
     * Fades the backdrop out and slides the sheet down by dialogHeight over 100 ms; dismiss runs
     * from onAnimationEnd.
     */
    fun animateOut(): PPTAIAnalysisMask {
        val animatorSet = AnimatorSet()
        val backgroundAnimator = ObjectAnimator.ofFloat(rootLayout, "alpha", 1f, 0f)
        val dialogAnimator = ObjectAnimator.ofFloat(dialogLayout, "translationY", 0f, dialogHeight.toFloat())
        animatorSet.play(backgroundAnimator).with(dialogAnimator)
        animatorSet.setDuration(100).start()
        animatorSet.addListener(object : EmptyAnimatorListener() {
            override fun onAnimationEnd(animator: Animator) {
                dismiss()
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}
        })
        return this@PPTAIAnalysisMask
    }

    fun show(): PPTAIAnalysisMask {
        var rootContentView = activity.findViewById<ViewGroup?>(android.R.id.content)
        if (null == rootContentView) {
            rootContentView = activity.findViewById(R.id.rl_root)
        }
        rootContentView?.run {
            // Only a view not yet attached is added and animated, so repeated show calls do
            // nothing while the mask is on screen.
            if (this.indexOfChild(dialogView) < 0) {
                this.addView(dialogView)
                val layoutParams = dialogLayout.layoutParams
                layoutParams.height = dialogHeight
                val animatorSet = AnimatorSet()
                val backgroundAnimator = ObjectAnimator.ofFloat(rootLayout, "alpha", 0f, 1f)
                val dialogAnimator = ObjectAnimator.ofFloat(dialogLayout, "translationY", dialogHeight.toFloat(), 0f)
                animatorSet.play(backgroundAnimator).with(dialogAnimator)
                animatorSet.setDuration(200).start()
                animatorSet.addListener(object : EmptyAnimatorListener() {
                    override fun onAnimationEnd(animator: Animator) {
                        // Click handlers are attached only after the 200 ms slide-in ends, so taps
                        // during the entry animation cannot start animateOut.
                        dialogView.findViewById<View>(R.id.iv_close).setOnClickListener(this@PPTAIAnalysisMask)
                        rootLayout.setOnClickListener(this@PPTAIAnalysisMask)
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })
            }
        }
        return this@PPTAIAnalysisMask
    }

    override fun onClick(v: View?) { // 点击空白处或者关闭图标
        animateOut()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        webView.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        webView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        webView.onHostStop()
    }
}
