/*
 * Holds an OnDemandFragment while its tab strip and view pager are bound; on unbind it clears both
 * fields and its own reference, so unbind may run only once per binding.
 */
package com.dalrera.labox.ondemand.presentation.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.alticeusa.alticeone.prod.R;

/** Binds the views of ondemand_fragment into OnDemandFragment's @BindView fields (ButterKnife.bind). */
@Keep
public class OnDemandFragment_ViewBinding implements Unbinder {
  @Keep
  private OnDemandFragment target;

  @Keep
  @UiThread
  public OnDemandFragment_ViewBinding(OnDemandFragment target, View source) {
    this.target = target;
    // Each lookup throws if its id is missing from source or the view has another type; the quoted
    // field name only labels that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ondemand_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ondemand_view_pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Keep
  @CallSuper
  @Override
  public void unbind() {
    OnDemandFragment target = this.target;
    // Because target was set to null on the first call, any later unbind throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
