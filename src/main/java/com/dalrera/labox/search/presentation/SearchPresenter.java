/*
 * Runs the search screen's network requests and routes each outcome back to the view. Every public
 * search method logs an analytics event, starts a task with an LxSubscriber, and adds the returned
 * Disposable to one shared CompositeDisposable, so unsubscribe cancels all in-flight work
 * together. Five of the seven methods do nothing when Utils.getUserName() is empty;
 * getVoiceSearchResponse and saveRecentSearchList skip that check. Failures usually reach the view
 * as a null payload with a status code. The query-string searches stay silent on errors and empty
 * results, and saveRecentSearchList shows a dialog instead of calling the view.
 */
package com.dalrera.labox.search.presentation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.global.search.model.keywordresponse.KeywordSearchResponseEntity;
import com.dalrera.labox.global.search.saverecentsearch.model.SaveRecentSearchListEntity;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.search.presentation.task.FetchSearchListTask;
import com.dalrera.labox.search.presentation.task.GetSearchFolderTask;
import com.dalrera.labox.search.presentation.task.GetVoiceSearchTask;
import com.dalrera.labox.search.presentation.task.SaveSearchListTask;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

@Keep
public class SearchPresenter implements SearchContract.Presenter {
    @Keep
    private static String TAG = SearchPresenter.class.getName();
    @Keep
    protected String ANALYTIC_SCREEN_TAG = "SearchPresenter";

    @Keep
    private CompositeDisposable mDisposables;
    @Keep
    private HttpManager mHttpManager;
    @Keep
    private WeakReference mContext;

    @Keep
    private SearchContract.View mView;
    @Keep
    private SearchContract.View mSearchView;

    /**
     * Public constructor
     *
     * @param view    SearchContract.View object that connects to UI
     */

    @Keep
    public SearchPresenter(@NonNull SearchContract.View view, Context context) {
        // Throws right away on a null view or context rather than failing later inside a network
        // callback.
        mSearchView = $Gson$Preconditions.checkNotNull(view);

        this.mView = $Gson$Preconditions.checkNotNull(view);
        this.mContext = new WeakReference<>($Gson$Preconditions.checkNotNull(context));
        this.mHttpManager = HttpManager.getInstance();
        this.mDisposables = new CompositeDisposable();

        // Registering with the view last means any call the view makes back into the presenter
        // finds every field already set.
        mSearchView.setPresenter(this);

    }

    /** The search screen starts each request itself, so there is nothing to start here. */
    @Override
    @Keep
    public void subscribe() {
    }

    @Override
    @Keep
    public void unsubscribe() {
        // After this, the presenter cannot usefully start new requests: RxJava disposes anything
        // added to a disposed CompositeDisposable immediately.
        mDisposables.dispose();
    }

    /*
     *Creates the task which searches for keywords/program names.
     */

    @Override
    @Keep
    public void getKeywordSearch(String clientId, String keyWord, boolean isRestore, int actorId) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"Getting Keyword Search");
        // Without a user name, no request is made and the view gets no callback.
        if (!TextUtils.isEmpty(Utils.getUserName()) ) {
            // The keyword is tag-stripped and URL-decoded before it is sent.
            keyWord = validateKeyword(keyWord, Boolean.TRUE);
            Disposable disposable = (Disposable) FetchSearchListTask.startTask((Context) mContext.get(), keyWord, true, false, null, actorId, new LxSubscriber<KeywordSearchResponseEntity>(FetchSearchListTask.class.getSimpleName(), (Context) mContext.get(),true) {
                @Override
                protected void handleOnNext(KeywordSearchResponseEntity keywordSearchResponseEntity) {
                    // The response code is compared as text, so any code other than "200" reaches
                    // the view with a null payload and position -1.
                    if(!String.valueOf(keywordSearchResponseEntity.getResponseCode()).equalsIgnoreCase("200")) {
                        mView.searchData(null,String.valueOf(keywordSearchResponseEntity.getResponseCode()),-1);
                    }else {
                        mView.searchData(keywordSearchResponseEntity.getPayload(), "200", -1);
                    }
                }

                @Override
                protected void handleError(Activity activity, Throwable throwable) {
                    LRqError error = super.getErrorInstance(throwable);
                    // When no LRqError can be extracted from the throwable, the view is told
                    // "404", so every failure still produces a callback.
                    if (error == null) {
                        mView.searchData(null, "404",-1);
                       } else {
                         mView.searchData(null, error.getStatus(),-1);
                      }
                 }

                @Override
                protected void handleOnCompleted() {

            }
            });
            mDisposables.add(disposable);
        }
    }

    /*
     *Fetches the contents of the selected folder.
     */

    @Override
    @Keep
    public void getFolderContents(String id, final int checkedPosition, String filterValue) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"Getting Folder Contents");
        // A null id ends the call with no callback. A non-null id is tag-stripped and URL-decoded.
        if (id != null) {
            id = validateKeyword(id, Boolean.TRUE);
        } else {
            return;
        }
        if (!TextUtils.isEmpty(Utils.getUserName()) ) {
            Disposable disposable = (Disposable) GetSearchFolderTask.startTask((Context) mContext.get(), id,filterValue, new LxSubscriber<KeywordSearchResponseEntity>(GetSearchFolderTask.class.getSimpleName(), (Context) mContext.get(),true) {
                @Override
                protected void handleOnNext(KeywordSearchResponseEntity folderResponse) {
                    if (folderResponse != null) {
                        // The code here comes from the status object, not from getResponseCode.
                        // The caller's position is echoed back on both success and error. A null
                        // response is dropped without a callback.
                        mView.searchData(folderResponse.getPayload(), folderResponse.getStatus().getCode(), checkedPosition);
                    }
                }

                @Override
                protected void handleError(Activity activity, Throwable throwable) {
                    LRqError error = super.getErrorInstance(throwable);
                    if (error == null) {
                        mView.searchData(null, "404",checkedPosition);
                    } else {
                        mView.searchData(null, error.getStatus(),checkedPosition);
                    }
                }

                @Override
                protected void handleOnCompleted() {

                }
            });
            mDisposables.add(disposable);
        }
    }

    /*
     *Creates the task which gets the voice search response.
     */

    @Override
    @Keep
    public void getVoiceSearchResponse(String keyWord) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"Getting Voice Search Response");
        // Unlike getQueryStringSearchVoiceSearch, which uses the same task, this method performs
        // no user-name check and no keyword cleaning.
        Disposable disposable = (Disposable) GetVoiceSearchTask.startTask((Context) mContext.get(), keyWord, new LxSubscriber<KeywordSearchResponseEntity>(GetVoiceSearchTask.class.getSimpleName(), (Context) mContext.get(),true) {
            @Override
            protected void handleOnNext(KeywordSearchResponseEntity keywordSearchResponseEntity) {
                if (keywordSearchResponseEntity != null) {
                    mView.searchData(keywordSearchResponseEntity.getPayload(), keywordSearchResponseEntity.getStatus().getCode(), -1);
                }
            }

            @Override
            protected void handleError(Activity activity, Throwable throwable) {
                LRqError error = super.getErrorInstance(throwable);
                if (error == null) {
                    mView.searchData(null, "404",-1);
                } else {
                    mView.searchData(null, error.getStatus(),-1);
                }

            }

            @Override
            protected void handleOnCompleted() {

            }
        });
        mDisposables.add(disposable);
    }

    /*
     *Creates the task which saves the recent search list.
     */

    @Override
    @Keep
    public void saveRecentSearchList(String keyWord, String queryString) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"Saving Recent Search List");
        Disposable disposable = (Disposable) SaveSearchListTask.startTask((Context) mContext.get(), keyWord, queryString, new LxSubscriber<SaveRecentSearchListEntity>(SaveSearchListTask.class.getSimpleName(), (Context) mContext.get()) {
            @Override
            protected void handleOnNext(SaveRecentSearchListEntity saveRecentSearchListEntity) {
                // Only a reply whose status code differs from "200" is surfaced. A null entity or
                // status, a success, and any thrown error (handleError is empty) all pass without
                // notice.
                if (saveRecentSearchListEntity != null && saveRecentSearchListEntity.getStatus() != null &&
                        !"200".equalsIgnoreCase(saveRecentSearchListEntity.getStatus().getCode())) {
                    Context context = (Context) mContext.get();
                    if (context != null) {
                        // The dialog body joins the status code and description with a colon, for
                        // example "500:Server Error".
                        Dialog dialog = new Dialog(context.getString(R.string.search_delete_error_msg)
                                , saveRecentSearchListEntity.getStatus().getCode() + ":" + saveRecentSearchListEntity.getStatus().getDescription(),
                                context.getString(R.string.cancel), context.getString(R.string.ok), null, null);
                        // The context given to the constructor must be an Activity, or this cast
                        // throws ClassCastException.
                        dialog.show((Activity) context);
                    }
                }
            }

            @Override
            protected void handleError(Activity activity, Throwable throwable) {

            }

            @Override
            protected void handleOnCompleted() {

            }

        });
        mDisposables.add(disposable);
    }

    /*
     *Creates the task which searches by query string.
     */

    @Override
    @Keep
    public void getQueryStringSearchSearch(String keyWord, String filterValue) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"Getting Query String Search");
        if (!TextUtils.isEmpty(Utils.getUserName()) ) {
            // The flag is FALSE, so em tags are stripped but nothing is URL-decoded. For example,
            // "a%20b" is sent unchanged.
            keyWord = validateKeyword(keyWord, Boolean.FALSE);
            // Uses the folder task with the keyword in its id slot, together with the filter
            // value.
            Disposable disposable = (Disposable) GetSearchFolderTask.startTask((Context) mContext.get(), keyWord, filterValue, new LxSubscriber<KeywordSearchResponseEntity>(GetSearchFolderTask.class.getSimpleName(), (Context) mContext.get(),true) {
                @Override
                protected void handleOnNext(KeywordSearchResponseEntity folderResponse) {
                    // Only a non-empty program list reaches the view. Empty results and errors
                    // (handleError is empty) leave the view without any callback.
                    if (folderResponse != null && folderResponse.getPayload() != null) {
                        if( folderResponse.getPayload().getPrograms() != null && !folderResponse.getPayload().getPrograms().isEmpty()){
                            mView.searchData(folderResponse.getPayload(), folderResponse.getStatus().getCode(), -1);
                        }
                    }
                }

                @Override
                protected void handleError(Activity activity, Throwable throwable) {

                }

                @Override
                protected void handleOnCompleted() {

                }
            });
            mDisposables.add(disposable);
        }

    }

    /*
     *Creates the task which searches by voice query string.
     */

    @Override
    @Keep
    public void getQueryStringSearchVoiceSearch(String keyWord) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"Getting Query String Voice Search");
        if (!TextUtils.isEmpty(Utils.getUserName()) ) {
            // As with the other query-string search, tags are removed but the text is not
            // URL-decoded.
            keyWord = validateKeyword(keyWord, Boolean.FALSE);
            Disposable disposable = (Disposable) GetVoiceSearchTask.startTask((Context) mContext.get(), keyWord, new LxSubscriber<KeywordSearchResponseEntity>(GetVoiceSearchTask.class.getSimpleName(), (Context) mContext.get(),true) {
                @Override
                protected void handleOnNext(KeywordSearchResponseEntity keywordSearchResponseEntity) {
                    // An empty program list, a null payload or a thrown error all produce no
                    // callback.
                    if (keywordSearchResponseEntity != null && keywordSearchResponseEntity.getPayload() != null && !keywordSearchResponseEntity.getPayload().getPrograms().isEmpty()) {
                        mView.searchData(keywordSearchResponseEntity.getPayload(), keywordSearchResponseEntity.getStatus().getCode(), -1);
                    }
                }

                @Override
                protected void handleError(Activity activity, Throwable throwable) {

                }

                @Override
                protected void handleOnCompleted() {

                }

            });
        mDisposables.add(disposable);
        }
    }

    /*
     *Creates the task which gets the search results with filters.
     */

    @Override
    @Keep
    public void getSearchFilterResults(String searchQuery, String filterValue, final int position, boolean isQueryString, int actorId) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"Getting Search Filter Results");
        // As in the other guarded searches, a missing user name means no request and no callback.
        if (TextUtils.isEmpty(Utils.getUserName())) {
            return;
        }

        // A null searchQuery returns silently.
        if (searchQuery != null) {
            searchQuery = validateKeyword(searchQuery, Boolean.TRUE);
        } else {
            return;
        }
        // searchQuery goes in the keyword slot, with the flag false instead of true as in
        // getKeywordSearch.
        Disposable disposable = (Disposable) FetchSearchListTask.startTask((Context) mContext.get(), searchQuery, false, isQueryString, filterValue,
                actorId, new LxSubscriber<KeywordSearchResponseEntity>(FetchSearchListTask.class.getSimpleName(), (Context) mContext.get(),true) {
                    @Override
                    protected void handleOnNext(KeywordSearchResponseEntity keywordSearchResponseEntity) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("getSearchFilterResults in OnNext, Status Code received is ===>> ").append(keywordSearchResponseEntity.getResponseCode());

                        // Results go to searchFilterData instead of searchData, and both branches
                        // carry the caller's position.
                        if(!String.valueOf(keywordSearchResponseEntity.getResponseCode()).equalsIgnoreCase("200")) {
                            mView.searchFilterData(null,String.valueOf(keywordSearchResponseEntity.getResponseCode()),position);
                        }else {
                            mView.searchFilterData(keywordSearchResponseEntity.getPayload(), String.valueOf(keywordSearchResponseEntity.getResponseCode()), position);
                        }
                    }

                    @Override
                    protected void handleError(Activity activity, Throwable throwable) {
                        LRqError error = super.getErrorInstance(throwable);
                        // The code defaults to "404" when no LRqError can be extracted. This error
                        // callback reports position -1 rather than the requested position.
                        String statusCode = "404";
                        if (error != null) {
                            statusCode = error.getStatus();
                        }
                        mView.searchFilterData(null, statusCode,-1);
                    }

                    @Override
                    protected void handleOnCompleted() {

                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Removes every em open and close tag, then URL-decodes the text as UTF-8 when isEncoding is
     * true. A null keyword comes back as null. For example, "<em>Star</em>+Wars" becomes
     * "Star+Wars" and then "Star Wars". If decoding throws, the exception is logged and the
     * tag-stripped text is returned undecoded.
     */
    @Keep
    private String validateKeyword(String keyWord, Boolean isEncoding) {
        if(keyWord != null && (keyWord.contains("<em>") || keyWord.contains("</em>"))){
            keyWord = keyWord.replace("<em>","").replace("</em>","");
        }
        if (isEncoding && keyWord != null) {
                try {
                    // '+' also decodes to a space. A malformed '%' sequence throws
                    // IllegalArgumentException, which is caught below.
                    keyWord = URLDecoder.decode(keyWord, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    LCrashlyticsManager.logException(e);
                    e.printStackTrace();
                }
        }
        return keyWord;
    }
}
