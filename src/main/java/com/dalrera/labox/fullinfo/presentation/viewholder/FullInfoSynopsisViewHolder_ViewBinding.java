/*
 * Binds the synopsis holder's layout and TextView fields by id from a source view and sets them to
 * null on unbind. unbind may run only once, since it clears target and throws when target is
 * already null.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.R;

public class FullInfoSynopsisViewHolder_ViewBinding<T extends FullInfoSynopsisViewHolder> implements Unbinder {
  protected T target;

  public FullInfoSynopsisViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with the quoted field name if the view is absent or of the wrong type.
    target.layoutSynopsis = Utils.findRequiredViewAsType(source, R.id.full_info_page_ll_synopsis, "field 'layoutSynopsis'", LinearLayout.class);
    target.tvSynopsis = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_synopsis, "field 'tvSynopsis'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutSynopsis = null;
    target.tvSynopsis = null;

    this.target = null;
  }
}
