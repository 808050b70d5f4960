/*
 * Connects the three views of a CatalogMosaicDetailsFragment to its fields and clears them on
 * unbind. The recycler and title views are required, so a missing id or a wrong type fails with a
 * message that names the field. The tablet identifier is looked up as optional and left null when
 * the layout lacks it. unbind nulls all three fields and throws IllegalStateException if it is
 * called a second time.
 */
package com.dalrera.labox.ondemand.presentation.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class CatalogMosaicDetailsFragment_ViewBinding implements Unbinder {
    @Keep
    private CatalogMosaicDetailsFragment target;

    @Keep
    @UiThread
    public CatalogMosaicDetailsFragment_ViewBinding(CatalogMosaicDetailsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ondemand_rcv_details, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ondemand_tv_detailTitle, "field 'tvTitle'", TextView.class);
        target.isTabletIdentifier = Utils.findOptionalViewAsType(source, R.id.tabletIdentifier, "field 'isTabletIdentifier'", TextView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        CatalogMosaicDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvTitle = null;
        target.isTabletIdentifier = null;
    }
}
