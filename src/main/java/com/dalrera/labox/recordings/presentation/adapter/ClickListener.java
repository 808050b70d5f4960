package com.dalrera.labox.recordings.presentation.adapter;

import android.view.View;

import androidx.annotation.Keep;

/** Tap and long press on a list row, with the row's adapter position. */
@Keep
public interface ClickListener {
    @Keep
    void onClick(View view, int position);

    @Keep
    default void onLongClick(View view, int position) {
    }
}
