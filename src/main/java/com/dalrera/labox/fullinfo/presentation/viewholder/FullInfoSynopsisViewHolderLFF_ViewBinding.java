/*
 * Fills the LFF synopsis holder's layout, WebView and TextView fields by looking up ids in a
 * source view, and clears them again on unbind.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.R;

public class FullInfoSynopsisViewHolderLFF_ViewBinding<T extends FullInfoSynopsisViewHolderLFF> implements Unbinder {
  protected T target;

  public FullInfoSynopsisViewHolderLFF_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing or the view has another
    // type.
    target.layoutSynopsis = Utils.findRequiredViewAsType(source, R.id.full_info_page_ll_synopsis, "field 'layoutSynopsis'", LinearLayout.class);
    target.tvSynopsisLFF = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_synopsis_lff, "field 'tvSynopsisLFF'", WebView.class);
    target.tvSynopsis = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_synopsis, "field 'tvSynopsis'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, a second call throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutSynopsis = null;
    target.tvSynopsisLFF = null;
    target.tvSynopsis = null;

    this.target = null;
  }
}
