/*
 * Adds a fixed gap after every RecyclerView item, below it in a vertical list and to its right in
 * a horizontal one, including after the last item.
 */
package com.dalrera.labox.guide.channelguide.presentation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

@Keep
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    @Keep
    private int mOrientation;
    @Keep
    private int mDividerSize;

    @Keep
    public SimpleItemDecoration(Context context,int orientation,int dividerSize) {

        mDividerSize = dividerSize;
        // Orientation goes through setOrientation, so an invalid value fails at construction.
        setOrientation(orientation);
    }

    @Override
    @Keep
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Keep
    public void setOrientation(int orientation) {
        // Accepts only the two LinearLayoutManager orientation constants; any other value throws
        // IllegalArgumentException.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
}
