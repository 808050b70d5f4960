/*
 * ButterKnife view binding for the picker fragment: the constructor looks up the four annotated
 * views and wires the cancel button to onCancel, and unbind reverses both.
 */
package com.dalrera.labox.stbpicker;

import android.view.View;
import android.widget.ProgressBar;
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
public class STBPickerFragment_ViewBinding implements Unbinder {
  @Keep
  private STBPickerFragment target;

  /**
   * Holds the cancel button only so unbind can detach its click listener.
   */
  @Keep
  private View view7f0a0521;

  @Keep
  @UiThread
  public STBPickerFragment_ViewBinding(final STBPickerFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is absent from the layout or has a different type,
    // naming the field in the message.
    target.stbPickerList = Utils.findRequiredViewAsType(source, R.id.stb_picker_list, "field 'stbPickerList'", RecyclerView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.stb_page_loading, "field 'loadingIndicator'", ProgressBar.class);
    target.noOnlineBoxTxt = Utils.findRequiredViewAsType(source, R.id.no_onlinebox, "field 'noOnlineBoxTxt'", TextView.class);
    target.stbPickerSubTitle = Utils.findRequiredViewAsType(source, R.id.stb_picker_sub_title, "field 'stbPickerSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stb_picker_cancel, "method 'onCancel'");
    view7f0a0521 = view;
    // The debouncing listener drops near-simultaneous repeat clicks, so one double tap does not
    // call onCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Keep
  @Override
  @CallSuper
  public void unbind() {
    STBPickerFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.stbPickerList = null;
    target.loadingIndicator = null;
    target.noOnlineBoxTxt = null;
    target.stbPickerSubTitle = null;
    view7f0a0521.setOnClickListener(null);
    view7f0a0521 = null;
  }
}
