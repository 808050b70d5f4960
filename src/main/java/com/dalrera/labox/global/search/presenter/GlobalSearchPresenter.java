/*
 * Loads the recent search list for global search and passes each non-null result to the view.
 * subscribe() starts one load with the client id given to the constructor. Every load's Disposable
 * goes into one CompositeDisposable, so unsubscribe() can dispose all loads still running.
 * Completion and errors are handled as no-ops.
 */
package com.dalrera.labox.global.search.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.global.search.contract.RecentSearchListDetailsContract;
import com.dalrera.labox.global.search.model.GlobalSearchTextEntity;
import com.dalrera.labox.search.presentation.task.GetGlobalRecentSearchTask;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter class for Global search
 */
@Keep
public class GlobalSearchPresenter implements RecentSearchListDetailsContract.Presenter {

	@Keep private RecentSearchListDetailsContract.View mRecentSearchListDetailsContract;
	@Keep private Context mContext;
	@Keep
		private String clientId;


	/**
	 * Clearing disposes every load it holds but leaves it usable, so subscribe() can still follow
	 * unsubscribe().
	 */
	@Keep private CompositeDisposable mDisposables;

	@Keep
	public GlobalSearchPresenter(RecentSearchListDetailsContract.View view, Context context, String clientId) {
		this.mRecentSearchListDetailsContract = view;
		this.mContext = context;
		this.clientId = clientId;
		this.mDisposables = new CompositeDisposable();
	}

	/** Drops the loads still running; their results are not shown. */
	@Keep
	public void unsubscribe() {
		mDisposables.clear();
	}

	/**
	 * Method to load recent search List data
	 * */
	@Keep
	public void getRecentSearchListData(String clientid) {
		Disposable disposable = (Disposable) GetGlobalRecentSearchTask.startTask(mContext, new LxSubscriber<GlobalSearchTextEntity>(GlobalSearchPresenter.class.getSimpleName(), mContext, true) {

			/**
			 * @param globalSearchTextEntity - It contains Recent search List entity
			 * */
			@Keep
			@Override
			protected void handleOnNext(GlobalSearchTextEntity globalSearchTextEntity) {
				// Skips a null result and a null view; only this call reaches the view.
				if (globalSearchTextEntity != null && mRecentSearchListDetailsContract != null) {
					mRecentSearchListDetailsContract.displayRecentSearchList(globalSearchTextEntity);
				}
			}

			@Keep
			@Override
			protected void handleOnCompleted() {

			}

			// A failed load leaves the view unchanged.
			@Keep
			@Override
			protected void handleError(Activity activity, Throwable e) {

			}

		});
		// Without this, unsubscribe() could not stop the load.
		mDisposables.add(disposable);
	}

	@Keep
	@Override
	public void subscribe() {
		// Each call starts another load; earlier ones keep running until unsubscribe().
		getRecentSearchListData(clientId);
	}

}
