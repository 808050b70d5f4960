/*
 * Links a view type, bounded to BasePresenter, with its presenter through setPresenter.
 */
package com.dalrera.labox.global;

import androidx.annotation.Keep;

@Keep
public interface BaseView<T extends BasePresenter> {


    @Keep
    void setPresenter(BasePresenter presenter);

}
