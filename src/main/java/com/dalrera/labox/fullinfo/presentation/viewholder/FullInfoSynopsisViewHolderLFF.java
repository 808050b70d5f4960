/*
 * Shows a program's long description on a full-info page, or hides the section when there is no
 * info bean or parental controls lock the program by callsign, MPAA rating or TV rating. bind
 * first measures the description as plain text and compares its unwrapped width with
 * getDeviceSize. Shorter text goes into the TextView. Longer text is wrapped in HTML from string
 * resources and loaded into the WebView instead. The WebView's layout params are saved once at
 * construction, so bind can restore them after an earlier bind with no description shrank it to
 * zero.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.R;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;

public class FullInfoSynopsisViewHolderLFF extends FullInfoViewHolder {
    /**
     * Taken from the bound view. getDeviceSize casts it to Activity, so the view must be inflated
     * with an Activity context.
     */
    private Context mContext;

    @BindView(R.id.full_info_page_ll_synopsis)
    LinearLayout layoutSynopsis;
    @BindView(R.id.full_info_page_tv_synopsis_lff)
    WebView tvSynopsisLFF;
    @BindView(R.id.full_info_page_tv_synopsis)
    TextView tvSynopsis;
    private String descriptionFullText;
    /**
     * The WebView's own params, saved before any bind can replace them with a 0x0 set.
     */
    private ViewGroup.LayoutParams synopsisLFFLayoutParams;

    public FullInfoSynopsisViewHolderLFF(Context context, View view) {
        super(view, context);
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        // Must run after ButterKnife.bind, because tvSynopsisLFF is only assigned there.
        synopsisLFFLayoutParams = tvSynopsisLFF.getLayoutParams();
    }

    @Override
    public void bind(FullInfoData data) {
        LinearMoreInfoBean linearMoreInfoBean = data.getMoreInfoBean();
        String affilateName = "";
        String mmpaRating = null;

        if (linearMoreInfoBean != null) {
            if (linearMoreInfoBean.getMovieInfo() != null && linearMoreInfoBean.getMovieInfo().getMpaaRating() != null) {
                mmpaRating = linearMoreInfoBean.getMovieInfo().getMpaaRating();
            }
            affilateName = linearMoreInfoBean.getCallsign();

        }

        String tvRating = linearMoreInfoBean != null ? linearMoreInfoBean.getTvRating() : null;

        // A missing bean and a locked program both collapse the section: both views are hidden and
        // the padding is zeroed, so no empty gap remains.
        if (linearMoreInfoBean == null || ((ParentalControlPresenter.STATE != null) && ParentalControlPresenter.STATE.isLocked(affilateName, mmpaRating, tvRating))) {
            tvSynopsis.setVisibility(View.GONE);
            tvSynopsisLFF.setVisibility(View.GONE);
            layoutSynopsis.setPadding(0,0,0,0);
            return;
        }
        layoutSynopsis.setVisibility(View.VISIBLE);
        // Restores the margin padding that the locked path zeroes, since a recycled holder may
        // last have been bound to a locked program.
        layoutSynopsis.setPadding((int)mContext.getResources().getDimension(R.dimen.full_info_page_marginStart),(int)mContext.getResources().getDimension(R.dimen.full_info_page_marginTop),
                (int)mContext.getResources().getDimension(R.dimen.full_info_page_marginStart),(int)mContext.getResources().getDimension(R.dimen.full_info_page_marginBottom));
        if (linearMoreInfoBean != null && linearMoreInfoBean.getLongDescription() != null) {
            int measuredHeight = 0;
            int measuredWidth = 0;
            descriptionFullText = mContext.getResources().getString(R.string.tv_synopsis_html_top_element_lff)
                    + linearMoreInfoBean.getLongDescription()
                    + mContext.getResources().getString(R.string.tv_synopsis_html_bottom_element_lff);
            tvSynopsis.setVisibility(View.VISIBLE);
            tvSynopsisLFF.setVisibility(View.GONE);
            tvSynopsis.setText(linearMoreInfoBean.getLongDescription());
            // A 0 measure spec is UNSPECIFIED with no size, so the TextView reports the width of
            // its text laid out without wrapping.
            tvSynopsis.measure(0, 0);
            measuredHeight = tvSynopsis.getMeasuredHeight();
            measuredWidth = tvSynopsis.getMeasuredWidth();
            int device_size = getDeviceSize();
            // The limit is twice the usable screen width, so text stays in the TextView while its
            // one-line width is under it; for example, a 2000 px line against a 1968 px limit
            // moves to the WebView.
            if(tvSynopsis.getMeasuredWidth() < device_size){
                tvSynopsis.setVisibility(View.VISIBLE);
                tvSynopsisLFF.setVisibility(View.GONE);
                tvSynopsis.setText(linearMoreInfoBean.getLongDescription());
            } else {
                if (synopsisLFFLayoutParams != null) {
                    // Undoes the 0x0 params set by an earlier bind that had no description.
                    tvSynopsisLFF.setLayoutParams(synopsisLFFLayoutParams);
                }
                tvSynopsisLFF.setVisibility(View.VISIBLE);
                tvSynopsis.setVisibility(View.GONE);
                tvSynopsisLFF.loadDataWithBaseURL(null, descriptionFullText, "text/html", "utf-8", null);
            }
        } else {
            // With no description the WebView is shrunk to 0x0 so it takes no space; the next bind
            // that has text restores the saved params.
            ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(0, 0);
            tvSynopsisLFF.setLayoutParams(layout);
        }
    }
    /**
     * Returns twice the screen width minus the start margin on both sides; for example, 1080 px
     * wide with a 48 px margin gives (1080 - 96) * 2 = 1968. Both orientation branches compute
     * this same value.
     */
    private  int getDeviceSize(){
        if(mContext.getResources().getConfiguration().orientation == 2) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;
            return (width -( (int) mContext.getResources().getDimension(R.dimen.full_info_page_marginStart) * 2)) * 2;
        } else {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;
            return (width -( (int) mContext.getResources().getDimension(R.dimen.full_info_page_marginStart) * 2)) * 2;
        }
    }
}
