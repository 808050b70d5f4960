/*
 * Connects the two views of a CatalogInterDetailsFragment to its fields and later clears them. The
 * constructor looks up each required view by id in the inflated layout and casts it, failing with
 * a message that names the field if the view is missing or of the wrong type. unbind nulls those
 * fields and may run only once, because a second call throws IllegalStateException.
 */
package com.dalrera.labox.ondemand.presentation.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class CatalogInterDetailsFragment_ViewBinding implements Unbinder {
    @Keep
    private CatalogInterDetailsFragment target;

    @Keep
    @UiThread
    public CatalogInterDetailsFragment_ViewBinding(CatalogInterDetailsFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.catalog_interdetails_pageTitle, "field 'tvTitle'", CustomTextView.class);
        target.catalogInterDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ondemand_rcv_catalog_interdetails, "field 'catalogInterDetailsRecyclerView'", RecyclerView.class);

    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        CatalogInterDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.catalogInterDetailsRecyclerView = null;

    }
}
