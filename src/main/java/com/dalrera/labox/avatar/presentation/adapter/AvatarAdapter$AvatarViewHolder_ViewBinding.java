/*
 * Connects AvatarViewHolder's container and image fields to the views in a row. The constructor
 * looks up both views by id and type. unbind then nulls the fields once, and a second unbind
 * fails.
 */
package com.dalrera.labox.avatar.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class AvatarAdapter$AvatarViewHolder_ViewBinding implements Unbinder {
  @Keep
  private AvatarAdapter.AvatarViewHolder target;

  @UiThread
  @Keep
  public AvatarAdapter$AvatarViewHolder_ViewBinding(AvatarAdapter.AvatarViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when a required view is missing or has the
    // wrong type.
    target.avatarContainer = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'avatarContainer'", LinearLayout.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", ImageView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    AvatarAdapter.AvatarViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarContainer = null;
    target.avatarImage = null;
  }
}
