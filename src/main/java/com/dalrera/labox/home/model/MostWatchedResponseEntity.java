package com.dalrera.labox.home.model;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;

/**
 * One airing of the guide's most watched list (an array of these is the answer). It is drawn as a
 * rail tile; its channel, times and ratings are the rail item's.
 */
@Keep
public class MostWatchedResponseEntity extends RailsItemResponseEntity {

    /** The airing's id: full info loads a linear airing by it. */
    private int id;

    @Override
    public LinearMoreInfoBean getFullInfo() {
        LinearMoreInfoBean bean = super.getFullInfo();
        bean.setId(id);
        return bean;
    }
}
