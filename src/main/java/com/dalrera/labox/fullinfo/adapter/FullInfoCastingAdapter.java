/*
 * Shows a program's cast as RecyclerView rows, each with a person's name, role and photo, and
 * tapping the photo opens a global search page for that person. When the list is null or empty,
 * the adapter reports one row and binds it as a placeholder chosen by the status string. With the
 * status "failed", the placeholder also gets a reload icon, and tapping the placeholder asks the
 * presenter to fetch the cast again. A shared constant caps the row count, and the Context is
 * dropped when the adapter is detached from its RecyclerView.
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
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.fullinfo.model.CastingResponseEntity;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoContract;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class FullInfoCastingAdapter extends RecyclerView.Adapter<FullInfoCastingAdapter.FullInfoCastingView> {

	private List<CastingResponseEntity> mCastingList;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
    /**
     * Load status, compared without regard to case, where "failed" and "nodata" pick the
     * placeholder style. It is read with equalsIgnoreCase whenever the list is null or empty and
     * whenever the placeholder is tapped, so it must be non-null in those cases.
     */
    private String mStatus;
    private LinearMoreInfoBean moreInfoBean;
    /**
     * Used only by the placeholder tap, which asks it to fetch the cast for the program id held in
     * moreInfoBean.
     */
    private FullInfoContract.Presenter mPresenter;

    public FullInfoCastingAdapter(Context context,
			List<CastingResponseEntity> mCastingList,
            String status, FullInfoContract.Presenter presenter, LinearMoreInfoBean moreInfoBean) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.mCastingList = mCastingList;
		this.mStatus = status;
		this.mPresenter = presenter;
		this.moreInfoBean = moreInfoBean;
	}
	
	@Override
	public FullInfoCastingView onCreateViewHolder(ViewGroup parent, int index) {
		View itemView = mLayoutInflater.inflate(R.layout.full_info_casting,
				parent, false);
		return new FullInfoCastingView(itemView);
	}

    @Override
    public void onBindViewHolder(final FullInfoCastingView holder, int position) {

        // A data row sets both container visibilities, so a recycled holder that last showed the
        // placeholder shows the cast content again.
        if (mCastingList != null && !mCastingList.isEmpty()) {
            holder.castingDataContainer.setVisibility(View.VISIBLE);
            holder.castingDataReloadContainer.setVisibility(View.GONE);
            Logger.i("onBind Setting mCastingList: " + mCastingList);
            Logger.i("onBindViewHolder - Size=====>" + mCastingList.size() + "----Casting===>" + mCastingList.get(position).getFirstName());
            // Builds the display name from the parts that are present. "Jean" and "Dupont" give
            // "Jean Dupont", and a last name alone gives "Dupont". If both are null the text view
            // is cleared.
            String firstNameApp = null;
            if (mCastingList.get(position).getFirstName() != null) {
                firstNameApp = mCastingList.get(position).getFirstName();
            }
            if (mCastingList.get(position).getLastName() != null) {
                firstNameApp = firstNameApp == null ? mCastingList.get(position).getLastName()
                        : firstNameApp + " " + mCastingList.get(position).getLastName();
            }
            if (firstNameApp != null) {
                holder.castingText.setText((String.valueOf(firstNameApp)));
            } else {
                holder.castingText.setText("");
            }
            // String.valueOf turns a null role into the text "null", so a null role, or a role
            // whose text is "null" in any case, leaves the role view empty.
            if (!String.valueOf(mCastingList.get(position).getRole()).equalsIgnoreCase("null")) {
                holder.rolePlayedText.setText((String.valueOf(mCastingList.get(position).getRole())));
            } else {
                holder.rolePlayedText.setText("");
            }

            // The photo is requested by person id. The callback hides the default image when
            // loading succeeds and shows it when loading fails, so one of the two images is always
            // visible.
            if (mCastingList.get(position).getId() != null) {
                // Image loading using ImageLoader
                ImageLoader.getInstance().imageLoaderWithCallback(mContext,
                        "api/guideSvc/person/",
                        (mCastingList.get(position).getId()),
                        "width=159&height=212", "Iconic", holder.castingView, new ImageLoaderCallback() {
                            @Override
                            public void imageLoadSuccess() {
                                holder.defaultCastingView.setVisibility(View.GONE);
                            }

                            @Override
                            public void imageLoadError() {
                                holder.defaultCastingView.setVisibility(View.VISIBLE);
                            }
                        });
            } else {
                // With no id, the previous drawable is cleared so that a recycled holder does not
                // keep the last person's photo, and the default image is shown instead.
                holder.castingView.setImageDrawable(null);
                holder.defaultCastingView.setVisibility(View.VISIBLE);
            }


            // The search is opened with the name shown in the row and the id of the person at the
            // bound position. The back stack counter is reset to zero first.
            holder.castingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i("FullInfoCastingAdapter", " click:" + holder.castingText.getText().toString());
                    if(holder.castingText.getText()!=null){
                        Utils.backStackCount=0;
                    }
                    Utils.loadGlobalSearchLandingPage(mContext,holder.castingText.getText().toString(),false,"cast",mCastingList.get(position).getId());
                }
            });
            // The default image behaves like the photo, so a row without a photo can still be
            // tapped.
            holder.defaultCastingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i("FullInfoCastingAdapter", " click:" + holder.castingText.getText().toString());
                    if(holder.castingText.getText()!=null){
                        Utils.backStackCount=0;
                    }
                    Utils.loadGlobalSearchLandingPage(mContext,holder.castingText.getText().toString(),false,"cast",mCastingList.get(position).getId());
                }
            });
        } else {
            // With any status other than "failed" or "nodata", neither call runs, and the row
            // keeps whatever visibility it had before.
            if (mStatus.equalsIgnoreCase("failed")) {
                showNoDataRefreshRail(holder, mContext.getResources().getString(R.string.rails_no_data), true);
            }
            if (mStatus.equalsIgnoreCase("nodata")) {
                showNoDataRefreshRail(holder, mContext.getResources().getString(R.string.rails_no_data), false);
            }
        }
        // This listener is set on every bind, data rows included. It acts only while the status is
        // "failed": it asks for the cast again, then hides the icon and the text, leaving an empty
        // placeholder until new data arrives.
        holder.castingDataReloadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStatus.equalsIgnoreCase("failed")) {
                    mPresenter.fetchProgramCastingInfo(moreInfoBean.getProgramId());
                    holder.reloadDataView.setVisibility(View.GONE);
                    holder.noDataText.setVisibility(View.GONE);
                }
            }
        });
	}

    /**
     * Swaps the row to its placeholder and always shows the message. The reload icon is shown only
     * when refreshBtn is true and is hidden otherwise, so a recycled holder cannot keep an icon
     * from an earlier bind.
     */
    public void showNoDataRefreshRail(FullInfoCastingView holder, String message, boolean refreshBtn) {
        holder.castingDataContainer.setVisibility(View.GONE);
        holder.castingDataReloadContainer.setVisibility(View.VISIBLE);
        if (refreshBtn) {
            holder.reloadDataView.setVisibility(View.VISIBLE);
            holder.reloadDataView.setBackgroundResource(R.drawable.icon_no_data_rail);

        } else {
            holder.reloadDataView.setVisibility(View.GONE);
        }
        holder.noDataText.setVisibility(View.VISIBLE);
        holder.noDataText.setText(message);
    }

	@Override
	public int getItemCount() {

        // Shows at most FULL_INFO_DISPLAY_RAIL_ITEM rows. A list shorter than the cap shows every
        // entry, so three entries give three rows.
        if(mCastingList != null && !mCastingList.isEmpty()) {
            return mCastingList.size() >= LaBoxConstants.FULL_INFO_DISPLAY_RAIL_ITEM ? LaBoxConstants.FULL_INFO_DISPLAY_RAIL_ITEM : mCastingList.size();
        } else {
		    // One row is kept for a null or empty list so that the placeholder has a holder to be
		    // drawn in.
		    return 1;
        }
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		// Releases the Context once the RecyclerView lets go of this adapter.
		mContext = null;
	}


	/**
	 * Holds one row's views. ButterKnife fills the annotated fields in the constructor from the
	 * ids given in the annotations.
	 */
	public class FullInfoCastingView extends RecyclerView.ViewHolder {

		@BindView(R.id.casting_iv)
		ImageView castingView;
        @BindView(R.id.casting_default_iv)
        ImageView defaultCastingView;
        @BindView(R.id.casting_tv)
		TextView castingText;
		@BindView(R.id.role_played_tv)
		TextView rolePlayedText;
        @BindView(R.id.tv_no_data)
        TextView noDataText;
        @BindView(R.id.ll_full_info_casting)
        LinearLayout castingDataContainer;
        @BindView(R.id.rl_rails_no_results)
        RelativeLayout castingDataReloadContainer;
        @BindView(R.id.iv_reload_data)
        ImageView reloadDataView;
		public FullInfoCastingView(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
