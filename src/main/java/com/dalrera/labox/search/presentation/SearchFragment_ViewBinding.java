/*
 * Wires the search fragment's fields to views in its layout and attaches a debounced click handler
 * to the page header. unbind clears all of it again. Most lookups are required and throw when
 * their id is missing. search_overlay_filter, search_filter_view and ll_search_fragment_container
 * may be absent, in which case their field is left null. The fragment must therefore null-check
 * those three fields before use.
 */
package com.dalrera.labox.search.presentation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class SearchFragment_ViewBinding implements Unbinder {
  @Keep
  private SearchFragment target;

  @Keep
  private View view7f0a04bc;

  @Keep
  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    target.searchResultsList = Utils.findRequiredViewAsType(source, R.id.search_results_rv, "field 'searchResultsList'", RecyclerView.class);
    View view;
    // A single lookup serves both the pageHeader field and the click binding. The view is found
    // once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.search_page_header, "field 'pageHeader' and method 'onPageHeaderClicked'");
    target.pageHeader = Utils.castView(view, R.id.search_page_header, "field 'pageHeader'", TextView.class);
    view7f0a04bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      @Keep
      public void doClick(View p0) {
        target.onPageHeaderClicked();
      }
    });
    target.noResultsFound = Utils.findRequiredViewAsType(source, R.id.search_no_results_found, "field 'noResultsFound'", TextView.class);
    // This uses plain findViewById, so a layout without the overlay leaves the field null instead
    // of throwing.
    target.searchResultOverlay = source.findViewById(R.id.search_overlay_filter);
    target.searchFilterView = Utils.findOptionalViewAsType(source,R.id.search_filter_view,"field 'searchFilterView'", FrameLayout.class);
    target.rcvFilterOptions = Utils.findRequiredViewAsType(source,R.id.search_rcv_filter,"field 'rcvFilterOptions'",RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source,R.id.search_tv_filterTitle,"field 'tvTitle'",TextView.class);
    target.layoutContainer = Utils.findOptionalViewAsType(source,R.id.ll_search_fragment_container,"field 'layoutContainer'",LinearLayout.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    // target is copied to a local so its fields can still be cleared after the binding's own
    // reference is nulled. A second unbind throws.
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultsList = null;
    target.pageHeader = null;
    target.noResultsFound = null;
    target.searchResultOverlay = null;
    target.searchFilterView = null;
    target.rcvFilterOptions = null;
    target.tvTitle = null;
    target.layoutContainer = null;

    // Detaching the listener means a late debounced click can no longer call into the fragment
    // after unbind.
    view7f0a04bc.setOnClickListener(null);
    view7f0a04bc = null;
  }
}
