/*
 * Defines the on-demand screen's view and presenter pair. The presenter has fetch calls for the
 * catalog, on-demand data, favourites, recommendations and active rentals. The view receives the
 * catalog as a VODList, plus argument-free notices when the other data arrives or the favourite
 * icon needs updating.
 */
package com.dalrera.labox.ondemand.presentation.contract;

import androidx.annotation.Keep;

import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;
import com.dalrera.labox.ondemand.presentation.model.VODList;

@Keep
public class OndemandContract {

    @Keep
    public interface View extends BaseView<Presenter> {
        @Keep
        void setPresenter(Presenter presenter);

        /** BaseView takes any BasePresenter: hand it on as this contract's Presenter. */
        default void setPresenter(BasePresenter presenter) {
            // The cast throws ClassCastException if a presenter from another contract is passed.
            setPresenter((Presenter) presenter);
        }


        @Keep
        void displayCatalog(VODList responseData);

        @Keep
        void onFavouritesReceived();

        @Keep
        void onRecommendationsReceived();

        @Keep
        void onActiveRentalReceived();

        @Keep
        void updateFavoriteIcon();

    }

    @Keep
    public interface Presenter extends BasePresenter {
        @Keep
        void fetchCatalog();
        @Keep
        void fetchOnDemand();
        @Keep
        void fetchMyFavouriteData();
        @Keep
        void fetchRecommendationsData();
        @Keep
        void fetchActiveRentalsData();


    }
}
