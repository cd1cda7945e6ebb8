/*
 * Shows one image full screen and closes it on a tap. Callers pass a URL to launch or start, which
 * store it in the intent. onCreate inflates the data-binding layout, loads the URL into the
 * PhotoView with Glide, and then attaches the tap listeners.
 */
package com.pelbelor.xxxx.aphone.chinese.activity.note

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.pelbelor.xxxx.aphone.R
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity
import com.pelbelor.xxxx.aphone.databinding.NoteImageViewActivityBinding

import kotlin.jvm.JvmStatic

import zhl.common.base.BaseActivity

/**
 * 笔记图片预览
 */
class NoteImageViewActivity : BaseStatisticsActivity() {

    private lateinit var previewBinding: NoteImageViewActivityBinding

    private fun bindListeners() {
        previewBinding.photoView.setOnPhotoTapListener(object : OnPhotoTapListener {
            override fun onPhotoTap(view: ImageView?, xPos: Float, yPos: Float) {
                finish()
            }
        })
        // Both the photo-tap callback and a plain click finish the activity.
        previewBinding.photoView.setOnClickListener { v -> finishOnClick(this, v) }
    }

    private fun finishOnClick(noteImageViewActivity: NoteImageViewActivity, view: View?) {
        noteImageViewActivity.finish()
    }


    private fun loadImage() {
        val img_url = intent.getStringExtra(INPUT_IMAGE_KEY)
        // A null or empty extra shows a toast and closes the screen before Glide is called.
        if (TextUtils.isEmpty(img_url)) {
            toast("图片地址为空")
            finish()
            return
        }

        Glide.with(this).load(img_url).into(previewBinding.photoView)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.note_image_view_activity, null, false)
        setContentView(previewBinding.root)
        // bindListeners still runs even if loadImage has already called finish.
        loadImage()
        bindListeners()
    }

    companion object {
        private const val INPUT_IMAGE_KEY = "INPUT_IMAGE"

        /**
         * Java-callable alias that only delegates to launch.
         */
        @JvmStatic
        fun start(context: Context, img_url: String) {
            launch(context, img_url)
        }

        fun launch(context: Context, img_url: String) {
            val intent = Intent(context, NoteImageViewActivity::class.java)
            // Starting an activity from a non-activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK. A BaseActivity caller launches without the flag.
            if (context !is BaseActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(INPUT_IMAGE_KEY, img_url)
            context.startActivity(intent)
        }
    }
}
