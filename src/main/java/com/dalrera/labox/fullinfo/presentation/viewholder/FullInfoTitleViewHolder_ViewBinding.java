/*
 * Assigns the eleven view fields of the title holder by looking up each id in a source view. On
 * unbind it sets all of them, and its own target reference, back to null. The generic target lets
 * the same binding serve subclasses of FullInfoTitleViewHolder.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.R;
import com.dalrera.labox.common.CustomTextView;

public class FullInfoTitleViewHolder_ViewBinding<T extends FullInfoTitleViewHolder> implements Unbinder {
  protected T target;

  public FullInfoTitleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view under the id that matches the given class; otherwise it fails
    // with the quoted field name, so a layout missing any of these ids cannot be bound.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.full_info_title_relative, "field 'titleLayout'", RelativeLayout.class);
    target.titleRecordingIcon = Utils.findRequiredViewAsType(source, R.id.full_info_title_iv_recording, "field 'titleRecordingIcon'", ImageView.class);
    target.titleReminderIcon = Utils.findRequiredViewAsType(source, R.id.full_info_title_iv_reminder, "field 'titleReminderIcon'", ImageView.class);
    target.layoutTitleItem2 = Utils.findRequiredViewAsType(source, R.id.full_info_title_ll_item2, "field 'layoutTitleItem2'", LinearLayout.class);
    target.layoutTitleclose = Utils.findRequiredViewAsType(source, R.id.full_info_title_ll_close, "field 'layoutTitleclose'", LinearLayout.class);
    target.titleCloseIcon = Utils.findRequiredViewAsType(source, R.id.full_info_title_iv_close, "field 'titleCloseIcon'", ImageView.class);
    target.imdb_layout = Utils.findRequiredViewAsType(source, R.id.imdb_rating, "field 'imdb_layout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.full_info_title_tv_title, "field 'tvTitle'", TextView.class);
    target.tvEpisodeno = Utils.findRequiredViewAsType(source, R.id.full_info_title_tv_episodeno, "field 'tvEpisodeno'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.full_info_title_tv_subtitle, "field 'tvSubTitle'", TextView.class);
    // imdb_text is looked up as CustomTextView, so a plain TextView under that id fails the type
    // check.
    target.imdb_text = Utils.findRequiredViewAsType(source, R.id.imdb_text, "field 'imdb_text'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLayout = null;
    target.titleRecordingIcon = null;
    target.titleReminderIcon = null;
    target.layoutTitleItem2 = null;
    target.layoutTitleclose = null;
    target.titleCloseIcon = null;
    target.imdb_layout = null;
    target.tvTitle = null;
    target.tvEpisodeno = null;
    target.tvSubTitle = null;
    target.imdb_text = null;

    this.target = null;
  }
}
