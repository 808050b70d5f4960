/*
 * Lists other showings of a program as RecyclerView rows. An EPG showing shows its time and a day
 * label, and a VOD showing shows "On Demand" with the time hidden. Tapping a row passes the
 * showing to the FullInfoInterface listener. A null or empty list, or a showing of any other type,
 * is shown as a placeholder. With the status "failed", the empty-list placeholder gets a reload
 * icon, and tapping the placeholder asks the presenter to fetch the showings again. Binding reads
 * the Context as a FullInfoActivity, and the Context is dropped when the adapter leaves its
 * RecyclerView.
 */
package com.dalrera.labox.fullinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.R;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.LaboxFontProvider;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity;
import com.dalrera.labox.fullinfo.presentation.FullInfoActivity;
import com.dalrera.labox.fullinfo.presentation.FullInfoContract;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.util.DateNTimeUtils;

import java.util.List;

public class FullInfoOthersShowingAdapter extends
		RecyclerView.Adapter<FullInfoOthersShowingAdapter.FullInfoOthersShowingView> {

	private List<OtherShowingResponseEntity> mOtherShowingList;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Receives the showing of a tapped row.
	 */
	private FullInfoInterface mListener;
    private FullInfoContract.Presenter mPresenter;
	/**
	 * Load status, compared without regard to case, where "failed" and "nodata" select the
	 * placeholder style. It must be non-null whenever the list is null or empty and whenever the
	 * placeholder is tapped.
	 */
	private String mStatus;
    private LinearMoreInfoBean linearMoreInfoBean;

    /**
	 * FullInfoOthersShowingAdapter Constructor
	 * 
	 * @param context
	 * @param mOtherShowingList
	 * @param listener
	 * @param mStatus
	 */
	public FullInfoOthersShowingAdapter(Context context,
			List<OtherShowingResponseEntity> mOtherShowingList,
			FullInfoInterface listener, String mStatus, FullInfoContract.Presenter presenter, LinearMoreInfoBean linearMoreInfoBean) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mOtherShowingList = mOtherShowingList;
		this.mListener = listener;
		this.mStatus = mStatus;
        this.mPresenter = presenter;
        this.linearMoreInfoBean = linearMoreInfoBean;
	}

	@Override
	public FullInfoOthersShowingView onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View itemView = mLayoutInflater.inflate(
				R.layout.full_info_others_showing, parent, false);
		return new FullInfoOthersShowingView(itemView);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		// Releases the Context when the RecyclerView detaches this adapter.
		mContext = null;
	}
	

	@Override
	public void onBindViewHolder(final FullInfoOthersShowingView holder,
			final int position) {

        if(mOtherShowingList != null && !mOtherShowingList.isEmpty()) {

            OtherShowingResponseEntity othersShowing = mOtherShowingList
                    .get(position);
            // The Context is cast to FullInfoActivity here, so the adapter must be created with
            // that activity. The bold date face is applied only when the activity reports its tab
            // identifier as enabled.
            if (((FullInfoActivity)mContext).isTabIdentifierEnabled()) {
                holder.othersShowingDate.setTypeface(LaboxFontProvider.getBoldTypeFace(mContext));
            }
            // A recycled holder may have shown the placeholder before, so it is hidden and the
            // showing content shown again for each data row.
            holder.otherShowingNoResults.setVisibility(View.GONE);
            holder.othersShowingView.setVisibility(View.VISIBLE);
            // The type is matched without regard to case, and a null type falls through to the
            // placeholder branch.
            if ("EPG"
                    .equalsIgnoreCase(othersShowing.getType())) {
                holder.othersShowingTime.setVisibility(View.VISIBLE);
                holder.othersShowingDate.setVisibility(View.VISIBLE);
                String time = othersShowing.getProgramTimeDisplay();
                holder.othersShowingTime.setText(String.valueOf(time));
                String date = getOtherShowingDayFormat(othersShowing);
                holder.othersShowingDate.setText(date);
            } else if ("VOD"
                    .equalsIgnoreCase(othersShowing.getType())) {
                // INVISIBLE keeps the time view's space in the row, so the date lines up with EPG
                // rows.
                holder.othersShowingTime.setVisibility(View.INVISIBLE);
                holder.othersShowingDate.setVisibility(View.VISIBLE);
                holder.othersShowingDate.setText("On Demand");
            } else {

                // A showing that is neither EPG nor VOD is shown as a placeholder without a reload
                // icon.
                showNoDataRefreshRail(holder, mContext.getResources().getString(R.string.rails_no_data), false);

            }
        } else {
            // Any other status leaves the placeholder views as they were.
            if (mStatus.equalsIgnoreCase("failed")) {
                showNoDataRefreshRail(holder, mContext.getResources().getString(R.string.rails_no_data), true);
            }
            if (mStatus.equalsIgnoreCase("nodata")) {
                showNoDataRefreshRail(holder, mContext.getResources().getString(R.string.rails_no_data), false);
            }
        }


        // Hands the showing at the bound position to the listener. The check skips the call
        // when no list or an empty list was given.
        holder.othersShowingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOtherShowingList != null && !mOtherShowingList.isEmpty()) {
                    mListener.onOtherShowingsClicked(mOtherShowingList.get(position));
                }
            }
        });

        // This listener is set on every bind. It acts only while the status is "failed": it
        // refetches the showings for the program id, then hides the icon and the text.
        holder.otherShowingNoResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStatus.equalsIgnoreCase("failed")) {
                    mPresenter.fetchOtherShowing(linearMoreInfoBean.getProgramId());
                    holder.reloadImageView.setVisibility(View.GONE);
                    holder.noDataText.setVisibility(View.GONE);
                }
            }
        });
	}

    /**
     * Replaces the row content with the placeholder and always shows the message. The reload icon
     * appears only when refreshBtn is true and is hidden otherwise, so recycled holders do not
     * keep it.
     */
    public void showNoDataRefreshRail(FullInfoOthersShowingView holder, String message, boolean refreshBtn) {
        holder.othersShowingView.setVisibility(View.GONE);
        holder.otherShowingNoResults.setVisibility(View.VISIBLE);
        if (refreshBtn) {
            holder.reloadImageView.setVisibility(View.VISIBLE);
            holder.reloadImageView.setBackgroundResource(R.drawable.icon_nodata_othershowing);
        } else {
            holder.reloadImageView.setVisibility(View.GONE);
        }
        holder.noDataText.setVisibility(View.VISIBLE);
        holder.noDataText.setText(message);
    }

	@Override
	public int getItemCount() {
        // Caps the row count at FULL_INFO_DISPLAY_RAIL_ITEM. A shorter list gives one row per
        // showing.
        if(mOtherShowingList != null && !mOtherShowingList.isEmpty()) {
            return mOtherShowingList.size() >= LaBoxConstants.FULL_INFO_DISPLAY_RAIL_ITEM ? LaBoxConstants.FULL_INFO_DISPLAY_RAIL_ITEM : mOtherShowingList.size();
        } else {
            // A single row is kept for the placeholder when the list is null or empty.
            return 1;
        }
	}

    /**
     * Picks the first matching label. A showing on the air now gets the "now" string; one starting
     * today gets the "today" string; any other gets its start time formatted as "EEEE M/d", which
     * is the full weekday name followed by the month and day without leading zeros.
     */
    private String getOtherShowingDayFormat(OtherShowingResponseEntity othersShowing) {
        String otherShowDate;
        if(othersShowing.isCurrentlyAiring())
            otherShowDate=mContext.getString(R.string.now);
        else if(DateNTimeUtils.isToday(othersShowing.getStartTime()))
            otherShowDate=mContext.getString(R.string.today);
        else
            otherShowDate =DateNTimeUtils.parseTimeToFormat(othersShowing.getStartTime(), "EEEE M/d", false);
        return otherShowDate;
    }

    public class FullInfoOthersShowingView extends RecyclerView.ViewHolder {

		@BindView(R.id.other_showing_ll)
		LinearLayout othersShowingView;
		@BindView(R.id.other_showing_show_date)
		CustomTextView othersShowingDate;
		@BindView(R.id.other_showing_show_hour)
		CustomTextView othersShowingTime;
        @BindView(R.id.rl_rails_no_results)
        RelativeLayout otherShowingNoResults;
        @BindView(R.id.iv_reload_data)
        ImageView reloadImageView;
        @BindView(R.id.tv_no_data)
        TextView noDataText;

		public FullInfoOthersShowingView(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
