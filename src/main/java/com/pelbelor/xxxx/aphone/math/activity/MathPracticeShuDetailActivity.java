/*
 * Runs vertical-form arithmetic practice. Each question's lines are built into rows of fixed
 * cells, answer cells and rule lines, and the user fills the answer cells from an on-screen
 * keypad. Every answer cell goes into cellViews in focus order, and focusCell keeps one cell
 * selected and sets the confirm button's label. That label then decides whether a keypress moves
 * on to the next empty cell or checks all answers. A wrong check shakes the cells and arms a
 * notice icon that reveals the expected digits before moving on. init must run before the first
 * question so keyboardY is captured, and currentQuesIndex always holds the index of the next
 * question to show.
 */
package com.pelbelor.xxxx.aphone.math.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.math.entity.MouthCalculateDetailEntity;
import com.pelbelor.xxxx.aphone.math.entity.MouthCalculateItemEntity;
import com.pelbelor.xxxx.aphone.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zhl.common.base.BaseActivity;

/**
 * 竖式计算练习
 */
public class MathPracticeShuDetailActivity extends BaseMathPracticeNewActivity {

    /**
     * Container whose children are removed and rebuilt for every question.
     */
    @BindView(R.id.ll_shu_ques)
    LinearLayout llShuQues;
    /**
     * Only its on-screen Y position is used, recorded as keyboardY once the first layout pass
     * finishes.
     */
    @BindView(R.id.rl_car)
    RelativeLayout rlCar;
    /**
     * Its label also acts as a mode flag: inputDigit and the confirm click compare it with the
     * "next" string to choose between moving focus and checking answers.
     */
    @BindView(R.id.bt_shu_confirm)
    Button btKeyConfirm;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    /**
     * In dp, like gridSize; every use goes through dp2px before it reaches layout params.
     */
    private int gridMargin = 4; //竖式格子的间距
    private final int defaultGridSize = 48;
    /**
     * Reset to defaultGridSize at the start of every question and shrunk only when that question's
     * columns would not fit the screen width.
     */
    private int gridSize = defaultGridSize;  //竖式格子的大小
    /**
     * In pixels, so it is compared against dp2px results, never against raw dp values.
     */
    private int screenWidth;

    /**
     * Order here is the focus order: input rows top to bottom, each row reversed for non-division
     * questions.
     */
    private List<AppCompatTextView> cellViews = new ArrayList<>();  //当前题目的所有数字视图
    /**
     * Holds only input rows with at least one answer cell; rows are reversed in place when
     * cellViews is built.
     */
    private List<List<AppCompatTextView>> rowCellViews = new ArrayList<>();   //当前题目的所有数字视图，第一个维度为行，第二个维度为列
    /**
     * Stays -1 until focusCell first selects a valid index, so focusNextEmpty would then scan from
     * cell 0.
     */
    private int focusIndex = -1;    //当前焦点在哪个格子上，cellViews的索引

    /**
     * Created only when the question content overflows the scroll view by at least 288 px.
     */
    private ValueAnimator scrollAnimator;
    private TranslateAnimation slideAnimation;  //从上方滑入的动画
    /**
     * Non-null exactly while a wrong-answer reveal is pending, which also blocks repeated notice
     * clicks.
     */
    private CountDownTimer noticeTimer;

    /**
     * Wraps the bean in a nested Bundle under the key "bundle", so the bean is read from that
     * inner Bundle, not from the Intent extras directly.
     */
    public static void start(Context context, MouthCalculateItemEntity.DetailsBean catalogBean) {
        Intent intent = new Intent(context, MathPracticeShuDetailActivity.class);
        if (!(context instanceof BaseActivity)) {
            // 非Activity的Context启动Activity需要NEW_TASK标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("CARRY_CATALOG_BEAN_KEY_MOUTH", catalogBean);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Builds a fresh bean with isCanGetPinecone forced true, then launches exactly as the other
     * start method does.
     */
    public static void start(Context context, int catalog_id, int rule_type, boolean isMathSync) {
        MouthCalculateItemEntity.DetailsBean catalogBean = new MouthCalculateItemEntity.DetailsBean();
        catalogBean.catalog_id = catalog_id;
        catalogBean.isCanGetPinecone = true;
        catalogBean.rule_type = rule_type;
        catalogBean.isMathSync = isMathSync;
        Intent intent = new Intent(context, MathPracticeShuDetailActivity.class);
        if (!(context instanceof BaseActivity)) {
            // 非Activity的Context启动Activity需要NEW_TASK标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("CARRY_CATALOG_BEAN_KEY_MOUTH", catalogBean);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public int intLayoutId() {
        return R.layout.activity_math_practice_mouth_detail;
    }

    @Override
    public void init() {
        // Slides the question area in from 300 px above over 200 ms; fillAfter false leaves the
        // view at its laid-out position once it ends.
        slideAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -300f,
                Animation.ABSOLUTE, UiUtils.dp2px(this, 0));
        slideAnimation.setDuration(200);
        slideAnimation.setFillAfter(false);
        screenWidth = UiUtils.getScreenWidth(this);
        btKeyConfirm.setText(getString(R.string.math_practice_key_next));

        //获取键盘的Y坐标
        rlCar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlCar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] xy = new int[2];
                rlCar.getLocationOnScreen(xy);
                keyboardY = xy[1];
            }
        });
    }

    @Override
    public void insteadOfQuesSymbol() {
        // Entry point the base class calls to show the first question of the page.
        showQuestionAt(0);
    }

    /**
     * 显示指定索引的题目
     *
     * @param quesIndex
     */
    private void showQuestionAt(int quesIndex) {
        // With no questions loaded, nothing is changed, not even currentQuesIndex.
        if (currentPageAllQuestions == null || currentPageAllQuestions.isEmpty()) {
            return;
        }
        // Stored one past the shown index so switchToNextQues can pass it straight back. Showing
        // index 1 stores 2, and the next call shows index 2. Past the end, the index still
        // advances but nothing is rendered here.
        currentQuesIndex = quesIndex + 1;
        if (quesIndex < currentPageAllQuestions.size()) {
            // Per-question state is reset, and any running notice animation stopped, before the
            // new grid is built.
            oneQuesErrorCount = 0;
            currentQuesIsSeeAnswer = false;
            stopNoticeAnim();
            currentQues = currentPageAllQuestions.get(quesIndex);
            showCurrentAndNextContents3(currentQues);
        }
    }

    /**
     * 确认答案
     */
    private void checkAnswers() {
        // Every cell is checked, not just the first wrong one. An empty cell is always wrong,
        // while a cell whose tag or tag content is null counts as right whenever it holds text.
        boolean isAllAnswersCorrect = true;
        List<TextView> errorCells = new ArrayList<>();
        //校验答案是否正确，未填写的格子也算错误
        for (TextView cellView : cellViews) {
            MouthCalculateDetailEntity.QuestionsBean.LinesBean.GridsBean cellBean = (MouthCalculateDetailEntity.QuestionsBean.LinesBean.GridsBean) cellView.getTag();
            String answer = cellView.getText().toString().trim();
            if (TextUtils.isEmpty(answer) || (cellBean != null && cellBean.content != null && !cellBean.content.equals(answer))) {
                isAllAnswersCorrect = false;//有答案不正确
                errorCells.add(cellView);
                startWrongAnim(cellView);//开始抖动动画
            }
        }
        // The wrong branch counts the attempt, plays a sound, then reapplies focus after 255 * 2 =
        // 510 ms so selection and the button label are recomputed.
        if (!isAllAnswersCorrect) {
            oneQuesErrorCount += 1;     //同一道题的错误次数
            playWrongSound();
            //答错后重置焦点状态
            mWhenWrongRefreshFocusHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusCell(focusIndex, false);
                }
            }, 255 * 2);
            //高亮错误的答案
            highlightWrongCells(errorCells);
        } else {
            // A fully correct grid is recorded as correct unless currentQuesIsSeeAnswer was set
            // for this question.
            setQuestionsFinalResultAndSwitchToNext(!currentQuesIsSeeAnswer);
        }
    }

    /**
     * 高亮错误的答案
     *
     * @param errorCells
     */
    @SuppressLint("ClickableViewAccessibility")
    private void highlightWrongCells(List<TextView> errorCells) {
        // checkAnswers only calls this with a non-empty list, so the guard matters only for other
        // callers.
        if (null == errorCells || errorCells.isEmpty()) {
            return;
        }
        startNoticeAnim();
        // Each failed check replaces the icon's listener, so a click reveals only the cells that
        // were wrong at the latest check.
        ivNotice.setOnClickListener(new WrongCellsNoticeClickListener(errorCells));
    }

    /**
     * 提示图标，点击时展示错误答案
     */
    private class WrongCellsNoticeClickListener implements View.OnClickListener {

        /**
         * Fixed when the listener is created; later edits to the grid do not change which cells
         * get revealed.
         */
        List<TextView> errorCells;

        public WrongCellsNoticeClickListener(List<TextView> errorCells) {
            this.errorCells = errorCells;
        }

        @Override
        public void onClick(View v) {
            // While a reveal is pending, extra clicks are dropped so only one timer runs and the
            // next question is switched to only once.
            if (noticeTimer != null) {
                return;
            }
            //先提示错误的格子，然后提示正确答案
            for (TextView textView : errorCells) {
                //高亮错误的结果
                textView.setTextColor(ContextCompat.getColor(MathPracticeShuDetailActivity.this, R.color.red_fa5959));
            }
            // Only onFinish matters. It runs 1500 ms after the click, once the red highlight has
            // been visible. Clicks while a timer is pending are ignored.
            noticeTimer = new CountDownTimer(1500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Cleared first so the next question's notice click is not blocked by a timer
                    // that has already finished.
                    noticeTimer = null;
                    for (TextView textView : errorCells) {
                        // The cast relies on every error cell carrying a GridsBean tag, which all
                        // answer cells built in showCurrentAndNextContents3 do.
                        String gridContent = ((MouthCalculateDetailEntity.QuestionsBean.LinesBean.GridsBean) textView.getTag()).content;
                        // Every wrong cell gets the expected content written back. The question is
                        // then recorded as not correct and the next one is shown.
                        textView.setText(gridContent);
                    }
                    // Passing false records the question as not answered correctly even though the
                    // grid now shows the right digits.
                    setQuestionsFinalResultAndSwitchToNext(false);
                }
            };
            noticeTimer.start();
        }
    }

    /**
     * 点击下一个空格
     */
    private void focusNextEmpty() {

        //先找到当前位置之后的空格
        if (focusIndex + 1 < cellViews.size()) {
            // Scans forward from the cell after the focused one. Example: five cells, focus at 3,
            // cells 1 and 4 empty: cell 4 is chosen.
            for (int i = focusIndex + 1; i < cellViews.size(); i++) {
                TextView nextCell = cellViews.get(i);
                if (nextCell.length() == 0) {
                    focusCell(i, false);
                    return;
                }
            }
        }
        //如果直到最后一个都没找到或者到最后一个格子了都没找到，从第一个格子开始找，直到当前索引前一个
        for (int j = 0; j < focusIndex; j++) {
            TextView nextCell = cellViews.get(j);
            if (nextCell.length() == 0) {
                focusCell(j, false);
                return;
            }
        }
    }

    /**
     * 焦点移到前一个已填写的格子
     */
    private void focusPrevFilled() {
        // Walks left past empty cells to the nearest filled one and focuses it. With none before
        // the focus, focus stays on the cell just cleared. The true flag has no effect inside
        // focusCell.
        if (focusIndex - 1 >= 0) {
            for (int i = focusIndex - 1; i >= 0; i--) {
                TextView prevCell = cellViews.get(i);
                if (prevCell.length() > 0) {
                    focusCell(i, true);
                    return;
                }
            }
        }
    }

    /**
     * 点击键盘时，向光标处插入数字
     *
     * @param number 数字
     */
    private void inputDigit(String number) {
        // Replaces whatever the focused cell held, so each key press fills exactly one cell.
        tvCurrentFocus.setText(number);
        String confirmKeyStr = btKeyConfirm.getText().toString().trim();
        // The label was set when this cell was focused and counts only the other cells. "Next"
        // means another cell is still empty, so focus moves on. When this was the last empty cell
        // the label is already "confirm" and focus stays.
        if (confirmKeyStr.equals(getString(R.string.math_practice_key_next))) {
            //移动焦点到下一个空格
            focusNextEmpty();
        }
    }

    /**
     * 让指定格子获得焦点，会自动滚动
     *
     * @param targetIndex 指定索引
     */
    private void focusCell(int targetIndex, boolean isFromRight) {
        // One pass selects the target, clears selection on all other cells and notes whether any
        // other cell is empty. An out-of-range target, such as -1 from indexOf, selects nothing
        // and leaves focusIndex and tvCurrentFocus unchanged.
        boolean hasEmptyCell = false;
        if (!cellViews.isEmpty()) {
            for (int i = 0; i < cellViews.size(); i++) {
                AppCompatTextView cellView = cellViews.get(i);
                if (targetIndex == i) {
                    cellView.setSelected(true);
                    tvCurrentFocus = cellView;
                    focusIndex = targetIndex;
                } else {
                    cellView.setSelected(false);
                    if (cellView.length() == 0) {
                        hasEmptyCell = true;
                    }
                }
            }
        }
        //更换确定按钮的文字
        if (hasEmptyCell) {
            btKeyConfirm.setText(getString(R.string.math_practice_key_next));
        } else {
            btKeyConfirm.setText(getString(R.string.math_practice_key_confirm));
        }
        // The first cell scrolls straight to the top. Other cells are checked after a post so
        // screen positions reflect the current layout.
        if (focusIndex == 0) {
            svShuQues.fullScroll(View.FOCUS_UP);
        } else {
            //校验是否超出可见区域，超出时滚动
            tvCurrentFocus.post(new Runnable() {
                @Override
                public void run() {
                    int[] focusedViewXY = new int[2];
                    tvCurrentFocus.getLocationOnScreen(focusedViewXY);
                    int[] topTreeXY = new int[2];
                    rlTopTree.getLocationOnScreen(topTreeXY);
                    //被顶部区域遮挡，向下滚动
                    if ((topTreeXY[1] + UiUtils.dp2px(MathPracticeShuDetailActivity.this, 152)) > focusedViewXY[1]) {
                        svShuQues.smoothScrollBy(0, -UiUtils.dp2px(MathPracticeShuDetailActivity.this, gridSize * 2));
                    }
                    //超出键盘高度，向上滚动
                    int currentFocusedViewBottom = focusedViewXY[1] + UiUtils.dp2px(MathPracticeShuDetailActivity.this, gridSize);
                    // Example at 3 px per dp: keyboardY 1600 and a cell top at 1500 with a 48 dp
                    // cell give bottom 1644, against a limit of 1600 - 132 = 1468. scrollHeight
                    // becomes -176, so the content scrolls up 176 px.
                    if (currentFocusedViewBottom > (keyboardY - UiUtils.dp2px(MathPracticeShuDetailActivity.this, 44))) {
                        //向上滚动，超出键盘的上面
                        int scrollHeight = (keyboardY - UiUtils.dp2px(MathPracticeShuDetailActivity.this, 44)) - (focusedViewXY[1] + UiUtils.dp2px(MathPracticeShuDetailActivity.this, gridSize));
                        svShuQues.smoothScrollBy(0, -scrollHeight);
                    }
                }
            });
        }
    }

    /**
     * 展示当前题目内容
     */
    private void showCurrentAndNextContents3(MouthCalculateDetailEntity.QuestionsBean curQues) {
        // All three are cleared first so cells from the previous question can't stay in the focus
        // order or on screen.
        cellViews.clear();
        llShuQues.removeAllViews();
        rowCellViews.clear();

        gridSize = defaultGridSize;
        //校验格子的总宽度是否超过屏幕宽度
        boolean isExceedScreenWidth = (curQues.length * UiUtils.dp2px(this, (gridSize + gridMargin))) > screenWidth;
        if (isExceedScreenWidth) {
            //调整格子的大小
            int exceedWidth = screenWidth - ((curQues.length - 1) * UiUtils.dp2px(this, gridMargin) + UiUtils.dp2px(this, 20));
            int proportion = exceedWidth / curQues.length;
            // gridSize is reset to its default before each question is checked.
            gridSize = UiUtils.px2dp(this, proportion);
        }

        List<MouthCalculateDetailEntity.QuestionsBean.LinesBean> lines = curQues.lines;
        if (lines != null && !lines.isEmpty()) {
            // Each line is paired with its neighbours because a rule line's left padding depends
            // on the line before or after it.
            for (int i = 0, length = lines.size(); i < length; i++) {
                MouthCalculateDetailEntity.QuestionsBean.LinesBean line = lines.get(i);
                MouthCalculateDetailEntity.QuestionsBean.LinesBean prevLine = null;
                int prevIndex = i - 1;
                if (prevIndex >= 0) {
                    prevLine = lines.get(prevIndex);
                }
                MouthCalculateDetailEntity.QuestionsBean.LinesBean nextLine = null;
                int nextIndex = i + 1;
                if (nextIndex < lines.size()) {
                    nextLine = lines.get(nextIndex);
                }
                List<MouthCalculateDetailEntity.QuestionsBean.LinesBean.GridsBean> gridsList = line.grids;
                // Type 1 is a fixed row: its cells are display-only TextViews that are never added
                // to cellViews and never checked.
                if (line.type == 1) {
                    //固定内容的行
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //整行居中，不是自身居中
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    LinearLayout rowLl = (LinearLayout) getLayoutInflater().inflate(R.layout.math_practice_shu_horizontal_ll, null);
                    rowLl.setLayoutParams(layoutParams);
                    if (gridsList != null && !gridsList.isEmpty()) {
                        //循环格子
                        for (int k = 0, rowLength = gridsList.size(); k < rowLength; k++) {
                            MouthCalculateDetailEntity.QuestionsBean.LinesBean.GridsBean grid = gridsList.get(k);
                            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(UiUtils.dp2px(this, gridSize), UiUtils.dp2px(this, gridSize));
                            gridParams.leftMargin = UiUtils.dp2px(this, gridMargin);
                            gridParams.topMargin = UiUtils.dp2px(this, gridMargin);
                            // A grid with empty content adds no view at all, so later cells in
                            // that row shift left. "#" instead adds a Space that keeps the column
                            // width.
                            if (!TextUtils.isEmpty(grid.content)) {
                                //#表示空位
                                if (grid.content.equals("#")) {
                                    Space invalidSpace = (Space) getLayoutInflater().inflate(R.layout.math_practice_shu_invalid_tv, null);
                                    invalidSpace.setLayoutParams(gridParams);
                                    rowLl.addView(invalidSpace);
                                } else {
                                    TextView validTv = (TextView) getLayoutInflater().inflate(R.layout.math_practice_shu_valid_tv, null);
                                    validTv.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                                    // In division, the cell right after the divisor (index
                                    // divisor_length) loses its left margin so it sits against the
                                    // separator line.
                                    if (curQues.type == 3 && k == curQues.divisor_length) {
                                        gridParams.leftMargin = 0; //除法，紧贴除号的格子去掉左边距
                                    }
                                    validTv.setLayoutParams(gridParams);
                                    validTv.setText(grid.content);
                                    rowLl.addView(validTv);
                                }
                            }
                            // Placed after grid index divisor_length - 1 whether or not that grid
                            // produced a view. Example: divisor_length 2 puts the line after k =
                            // 1, and the cell at k = 2 gets no left margin.
                            if (curQues.type == 3 && k + 1 == curQues.divisor_length) {
                                //在除数后面显示一条线
                                int sideLength = gridSize + 4 + gridMargin;
                                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(UiUtils.dp2px(this, gridMargin), UiUtils.dp2px(this, sideLength));
                                lineParams.topMargin = -UiUtils.dp2px(this, gridMargin);
                                View line2 = getLayoutInflater().inflate(R.layout.math_practice_shu_pie_line, null);
                                line2.setLayoutParams(lineParams);
                                rowLl.addView(line2);
                            }
                        }
                    }
                    llShuQues.addView(rowLl);
                } else if (line.type == 2) {
                    //需要填写的行
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //整行居中，不是自身居中
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    LinearLayout rowLl = (LinearLayout) getLayoutInflater().inflate(R.layout.math_practice_shu_horizontal_ll, null);
                    rowLl.setLayoutParams(layoutParams);
                    if (gridsList != null && !gridsList.isEmpty()) {
                        //在一行中的数字视图集合
                        List<AppCompatTextView> rowCellViewsList = new ArrayList<>();
                        //循环格子
                        for (int k = 0, rowLength = gridsList.size(); k < rowLength; k++) {
                            MouthCalculateDetailEntity.QuestionsBean.LinesBean.GridsBean grid = gridsList.get(k);
                            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(UiUtils.dp2px(this, gridSize), UiUtils.dp2px(this, gridSize));
                            gridParams.leftMargin = UiUtils.dp2px(this, gridMargin);
                            gridParams.topMargin = UiUtils.dp2px(this, gridMargin);
                            if (!TextUtils.isEmpty(grid.content)) {
                                //#表示空位
                                if (grid.content.equals("#")) {
                                    Space invalidSpace = (Space) getLayoutInflater().inflate(R.layout.math_practice_shu_invalid_tv, null);
                                    invalidSpace.setLayoutParams(gridParams);
                                    rowLl.addView(invalidSpace);
                                } else {
                                    AppCompatTextView validTv = (AppCompatTextView) getLayoutInflater().inflate(R.layout.math_practice_shu_valid_tv, null);
                                    validTv.setLayoutParams(gridParams);
                                    // Row and column are the line index and the index in grids,
                                    // counting "#" and empty grids too, so they match the data's
                                    // positions.
                                    grid.row = i;
                                    grid.column = k;
                                    // user_answer is set to the expected content, not to anything
                                    // typed.
                                    grid.user_answer = grid.content;
                                    validTv.setTag(grid);
                                    validTv.setSelected(false); //默认未选中
                                    // Limits the cell to one character; keypad input replaces text
                                    // rather than appending.
                                    validTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                                    rowCellViewsList.add(validTv);
                                    validTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                //获得焦点
                                                int cellIndex = cellViews.indexOf(validTv);
                                                focusCell(cellIndex, false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    rowLl.addView(validTv);
                                }
                            }
                        }
                        // Rows without any answer cells are skipped so rowCellViews never holds
                        // empty lists.
                        if (!rowCellViewsList.isEmpty()) {
                            rowCellViews.add(rowCellViewsList);
                        }
                    }
                    llShuQues.addView(rowLl);
                } else if (line.type == 3) {
                    //横线
                    int padding;
                    //除法时横线从除号后开始
                    if (curQues.type == 3 && nextLine != null && nextLine.type == 1) {
                        // A division rule followed by a fixed row starts after the divisor and its
                        // separator. With gridSize 48, gridMargin 4 and divisor_length 2 that is
                        // 52 * 2 + 4 - 2 = 106 dp.
                        padding = UiUtils.dp2px(this, ((gridSize + gridMargin) * curQues.divisor_length) + gridMargin - 2);
                    } else if (prevLine == null || prevLine.type == 3) {
                        padding = 0;
                    } else {
                        padding = 0;
                        List<MouthCalculateDetailEntity.QuestionsBean.LinesBean.GridsBean> prevLineGrids = prevLine.grids;
                        //与前一行第一个有效格子对齐
                        if (prevLineGrids != null && !prevLineGrids.isEmpty()) {
                            int prevGridListSize = prevLineGrids.size();
                            // Otherwise the rule lines up with the first grid in the previous line
                            // that is neither empty nor "#". Grids ["#", "#", "1", "2"] give index
                            // 2, so 2 * 52 = 104 dp of padding.
                            for (int j = 0; j < prevGridListSize; j++) {
                                int prevGridIndex = j;
                                MouthCalculateDetailEntity.QuestionsBean.LinesBean.GridsBean prevGrid = prevLineGrids.get(prevGridIndex);
                                if (!TextUtils.isEmpty(prevGrid.content)) {
                                    if (!prevGrid.content.equals("#")) {
                                        padding = UiUtils.dp2px(this, prevGridIndex * (gridSize + gridMargin));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The rule spans every column at the current grid size and is 14 dp tall.
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(curQues.length * UiUtils.dp2px(this, gridSize + gridMargin), UiUtils.dp2px(this, 14));
                    lineParams.gravity = Gravity.CENTER_HORIZONTAL;
                    LinearLayout lineLl = (LinearLayout) getLayoutInflater().inflate(R.layout.math_practice_shu_horizontal_line, null);
                    lineLl.setPadding(padding, 0, 0, 0);
                    lineLl.setLayoutParams(lineParams);
                    llShuQues.addView(lineLl);
                }
            }
        }
        if (rowCellViews != null && !rowCellViews.isEmpty()) {
            //非除法题每行从右往左依次聚焦
            for (List<AppCompatTextView> row : rowCellViews) {
                if (curQues.type != 3) {
                    Collections.reverse(row);
                }
                cellViews.addAll(row);
            }
        }
        // Posted so both views have been measured before their heights are compared.
        svShuQues.post(new Runnable() {
            @Override
            public void run() {
                // This is positive when the content is taller than the scroll view and negative
                // when it fits. Only an overflow of at least 288 px uses the scroll.
                int overflowHeight = llShuQues.getMeasuredHeight() - svShuQues.getMeasuredHeight();
                // An overflow under 288 px, including the negative case where everything fits,
                // just plays the slide-in.
                if (overflowHeight < 288) {
                    //高度差较小时直接播放滑入动画
                    svShuQues.startAnimation(slideAnimation);
                } else {
                    // Integer maths: the duration is (overflowHeight / 288) * 1000 ms in whole
                    // steps, so an overflow of 700 px gives 2 * 1000 = 2000 ms.
                    long totalTime = (Math.abs(overflowHeight) / 288) * 5000 / 10 * 2;
                    // Values run from -overflowHeight to 0 and scrollTo uses the absolute value,
                    // so the view starts at the bottom and scrolls up to the top.
                    scrollAnimator = ValueAnimator.ofInt(-overflowHeight, 0);
                    scrollAnimator.setDuration(totalTime);
                    scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            svShuQues.scrollTo(0, Math.abs(value));
                        }
                    });
                    scrollAnimator.start();
                }
            }
        });
        // Runs before the posted animation, so the first cell is selected and the button label set
        // as soon as the grid is built.
        focusCell(0, false);
    }

    @Override
    public void switchToNextQues() {
        // currentQuesIndex already points one past the shown question, so this shows the following
        // one.
        showQuestionAt(currentQuesIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scroll animator, the slide and the notice timer are stopped so none keeps driving
        // the views after destroy.
        if (noticeTimer != null) {
            noticeTimer.cancel();
            noticeTimer = null;
        }
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
        svShuQues.clearAnimation();
        if (slideAnimation != null) {
            slideAnimation.cancel();
        }
    }

    /**
     * Keypad keys and the confirm button are ignored while either blocking animator runs. Clean
     * and confirm also drop repeat taps that come too soon.
     */
    @OnClick({R.id.fl_back, R.id.rl_top_tree, R.id.bt_shu_0, R.id.bt_shu_1, R.id.bt_shu_2, R.id.bt_shu_3, R.id.bt_shu_4, R.id.bt_shu_5, R.id.bt_shu_6, R.id.bt_shu_7, R.id.bt_shu_8, R.id.bt_shu_9, R.id.bt_shu_point, R.id.bt_shu_clean, R.id.bt_shu_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.fl_back:
                goBack();
                break;
            // Tapping the tree area plays the shake and the falling-leaf animations together.
            case R.id.rl_top_tree:
                startTreeShakeAnim();
                //掉落的动画
                startFallLeafAnim();
                break;
            case R.id.bt_shu_0:
            case R.id.bt_shu_1:
            case R.id.bt_shu_2:
            case R.id.bt_shu_3:
            case R.id.bt_shu_4:
            case R.id.bt_shu_5:
            case R.id.bt_shu_6:
            case R.id.bt_shu_7:
            case R.id.bt_shu_8:
            case R.id.bt_shu_9: {
                //数字键盘按下
                if (blockingAnimator != null && blockingAnimator.isRunning()) {
                    return;
                }
                if (secondBlockingAnimator != null && secondBlockingAnimator.isRunning()) {
                    return;
                }
                playKeySound();
                switch (view.getId()) {
                    case R.id.bt_shu_0:
                        //数字
                        String number0 = "0";
                        inputDigit(number0);
                        break;
                    case R.id.bt_shu_1:
                        //数字
                        String number1 = "1";
                        inputDigit(number1);
                        break;
                    case R.id.bt_shu_2:
                        //数字
                        String number2 = "2";
                        inputDigit(number2);
                        break;
                    case R.id.bt_shu_3:
                        //数字
                        String number3 = "3";
                        inputDigit(number3);
                        break;
                    case R.id.bt_shu_4:
                        //数字
                        String number4 = "4";
                        inputDigit(number4);
                        break;
                    case R.id.bt_shu_5:
                        //数字
                        String number5 = "5";
                        inputDigit(number5);
                        break;
                    case R.id.bt_shu_6:
                        //数字
                        String number6 = "6";
                        inputDigit(number6);
                        break;
                    case R.id.bt_shu_7:
                        //数字
                        String number7 = "7";
                        inputDigit(number7);
                        break;
                    case R.id.bt_shu_8:
                        //数字
                        String number8 = "8";
                        inputDigit(number8);
                        break;
                    case R.id.bt_shu_9:
                        //数字
                        String number9 = "9";
                        inputDigit(number9);
                        break;
                }
                break;
            }
            // The decimal point goes in exactly like a digit, taking up one cell and moving focus
            // the same way.
            case R.id.bt_shu_point: {
                //小数点
                if (blockingAnimator != null && blockingAnimator.isRunning()) {
                    return;
                }
                if (secondBlockingAnimator != null && secondBlockingAnimator.isRunning()) {
                    return;
                }
                playKeySound();
                String number = ".";
                inputDigit(number);
                break;
            }
            case R.id.bt_shu_clean: {
                //删除
                if (UiUtils.isFastDoubleClick(R.id.bt_shu_clean, 500L)) {
                    break;
                }
                if (blockingAnimator != null && blockingAnimator.isRunning()) {
                    return;
                }
                if (secondBlockingAnimator != null && secondBlockingAnimator.isRunning()) {
                    return;
                }
                playKeySound();
                // Clears the focused cell, then moves focus left to the nearest filled cell.
                tvCurrentFocus.setText("");
                focusPrevFilled();
                break;
            }
            case R.id.bt_shu_confirm: {
                //确认或下一个空格
                if (UiUtils.isFastDoubleClick(R.id.bt_shu_confirm, 1000L)) {
                    break;
                }
                if (blockingAnimator != null && blockingAnimator.isRunning()) {
                    return;
                }
                if (secondBlockingAnimator != null && secondBlockingAnimator.isRunning()) {
                    return;
                }
                playKeySound();
                String confirmKeyStr = btKeyConfirm.getText().toString().trim();
                // The label set by the last focusCell decides: "next" moves to another empty cell,
                // anything else checks the whole grid.
                if (confirmKeyStr.equals(getString(R.string.math_practice_key_next))) {
                    focusNextEmpty();
                } else {
                    checkAnswers();
                }
                break;
            }
        }
    }
}
