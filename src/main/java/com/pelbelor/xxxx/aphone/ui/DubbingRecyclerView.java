/*
 * A vertical list that slows flings and snaps items into place once scrolling stops. fling scales
 * both velocities by flingFriction, and onScrolled records the last scroll direction. When the
 * list goes idle after a drag, onScrollStateChanged uses that direction to bring the next or
 * current item to the top and reports the snapped position through ReboundListener. setCanScroll
 * blocks drags by dropping move events while other touch events still pass.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DubbingRecyclerView extends RecyclerView {

    /**
     * Set when a drag begins; the idle handler only snaps forward or back once this is true.
     */
    private boolean isRebounding;
    public DubbingRecyclerView(Context context) {
        super(context);
    }


    //fling的初速度乘以flingFriction，
// 为0就是锁死了fling的初速度
    private float flingFriction = 0.01f;
    private boolean canScroll = true;
    public DubbingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DubbingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Brings position to the top edge. Items at or above the first visible one, and items past the
     * last visible one, use smoothScrollToPosition; a visible item is scrolled by its child's top
     * offset, so a top of 420 px scrolls the content up 420 px. Other layout managers do nothing.
     */
    private void scrollToItem(int position){
        LayoutManager layoutManager = getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            if(position <= firstItem){
                this.smoothScrollToPosition(position);
            }else if(position <= lastItem){
                int top = this.getChildAt(position - firstItem).getTop();
                this.smoothScrollBy(0, top);
            }else{
                this.smoothScrollToPosition(position);
            }
        }
    }
    private ReboundListener reboundListener;

    public void setReboundListener(ReboundListener listener){
        this.reboundListener = listener;
    }
    private boolean scrolledDown;
    public interface ReboundListener{
        void onReboundFinish(int position);
        void onRebounding();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_MOVE is dropped, so down and up events still arrive and taps work while
        // dragging is blocked.
        if(canScroll == false && ev.getAction() == MotionEvent.ACTION_MOVE){
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The product is truncated back to int, so 5000 px/s times 0.01 flings at 50.
        velocityX *= flingFriction;
        velocityY *= flingFriction;
        return super.fling(velocityX, velocityY);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state){
            case SCROLL_STATE_IDLE:
                LayoutManager layoutManager = getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                    View firstView = linearLayoutManager.findViewByPosition(firstItem);
                    int height = 0;
                    int top = 0;
                    if(firstView != null){
                         height = firstView.getHeight();
                         top = firstView.getTop();
                    }
                    // An offset equal to one or two times the top padding counts as already
                    // aligned, so the position is reported without scrolling; with no first view,
                    // top is 0 and matches when the padding is 0.
                    if(Math.abs(top) ==  getPaddingTop() || Math.abs(top) == 2 * getPaddingTop()){
                        if(reboundListener != null){
                            reboundListener.onReboundFinish(firstItem);
                        }
                        return;
                    }
                    // Offsets of at least 5% of the item height snap by direction. With a 1000 px
                    // item and top -300, a downward scroll moves to firstItem + 1, otherwise
                    // firstItem is scrolled back and reported at once. A top of -30 is under 50
                    // and returns to firstItem.
                    if(Math.abs(top) >= height * 0.05f){
                        if(isRebounding){
                            int item = scrolledDown ? firstItem + 1 : firstItem;
                            scrollToItem(item);
                            if(!scrolledDown){
                                if(reboundListener != null){
                                    reboundListener.onReboundFinish(firstItem);
                                }
                            }
                        }
                    }else{
                        this.smoothScrollToPosition(firstItem);
                    }
                }
                break;
            case SCROLL_STATE_DRAGGING:
                if(reboundListener != null){
                    reboundListener.onRebounding();
                }
                isRebounding = true;
                break;
            case SCROLL_STATE_SETTLING:
                break;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Keeps the direction of the latest scroll step so the idle handler knows which way to
        // snap.
        scrolledDown = dy > 0;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setmFlingFriction(float friction) {
     this.flingFriction = friction;
    }
}
