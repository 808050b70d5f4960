/*
 * Binds the search activity's close button to its onCloseClick handler, on top of the base
 * activity's bindings, and undoes that binding in unbind. The constructor throws through
 * findRequiredView when search_close is not inside source.
 */
package com.dalrera.labox.search.presentation;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.global.NavBaseActivity_ViewBinding;
import com.alticeusa.alticeone.prod.R;

@Keep
public class SearchActivity_ViewBinding extends NavBaseActivity_ViewBinding {
  @Keep
  private SearchActivity target;

  @Keep
  private View view7f0a04af;

  @Keep
  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    // The base bindings are made first. unbind reverses the order: it clears this class's listener
    // and then calls super.unbind.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_close, "method 'onCloseClick'");
    view7f0a04af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      @Keep
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @Keep
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the debounced click from reaching the activity after unbinding.
    view7f0a04af.setOnClickListener(null);
    view7f0a04af = null;

    super.unbind();
  }
}
