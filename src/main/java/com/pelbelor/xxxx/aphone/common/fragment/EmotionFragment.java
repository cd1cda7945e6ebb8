/*
 * Shows one page of emoji as a grid. The page's emoji list travels in the fragment arguments, so
 * it comes back when the fragment is recreated. The callback is set with withCallback and lives
 * only in a field. onCreateView reads the list back and fills a BaseAdapter that reuses
 * ImageViews. It then sends each tap either to the delete action or to the chosen emoji.
 */
package com.pelbelor.xxxx.aphone.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.EmotionEntity;
import com.pelbelor.xxxx.aphone.ui.EmotionCallback;

import java.util.ArrayList;

/**
 * One page of the emoji picker: its emoji in a 7-column grid; a tap on an emoji or on the delete
 * entry goes to the callback.
 */
public class EmotionFragment extends Fragment {
    private static final String KEY_DATA = "data";

    /**
     * Starts empty, so the grid shows nothing when no list was passed in.
     */
    private ArrayList<EmotionEntity> emotions = new ArrayList<>();
    /**
     * This field is not kept in the arguments. After the system recreates the fragment it stays
     * null until withCallback is called again, and taps are ignored until then.
     */
    private EmotionCallback callback;

    @SuppressWarnings("unchecked")
    public static EmotionFragment newInstance(ArrayList<EmotionEntity> emotions) {
        EmotionFragment fragment = new EmotionFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, emotions);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment withCallback(EmotionCallback callback) {
        this.callback = callback;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both checks keep the empty default when there are no arguments or no list under
        // KEY_DATA.
        if (getArguments() != null && getArguments().getSerializable(KEY_DATA) != null) {
            emotions = (ArrayList<EmotionEntity>) getArguments().getSerializable(KEY_DATA);
        }
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_emotion, container, false);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emotions.size();
            }

            @Override
            public EmotionEntity getItem(int position) {
                return emotions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled ImageView when there is one. Otherwise it inflates
                // item_emotion, whose root must be an ImageView or the cast throws.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView
                        : (ImageView) inflater.inflate(R.layout.item_emotion, parent, false);
                EmotionEntity entity = getItem(position);
                image.setImageResource(entity.deleteImage ? R.drawable.expression_delete : entity.resId);
                // Screen readers announce the delete entry by its name and each emoji by its code.
                image.setContentDescription(entity.deleteImage ? entity.name : entity.getCode());
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Without a callback, taps on the grid do nothing.
            if (callback == null) {
                return;
            }
            EmotionEntity entity = emotions.get(position);
            if (entity.deleteImage) {
                callback.onDeleteClick();
            } else {
                callback.onEmotionClick(entity);
            }
        });
        return grid;
    }
}
