/*
 * Attaches InAppFaqFragment's six view fields to views found in a given root by id. Each lookup
 * fails with an exception naming the field when the view is missing or of the wrong type. Unlike
 * the help screen's binding, no listeners are wired here; the fragment sets them itself. unbind
 * clears the fields and may be called only once.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class InAppFaqFragment_ViewBinding implements Unbinder {
  @Keep
  private InAppFaqFragment target;

  @Keep
  @UiThread
  public InAppFaqFragment_ViewBinding(InAppFaqFragment target, View source) {
    this.target = target;

    // Views are bound before the fragment uses them in onCreateView, so all six must exist in the
    // layout.
    target.faqBackNavigation = Utils.findRequiredViewAsType(source, R.id.rl_faq_back_navigation, "field 'faqBackNavigation'", RelativeLayout.class);
    target.faqBack = Utils.findRequiredViewAsType(source, R.id.ll_faq_inner_back_button, "field 'faqBack'", LinearLayout.class);
    target.faqBackButton = Utils.findRequiredViewAsType(source, R.id.img_btn_back, "field 'faqBackButton'", ImageButton.class);
    target.faqInnerTitle = Utils.findRequiredViewAsType(source, R.id.ctv_faq_inner_title, "field 'faqInnerTitle'", TextView.class);
    target.faqWebView = Utils.findRequiredViewAsType(source, R.id.wv_inAppFaqView, "field 'faqWebView'", WebView.class);
    target.faqLoadingProgress = Utils.findRequiredViewAsType(source, R.id.pb_faq_loading, "field 'faqLoadingProgress'", ProgressBar.class);
  }

  @Keep
  @CallSuper
  @Override
  public void unbind() {
    InAppFaqFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqBackNavigation = null;
    target.faqBack = null;
    target.faqBackButton = null;
    target.faqInnerTitle = null;
    target.faqWebView = null;
    target.faqLoadingProgress = null;
  }
}
