/*
 * Defines both sides of the search screen's presenter and view pairing. The Presenter starts
 * keyword, voice, query-string, folder and filter searches. The View receives each outcome through
 * searchData or searchFilterData as a payload, a response code and a list position.
 */
package com.dalrera.labox.search.presentation;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;
import com.dalrera.labox.global.search.model.keywordresponse.Payload;

/**
 * Specifies the contract between the view and the presenter for voice and keyword search.
 */

@Keep
public class SearchContract {

    @Keep
    public interface Presenter extends BasePresenter {

        @Keep
        void getKeywordSearch(String clientId, String keyWord, boolean isRestore, int actorId);

        @Keep
        void getVoiceSearchResponse(String keyWord);

        @Keep
        void saveRecentSearchList(String keyWord, @Nullable String queryString);

        @Keep
        void getQueryStringSearchSearch(String keyWord, String criteria);

        @Keep
        void getQueryStringSearchVoiceSearch(String keyWord);

        @Keep
        void getFolderContents(String id, int fromTypeAheadClickedPosition, String filterValue);

        @Keep
        void getSearchFilterResults(String searchQuery, String filterValue, int position, boolean isQueryString, int actorId);
    }

    @Keep
    public interface View extends BaseView<Presenter> {
        @Keep
        void setPresenter(Presenter presenter);

        /** BaseView hands a BasePresenter: it is this contract's Presenter. */
        @Override
        @Keep
        default void setPresenter(BasePresenter presenter) {
            // This cast throws ClassCastException if BaseView is handed a presenter that does not
            // implement this contract's Presenter.
            setPresenter((Presenter) presenter);
        }


        /**
         * On a failed request, payload is null and responseCode holds the failure status instead.
         * The presenter sends -1 as position unless the request carried one.
         */
        @Keep
        void searchData(Payload payload, String responseCode, int position);

        /**
         * This is the filter counterpart of searchData and follows the same
         * null-payload-on-failure rule.
         */
        @Keep
        void searchFilterData(Payload payload, String responseCode, int position);
    }


}
