/*
 * Feeds recording-preference settings into a RecyclerView, one row per entry, each showing a
 * header, the chosen option and an edit button. Every row is inflated from one layout. Its holder
 * binds the views and remembers the option text's layout size, so a reused row can switch between
 * that size and a dimension resource. Tapping edit passes the row's header, plus the selection
 * string given at construction, to the listener.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.settings.model.RecordingPreferencesSettingsBean;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class RecordingPrefDialogAdapter extends RecyclerView.Adapter<RecordingPrefDialogAdapter.RecPrefDialogViewHolder> {
    @Keep
    private Context mContext;
    @Keep
    private final LayoutInflater mLayoutInflater;
    /**
     * Raw list whose elements onBindViewHolder casts to RecordingPreferencesSettingsBean, so every
     * element must be of that type.
     */
    @Keep
    private final ArrayList prefList;
    @Keep
    private final RecordingPrefOnItemSelectListener listener;
    /**
     * Fixed at construction. It decides whether header and option text are written, and it is
     * forwarded unchanged on every edit click.
     */
    @Keep
    private final String selectedRecPrefvalue;

    @Keep
    public RecordingPrefDialogAdapter(Context context, String selection, RecordingPrefOnItemSelectListener listener,
                                      ArrayList prefList) {
        this.mContext = context;
        this.selectedRecPrefvalue = selection;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.prefList = prefList;
        this.listener = listener;
    }

    @Keep
    @Override
    public RecPrefDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecPrefDialogViewHolder(mLayoutInflater.inflate(R.layout.dvr_settings_main_itemlist, parent, false));
    }

    @Keep
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The constructor's context is replaced by the RecyclerView's own once attached and
        // cleared on detach. onBindViewHolder reads it to look up the scheduled-time dimension.
        mContext = recyclerView.getContext();
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }

    @Keep
    @Override
    public void onBindViewHolder(RecPrefDialogViewHolder holder, int position) {
        if (prefList != null && prefList.size() > 0) {
            RecordingPreferencesSettingsBean settingsBean = (RecordingPreferencesSettingsBean) prefList.get(position);
            // With a null or empty selection, header and option text are not touched, so a
            // recycled holder shows the previous row's text; only the click listener is renewed.
            if (!TextUtils.isEmpty(selectedRecPrefvalue)) {
                holder.header.setText(settingsBean.getHeader());
                // The option "All at HH:MM", compared ignoring case, gets
                // series_options_scheduled_textsize in pixels. Any other option gets back the size
                // captured when the holder was created, which undoes a size left by an earlier
                // bind.
                if (settingsBean.getOptionString().equalsIgnoreCase("All at HH:MM")) {
                    holder.selectedOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.series_options_scheduled_textsize));
                } else {
                    holder.selectedOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultOptionTextSize);
                }
                holder.selectedOption.setText(settingsBean.getOptionString());
            }
            // The listener captures this bind's settingsBean, so each row reports its own header.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View view) {
                    listener.loadRecordPrefSubSettings(settingsBean.getHeader(), selectedRecPrefvalue);
                }
            });

        }

    }

    @Keep
    @Override
    public int getItemCount() {
        return prefList.size();
    }

    @Keep
    public interface RecordingPrefOnItemSelectListener {
        @Keep
        void loadRecordPrefSubSettings(String header, String selectedOptionValue);
    }


    @Keep
    public class RecPrefDialogViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header)
        @Keep
        TextView header;
        @BindView(R.id.selected_option)
        @Keep
        TextView selectedOption;
        @BindView(R.id.edit_button)
        @Keep
        ImageView editButton;
        private final float defaultOptionTextSize;

        @Keep
        public RecPrefDialogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after binding, before any bind changes it, so it is the inflated layout's
            // size in pixels, matching the COMPLEX_UNIT_PX unit used when restoring it.
            defaultOptionTextSize = selectedOption.getTextSize();

        }
    }
}
