package com.dalrera.labox.guide.presentation.custom.fastscroller;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FastScrollTouchListener implements View.OnTouchListener { // Touch listener for both the scrollbar and the bubble

    //region references
    @Keep
    private RecyclerViewFastScroller mFastScroller;
    //endregion

    //region members
    @Keep
    private final int START_DRAGGING = 0;
    /**
     * START_DRAGGING and STOP_DRAGGING equal MotionEvent.ACTION_DOWN (0) and ACTION_UP (1).
     * getAction() is compared to them unmasked, so only plain single-pointer down and up events
     * match.
     */
    @Keep
    private final int STOP_DRAGGING = 1;
    @Keep
    private float pointerY;
    //endregion

    //region constructor

    /**
     * Constructor of touch listener.
     * @param fastScroller instance of the fast scroller.
     */
    @Keep
    public FastScrollTouchListener(RecyclerViewFastScroller fastScroller) {
        mFastScroller = fastScroller;
    }

    /**
     * The drag-state switch runs for every view this listener is attached to, before the id
     * dispatch. Returning true for the four known ids keeps later MOVE and UP events coming here.
     * The bubble text view falls to default and returns false.
     */
    @Keep
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // On release, the list scrolls to the value last shown in the bubble.
            case STOP_DRAGGING:
                mFastScroller.isActive = false;
                mFastScroller.scrollRecyclerViewTo();
                break;
            // On press, the scroller fades to full alpha and the grid's own scroll is stopped, so
            // it does not keep moving under the drag.
            case START_DRAGGING:
                mFastScroller.isActive = true;
                mFastScroller.startAlphaAnimation(1f);
                mFastScroller.stopScrollGrid();
                break;
        }

        switch (view.getId()) {
            case R.id.v_guide_scroller_handle:
            case R.id.ll_guide_scroller_bubble:
                scrollBubbleTouchListener(view, event);
                return true;
            case R.id.fl_guide_scrollbar_bg:
            case R.id.v_guide_scroll_bar:
                scrollHandleTouchListener(view, event);
                return true;
            default:
                return false;
        }
    }
    //endregion

    //region support methods

    /**
     * Bubble touch listener.
     * @param view current bubble view.
     * @param event touch event.
     */
    @Keep
    private void scrollBubbleTouchListener(View view, MotionEvent event) {
        //region move the bubble to the touch point
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drag start, in the touched view's coordinates. MOVE events are measured as a
                // delta from it.
                pointerY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                new StringBuilder().append(".............................move..................").append(event.getY())
                        .append("  ............  ");
                mFastScroller.updateBubblePosition(event, pointerY);
                break;
        }
        //endregion
    }
    //endregion

    /**
     * Scrollbar touch listener.
     * @param view current scrollbar view.
     * @param event touch event.
     */
    @Keep
    public void scrollHandleTouchListener(View view, MotionEvent event) {
        //region set the scrollbar position and set the recycler view scroll position
        switch (event.getAction()) {
            // A tap on the bar jumps the handle at once. Moving then keeps it under the finger.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mFastScroller.moveHandleToPosition(event);
                break;
        }
        //endregion
    }
}
