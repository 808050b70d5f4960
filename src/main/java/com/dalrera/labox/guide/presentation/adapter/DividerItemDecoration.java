package com.dalrera.labox.guide.presentation.adapter;

import android.content.Context;

/**
 * The list divider that the app's settings, DVR and guide lists use: a thin line between items,
 * drawn by the served RecyclerView decoration.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
