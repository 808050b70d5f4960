/*
 * Shows a long description on the full info page unless parental controls lock the content. bind
 * takes the MPAA rating from the movie info and the TV rating from the more-info bean. It then
 * asks the parental control state whether that call sign with those ratings is locked. Depending
 * on the answer, it either shows the synopsis block with page padding or collapses it.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.R;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;

public class FullInfoSynopsisViewHolder extends FullInfoViewHolder {

    @BindView(R.id.full_info_page_ll_synopsis)
    LinearLayout layoutSynopsis;
    @BindView(R.id.full_info_page_tv_synopsis)
    TextView tvSynopsis;

    public FullInfoSynopsisViewHolder(Context context, View itemView) {
        super(itemView,context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(FullInfoData fullInfoData) {
        LinearMoreInfoBean linearMoreInfoBean = fullInfoData.getMoreInfoBean();
        // Both ratings stay null when the bean or its movie info is absent, and are passed to
        // isLocked as they are.
        String contentRating = null;
        String tvRating = null;
        if (linearMoreInfoBean != null) {
            if (linearMoreInfoBean.getMovieInfo() != null) {
                contentRating = linearMoreInfoBean.getMovieInfo().getMpaaRating();
            }
            tvRating = linearMoreInfoBean.getTvRating();
        }

        // With no parental control state loaded, nothing counts as locked and the synopsis is
        // shown. A null bean always takes the hidden branch.
        if (linearMoreInfoBean != null && (ParentalControlPresenter.STATE == null ||
                !ParentalControlPresenter.STATE.isLocked(linearMoreInfoBean.getCallsign(), contentRating, tvRating))) {
            layoutSynopsis.setVisibility(View.VISIBLE);
            // The start dimension is used for both the left and right padding, and each dimension
            // is cast to int, dropping any fraction.
            layoutSynopsis.setPadding((int) mContext.getResources().getDimension(R.dimen.full_info_page_marginStart),
                    (int) mContext.getResources().getDimension(R.dimen.full_info_page_marginTop), (int) mContext.getResources().getDimension(R.dimen.full_info_page_marginStart),
                    (int) mContext.getResources().getDimension(R.dimen.full_info_page_marginBottom));
            if (linearMoreInfoBean != null) {
                // A null long description hides tvSynopsis.
                if (linearMoreInfoBean.getLongDescription() != null) {
                    tvSynopsis.setVisibility(View.VISIBLE);
                    tvSynopsis.setText(linearMoreInfoBean.getLongDescription());
                } else {
                    tvSynopsis.setVisibility(View.GONE);
                    tvSynopsis.setText(null);
                }
            }
        } else {
            // Hides the text and zeroes the block's padding; layoutSynopsis itself is not set to
            // GONE here.
            tvSynopsis.setVisibility(View.GONE);
            layoutSynopsis.setPadding(0, 0, 0, 0);
        }
    }
}
