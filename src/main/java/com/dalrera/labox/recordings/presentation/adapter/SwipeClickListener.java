/*
 * Declares two callbacks: onswipeClick receives a flag, a recording entry list and a raw Map, and
 * onUndoClick receives an item view and its position.
 */
package com.dalrera.labox.recordings.presentation.adapter;

import android.view.View;

import androidx.annotation.Keep;

import com.dalrera.labox.recordings.model.RecordingListEntryList;

import java.util.Map;

@Keep
public interface SwipeClickListener
{
    @Keep
    void onswipeClick(boolean itemDeleted, RecordingListEntryList recordingListEntryList, Map listOfDeletedProgramInThisSession);

    @Keep
    void onUndoClick(View itemView, int position);

}
