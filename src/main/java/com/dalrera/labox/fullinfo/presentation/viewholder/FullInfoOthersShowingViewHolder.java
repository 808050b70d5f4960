/*
 * Shows the others-showing rail as a horizontal list, or hides it. An empty status code collapses
 * the rail. Code 200 with entries selects the success adapter mode, 200 with no entries selects
 * nodata, and any other code selects failed. Each adapter receives the FullInfoInterface listener,
 * the presenter and the more-info bean given to the constructor.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.R;
import com.dalrera.labox.fullinfo.adapter.FullInfoOthersShowingAdapter;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity;
import com.dalrera.labox.fullinfo.presentation.FullInfoContract;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;

import java.util.List;

public class FullInfoOthersShowingViewHolder extends FullInfoViewHolder {
    @BindView(R.id.full_info_others_showing_ll_container)
    RelativeLayout containerLayout;
    @BindView(R.id.full_info_others_showing_rv)
    RecyclerView othersShowingView;
    @BindView(R.id.tv_rails_header_title)
    TextView tvRailsTitle;
    @BindView(R.id.tv_rails_viewAll_text)
    TextView viewAllText;
    @BindView(R.id.iv_rails_viewAll_icon)
    ImageView viewAllIcon;
    @BindView(R.id.fullInfo_tv_emptyOtherShowing)
    TextView tvEmpty;

    private Context mContext;
    private LinearMoreInfoBean linearMoreInfoBean;
    /**
     * Passed straight to each adapter; this holder calls nothing on it itself.
     */
    private FullInfoInterface mListener;
    private FullInfoContract.Presenter mPresenter;

    /**
     * The context argument only goes to the superclass; mContext is taken from itemView.
     */
    public FullInfoOthersShowingViewHolder(Context context, View itemView, FullInfoInterface fullInfoInterface, FullInfoContract.Presenter mPresenter, LinearMoreInfoBean linearMoreInfoBean) {
        super(itemView, context);
        ButterKnife.bind(this, itemView);
        mListener = fullInfoInterface;
        mContext = itemView.getContext();
        this.mPresenter = mPresenter;
        this.linearMoreInfoBean = linearMoreInfoBean;
    }

    @Override
    public void bind(FullInfoData data) {
        String othersShowingStatusCode = data.getOthersShowingStatusCode();
        List<OtherShowingResponseEntity> otherShowingList = data.getOtherShowingList();
        // A null or empty code hides the container and zeroes its padding.
        if (TextUtils.isEmpty(othersShowingStatusCode)) {
            containerLayout.setVisibility(View.GONE);
            containerLayout.setPadding(0, 0, 0, 0);
            return;
        }
        // Only the string 200, in any letter case, counts as success. Anything else, such as
        // "404", falls to the failed adapter below.
        if (othersShowingStatusCode.equalsIgnoreCase("200")) {
            // A null list is treated like an empty one and routed to the nodata mode.
            if (otherShowingList != null && !otherShowingList.isEmpty()) {
                tvRailsTitle.setVisibility(View.VISIBLE);
                tvRailsTitle.setText(R.string.full_info_others_showing_heading);
                containerLayout.setVisibility(View.VISIBLE);
                // Every bind creates a new horizontal layout manager and adapter, replacing those
                // left on the recycled RecyclerView.
                othersShowingView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                FullInfoOthersShowingAdapter othersShowingAdapter = new FullInfoOthersShowingAdapter(mContext, otherShowingList,
                        mListener, "success", mPresenter, linearMoreInfoBean);
                othersShowingView.setAdapter(othersShowingAdapter);
            } else {
                tvRailsTitle.setVisibility(View.VISIBLE);
                tvRailsTitle.setText(R.string.full_info_others_showing_heading);
                containerLayout.setVisibility(View.VISIBLE);
                othersShowingView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                FullInfoOthersShowingAdapter othersShowingAdapter = new FullInfoOthersShowingAdapter(mContext, otherShowingList,
                        mListener, "nodata", mPresenter, linearMoreInfoBean);
                othersShowingView.setAdapter(othersShowingAdapter);
            }
        } else {
            tvRailsTitle.setVisibility(View.VISIBLE);
            tvRailsTitle.setText(R.string.full_info_others_showing_heading);
            containerLayout.setVisibility(View.VISIBLE);
            othersShowingView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            FullInfoOthersShowingAdapter othersShowingAdapter = new FullInfoOthersShowingAdapter(mContext, otherShowingList,
                    mListener, "failed", mPresenter, linearMoreInfoBean);
            othersShowingView.setAdapter(othersShowingAdapter);
        }
    }
}
