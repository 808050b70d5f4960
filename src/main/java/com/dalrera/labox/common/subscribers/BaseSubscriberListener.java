package com.dalrera.labox.common.subscribers;

import com.dalrera.labox.data.entity.ErrorResponseEntity;

/**
 * Callback shape for a stream's completion, its mapped error entity and each value.
 */
public interface BaseSubscriberListener<T> {

	public void onCompleted();

	public void onError(ErrorResponseEntity calError);

	public void onNext(T calEntity);
}
