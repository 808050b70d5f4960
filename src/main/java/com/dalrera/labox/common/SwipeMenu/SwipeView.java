/*
 * Slides the first child left under a sideways drag to uncover the second child as a menu.
 * onInterceptTouchEvent takes the gesture once it passes the touch slop, and onTouchEvent moves
 * the row between zero and minus the menu width, then settles it open or shut on release. The
 * static openView is shared by every row, so opening one row closes the other.
 */
package com.dalrera.labox.common.SwipeMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

/**
 * A row that slides left under a swipe to show its menu: the first child is the row, the second
 * (if any) the menu behind it on the right. A swipe past half the menu's width opens it; a
 * shorter one springs back.
 */
@Keep
public class SwipeView extends FrameLayout {

    /** Set while a screen is in a mode (e.g. editing) in which rows are not to be swiped. */
    @Keep
    public static boolean disableSwipe = false;
    /** The row that is open now, if any; only one row is open at a time. */
    @Keep
    private static SwipeView openView;

    @Keep
    private SwipeListener listener;
    @Keep
    private boolean swipeEnabled = true;
    @Keep
    private boolean swiped;
    /**
     * X of the last down event. It is set in onInterceptTouchEvent as well, because when a child
     * took the down, onTouchEvent sees only the moves that follow.
     */
    @Keep
    private float downX;
    @Keep
    private boolean dragging;
    @Keep
    private final int touchSlop;

    @Keep
    public SwipeView(Context context) {
        this(context, null);
    }

    @Keep
    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** True while some row is open. */
    @Keep
    public static boolean isInSwipedMode() {
        return openView != null && openView.swiped;
    }

    @Keep
    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Keep
    public void enableSwipe() {
        swipeEnabled = true;
    }

    @Keep
    public void disableSwipe() {
        swipeEnabled = false;
    }

    @Keep
    public boolean isSwiped() {
        return swiped;
    }

    /** Closes the row. */
    @Keep
    public void reset() {
        View row = getRow();
        if (row != null) {
            row.setTranslationX(0);
        }
        boolean wasSwiped = swiped;
        swiped = false;
        // The shared slot is cleared only if it holds this row, so resetting a shut row leaves
        // another open row registered.
        if (openView == this) {
            openView = null;
        }
        // onReset fires only when the row was open; a drag that never opened it gives no callback.
        if (wasSwiped && listener != null) {
            listener.onReset();
        }
    }

    @Override
    @Keep
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A row that is attached again while still open takes the slot back, unless another row
        // has opened in the meantime.
        if (swiped && openView == null) {
            openView = this;
        }
    }

    @Override
    @Keep
    protected void onDetachedFromWindow() {
        if (openView == this) {
            openView = null;
        }
        super.onDetachedFromWindow();
    }

    @Keep
    private View getRow() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Keep
    private float menuWidth() {
        // A menu not yet laid out has width 0, so the fallback is a third of the row: a 900 px row
        // gives 300.
        if (getChildCount() > 1 && getChildAt(1).getWidth() > 0) {
            return getChildAt(1).getWidth();
        }
        return getWidth() / 3f;
    }

    @Override
    @Keep
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || disableSwipe) {
            return false;
        }
        // The down is not intercepted, so children still get taps. Only a sideways move beyond the
        // slop, such as 9 px with a slop of 8, makes this view take the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            if (listener != null) {
                listener.onSwipeStart();
            }
            return true;
        }
        return false;
    }

    @Override
    @Keep
    public boolean onTouchEvent(MotionEvent ev) {
        View row = getRow();
        if (row == null || !swipeEnabled || disableSwipe) {
            return super.onTouchEvent(ev);
        }
        // An open row's drag starts from minus the menu width, so with a 300 px menu a 100 px drag
        // to the right gives -200.
        float base = swiped ? -menuWidth() : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.max(-menuWidth(), Math.min(0, base + ev.getX() - downX));
                row.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 300 px menu, ending at -160 opens the row and ending at -120 shuts it; a
                // cancel settles the same way.
                if (row.getTranslationX() < -menuWidth() / 2) {
                    open(row);
                } else {
                    reset();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Keep
    private void open(View row) {
        if (openView != null && openView != this) {
            openView.reset();
        }
        row.setTranslationX(-menuWidth());
        swiped = true;
        openView = this;
        if (listener != null) {
            listener.onMenuOpen();
        }
    }
}
