/*
 * Turns StudentTutoringEntity rows into list items. The adapter supplies the item layout and a
 * ViewHolder for each item view, and bindViewHolder copies each row's class name, teacher and
 * class time into the holder's three text views.
 */
package com.pelbelor.xxxx.aphone.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.adapter.BaseEntityAdapter;
import com.pelbelor.xxxx.aphone.entity.StudentTutoringEntity;

/**
 * 学生辅导列表：每行是辅导班名称、老师和上课时间
 */
public class StudentTutoringAdapter extends BaseEntityAdapter<StudentTutoringEntity, StudentTutoringAdapter.ViewHolder> {

    public StudentTutoringAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.student_tutoring_item;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, StudentTutoringEntity entity, int position, View convertView) {
        holder.nameView.setText(entity.class_name);
        holder.teacherView.setText(entity.teacher_name);
        holder.timeView.setText(entity.class_time);
    }

    /**
     * The three text views are looked up once, when the holder is made for an item view, and are
     * reused for every row bound to it.
     */
    static class ViewHolder extends BaseEntityAdapter.BaseEntityViewHolder {
        final TextView nameView;
        final TextView teacherView;
        final TextView timeView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_class_name);
            teacherView = itemView.findViewById(R.id.tv_teacher_name);
            timeView = itemView.findViewById(R.id.tv_class_time);
        }
    }
}
