/*
 * Callbacks a rail item uses to open a network's website, open or find its app, or start live
 * playback.
 */
package com.dalrera.labox.tvtogo.presentation;

import com.dalrera.labox.tvtogo.model.Network;

public interface TvToGoClickListener {
    void railsItemOnClickOpenWebsite(Network network);

    void railsItemOnClickOpenApp(Network network);

    void launchPlayer(Network network);
}
