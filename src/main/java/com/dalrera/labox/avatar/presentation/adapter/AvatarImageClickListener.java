/*
 * Callback that gives the zero-based position of the clicked avatar from the grid to its host.
 */
package com.dalrera.labox.avatar.presentation.adapter;

import androidx.annotation.Keep;

@Keep
public interface AvatarImageClickListener {
    @Keep
    void onAvatarImageSelection(int avatarImageSelection);

}
