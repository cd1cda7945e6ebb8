/*
 * Raises optical views in drawing order when a touch begins, so the light source or lens the user
 * presses comes to the front. It never consumes the event; its result is always false, so normal
 * dispatch goes on.
 */
package com.pelbelor.courseware.optical.util

import android.view.MotionEvent
import android.view.View
import com.pelbelor.courseware.optical.view.BaseLens
import com.pelbelor.courseware.optical.view.BaseLightSource

/**
 *@Description: 光学实验   调整事件发送
 */
object EventDispatcher {

    /**
     * Only ACTION_DOWN is acted on, and only the first matching branch runs. The parent is checked
     * before the hit view itself. A null hitView matches no branch. A lens's own bringToFront also
     * re-raises every light source.
     */
    fun disPatchTouch(hitView: View?, event: MotionEvent): Boolean {
        val parent = hitView?.parent
        when {
            event.actionMasked == MotionEvent.ACTION_DOWN
                    && parent is BaseLightSource -> {
                //光源 点击，移动到最前面
                parent.bringToFront()
            }

            event.actionMasked == MotionEvent.ACTION_DOWN
                    && parent is BaseLens -> {
                //当点中透镜的虚框，由子view分发事件
                parent.bringToFront()
            }
            event.actionMasked == MotionEvent.ACTION_DOWN
                    && hitView is BaseLens -> {
                hitView.bringToFront()
            }
        }
        return false//返回false继续分发
    }

}
