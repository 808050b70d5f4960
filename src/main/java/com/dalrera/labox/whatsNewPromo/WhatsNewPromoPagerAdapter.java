/*
 * Turns a list of WhatsNewFeaturePromo objects into pager pages that show a title, a description
 * and an image. Each instantiateItem call inflates a page, binds the adapter's view fields to that
 * page, and fills them in. The image comes from a locally available bitmap when there is one;
 * otherwise it is loaded asynchronously while a progress bar shows. Because the fields always
 * point at the most recently instantiated page, the asynchronous callback works through captured
 * local copies.
 */
package com.dalrera.labox.whatsNewPromo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.entity.WhatsNewFeaturePromo;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class WhatsNewPromoPagerAdapter extends PagerAdapter {

    @Keep
    public static final String TAG = "WhatsNewPromoPagerAdapter";
    @Keep
    private Context mContext;
    @Keep
    private ArrayList mWhatsnewPromoList;

    @BindView(R.id.whats_new_promo_img)
    @Keep
    ImageView whatsNewPromoImg;

    @BindView(R.id.whats_new_promo_tv_title)
    @Keep
    TextView whatsNewPromoTitle;

    @BindView(R.id.whats_new_promo_tv_desc)
    @Keep
    TextView whatsNewPromoDesc;

    @BindView(R.id.image_load_progress)
    @Keep
    ProgressBar imgLoadProgress;

    @BindView(R.id.whats_new_glow_bg)
    @Keep
    View whatsNewPromoGlowBG;

    @Keep
    public WhatsNewPromoPagerAdapter(Context context, ArrayList whatsnewFeaturePromoList) {
        mContext = context;
        mWhatsnewPromoList = whatsnewFeaturePromoList;
    }

    @Override
    @Keep
    public int getCount() {
        // Produces one page per list element.
        return mWhatsnewPromoList.size();
    }

    @Override
    @Keep
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflate our layout view
        View itemView;
        try {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.whats_new_promo_fragment, container, false);
            // Binding repoints the shared fields at this page's views. Inflating the next page,
            // such as a neighbour the pager creates, overwrites them again.
            ButterKnife.bind(this, itemView);
        }
        catch (NullPointerException exception) {
            LCrashlyticsManager.logException(exception);
            return null;
        }

        final WhatsNewFeaturePromo whatsNewFeaturePromo = getItem(position);

        whatsNewPromoTitle.setText(whatsNewFeaturePromo.getTitle());
        whatsNewPromoDesc.setText(whatsNewFeaturePromo.getDescription());

        // Looks up a bitmap by feature id. A non-null result lets the page skip the network load.
        Bitmap bitmap = Utils.getWhatsNewPromoBitmap(mContext, whatsNewFeaturePromo.getId());

        if(bitmap != null) {
            whatsNewPromoImg.setImageBitmap(bitmap);
            whatsNewPromoGlowBG.setVisibility(View.VISIBLE);

        }
        else {
            imgLoadProgress.setVisibility(View.VISIBLE);
            // These local copies pin this page's views, because the fields may be rebound to
            // another page before the load finishes.
            final ImageView pageImg = whatsNewPromoImg;
            final View pageGlowBG = whatsNewPromoGlowBG;
            final ProgressBar pageProgress = imgLoadProgress;
            // For example, feature id "7" gives the base URI followed by "/7". The id must be
            // numeric, because parseInt throws NumberFormatException otherwise.
            String imgUri = Utils.getWhatsNewImageUri() + "/" + whatsNewFeaturePromo.getId();
            ImageLoader.getInstance().loadChannelLogoWithoutCache(mContext, imgUri,
                    Integer.parseInt(whatsNewFeaturePromo.getId()),
                    "", "", whatsNewPromoImg,
                    new ImageLoaderCallback() {
                        @Override
                        @Keep
                        public void imageLoadSuccess() {
                            // On success the image and glow are shown and the spinner hidden. On
                            // error only the spinner is hidden, so the glow keeps its layout
                            // visibility.
                            pageImg.setVisibility(View.VISIBLE);
                            pageGlowBG.setVisibility(View.VISIBLE);
                            pageProgress.setVisibility(View.GONE);
                        }

                        @Override
                        @Keep
                        public void imageLoadError() {
                            pageProgress.setVisibility(View.GONE);
                        }
                    });
        }

        container.addView(itemView);
        // Tags the page with its position.
        itemView.setTag(position);

        return itemView;
    }

    @Override
    @Keep
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the key object. The cast requires each page root to be a
        // RelativeLayout, and the comparison is by identity.
        return view == ((RelativeLayout) object);
    }

    @Keep
    private WhatsNewFeaturePromo getItem(int position) {
        return ((WhatsNewFeaturePromo) mWhatsnewPromoList.get(position));
    }

    @Override
    @Keep
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((RelativeLayout) object);
    }
}
