/*
 * Callbacks for a search fragment click, for speaking a smart response with its talkback text and
 * a show-results flag, and for opening a folder program with its query text.
 */
package com.dalrera.labox.search.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.global.search.model.keywordresponse.Program;

@Keep
public interface SearchInterface {

    @Keep
    void onSearchFragmentClicked();

    @Keep
    void speakSmartResponse(String responseCode,
                                  boolean showSearchResults,
                                  String talkback);

    @Keep
    void onFolderClick(Program folder, String queryText);
}
