/*
 * Opens the right page for an exercise book: it shows a loading dialog, requests the book detail,
 * then routes by the book's material source. Any request failure, false result or missing book
 * info falls back to the teaching assistant detail page, opened by id alone.
 */
package com.pelbelor.xxxx.aphone.common.util

import android.content.Context

import com.pelbelor.xxxx.aphone.common.activity.teach.TeachingAssistantDetailActivity
import com.pelbelor.xxxx.aphone.common.activity.teach.TeachingDigitalAssistantActivity
import com.pelbelor.xxxx.aphone.common.entity.BookBasicInfoEntity
import com.pelbelor.xxxx.aphone.common.entity.ExerciseBookDetailInfoEntity

import zhl.common.base.ActivityStack
import zhl.common.base.BaseActivity
import zhl.common.request.AbsResult
import zhl.common.request.RequestCallback
import zhl.common.request.RequestExecutor
import zhl.common.request.RequestFactory
import zhl.common.request.RequestInfo

/**
 * 练习册跳转：先请求练习册详情，再根据练习册来源打开对应页面；
 * 请求失败或没有练习册信息时打开教辅详情页。
 * */
object TeachingAssistantLauncher {
    /**
     * 根据练习册 ID 判断跳转
     */
    fun openBookAssistant(context: Context, id: Int) {
        // Dialogs need an activity, so a non-BaseActivity context is swapped for the top activity
        // on the stack.
        var context = context
        if (context !is BaseActivity) {
            context = ActivityStack.getInstance().getTopActivity()
        }
        if (context is BaseActivity) {
            context.showLoadingDialog()
        }
        RequestExecutor.execute(RequestFactory.create(771, id), object : RequestCallback {
            // The dialog is hidden before navigating on every path, success or failure.
            override fun onFailure(requestInfo: RequestInfo?, msg: String?) {
                if (context is BaseActivity) {
                    context.hideLoadingDialog()
                }
                // 接口失败，走默认
                openAssistantDetail(context, id)
            }

            override fun onSuccess(request: RequestInfo, result: AbsResult<*>) {
                if (context is BaseActivity) {
                    context.hideLoadingDialog()
                }
                if (result.r) {
                    // The cast assumes this request's payload is an ExerciseBookDetailInfoEntity.
                    val entity = result.t as ExerciseBookDetailInfoEntity
                    if (entity.book_info != null) {
                        openBookByInfo(context, entity.book_info!!)
                        return
                    }
                    // book_info 为空，走兜底
                    openAssistantDetail(context, id)
                } else {
                    // 接口返回失败，走兜底
                    openAssistantDetail(context, id)
                }
            }
        })
    }

    /**
     * Shared fallback: opens the detail page with only the id, so no name is passed.
     */
    fun openAssistantDetail(context: Context, id: Int) {
        TeachingAssistantDetailActivity.start(context, id)
    }

    // 根据接口返回的 BookBasicInfo 判断跳转
    fun openBookByInfo(context: Context, bookInfo: BookBasicInfoEntity) {
        // Source 0 opens the detail page with id and name; any other value, for example 2, opens
        // the digital assistant page.
        if (bookInfo.material_source == 0) {
            TeachingAssistantDetailActivity.start(context, bookInfo.id, bookInfo.name)
        } else {
            TeachingDigitalAssistantActivity.start(context, bookInfo.id)
        }
    }
}
