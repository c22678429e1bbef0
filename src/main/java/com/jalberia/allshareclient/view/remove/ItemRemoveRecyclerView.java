/*
 * Swipe-to-delete for rows whose root holds a delete button as child 0 and the content as child 1.
 * A left swipe shifts child 1 left by the button's width to reveal it, and openItem tracks the
 * single open row. Horizontal moves past the touch slop are intercepted. On ACTION_UP,
 * onTouchEvent uses the stored down position to choose between swipe, delete tap and item tap.
 */
package com.jalberia.allshareclient.view.remove;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑删除的RecyclerView: 条目根布局为FrameLayout, 第一个子View是靠右的删除按钮, 第二个是盖在上面的内容;
 * 左滑内容露出删除按钮, 点击删除按钮回调onDeleteClick, 点击条目回调onItemClick
 */
public class ItemRemoveRecyclerView extends RecyclerView {
    private OnItemClickListener listener;
    /**
     * The system's minimum distance in pixels before a movement counts as a drag rather than a
     * tap.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * The one row currently slid open, or null; close slides it back and clears this.
     */
    private View openItem;

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        }
        // 横向滑动时拦截; 点击留给条目里可点击的子View (如"设为默认"), 其余点击回到onTouchEvent
        float dx = Math.abs(e.getX() - downX);
        // Intercepts only when horizontal movement exceeds both the slop and the vertical
        // movement. For example, with a slop of 16 px, dx 30 and dy 10 intercepts, while dx 30 and
        // dy 40 does not and is left to RecyclerView's vertical scrolling.
        return e.getAction() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(e.getY() - downY) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            // The row is looked up at the down point, so a swipe ending over another row still
            // acts on the row where it began.
            View item = findChildViewUnder(downX, downY);
            float dx = e.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                close();
                // Any open row closes first. Only a leftward swipe on a row with at least two
                // children opens it; a rightward swipe just closes.
                if (dx < 0 && item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
                    ((ViewGroup) item).getChildAt(1).setTranslationX(-((ViewGroup) item).getChildAt(0).getWidth());
                    openItem = item;
                }
            } else if (Math.abs(e.getY() - downY) <= touchSlop && item != null && listener != null) {
                int position = getChildAdapterPosition(item);
                // A tap counts as a delete only on the open row and within its rightmost button
                // width. For example, with a right edge at 1080 and a 200 px button, a downX of
                // 880 or more deletes. Any other tap closes the open row and reports onItemClick.
                boolean onDelete = item == openItem && downX >= item.getRight() - ((ViewGroup) item).getChildAt(0).getWidth();
                close();
                if (onDelete) {
                    listener.onDeleteClick(position);
                } else {
                    listener.onItemClick(item, position);
                }
            }
            // super still receives ACTION_UP so RecyclerView finishes its own touch tracking, and
            // returning true keeps the event consumed.
            super.onTouchEvent(e);
            return true;
        }
        return super.onTouchEvent(e);
    }

    private void close() {
        if (openItem != null) {
            ((ViewGroup) openItem).getChildAt(1).setTranslationX(0);
            openItem = null;
        }
    }
}
