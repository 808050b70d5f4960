/*
 * Hands a list of channel lineups straight to the presenter's view as the favourite grid. The
 * presenter field must be set before accept runs.
 */
package com.dalrera.labox.guide.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;

import io.reactivex.functions.Consumer;

import java.util.List;

@Keep
class FavouriteGridConsumer implements Consumer<List<GuideChannelLineup>> {
    @Keep
    GuidePresenter presenter;

    @Override
    public void accept(List<GuideChannelLineup> favouriteChannels) {
        presenter.mGuideView.loadFavouriteGrid(favouriteChannels);
    }
}
