/*
 * Drives one rail row: a header title, a horizontal item list, and several states drawn in the
 * same space (spinner with placeholder, empty message, no-data or view-all panel). The constructor
 * sets up the horizontal list once. Callers then pick a state through the show methods; most of
 * these hide some of the other states' views and size the shown view from the width and height
 * passed in. bindRailsItems maps a fetch outcome to one of those states, and notifyChange rebinds
 * only the on-screen items.
 */
package com.dalrera.labox.railsitem.holder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.LaboxFontProvider;
import com.dalrera.labox.databinding.RailsItemTitleListBinding;
import com.dalrera.labox.guide.channelguide.presentation.SimpleItemDecoration;
import com.dalrera.labox.guide.channelguide.presentation.StartOffsetItemDecoration;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class RailsTitleViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Public, so code outside the holder can reach these views directly.
	 */
	@Keep
	public RailsItemTitleListBinding railsItemTitleListBinding;

	/**
	 * Raw list of header titles, indexed by the position passed to showRailsTitle; each element is
	 * cast to CharSequence there.
	 */
	@Keep
	private ArrayList titleItems;

	@Keep
	private LinearLayoutManager programsLayoutManager;

	/**
	 * Used for resources, fonts and colours by the show methods; the constructor itself works from
	 * its parameter.
	 */
	@Keep
	private Context context;


	@Keep
	public RailsTitleViewHolder(RailsItemTitleListBinding mBinding, Context context, ArrayList titleItems) {
		super(mBinding.getRoot());
		this.railsItemTitleListBinding = mBinding;

		programsLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
		// The list is configured only if the binding has it; notifyChange repeats the same null
		// check.
		if(mBinding.rcvRibbonItems != null) {
			mBinding.rcvRibbonItems.setLayoutManager(programsLayoutManager);
			// Spacing and start-offset decorations take pixel sizes from dimension resources, and
			// the int cast drops any fraction.
			mBinding.rcvRibbonItems.addItemDecoration(new SimpleItemDecoration(context, 0,
					(int) context.getResources().getDimension(R.dimen.rails_poster_horizontal_space)));
			mBinding.rcvRibbonItems.addItemDecoration(new StartOffsetItemDecoration((int) context.getResources()
					.getDimension(R.dimen.rails_poster_start_offset)));
			mBinding.rcvRibbonItems.setHasFixedSize(true);
			// Each holder gets its own fresh recycled view pool, so item views are not shared with
			// other rails.
			mBinding.rcvRibbonItems.setRecycledViewPool(new RecyclerView.RecycledViewPool());
		}
		this.titleItems = titleItems;
		this.context = context;
	}

	@Keep
	public void setTitle(ArrayList titleItems) {
		// Only stores the list; the header text changes on the next showRailsTitle call.
		this.titleItems = titleItems;
	}

	@Keep
	public void showViewAll() {
		railsItemTitleListBinding.tvRailsViewAll.setVisibility(View.VISIBLE);
		railsItemTitleListBinding.tvRailsViewAll.setViewAllText(context.getResources().getString(R.string.on_demand_all));
	}

	@Keep
	public void hideViewAll() {
		// Shows the list and hides the placeholder, without touching the spinner, the empty text
		// or the no-data panel.
		railsItemTitleListBinding.tvRailsViewAll.setVisibility(View.GONE);
		railsItemTitleListBinding.rcvRibbonItems.setVisibility(View.VISIBLE);
		railsItemTitleListBinding.vRibbonPlaceholder.setVisibility(View.GONE);
	}

	/**
	 * Puts the row into its loading state: title visible, list hidden behind the placeholder,
	 * spinner drawn at the given height. When isSemiBoldTitle is false the typeface is left
	 * unchanged.
	 */
	@Keep
	public void showRailsTitle(int position, int height, boolean isSemiBoldTitle) {
		railsItemTitleListBinding.tvRailsHeaderTitle.setVisibility(View.VISIBLE);
		if (isSemiBoldTitle) {
			railsItemTitleListBinding.tvRailsHeaderTitle.setTypeface(LaboxFontProvider.getSemiBoldTypeFace(context));
		}

		if (titleItems != null) {
			// position must be a valid index or get throws IndexOutOfBoundsException; a null list
			// leaves the earlier text.
			railsItemTitleListBinding.tvRailsHeaderTitle.setText((CharSequence) titleItems.get(position));
		}

		railsItemTitleListBinding.tvListEmpty.setVisibility(View.GONE);
		railsItemTitleListBinding.rcvRibbonItems.setVisibility(View.GONE);
		railsItemTitleListBinding.vRibbonPlaceholder.setVisibility(View.VISIBLE);
		// The spinner wraps its width and takes the caller's height; constraining all four sides
		// to the parent centres it both ways.
		ConstraintLayout.LayoutParams rlParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
		rlParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
		rlParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
		rlParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		rlParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
		railsItemTitleListBinding.railsLoadingIndicator.setLayoutParams(rlParams);
		railsItemTitleListBinding.railsLoadingIndicator.getIndeterminateDrawable()
				.setColorFilter(ContextCompat.getColor(context, R.color.customProgressBarColor), PorterDuff.Mode.MULTIPLY);
		railsItemTitleListBinding.railsLoadingIndicator.setVisibility(View.VISIBLE);
	}

	/**
	 * The message spans the row width at the given height, with start-offset margins left and
	 * right; spinner, list and placeholder are hidden.
	 */
	@Keep
	public void showEmptyText(String emptyText, int height) {
		ConstraintLayout.LayoutParams rlParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		rlParams.setMargins((int) context.getResources().getDimension(R.dimen.rails_poster_start_offset), 0,
				(int) context.getResources().getDimension(R.dimen.rails_poster_start_offset), 0);
		railsItemTitleListBinding.tvListEmpty.setLayoutParams(rlParams);
		railsItemTitleListBinding.railsLoadingIndicator.setVisibility(View.GONE);
		railsItemTitleListBinding.rcvRibbonItems.setVisibility(View.GONE);
		railsItemTitleListBinding.vRibbonPlaceholder.setVisibility(View.GONE);
		railsItemTitleListBinding.tvListEmpty.setVisibility(View.VISIBLE);
		railsItemTitleListBinding.tvListEmpty.setText(emptyText);
	}

	/**
	 * Edits the no-results panel's existing layout params in place, so they must already be
	 * ConstraintLayout params or the cast throws. Margins are none on the left, start offset on
	 * the right, and the page margins above and below.
	 */
	@Keep
	public void showRefreshRail(int width, int height, String noDataText, boolean isReloadIconDisplay) {
		ConstraintLayout.LayoutParams rlParams = (ConstraintLayout.LayoutParams) railsItemTitleListBinding.rlRailsNoResults.getLayoutParams();
		rlParams.height = height;
		rlParams.width = width;
		rlParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.mylibrary_rails_page_marginTop),
				(int) context.getResources().getDimension(R.dimen.rails_poster_start_offset),
				(int) context.getResources().getDimension(R.dimen.mylibrary_rails_page_marginBottom));
		railsItemTitleListBinding.rlRailsNoResults.setLayoutParams(rlParams);

		railsItemTitleListBinding.railsLoadingIndicator.setVisibility(View.GONE);
		railsItemTitleListBinding.rcvRibbonItems.setVisibility(View.GONE);
		railsItemTitleListBinding.vRibbonPlaceholder.setVisibility(View.GONE);
		railsItemTitleListBinding.rlRailsNoResults.setVisibility(View.VISIBLE);
		// With the reload icon, the view-all label is hidden; without it, that label keeps its
		// current visibility.
		if (isReloadIconDisplay) {
			railsItemTitleListBinding.ivReloadData.setVisibility(View.VISIBLE);
			railsItemTitleListBinding.ivReloadData.setBackgroundResource(R.drawable.icon_no_data_rail);
			railsItemTitleListBinding.tvRailsViewAll.setVisibility(View.GONE);
		} else {
			railsItemTitleListBinding.ivReloadData.setVisibility(View.GONE);
		}
		railsItemTitleListBinding.tvNoData.setVisibility(View.VISIBLE);
		railsItemTitleListBinding.tvNoData.setText(noDataText);
	}

	@Keep
	public void hideAllValues() {
		railsItemTitleListBinding.tvRailsViewAll.setVisibility(View.GONE);
		railsItemTitleListBinding.rcvRibbonItems.setVisibility(View.GONE);
		railsItemTitleListBinding.vRibbonPlaceholder.setVisibility(View.GONE);
		railsItemTitleListBinding.tvListEmpty.setVisibility(View.GONE);
		railsItemTitleListBinding.rlRailsNoResults.setVisibility(View.GONE);
		railsItemTitleListBinding.ivReloadData.setVisibility(View.GONE);
		railsItemTitleListBinding.tvNoData.setVisibility(View.GONE);
		railsItemTitleListBinding.railsLoadingIndicator.setVisibility(View.GONE);
		railsItemTitleListBinding.tvRailsHeaderTitle.setVisibility(View.GONE);
	}

	/**
	 * isFetchInProgress true changes nothing. On success, a railsCount of at least 1 shows the
	 * list, and zero or less shows emptyMsg. On failure, the no-data panel with the reload icon is
	 * shown.
	 */
	@Keep
	public void bindRailsItems(String emptyMsg, int width, int height, int railsCount,
							   boolean isCallSuccess, boolean isFetchInProgress) {
		// Leaves whatever is on screen, such as the loading view from showRailsTitle, until a call
		// arrives with the fetch finished.
		if (isFetchInProgress) {
			return;
		}

		if (isCallSuccess) {
			railsItemTitleListBinding.railsLoadingIndicator.setVisibility(View.GONE);
			// For example, railsCount 5 shows the list and 0 goes to showEmptyText. tvListEmpty is
			// not hidden here; showRailsTitle hides it beforehand.
			if (railsCount > 0) {
				railsItemTitleListBinding.rcvRibbonItems.setVisibility(View.VISIBLE);
				railsItemTitleListBinding.vRibbonPlaceholder.setVisibility(View.GONE);
			} else {
				showEmptyText(emptyMsg, height);
			}
		} else {
			showRefreshRail(width, height, context.getString(R.string.rails_no_data), true);
		}
	}

	/**
	 * Same panel, size and margins as showRefreshRail, but with the view-all icon and text; the
	 * view-all label is left alone.
	 */
	@Keep
	public void showRailItemViewAll(int width, int height) {
		ConstraintLayout.LayoutParams rlParams = (ConstraintLayout.LayoutParams) railsItemTitleListBinding.rlRailsNoResults.getLayoutParams();
		rlParams.height = height;
		rlParams.width = width;
		rlParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.mylibrary_rails_page_marginTop),
				(int) context.getResources().getDimension(R.dimen.rails_poster_start_offset),
				(int) context.getResources().getDimension(R.dimen.mylibrary_rails_page_marginBottom));
		railsItemTitleListBinding.rlRailsNoResults.setLayoutParams(rlParams);
		railsItemTitleListBinding.railsLoadingIndicator.setVisibility(View.GONE);
		railsItemTitleListBinding.rcvRibbonItems.setVisibility(View.GONE);
		railsItemTitleListBinding.vRibbonPlaceholder.setVisibility(View.GONE);
		railsItemTitleListBinding.rlRailsNoResults.setVisibility(View.VISIBLE);
		railsItemTitleListBinding.ivReloadData.setVisibility(View.VISIBLE);
		railsItemTitleListBinding.ivReloadData.setBackgroundResource(R.drawable.icon_view_all_rail);
		railsItemTitleListBinding.tvNoData.setVisibility(View.VISIBLE);
		railsItemTitleListBinding.tvNoData.setText(R.string.on_demand_view_all);
	}

	@Keep
	public void notifyChange() {
		// With no list or layout manager, these zero defaults still make the loop cover position 0
		// once, notifying only if an adapter is set.
		int firstPosition = 0;
		int lastPosition = 0;

		if (railsItemTitleListBinding.rcvRibbonItems != null && railsItemTitleListBinding.rcvRibbonItems.getLayoutManager() != null) {
			firstPosition = ((LinearLayoutManager) railsItemTitleListBinding.rcvRibbonItems.getLayoutManager()).findFirstVisibleItemPosition();
			lastPosition = ((LinearLayoutManager) railsItemTitleListBinding.rcvRibbonItems.getLayoutManager()).findLastVisibleItemPosition();
		}

		// For example, visible items 3 to 6 give four notifyItemChanged calls, for 3, 4, 5 and 6;
		// items off screen are not notified.
		for (int k = firstPosition; k <= lastPosition; k++) {
			if (railsItemTitleListBinding.rcvRibbonItems != null && railsItemTitleListBinding.rcvRibbonItems.getAdapter() != null) {
				railsItemTitleListBinding.rcvRibbonItems.getAdapter().notifyItemChanged(k);
			}
		}

	}
}
