/*
 * Shows the exercise list of the selected edition from a grade/volume category and lets the user
 * mark one exercise. On commit, the choice is saved as JSON in SharedPrefs under a key built from
 * type, user id and subject id. start packs the entity, subject id and type into the intent.
 * onCreate binds the views and then calls initComponentEvent and initComponentValue.
 * initComponentValue reads the extras and wires the list and buttons. Until commit, the adapter's
 * selectBean holds the pending choice; commit copies it back into the entity.
 */
package com.pelbelor.xxxx.aphone.personal.activity.bookset

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.pelbelor.xxxx.aphone.OwnApplicationLike
import com.pelbelor.xxxx.aphone.R
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity
import com.pelbelor.xxxx.aphone.summer.adapter.AssistantMoreAdapter
import com.pelbelor.xxxx.aphone.summer.entity.GradeVolumeTypeCategoryEntity
import zhl.common.utils.SharedPrefs

class AssistantMoreActivity : BaseStatisticsActivity() {

    companion object {
        /**
         * The extra keys written here must match the instance constants read in
         * initComponentValue.
         */
        fun start(context: Context, entity: GradeVolumeTypeCategoryEntity, subjectId: Int, type: Int) {
            var intent = Intent(context, AssistantMoreActivity::class.java)
            intent.putExtra("ASSISTANTMORE_KEY", entity)
            intent.putExtra("MSUBJECTID_KEY", subjectId)
            intent.putExtra("MTYPE_KEY", type)
            context.startActivity(intent)
        }
    }

    val ASSISTANTMORE_KEY = "ASSISTANTMORE_KEY"
    val MSUBJECTID_KEY = "MSUBJECTID_KEY"
    val MTYPE_KEY = "MTYPE_KEY"

    var entity = GradeVolumeTypeCategoryEntity()
    var subject_Id = 0
    var type = 0
    lateinit var tv_back: TextView
    lateinit var tv_commit: TextView
    lateinit var rv_assistant_more: RecyclerView

    override fun initComponentValue() {
        super.initComponentValue()
        // The non-null cast throws if the entity extra is missing, so the activity must be
        // launched through start.
        entity = intent.getSerializableExtra(ASSISTANTMORE_KEY) as GradeVolumeTypeCategoryEntity
        subject_Id = intent.getIntExtra(MSUBJECTID_KEY, 0)
        type = intent.getIntExtra(MTYPE_KEY, 0)
        // Type 1 removes the entry at index 5 and type 2 removes the entry at index 6 from the
        // selected edition's list before display. The list needs at least 6 or 7 entries
        // respectively. Any other type shows the full list.
        if (type == 1) entity.edition_list[entity.selectBean.editionPosition].exercise_list.removeAt(5) else if (type == 2) entity.edition_list[entity.selectBean.editionPosition].exercise_list.removeAt(6)
        tv_back.setOnClickListener {
            finish()
        }

        rv_assistant_more.layoutManager = LinearLayoutManager(this)

        val assistantMoreAdapter = AssistantMoreAdapter(entity.selectBean)
        rv_assistant_more.adapter = assistantMoreAdapter
        assistantMoreAdapter.setNewData(entity.edition_list[entity.selectBean.editionPosition].exercise_list)

        // position indexes the same trimmed list that was handed to the adapter. The handler
        // copies that entry's exercise_type into the adapter's selection and redraws the whole
        // list to move the mark.
        assistantMoreAdapter.setOnItemClickListener { adapter, view, position ->
            assistantMoreAdapter.selectBean.exercise = entity.edition_list[entity.selectBean.editionPosition].exercise_list[position].exercise_type
            assistantMoreAdapter.notifyDataSetChanged()
        }

        tv_commit.setOnClickListener {
            // Only commit writes the pending choice back to entity.selectBean. Back discards it.
            entity.selectBean.exercise = assistantMoreAdapter.selectBean.exercise
            val userInfo = OwnApplicationLike.getUserInfo()
            val gson = Gson()
            // Example: user 42, subject 3 and type 1 give the key
            // "KEY_GRADE_VOLUME_TYPE_FIRST_SELECT423". Any type other than 1 or 2 saves nothing
            // but still finishes.
            if (type == 1)
                SharedPrefs.putString(mContext, "KEY_GRADE_VOLUME_TYPE_FIRST_SELECT" + userInfo.user_id + subject_Id, gson.toJson(entity.selectBean))
            else if (type == 2)
                SharedPrefs.putString(mContext, "KEY_GRADE_VOLUME_TYPE_ASSISTANT_SELECT" + userInfo.user_id + subject_Id, gson.toJson(entity.selectBean))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assistant_more)

        tv_back = findViewById(R.id.tv_back)
        tv_commit = findViewById(R.id.tv_commit)
        rv_assistant_more = findViewById(R.id.rv_assistant_more)
        // Views must be found first, because initComponentValue sets listeners and the adapter on
        // these lateinit fields.
        initComponentEvent()
        initComponentValue()
    }

}
