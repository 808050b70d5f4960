/*
 * Holds a HomeFragment while its ribbon list is bound; on unbind it clears both the fragment's
 * list field and its own reference, so neither outlives the view.
 */
package com.dalrera.labox.home.presentation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

/** Binds the views of home_fragment into HomeFragment's @BindView fields (ButterKnife.bind). */
@Keep
public class HomeFragment_ViewBinding implements Unbinder {
  @Keep
  private HomeFragment target;

  @Keep
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when home_rcv_ribbons is missing from source or is not a
    // RecyclerView; the quoted field name only labels that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_rcv_ribbons, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Keep
  @CallSuper
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecyclerView = null;
  }
}
