/*
 * Insets only the first item of a list managed by LinearLayoutManager: it gets a left offset in
 * horizontal lists and a top offset in vertical ones, and a drawable can be painted into that
 * leading space. getItemOffsets reads the orientation from the layout manager during layout, and
 * onDraw later uses that stored orientation to choose where to paint. A positive pixel offset
 * takes precedence over the drawable's intrinsic size.
 */
package com.dalrera.labox.guide.channelguide.presentation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

@Keep
public class StartOffsetItemDecoration extends RecyclerView.ItemDecoration {

    @Keep
    private Drawable mOffsetDrawable;
    @Keep
    private int mOrientation;
    @Keep
    private int mOffsetPx;

    @Keep
    public StartOffsetItemDecoration(int offsetPx) {
        mOffsetPx = offsetPx;

    }

    @Override
    @Keep
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Items at position 1 and later get no offset. RecyclerView.NO_POSITION is -1, so a view
        // without an adapter position is treated like the first item.
        if (parent.getChildAdapterPosition(view) > 0)
            return;

        // The cast requires a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        mOrientation = layoutManager.getOrientation();

        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // With a zero or negative offset and no drawable, the rect keeps the zero inset left
            // by super.
            if (mOffsetPx > 0)
                outRect.left = mOffsetPx;
            else if (mOffsetDrawable != null)
                outRect.left = mOffsetDrawable.getIntrinsicWidth();
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            if (mOffsetPx > 0)
                outRect.top = mOffsetPx;
            else if (mOffsetDrawable != null)
                outRect.top = mOffsetDrawable.getIntrinsicHeight();
        }
    }

    @Override
    @Keep
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);

        // Without a drawable nothing is painted, even if a pixel offset was applied.
        if (mOffsetDrawable == null)
            return;

        if (mOrientation == LinearLayoutManager.HORIZONTAL)
            drawOffsetHorizontal(canvas, recyclerView);
        else if (mOrientation == LinearLayoutManager.VERTICAL)
            drawOffsetVertical(canvas, recyclerView);
    }

    @Keep
    private void drawOffsetHorizontal(Canvas canvas, RecyclerView parent) {
        // Paints a strip that spans the padded height and is one intrinsic width wide, at the left
        // padding. The bounds are relative to the RecyclerView and not to its first child, so the
        // strip does not move as the list scrolls.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int left = parent.getPaddingLeft();
        final int right = left + mOffsetDrawable.getIntrinsicWidth();

        mOffsetDrawable.setBounds(left, top, right, bottom);
        mOffsetDrawable.draw(canvas);
    }

    @Keep
    private void drawOffsetVertical(Canvas canvas, RecyclerView parent) {
        // The vertical version of the strip: it spans the padded width, is one intrinsic height
        // tall, and sits at the top padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int top = parent.getPaddingTop();
        final int bottom = top + mOffsetDrawable.getIntrinsicHeight();

        mOffsetDrawable.setBounds(left, top, right, bottom);
        mOffsetDrawable.draw(canvas);
    }
}
