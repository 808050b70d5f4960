/*
 * Connects CatalogFragment's two @BindView fields to views in the inflated layout and clears them
 * again on unbind. Each lookup fails with an exception if its id is missing or the view has
 * another type. The fragment calls ButterKnife.bind in onCreateView, which fills these fields.
 */
package com.dalrera.labox.ondemand.presentation.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class CatalogFragment_ViewBinding implements Unbinder {
  @Keep
  private CatalogFragment target;

  @Keep
  @UiThread
  public CatalogFragment_ViewBinding(CatalogFragment target, View source) {
    this.target = target;

    target.onDemandCatalogListRecyclerView = Utils.findRequiredViewAsType(source, R.id.ondemand_rcv_vertical, "field 'onDemandCatalogListRecyclerView'", RecyclerView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.catalog_loading, "field 'loadingIndicator'", ProgressBar.class);
  }

  @Keep
  @CallSuper
  @Override
  public void unbind() {
    CatalogFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onDemandCatalogListRecyclerView = null;
    target.loadingIndicator = null;
  }
}
