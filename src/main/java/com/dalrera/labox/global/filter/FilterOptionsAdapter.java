/*
 * Backs a RecyclerView of filter choices in which at most one row is shown selected.
 * checkedPosition holds the selected row, with -1 meaning none, and setCheckedPosition and
 * clearSelection change it and rebind all rows. A preselected value passed to the constructor is
 * matched by text during binding. The first row that matches takes the selection and the text is
 * cleared, after which checkedPosition alone decides. Selection is drawn through the TextView's
 * selected state.
 */
package com.dalrera.labox.global.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class FilterOptionsAdapter extends RecyclerView.Adapter<FilterOptionsAdapter.ViewHolder>
{
    @Keep
    private final String LOG_TAG = FilterOptionsAdapter.class.getSimpleName();
    @Keep
    private Context mContext;
    @Keep
    private LayoutInflater inflater;
    /**
     * -1 never equals a valid adapter position, so with this value every row draws unchecked.
     */
    @Keep
    private int checkedPosition = -1;
    @Keep
    private ArrayList filterOption;
    /**
     * Non-empty only until a row with the same text, ignoring case, is bound; it is then set to
     * "".
     */
    @Keep
    private String filterSelect;


    @Keep
    public FilterOptionsAdapter(Context context, ArrayList filterOptionTxt, String filterSelectOption)
    {
        mContext = context;
        inflater = LayoutInflater.from(context);
        filterOption = filterOptionTxt;
        filterSelect = filterSelectOption;
    }

    @Keep
    public int getCheckedPosition()
    {
        return checkedPosition;
    }

    @Keep
    public void setCheckedPosition(int checkedPosition)
    {
        this.checkedPosition = checkedPosition;
        // The whole list is rebound because the previously checked row must also be redrawn
        // unchecked.
        notifyDataSetChanged();
    }

    @Keep
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(inflater.inflate(R.layout.filter_value_row, parent, false));
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops the context once the RecyclerView detaches the adapter, so the adapter no longer
        // holds it.
        this.mContext = null;
    }

    @Keep
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Each entry is used as a CharSequence for the text and as a String for the comparison
        // below, so entries are expected to be strings.
        holder.tvFilterValue.setText((CharSequence) filterOption.get(position));
        // While a preselected value is pending, rows are checked only by text match and
        // checkedPosition is not consulted; a null entry falls through to the position check.
        if (!TextUtils.isEmpty(filterSelect) && filterOption.get(position) != null)
        {
            if (((String) filterOption.get(position)).equalsIgnoreCase(filterSelect))
            {
                StringBuilder builder = new StringBuilder();
                builder.append("user selectedposition = ").append(position);
                filterSelect = "";
                // Clearing filterSelect makes this a one-time match, and rows bound later use
                // checkedPosition. Example: options ["All","Movies"] with filterSelect "movies":
                // binding row 1 sets checkedPosition to 1, and later binds keep row 1 checked by
                // position.
                checkedPosition = position;
                holder.check();
            } else
            {
                holder.uncheck();
            }

        } else
        {
            if (position == checkedPosition)
            {
                StringBuilder builder = new StringBuilder();
                builder.append("checkedPosition = ").append(position);
                holder.check();
            } else
            {
                holder.uncheck();
            }

        }
    }

    @Keep
    @Override
    public int getItemCount()
    {
        return filterOption.size();
    }

    @Keep
    public void clearSelection()
    {
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    @Keep
    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.selectable_value)
        @Keep
        TextView tvFilterValue;
        @BindView(R.id.common_row_layout)
        @Keep
        RelativeLayout rlRoot;

        @Keep
        public ViewHolder(View view)
        {
            super(view);
            // Delegates to the generated FilterOptionsAdapter$ViewHolder_ViewBinding, which fills
            // tvFilterValue and rlRoot before check or uncheck can be called.
            ButterKnife.bind(this, view);
        }

        @Keep
        void check()
        {
            // setSelected drives the view's selected state, so state-based drawables or colors on
            // the row text show the choice.
            tvFilterValue.setSelected(true);
        }

        @Keep
        void uncheck()
        {
            tvFilterValue.setSelected(false);
        }
    }
}
