/*
 * Callback pair for a request's outcome: onNext receives the result, onError the error entity.
 */
package com.dalrera.labox.common.subscribers;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.ErrorResponseEntity;

/* 监听接口
 */
@Keep
public interface SubscriberOnNextListener<T>{
    @Keep
    void onNext(T t);//成功
    @Keep
    void onError(ErrorResponseEntity errorResponseEntity);
}
