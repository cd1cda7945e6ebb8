/*
 * Shows a bottom sheet with a book's rating summary, a per-level score breakdown and the user's
 * own rating, and lets the user submit a new score. Scores are held as ten times the star value:
 * an avg_score of 45 is shown as 4.5 stars, and submitting 4 stars sends 40. It is built with a
 * TeachScoreEntity and a view model and dismisses itself if the view model is missing. bindViews
 * looks up the views and wires the close area and the submit button, then initData fills them from
 * scoreEntity.
 */
package com.pelbelor.xxxx.aphone.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import com.pelbelor.xxxx.aphone.R
import com.pelbelor.xxxx.aphone.common.entity.teach.TeachScoreEntity
import com.pelbelor.xxxx.aphone.common.viewmodel.TeachingDigitalAssistantViewModel
import com.pelbelor.xxxx.aphone.util.ToastUtil
import zhl.common.base.BaseActivity

/***************************************
 *
 * 数字教材评分
 ***************************************/

public class TeachingDigitalScoreDialog(var scoreEntity: TeachScoreEntity? = null, var viewModel: TeachingDigitalAssistantViewModel? = null) : BaseBottomDialogFragment() {


    lateinit var fl_top: FrameLayout
    lateinit var tv_score_des: AppCompatTextView
    lateinit var tv_noscore_des: AppCompatTextView
    lateinit var ratingbar_des: AppCompatRatingBar
    lateinit var ll_score: LinearLayout
    lateinit var tv_scoreCount: AppCompatTextView
    lateinit var tv_score_mydes: AppCompatTextView
    lateinit var tv_score_my: AppCompatTextView
    lateinit var ratingbar_my: AppCompatRatingBar

    override fun intLayoutId(): Int {
        return R.layout.dialog_teachingdigital_score
    }

    /**
     * Builds one breakdown row with a rating bar of itemType stars at rating 0 and a progress bar
     * at itemCount out of totalCount. For example, a total of 20 and a count of 5 at level 4 gives
     * 4 stars and a bar a quarter full.
     */
    fun createScoreBar(totalCount: Int, itemCount: Int, itemType: Int): View {
        val scoreBarView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_score_teachdigital, null)
        scoreBarView.findViewById<AppCompatRatingBar>(R.id.rat_score_dilaog).run {
            numStars = itemType
            rating = 0f
        }
        scoreBarView.findViewById<ProgressBar>(R.id.progress_score).run {
            max = totalCount
            progress = itemCount
        }

        return scoreBarView
    }

    override fun bindViews(holder: DialogViewHolder?, fragment: BaseBottomDialogFragment?) {
        if (viewModel == null) {
            // Recreated by the system with no arguments, so there is no book to score.
            this.dismissAllowingStateLoss()
            return
        }
        (holder!!.getView(R.id.fl_top) as FrameLayout).setOnClickListener {
            this.dismiss()
        }
        tv_score_des = holder.getView(R.id.tv_dialog_teachingdigital_score) as AppCompatTextView
        tv_noscore_des = holder.getView(R.id.tv_dialog_teachingdigital_noscore) as AppCompatTextView
        ratingbar_des = holder.getView(R.id.rat_recommend) as AppCompatRatingBar
        ll_score = holder.getView(R.id.ll_dialog_teachingdigital_score) as LinearLayout
        tv_scoreCount = holder.getView(R.id.tv_score_count) as AppCompatTextView
        tv_score_mydes = holder.getView(R.id.tv_score_my) as AppCompatTextView
        tv_score_my = holder.getView(R.id.tv_score_myscore) as AppCompatTextView
        ratingbar_my = holder.getView(R.id.rat_scoredialog_change) as AppCompatRatingBar
        (holder.getView(R.id.btn_submit) as AppCompatButton).setOnClickListener {
            // toInt drops any half star, so 3.5 becomes 3; a rating of 0 only shows a prompt and
            // sends nothing.
            var rateScore = ratingbar_my.rating.toInt()
            if (rateScore == 0) {
                ToastUtil.show("请评分")
                return@setOnClickListener
            }
            // The loading dialog is shown only when the host is a BaseActivity.
            if (this.activity != null && this.activity is BaseActivity) {
                (this.activity as BaseActivity).showLoadingDialog()
            }
            // The star count is multiplied by 10 to match the stored scale, so 4 stars sends 40.
            viewModel!!.loadExerciseBook(rateScore * 10)
        }

        initData()
    }

    //初始化页面数据
    fun initData() {
        if (scoreEntity != null) {
            // An average and count both at 0 mean nobody has rated, so the average text is
            // replaced by the no-score text.
            if (scoreEntity!!.avg_score == 0 && scoreEntity!!.total_count == 0) {
                tv_score_des.visibility = View.GONE
                tv_noscore_des.visibility = View.VISIBLE
                tv_scoreCount.text = "目前还没人评分"
            } else {
                tv_score_des.visibility = View.VISIBLE
                tv_noscore_des.visibility = View.GONE
                // The average is divided by 10 as a float, so 45 shows "4.5".
                tv_score_des.text = (scoreEntity!!.avg_score.toFloat() / 10).toString()
                tv_scoreCount.text = scoreEntity!!.total_count.toString() + "个评分"
            }
            ratingbar_des.rating = scoreEntity!!.avg_score.toFloat() / 10
            // A curr_user_score of 0 means the user has not rated, so a prompt to tap replaces
            // their score; otherwise 38 shows "3.8" and presets their rating bar.
            if (scoreEntity!!.curr_user_score == 0) {
                tv_score_mydes.text = "轻点评分"
                tv_score_my.visibility = View.INVISIBLE
            } else {
                tv_score_mydes.text = "我的评分"
                tv_score_my.visibility = View.VISIBLE
                tv_score_my.text = (scoreEntity!!.curr_user_score / 10f).toString()
                ratingbar_my.rating = scoreEntity!!.curr_user_score / 10f
            }

            // Old rows are removed first, so calling initData again does not stack duplicate
            // breakdown rows.
            ll_score.removeAllViews()
            if (scoreEntity != null && scoreEntity!!.score_stat_list != null && !scoreEntity!!.score_stat_list!!.isNullOrEmpty()) {
                // Rows are added from the last list item to the first, so a list ordered from
                // level 1 to 5 shows the level-5 row on top.
                for (i in scoreEntity!!.score_stat_list!!.size - 1 downTo 0) {

                    ll_score.addView(createScoreBar(
                        if (scoreEntity != null) scoreEntity!!.total_count else 0,
                        scoreEntity!!.score_stat_list!![i].count,
                        scoreEntity!!.score_stat_list!![i].level
                    ))
                }
            }
        }
    }


}
