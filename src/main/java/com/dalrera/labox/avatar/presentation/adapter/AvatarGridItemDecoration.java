/*
 * Adds even horizontal gaps between grid columns and a gap above every row after the first. The
 * gap size comes from a dimension resource.
 */
package com.dalrera.labox.avatar.presentation.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.alticeusa.alticeone.prod.R;

@Keep
public class AvatarGridItemDecoration extends RecyclerView.ItemDecoration {

    @Keep
    private int spacing;
    @Keep
    private int spanCount;

    @Keep
    public AvatarGridItemDecoration(Context context, int spanCount) {
        int px = context.getResources().getDimensionPixelOffset(R.dimen.avatar_grid_divider_height);
        spacing = px;
        this.spanCount = spanCount;
    }

    @Override
    @Keep
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        int totalColumns = spanCount;
        // For example, with 4 columns and a spacing of 16, the left and right offsets are 0 and 12
        // in column 0, 4 and 8 in column 1, and 12 and 0 in column 3. Each gap between
        // neighbouring columns therefore adds up to 16.
        int column = position % totalColumns; // item column

        outRect.left = column * spacing / totalColumns;
        outRect.right = spacing - (column + 1) * spacing / totalColumns;

        // Items in the first row get no top offset.
        if (position >= totalColumns) {
            outRect.top = spacing; // item top
        }
    }
}
