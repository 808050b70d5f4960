/*
 * Connects a grid row holder's view fields to the child views of its row layout, and later
 * disconnects them. The constructor looks up each id inside the given row view and stores the view
 * in the holder. unbind sets every field and the held target to null.
 */
package com.dalrera.labox.guide.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.guide.presentation.custom.CoordinateRecyclerView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class ProgramGridAdapter$GridViewHolder_ViewBinding implements Unbinder {
  @Keep
  private ProgramGridAdapter.GridViewHolder target;

  @Keep
  @UiThread
  public ProgramGridAdapter$GridViewHolder_ViewBinding(ProgramGridAdapter.GridViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has a different
    // type, so the row layout must contain all of the required views.
    target.favAndChannelNoContainer = Utils.findRequiredViewAsType(source, R.id.ll_guide_channel_favorite_channel_no_container, "field 'favAndChannelNoContainer'", LinearLayout.class);
    target.guideChannel = Utils.findRequiredViewAsType(source, R.id.ll_guide_channel, "field 'guideChannel'", LinearLayout.class);
    target.guideTvChannelNum = Utils.findRequiredViewAsType(source, R.id.tv_guide_channel_number, "field 'guideTvChannelNum'", TextView.class);
    // Optional lookups return null when the id is absent, so code that uses these four fields has
    // to allow for null.
    target.guideTvChannelName = Utils.findOptionalViewAsType(source, R.id.tv_guide_channel_name, "field 'guideTvChannelName'", TextView.class);
    target.guideTvChannelLogo = Utils.findOptionalViewAsType(source, R.id.iv_guide_channel_logo, "field 'guideTvChannelLogo'", ImageView.class);
    target.guideTvChannelCallsign = Utils.findOptionalViewAsType(source, R.id.iv_guide_channel_callsign, "field 'guideTvChannelCallsign'", TextView.class);
    target.guideChannelFavorite = Utils.findOptionalViewAsType(source, R.id.iv_guide_channel_favorite, "field 'guideChannelFavorite'", ImageView.class);
    target.rowRvView = Utils.findRequiredViewAsType(source, R.id.guide_rv_programsrow, "field 'rowRvView'", CoordinateRecyclerView.class);
    target.cellOverLay = Utils.findRequiredView(source, R.id.v_guide_cell_overlay, "field 'cellOverLay'");
    target.programPlaceHolder = Utils.findRequiredViewAsType(source, R.id.ll_guide_programplaceholder, "field 'programPlaceHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    ProgramGridAdapter.GridViewHolder target = this.target;
    // The target is cleared at the end of the first unbind, so a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.favAndChannelNoContainer = null;
    target.guideChannel = null;
    target.guideTvChannelNum = null;
    target.guideTvChannelName = null;
    target.guideTvChannelLogo = null;
    target.guideTvChannelCallsign = null;
    target.guideChannelFavorite = null;
    target.rowRvView = null;
    target.cellOverLay = null;
    target.programPlaceHolder = null;

    // Dropping the reference lets the holder be collected separately from this binding.
    this.target = null;
  }
}
