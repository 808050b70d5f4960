/*
 * Fills the two view fields of a FAQ row holder from its inflated row and clears them again on
 * unbind. The constructor must run before the adapter reads the fields, and the holder keeps the
 * references until unbind runs once.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FaqAdapter$FaqItemViewHolder_ViewBinding implements Unbinder {
    @Keep
    private FaqAdapter.FaqItemViewHolder target;

    @Keep
    @UiThread
    public FaqAdapter$FaqItemViewHolder_ViewBinding(FaqAdapter.FaqItemViewHolder target, View source) {
        this.target = target;
        // Each lookup throws, naming the quoted field, if the id is missing from the row or is not
        // the expected widget type, so a layout change fails at bind time.
        target.faqItem = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.faq_one_app, "field 'faqItem'", RelativeLayout.class);
        target.faqItemText = (TextView) Utils.findRequiredViewAsType(source, R.id.faq_text, "field 'faqItemText'", TextView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        FaqAdapter.FaqItemViewHolder target = this.target;
        // The first unbind nulls target, so a second call fails here instead of silently clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faqItem = null;
        target.faqItemText = null;
    }
}
