/*
 * Landscape full-screen picker for a grade (1 to 6) and a book volume (upper or lower); the choice
 * is reported through OnSelectListener when the confirm button is tapped. create seeds the current
 * choice into bookSet before the dialog is shown. onCreate configures the window, inflates the
 * layout and calls initViews, which builds both item lists from bookSet, attaches grid adapters
 * and wires the click handlers. An item tap leaves only the tapped item marked in its list and
 * updates bookSet. The confirm tap passes bookSet to the listener before dismissing; tapping the
 * empty area dismisses without reporting.
 */
package com.pelbelor.xxxx.aphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.adapter.TrainingGradeAadapter;
import com.pelbelor.xxxx.aphone.common.adapter.TrainingVolumeAdaper;
import com.pelbelor.xxxx.aphone.entity.GradeEntity;
import com.pelbelor.xxxx.aphone.entity.TeachBookSetEntity;
import com.pelbelor.xxxx.aphone.personal.entity.EditionEntity;
import com.pelbelor.xxxx.aphone.util.DensityUtil2;
import com.pelbelor.xxxx.aphone.util.constant.Constants;

import java.util.ArrayList;
import java.util.List;

import zhl.common.base.BaseActivity;

/**
 * 年级、上下册选择弹窗 横屏
 */
public class GradeVolumeDialog extends Dialog implements View.OnClickListener{

    private TextView commitButton; // 确定
    /**
     * Assigned in onCreate, and setWindowPosition relies on it, so that method only works after
     * the dialog has been created, as it is in show.
     */
    private Window window;

    private TrainingGradeAadapter gradeAdapter;      // 年级
    private TrainingVolumeAdaper volumeAdapter;     // 上下册

    private List<GradeEntity> gradeList = new ArrayList<>();
    private List<EditionEntity> editionList = new ArrayList<>();
    private RecyclerView gradeRecyclerView;
    private RecyclerView volumeRecyclerView;
    /**
     * Ids of the two volumes; loadData loops from the first to the second to build both entries.
     */
    private final int upperVolumeId = 1;        // 上册
    private final int lowerVolumeId = 2;        // 下册
    private RelativeLayout landscapeLayout;
    /**
     * The constructor casts the context, so it must be a BaseActivity; it supplies toast and the
     * context for the dp conversion in show.
     */
    private BaseActivity activity;

    /**
     * Holds the live selection: create seeds it, loadData reads it for the first highlighting,
     * item taps update it and confirm reports it.
     */
    private TeachBookSetEntity bookSet = new TeachBookSetEntity();
    OnSelectListener listener;

    /**
     * For example, create(ctx, 3, 2) opens with the third grade and the lower volume highlighted.
     * A grade of 0 highlights no grade, and volume taps then only show a toast until a grade is
     * picked.
     */
    public static GradeVolumeDialog create(Context context, int current_selected_grade, int current_selected_volume) {
        GradeVolumeDialog dialog = new GradeVolumeDialog(context);
        dialog.bookSet.current_selected_grade = current_selected_grade;
        dialog.bookSet.current_selected_volume = current_selected_volume;
        return dialog;
    }

    public GradeVolumeDialog(@NonNull Context context) {
        super(context, R.style.full_screen_dialog);
        activity = (BaseActivity) context;
    }

    private void loadData() {

        // Both lists are cleared first so a rebuild doesn't duplicate entries; isSelect mirrors
        // bookSet, so a value outside the built ids leaves nothing selected in that list.
        editionList.clear();
        for (int i = upperVolumeId; i <= lowerVolumeId; i++) {
            EditionEntity mEntity = new EditionEntity();
            if (i == upperVolumeId) {
                mEntity.name = "上册";
                mEntity.id = 1;
            } else {
                mEntity.name = "下册";
                mEntity.id = 2;
            }
            if (bookSet.current_selected_volume == i) {
                mEntity.isSelect = true;
            } else {
                mEntity.isSelect = false;
            }
            mEntity.canUse = true;
            editionList.add(mEntity);
        }

        gradeList.clear();
        for (int i = 0; i < 6; i++) {
            GradeEntity mGradeEntity = new GradeEntity();
            mGradeEntity.grade_id = i + 1;
            // Every built grade gets status 3, so the nonzero check in the grade tap handler
            // passes for all of them.
            mGradeEntity.volume_status = 3;
            mGradeEntity.name = Constants.getGradeNumeral(i + 1);

            if (bookSet.current_selected_grade == mGradeEntity.grade_id) {
                mGradeEntity.isSelect = true;
            } else {
                mGradeEntity.isSelect = false;
            }

            gradeList.add(mGradeEntity);
        }




    }

    private void initViews() {

        gradeRecyclerView  = findViewById(R.id.grade_recyclerView);
        volumeRecyclerView = findViewById(R.id.volume_recyclerView);
        commitButton = findViewById(R.id.tv_commit);
        commitButton.setOnClickListener(this);
        landscapeLayout = findViewById(R.id.ll_landscapeLayout);
        // Must run before the adapters are created, since they receive these same list instances
        // and render their isSelect flags.
        loadData();
        findViewById(R.id.emty_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Six columns place all six grades in a single row.
        gradeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        volumeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gradeAdapter = new TrainingGradeAadapter(R.layout.book_set_circle_item, gradeList);
        gradeRecyclerView.setAdapter(gradeAdapter);
        volumeAdapter = new TrainingVolumeAdaper(R.layout.book_set_round_item, editionList);
        volumeRecyclerView.setAdapter(volumeAdapter);

        bindListeners();
    }

    private void bindListeners() {

        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Ignores positions beyond the list and grades with volume_status 0, then moves
                // the single selection to the tapped grade.
                if (gradeList.size() > position) {
                    if(gradeList.get(position).volume_status != 0){

                        for (GradeEntity mGradeEntity : gradeList) {
                            if (mGradeEntity.isSelect) {
                                mGradeEntity.isSelect = false;
                            }
                        }

                        gradeList.get(position).isSelect = true;
                        bookSet.current_selected_grade = gradeList.get(position).grade_id;
                        gradeAdapter.notifyDataSetChanged();
                    }

                }

            }

        });

        volumeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (editionList.size() > position) {
                    EditionEntity mEdition = editionList.get(position);
                    if(mEdition.canUse){
                        // A volume can be chosen only once a grade id above 0 is set; otherwise a
                        // toast asks the user to choose a grade first and the selection is
                        // unchanged.
                        if (bookSet.current_selected_grade > 0) {

                            for (EditionEntity mEntity : editionList) {
                                if (mEntity.isSelect) {
                                    mEntity.isSelect = false;
                                }
                            }

                            editionList.get(position).isSelect = true;
                            bookSet.current_selected_volume = editionList.get(position).id;

                            volumeAdapter.notifyDataSetChanged();

                        } else {
                            activity.toast("请先选择年级");
                        }
                    }

                }
            }
        });
    }

    @Override
    public void dismiss() {

        super.dismiss();

    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setWindowPosition(int x, int y) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = x; //这里设置为你需要的x坐标
        lp.y = y; //这里设置为你需要的y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);//这里设置属性
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_commit:

                if (listener != null) {
                    // Sends whatever bookSet holds, which is still the pair given to create if
                    // nothing was tapped.
                    listener.onSelect(bookSet.current_selected_grade, bookSet.current_selected_volume);
                }

                dismiss();

                break;

        }

    }

    public interface OnSelectListener {
        void onSelect(int gradeId, int volumeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window settings are applied here, before setContentView. Left gravity makes the x offset
        // from setWindowPosition count from the left edge.
        window = getWindow();
        window.setWindowAnimations(R.style.trainingAnimation);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.LEFT);
        super.onCreate(savedInstanceState);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Consuming the system window insets keeps them from reaching the content, so the content
        // isn't padded for the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return insets.consumeSystemWindowInsets();
            }
        });
        setContentView(R.layout.grade_volum_landscapelayout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so the status and navigation bars are hidden in immersive mode
        // each time the dialog appears.
        View decorView = getWindow().getDecorView();
        //设置全屏的相关属性
        int option = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION   // 隐藏导航栏
                | View.SYSTEM_UI_FLAG_FULLSCREEN        // 全屏，隐藏状态栏
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;   // 使 ContentView 内容不会跳动
        decorView.setSystemUiVisibility(option);
    }

    @Override
    public void show() {
        super.show();
        // On the first show, super.show triggers onCreate, which assigns window. The dialog is
        // then placed 1 dp from the left at full width and height.
        setWindowPosition(DensityUtil2.dpToPx(activity, 1.0F), 0);
    }

}
