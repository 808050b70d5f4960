/*
 * Sets the fragment's FAQ RecyclerView field from the inflated view and sets it back to null on
 * unbind, which may happen only once.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

/**
 * Binds the FAQFragment view that ButterKnife.bind looks up: R.id.faq_list_items into faqListItems.
 */
@Keep
public class FAQFragment_ViewBinding implements Unbinder {
    @Keep
    private FAQFragment target;

    @Keep
    @UiThread
    public FAQFragment_ViewBinding(FAQFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field when the view has no such id or it is not
        // a RecyclerView.
        target.faqListItems = Utils.findRequiredViewAsType(source, R.id.faq_list_items, "field 'faqListItems'", RecyclerView.class);
    }

    @Override
    @Keep
    @CallSuper
    public void unbind() {
        FAQFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faqListItems = null;
    }
}
