/*
 * Binds the RecyclerView with id avatar_grid from a view tree into an AvatarActivity's avatarGrid
 * field, and unbind clears it again. The constructor binds, and unbind may succeed only once per
 * binding.
 */
package com.dalrera.labox.avatar.presentation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class AvatarActivity_ViewBinding implements Unbinder {
    @Keep
   private AvatarActivity target;

    @Keep
    @UiThread
    public AvatarActivity_ViewBinding(AvatarActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if avatar_grid is missing or is not a RecyclerView, so a
        // bad layout fails here rather than leaving the field null.
        target.avatarGrid = Utils.findRequiredViewAsType(source, R.id.avatar_grid, "field 'avatarGrid'", RecyclerView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        AvatarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field means a second unbind hits the null check and throws.
        this.target = null;

        target.avatarGrid = null;
    }
}
