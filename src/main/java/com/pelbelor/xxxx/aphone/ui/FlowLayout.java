/*
 * Lays out children left to right in rows, wrapping to a new row when the next child plus its
 * horizontal margins would pass the available width. onMeasure measures each child and sums the
 * row heights, which sizes the view on any axis whose spec is not EXACTLY. onLayout repeats the
 * same wrapping against the final width, records each row's views and height, then places the rows
 * top to bottom. Margins come from MarginLayoutParams, which the layout-params overrides give to
 * every child, so the casts in both passes hold.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup
{
    /**
     * Rebuilt on every onLayout call. rows.get(i) and rowHeights.get(i) describe the same row, and
     * a row's height is its tallest child plus that child's top and bottom margins.
     */
    private List<List<View>> rows  = new ArrayList<List<View>>();
    private List<Integer>    rowHeights = new ArrayList<Integer>();

    public FlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FlowLayout(Context context)
    {
        super(context);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        // Used when a child is added without layout params; such a child fills the parent on both
        // axes.
        return new MarginLayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p)
    {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p)
    {
        // When this returns false, ViewGroup converts the child's params through
        // generateLayoutParams(LayoutParams) as the child is added, so each child ends up with
        // MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {

        // Cleared first so rows from an earlier layout pass don't pile up.
        rows.clear();
        rowHeights.clear();

        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // If the very first visible child is wider than the view, this closes an empty row of
            // height 0 before it, which adds nothing to top.
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width)
            {
                rowHeights.add(lineHeight);
                rows.add(lineViews);

                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<View>();
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }

        // The last row is never closed inside the loop, so it is added here. With no visible
        // children this adds one empty row of height 0.
        rowHeights.add(lineHeight);
        rows.add(lineViews);

        int left = 0;
        int top = 0;

        int rowCount = rows.size();

        for (int i = 0; i < rowCount; i++)
        {
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);

            int cl = 0;
            for (int j = 0; j < lineViews.size(); j++)
            {
                View child = lineViews.get(j);
                // GONE children are not placed; the loop above also leaves them out of row
                // breaking.
                if (child.getVisibility() == GONE)
                {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Positions are in this view's own coordinates starting at 0,0, and l, t, r, b are
                // not used. Example: with 8px margins on each side and a 100px first child, cl
                // becomes 116, so the second child's left edge is 8 + 116 = 124.
                int lc = left + lp.leftMargin + cl;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                cl += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }
            // Rows stack by their recorded height, so a shorter child sits at its row's top plus
            // its own top margin rather than centered.
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Sets a provisional size only; setMeasuredDimension below replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                // A GONE last child still has to close the open row, or the final row's width and
                // height would be dropped.
                if (i == cCount - 1)
                {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (lineWidth + childWidth > sizeWidth)
            {
                width = Math.max(width, Math.max(lineWidth, childWidth));
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else
            {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            if (i == cCount - 1)
            {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // EXACTLY keeps the parent's size. AT_MOST and UNSPECIFIED use the widest row and the
        // summed row heights, both 0 when there are no children.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);

    }
}
