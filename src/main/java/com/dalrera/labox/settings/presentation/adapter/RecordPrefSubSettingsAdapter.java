/*
 * Shows the option values of one recording-preference setting as a single-choice list and builds
 * the chosen option on request. The constructor marks in positionArray the option whose display
 * text matches the given value, ignoring case. Binding styles each row from that array, and a tap
 * rewrites the array so only the tapped index is TRUE, then calls the listener's refreshUI.
 * selectedValue reads the option at currentSelection, which binding and tapping keep updated. The
 * context is released when the adapter is detached from its RecyclerView.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.common.LaboxFontProvider;
import com.dalrera.labox.settings.model.RecordPrefSubSettingsCommonBean;
import com.dalrera.labox.settings.model.RecordingPreferencesSettingsBean;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class RecordPrefSubSettingsAdapter extends RecyclerView.Adapter<RecordPrefSubSettingsAdapter.RecordPrefSubSettingsCommonViewHolder> {
    @Keep
    private final LayoutInflater mLayoutInflater;
    @Keep
    private final RecordPrefSubSettingsCommonBean subSettingsCommonBean;
    @Keep
    private Context mContext;
    @Keep
    private final RecordingPrefSubSettingListener listener;
    @Keep
    private final String currentHeader;
    /**
     * One Boolean per option value, in the same order as getOptionValues; the constructor fills
     * it, taps rewrite it, and binding reads it.
     */
    @Keep
    private final ArrayList positionArray;

    /**
     * Index of the option matched in the constructor; it stays 0 when no display text matches.
     */
    @Keep
    private int previousSelection = 0;
    /**
     * Index read by selectedValue; it is set by a tap or by binding a row whose positionArray
     * entry is TRUE, and holds 99 until one of those happens.
     */
    @Keep
    private int currentSelection = 99;


    @Keep
    public RecordPrefSubSettingsAdapter(Context context, RecordPrefSubSettingsCommonBean subSettingsBean, String selectedValue, RecordingPrefSubSettingListener prefSubSettingListener, String title) {
        mContext = context;
        mLayoutInflater =
                LayoutInflater.from(context);
        this.subSettingsCommonBean = subSettingsBean;
        this.listener = prefSubSettingListener;
        currentHeader = title;
        positionArray = new ArrayList(subSettingsCommonBean.getOptionValues().size());
        // Matching ignores case; if several display texts match, each is marked TRUE and
        // previousSelection keeps the last. Example: options [A, B] with "b" give [FALSE, TRUE]
        // and previousSelection 1.
        for (int i = 0; i < subSettingsCommonBean.getOptionValues().size(); i++) {
            if (subSettingsCommonBean.getOptionValues().get(i).getDisplayText().equalsIgnoreCase(selectedValue)) {
                previousSelection = i;
                positionArray.add(Boolean.TRUE);
            } else
                positionArray.add(Boolean.FALSE);
        }
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases the context when the list is detached; binding reads it for colors and fonts.
        mContext = null;
    }

    @Keep
    @Override
    public RecordPrefSubSettingsCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordPrefSubSettingsCommonViewHolder(
                mLayoutInflater.inflate(R.layout.dvr_settings_common_itemlist, parent,
                        false));
    }

    @Keep
    @Override
    public void onBindViewHolder(final RecordPrefSubSettingsCommonViewHolder viewHolderClass, final int position) {
        viewHolderClass.selectableValue.setText(subSettingsCommonBean.getOptionValues().get(position).getDisplayText());
        // The text color is set to the same default on every bind, so a recycled holder shows the
        // default color whatever row it showed before.
        viewHolderClass.selectableValue.setTextColor(ContextCompat.getColor(mContext, R.color.dvr_settings_checkbox_text_default_color));
        viewHolderClass.commonLayout.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {

                // Walks every option index so positionArray ends with exactly one TRUE entry, at
                // the tapped position, and currentSelection points at it; other rows take their
                // style from the array when next bound.
                for (int i = 0; i < subSettingsCommonBean.getOptionValues().size(); i++) {
                    if (i == position) {
                        positionArray.set(i, Boolean.TRUE);
                        currentSelection = i;
                        viewHolderClass.selectableValue.setTypeface(LaboxFontProvider.getBoldTypeFace(mContext));
                        viewHolderClass.checkBox.setImageResource(R.drawable.smartphone_checkbox_checked_blue);
                        viewHolderClass.checkBox.setColorFilter(ContextCompat.getColor
                                (mContext, R.color.colorFullInfoButtonBG));

                    } else {
                        positionArray.set(i, Boolean.FALSE);
                        viewHolderClass.selectableValue.setTypeface(LaboxFontProvider.getRegularTypeface(mContext));
                        viewHolderClass.checkBox.setImageResource(R.drawable.smartphone_checkbox_none);
                        viewHolderClass.checkBox.setColorFilter(ContextCompat.getColor
                                (mContext, R.color.settings_modify_default_bkg_color));
                    }
                }
                // The listener is optional; when it is null, a tap only changes the adapter's own
                // state.
                if (listener != null) {
                    listener.refreshUI();
                }

            }
        });
        // Binding a checked row also moves currentSelection to it, so selectedValue follows the
        // array even before any tap.
        if ((boolean) positionArray.get(position)) {
            viewHolderClass.selectableValue.setTypeface(LaboxFontProvider.getBoldTypeFace(mContext));
            viewHolderClass.checkBox.setImageResource(R.drawable.smartphone_checkbox_checked_blue);
            viewHolderClass.checkBox.setColorFilter(ContextCompat.getColor
                    (mContext, R.color.colorFullInfoButtonBG));
            currentSelection = position;
        } else {

            viewHolderClass.selectableValue.setTypeface(LaboxFontProvider.getRegularTypeface(mContext));
            viewHolderClass.checkBox.setImageResource(R.drawable.smartphone_checkbox_none);
            viewHolderClass.checkBox.setColorFilter(ContextCompat.getColor
                    (mContext, R.color.settings_modify_default_bkg_color));
        }
    }

    @Keep
    @Override
    public int getItemCount() {
        return subSettingsCommonBean.getOptionValues().size();
    }

    /**
     * Builds a new bean from the option at currentSelection, copying its option value and display
     * text; after a tap on index 1, both come from getOptionValues().get(1).
     */
    @Keep
    public RecordingPreferencesSettingsBean selectedValue() {
        RecordingPreferencesSettingsBean recordingPreferencesSettingsBean = new RecordingPreferencesSettingsBean();
        recordingPreferencesSettingsBean.setOptionValue(subSettingsCommonBean.getOptionValues().get(currentSelection).getOptionValue());
        recordingPreferencesSettingsBean.setOptionString(subSettingsCommonBean.getOptionValues().get(currentSelection).getDisplayText());
        return recordingPreferencesSettingsBean;
    }

    @Keep
    public class RecordPrefSubSettingsCommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_row_layout)
        @Keep
        RelativeLayout commonLayout;
        @BindView(R.id.common_checkbox)
        @Keep
        ImageView checkBox;
        @BindView(R.id.selectable_value)
        @Keep
        TextView selectableValue;

        @Keep
        public RecordPrefSubSettingsCommonViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    @Keep
    public interface RecordingPrefSubSettingListener {
        @Keep
        void refreshUI();
    }
}
