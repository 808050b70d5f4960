package com.dalrera.labox.home.model;

import androidx.annotation.Keep;

import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;

/**
 * One airing of the guide's most watched list (an array of these is the answer). It is drawn as a
 * rail tile; its channel, times and ratings are the rail item's.
 */
@Keep
public class MostWatchedResponseEntity extends RailsItemResponseEntity {
}
