/*
 * Binds and clears the two views of a FilterOptionsAdapter.ViewHolder. ButterKnife.bind in that
 * holder's constructor finds this class by its generated name and creates it with the holder and
 * its row view.
 */
package com.dalrera.labox.global.filter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FilterOptionsAdapter$ViewHolder_ViewBinding implements Unbinder
{
  @Keep
  private FilterOptionsAdapter.ViewHolder target;

  @Keep
  @UiThread
  public FilterOptionsAdapter$ViewHolder_ViewBinding(FilterOptionsAdapter.ViewHolder target,
      View source)
  {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // type; the quoted string names the field in that message.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.common_row_layout, "field 'rlRoot'", RelativeLayout.class);
    target.tvFilterValue = Utils.findRequiredViewAsType(source, R.id.selectable_value, "field 'tvFilterValue'", TextView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind()
  {
    FilterOptionsAdapter.ViewHolder target = this.target;
    // unbind may run only once, and a second call throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.tvFilterValue = null;
  }
}
