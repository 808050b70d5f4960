/*
 * Pairs a view that shows the catalog inter-details data, given as an
 * OnDemandMostPopularDataEntity, with a presenter that adds nothing to BasePresenter.
 */
package com.dalrera.labox.ondemand.presentation.contract;

import androidx.annotation.Keep;

import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;
import com.dalrera.labox.ondemand.model.OnDemandMostPopularDataEntity;

@Keep
public class CatalogInterDetailsContract {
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
        void displayCatalogInterDetails(OnDemandMostPopularDataEntity ondemandData);
    }

    @Keep
    public interface Presenter extends BasePresenter {

    }
}
