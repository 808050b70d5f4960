package com.dalrera.labox.guide.channelguide.presentation.custom;

/**
 * Told when the user adds or removes the shown channel as a favourite in the channel guide.
 */
public interface FavoriteListener {
    void onFavoriteSelectionChanged();
}
