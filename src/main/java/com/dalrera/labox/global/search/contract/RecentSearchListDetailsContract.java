package com.dalrera.labox.global.search.contract;

import androidx.annotation.Keep;

import com.dalrera.labox.global.search.model.GlobalSearchTextEntity;

/** Pairs the recent search list view with its presenter. */
@Keep
public class RecentSearchListDetailsContract {

    @Keep
    public interface View {
        void displayRecentSearchList(GlobalSearchTextEntity globalSearchTextEntity);
    }

    @Keep
    public interface Presenter {
        void subscribe();
    }
}
