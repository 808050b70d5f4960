/*
 * Assigns the pager adapter's five page view fields from views found by id under the given page
 * root. unbind sets them back to null and clears the target.
 */
package com.dalrera.labox.whatsNewPromo;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

/**
 * Whats new pager adapter view binding
 *
 */
@Keep
public class WhatsNewPromoPagerAdapter_ViewBinding implements Unbinder {
    /**
     * The target
     */
    @Keep
    private WhatsNewPromoPagerAdapter target;


    /**
     * Constructor the whats new pager adapter view binding
     * @param target the target
     * @param source the source
     */
    @Keep
    @UiThread
    public WhatsNewPromoPagerAdapter_ViewBinding(final WhatsNewPromoPagerAdapter target, View source) {
        this.target = target;

        target.whatsNewPromoTitle = Utils.findRequiredViewAsType(source, R.id.whats_new_promo_tv_title, "field 'whatsNewPromoTitle'", TextView.class);
        target.whatsNewPromoDesc = Utils.findRequiredViewAsType(source, R.id.whats_new_promo_tv_desc, "field 'whatsNewPromoDesc'", TextView.class);
        target.whatsNewPromoImg = Utils.findRequiredViewAsType(source, R.id.whats_new_promo_img, "field 'whatsNewPromoImg'", ImageView.class);
        target.imgLoadProgress = Utils.findRequiredViewAsType(source, R.id.image_load_progress, "field 'imgLoadProgress'", ProgressBar.class);
        // A plain findRequiredView is enough here, because the glow field is declared as a plain
        // View.
        target.whatsNewPromoGlowBG = Utils.findRequiredView(source, R.id.whats_new_glow_bg, "field 'whatsNewPromoGlowBG'");

    }
    @CallSuper
    @Override
    @Keep
    public void unbind() {
        WhatsNewPromoPagerAdapter target = this.target;
        // A second unbind throws here, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.whatsNewPromoTitle = null;
        target.whatsNewPromoDesc = null;
        target.whatsNewPromoImg = null;
        target.imgLoadProgress = null;
        target.whatsNewPromoGlowBG = null;
    }
}
