package com.dalrera.labox.guide.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One channel's row of airings in the grid guide; the rows are kept in step by scrolling each one
 * so that the airing at the shared time slot starts at its left edge.
 */
public class CoordinateRecyclerView extends RecyclerView {

    public CoordinateRecyclerView(Context context) {
        super(context);
    }

    public CoordinateRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinateRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Puts the item at position at the start of the row. */
    public void scrollToNext(int position) {
        stopScroll();
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(Math.max(position, 0), 0);
        } else {
            scrollToPosition(Math.max(position, 0));
        }
    }
}
