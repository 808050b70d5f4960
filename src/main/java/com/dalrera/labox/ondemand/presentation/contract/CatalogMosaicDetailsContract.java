/*
 * Pairs a view that shows catalog mosaic details from a MosaicEntity with a presenter that adds
 * nothing to BasePresenter.
 */
package com.dalrera.labox.ondemand.presentation.contract;

import androidx.annotation.Keep;

import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;
import com.dalrera.labox.ondemand.model.mosaic.MosaicEntity;

@Keep
public class CatalogMosaicDetailsContract {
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
        void displayVODCatalogMosaicDetails(MosaicEntity mosaicEntity);

    }

    @Keep
    public interface Presenter extends BasePresenter {

    }
}
