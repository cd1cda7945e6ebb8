/*
 * Loads an exercise book by the id in its intent and shows the book's name. onCreate attaches the
 * view model's two observers before calling loadBook. The detail observer writes the name, or a
 * blank when the detail or its book_info is null. The message observer toasts each resource's
 * message. Subclasses build their intents with intent() and may override loadBook.
 */
package com.pelbelor.xxxx.aphone.common.activity.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.entity.BookBasicInfoEntity;
import com.pelbelor.xxxx.aphone.common.viewmodel.TeachingDigitalAssistantViewModel;
import com.pelbelor.xxxx.aphone.util.JumpUtil;

import zhl.common.base.BaseActivity;

/**
 * A digital exercise book: loads the book by its id and shows it.
 */
public class TeachingDigitalAssistantActivity extends BaseActivity {
    protected static final String KEY_ID = "id";

    protected TextView nameView;
    protected TeachingDigitalAssistantViewModel viewModel;

    public static void start(Context context, int id) {
        JumpUtil.start(context, intent(context, TeachingDigitalAssistantActivity.class, id));
    }

    /**
     * The screen class is a parameter so that subclasses put the id under the same key for their
     * own screens.
     */
    protected static Intent intent(Context context, Class<?> screen, int id) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(KEY_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teach_assistant_activity);
        nameView = findViewById(R.id.tv_book_name);
        viewModel = ViewModelProviders.of(this).get(TeachingDigitalAssistantViewModel.class);
        viewModel.getExerciseDetailLive().observe(this, detail -> {
            BookBasicInfoEntity info = detail == null ? null : detail.book_info;
            nameView.setText(info == null ? "" : info.name);
        });
        viewModel.getMessageData().observe(this, resource -> toast(resource.message));
        loadBook();
    }

    protected void loadBook() {
        // A missing id extra is sent as 0.
        viewModel.loadBookInfo(getIntent().getIntExtra(KEY_ID, 0));
    }
}
