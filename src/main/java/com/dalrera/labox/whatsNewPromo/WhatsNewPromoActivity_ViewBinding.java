/*
 * Connects a WhatsNewPromoActivity's pager and indicator fields to views found by id under the
 * given root, and sends clicks on the got-it button to onOkClicked. It keeps the target and the
 * button view so that unbind can later clear the fields and detach the listener.
 */
package com.dalrera.labox.whatsNewPromo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CirclePageIndicator;
import com.alticeusa.alticeone.prod.R;

/**
 * Whats new view binding
 *
 */
@Keep
public class WhatsNewPromoActivity_ViewBinding implements Unbinder {
    /**
     * The target
     */
    @Keep
    private WhatsNewPromoActivity target;

    /**
     * The btn got it
     */
    @Keep
    private View btnGotIt;

    /**
     * Instantiates a new Whats new promo activity view binding.
     *
     * @param target the target
     * @param source the source
     */
    @Keep
    @UiThread
    public WhatsNewPromoActivity_ViewBinding(final WhatsNewPromoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted field description appears in the error message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.whatsNewPromo_vp_content, "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.circular_indicator, "field 'mIndicator'", CirclePageIndicator.class);
        View view;
        view = Utils.findRequiredView(source, R.id.whatsNewPromo_btn_got_it, "method 'onOkClicked'");
        btnGotIt = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not run
        // onOkClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View clickedView) {
                target.onOkClicked();
            }
        });
    }

    @CallSuper
    @Override
    @Keep
    public void unbind() {
        WhatsNewPromoActivity target = this.target;
        // Clearing this.target before the fields means a second call fails here and does not touch
        // the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;

        // Removing the listener releases the anonymous click handler, which holds a reference to
        // the activity.
        btnGotIt.setOnClickListener(null);
        btnGotIt = null;
    }
}
