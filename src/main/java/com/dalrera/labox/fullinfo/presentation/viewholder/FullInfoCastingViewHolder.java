/*
 * Shows the cast rail of the full info page as a horizontal list, or hides it. bind reads the
 * casting status code and list from FullInfoData and picks an adapter mode: "success" for code 200
 * with entries, "nodata" for 200 with a null or empty list, and "failed" for any other non-empty
 * code. A null or empty code collapses the whole container instead. The presenter and more-info
 * bean given to the constructor are passed to every adapter it creates.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.R;
import com.dalrera.labox.fullinfo.adapter.FullInfoCastingAdapter;
import com.dalrera.labox.fullinfo.model.CastingResponseEntity;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoContract;

import java.util.List;

public class FullInfoCastingViewHolder extends FullInfoViewHolder {
    @BindView(R.id.full_info_casting_container)
    RelativeLayout containerLayout;
    @BindView(R.id.tv_rails_header_title)
    TextView tvRailsTitle;
    @BindView(R.id.full_info_casing_rv)
    RecyclerView castingView;
    @BindView(R.id.fullInfo_tv_emptyCasting)
    TextView tvEmpty;

    /**
     * Taken from itemView rather than from the context argument; used for the layout manager and
     * the adapters.
     */
    private Context mContext;
    private LinearMoreInfoBean moreInfoBean;
    private FullInfoContract.Presenter mPresenter;
    /**
     * These four values are read from the layout at construction so bind can restore them after an
     * earlier bind on this recycled holder zeroed the padding.
     */
    private int containerPaddingLeft;
    private int containerPaddingTop;
    private int containerPaddingRight;
    private int containerPaddingBottom;

    public FullInfoCastingViewHolder(Context context, View itemView, FullInfoContract.Presenter mPresenter, LinearMoreInfoBean linearMoreInfoBean) {
        super(itemView,context);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        this.mPresenter = mPresenter;
        moreInfoBean = linearMoreInfoBean;
        containerPaddingLeft = containerLayout.getPaddingLeft();
        containerPaddingTop = containerLayout.getPaddingTop();
        containerPaddingRight = containerLayout.getPaddingRight();
        containerPaddingBottom = containerLayout.getPaddingBottom();
    }

    @Override
    public void bind(FullInfoData fullInfoData) {
        List<CastingResponseEntity> castingList = fullInfoData.getCastingList();
        String castingStatusCode = fullInfoData.getCastingStatusCode();
        // TextUtils.isEmpty is true for both null and "". The rail is then hidden and its padding
        // removed so it takes no space in the list.
        if (TextUtils.isEmpty(castingStatusCode)) {
            containerLayout.setVisibility(View.GONE);
            containerLayout.setPadding(0, 0, 0, 0);
            return;
        }
        // The padding must be restored here because the same holder may have been collapsed by a
        // previous bind with no status code.
        containerLayout.setPadding(containerPaddingLeft, containerPaddingTop, containerPaddingRight, containerPaddingBottom);
        // Only the string 200, in any letter case, selects the success path. Any other code, such
        // as "404", falls to the failed branch.
        if (castingStatusCode.equalsIgnoreCase("200")) {
            if (castingList != null && !castingList.isEmpty()) {
                tvRailsTitle.setVisibility(View.VISIBLE);
                tvRailsTitle.setText(R.string.full_info_casting_heading);
                containerLayout.setVisibility(View.VISIBLE);
                // Every bind creates a new layout manager and adapter, replacing whatever the
                // recycled RecyclerView held before.
                castingView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                FullInfoCastingAdapter railsCastingAdapter = new FullInfoCastingAdapter(mContext, castingList, "success",
                        mPresenter, moreInfoBean);
                castingView.setAdapter(railsCastingAdapter);
            } else {
                tvRailsTitle.setVisibility(View.VISIBLE);
                tvRailsTitle.setText(R.string.full_info_casting_heading);
                containerLayout.setVisibility(View.VISIBLE);
                castingView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                FullInfoCastingAdapter railsCastingAdapter = new FullInfoCastingAdapter(mContext, castingList, "nodata",
                        mPresenter, moreInfoBean);
                castingView.setAdapter(railsCastingAdapter);
            }
        } else {
            tvRailsTitle.setVisibility(View.VISIBLE);
            tvRailsTitle.setText(R.string.full_info_casting_heading);
            containerLayout.setVisibility(View.VISIBLE);
            castingView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            FullInfoCastingAdapter railsCastingAdapter = new FullInfoCastingAdapter(mContext, castingList, "failed",
                    mPresenter, moreInfoBean);
            castingView.setAdapter(railsCastingAdapter);
        }
    }
}
