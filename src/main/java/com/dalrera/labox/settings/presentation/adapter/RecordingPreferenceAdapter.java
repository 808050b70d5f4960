/*
 * Shows a list of recording-preference names, one tappable row each, and reports which one was
 * tapped. The holder binds a title and the row layout. onBindViewHolder writes the name into the
 * title and makes the whole row pass that same name to the listener's popup method.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class RecordingPreferenceAdapter extends RecyclerView.Adapter<RecordingPreferenceAdapter.RecPrefViewHolder> {


    @Keep
    private final ArrayList recordingPreferencesList;
    @Keep
    private final LayoutInflater mLayoutInflater;
    @Keep
    private final OnItemSelectListener mListener;
    @Keep
    public RecordingPreferenceAdapter(Context context, ArrayList recordingPreferences, OnItemSelectListener listener) {
        this.recordingPreferencesList = recordingPreferences;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    @Keep
    @Override
    public RecPrefViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.settings_recording_preferences_list_items, parent, false);
        return new RecPrefViewHolder(view);
    }

    @Keep
    @Override
    public void onBindViewHolder(RecPrefViewHolder holder, final int position) {

        // For an empty list getItemCount returns 0, so no row is bound; the guard simply skips
        // binding if it is reached anyway.
        if (recordingPreferencesList != null && recordingPreferencesList.size() > 0) {
            holder.preferencesTitle.setText((CharSequence) recordingPreferencesList.get(position));
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time and reads the list again when
                    // tapped, so the name sent is whatever sits at that index at click time.
                    mListener.loadRecordingPreferencesPopup((String) recordingPreferencesList.get(position));
                }
            });
        }

    }

    @Keep
    @Override
    public int getItemCount() {
        return recordingPreferencesList.size();
    }


    @Keep
    public class RecPrefViewHolder extends RecyclerView.ViewHolder {
        @Keep
        @BindView(R.id.rec_pref_item_title)
        CustomTextView preferencesTitle;
        @Keep
        @BindView(R.id.rec_pref_list_item_layout)
        RelativeLayout itemLayout;

        @Keep
        public RecPrefViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    @Keep
    public interface OnItemSelectListener {
        @Keep
        void loadRecordingPreferencesPopup(String preferenceName);
    }
}
