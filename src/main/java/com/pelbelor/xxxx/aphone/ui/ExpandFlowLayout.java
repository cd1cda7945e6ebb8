/*
 * Measures and places children in wrapped rows. onMeasure and onLayout walk the children with the
 * same wrap rule, so their line breaks match. onMeasure stops adding height after the second line
 * unless expandAll is set. onLayout may hide one child on that line, and it records in the public
 * fields how many children it handled, which line it reached and whether the last line has spare
 * room. Positions start at the view's own origin, so padding is not applied.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Px;
import androidx.annotation.RequiresApi;

import com.pelbelor.xxxx.aphone.util.DensityUtil2;

/**
 * Wraps children left to right into lines. Unless expandAll is set, it shows at most two lines and
 * keeps about 50dp free at the end of the second line. Children's params are turned into
 * MarginLayoutParams, because measure and layout cast to them.
 */
public class ExpandFlowLayout extends ViewGroup {

    /**
     * Number of lines found by the last onMeasure, which stays at most 2 unless expandAll is set.
     */
    public int lineCount = 1;

    /**
     * 当前处于第几行
     */
    public int currentLine = 1;
    public boolean expandable = true;
    /**
     * True when more than 50 dp is left on the last child's line; it is not updated when onLayout
     * stops early.
     */
    public boolean hasSpareRoom = false;
    /**
     * Children handled by the last onLayout, including the one laid out just before the loop
     * breaks.
     */
    public int visibleCount = 0;
    public boolean expandAll = false;
    public ExpandFlowLayout(Context context) {
        super(context);
    }

    public ExpandFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExpandFlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content.
        return new MyLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Only reached for params that are not MarginLayoutParams; width and height carry over and
        // margins start at zero.
        return new MyLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The counters are reset on each pass because layout can run many times.
        currentLine = 1;
        visibleCount = 0;
        int count = getChildCount();
        //当前行的最大高度
        int lineHeight = 0;
        //当前行已占用的宽度
        int currWidth = 0;
        int top = 0;
        int left = 0;
        for(int i = 0; i < count; i++){
            visibleCount++;
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            currWidth += childWidth;
            // A child that does not fit starts a new line, and that line's height begins with this
            // child's.
            if(currWidth > getMeasuredWidth()){
                currentLine++;
                top += lineHeight;
                left = 0;
                currWidth = childWidth;
                lineHeight = childHeight;
            }else{
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // Only the second line is trimmed. When at least 50 dp remains after this child and
            // another follows, the next child is collapsed to an empty rect if it would not fit,
            // or if it fits but leaves under 50 dp and is not the last child. At density 1, 180 px
            // left and a 150 px next child leave 30 px, so that child is hidden unless it is the
            // last.
            if(!expandAll && currentLine == 2){
                int leftWidth =  getMeasuredWidth() - currWidth;
                if(leftWidth >= DensityUtil2.dp2px(getContext(), 50f)){
                    if(i + 1 < count){
                        View nextChild = getChildAt(i + 1);
                        MarginLayoutParams nextLp = (MarginLayoutParams) nextChild.getLayoutParams();
                        int widthOfNextChild = nextChild.getMeasuredWidth() + nextLp.leftMargin + nextLp.rightMargin;
                        leftWidth = leftWidth - widthOfNextChild;
                        if(leftWidth < 0){
                            left = left + lp.leftMargin;
                            top = top + lp.topMargin;
                            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                            nextChild.layout(0,0,0,0);
                            // Breaking here leaves the children after the hidden one without a
                            // layout in this pass.
                            break;
                        }else{
                            //第二行放下下一个子控件后剩余空间不足50dp且其后还有子控件时，隐藏下一个子控件
                            if(visibleCount + 1 != count && leftWidth < DensityUtil2.dp2px(getContext(), 50f)){
                                left = left + lp.leftMargin;
                                top = top + lp.topMargin;
                                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                                nextChild.layout(0,0,0,0);
                                break;
                            }
                        }
                    }
                }
            }

            // Margins offset the child inside its slot, while left advances by the full width
            // including both margins.
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            int cr = cl + child.getMeasuredWidth();
            int cb = ct + child.getMeasuredHeight();
            child.layout(cl,ct,cr,cb);
            left += childWidth;
            //记录最后一行是否还有剩余空间
            if(i == count - 1){
                int leftWidth =  getMeasuredWidth() - currWidth;
                if(leftWidth > DensityUtil2.dp2px(getContext(), 50f)){
                    hasSpareRoom = true;
                }else{
                    hasSpareRoom = false;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lineCount = 1;
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);;
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);;
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();
        for(int i = 0; i < count; i++){
            View child = getChildAt(i);
            // measureChild uses the parent specs and padding but not the child's margins; margins
            // are added only when fitting lines.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int currWidth = lineWidth + childWidth;
            if(currWidth > sizeWidth){
                width = Math.max(width, lineWidth);
                height += lineHeight;
                // On the second overflow, the two finished lines give the height and the remaining
                // children are left unmeasured. With 300 px available and 120 px children, the
                // fifth child overflows line two, so the height is the sum of two line heights.
                if(!expandAll && lineCount == 2){
                    setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
                    return;
                }
                lineCount++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            }else{
                lineWidth = lineWidth + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last line is never closed by an overflow, so its width and height are added
            // here; with no children the size stays 0 unless the spec is exact.
            if(i == count - 1){
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // Exact specs win; otherwise the widest line and the summed heights are used.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MyLayoutParams(getContext(), attrs);
    }


    public static class MyLayoutParams extends MarginLayoutParams{

        public MyLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public MyLayoutParams(@Px int width, @Px int height) {
            super(width, height);
        }

        public MyLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public MyLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
