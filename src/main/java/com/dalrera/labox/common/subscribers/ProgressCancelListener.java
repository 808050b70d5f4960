package com.dalrera.labox.common.subscribers;

import androidx.annotation.Keep;

/**
 * 进度取消监听
 */
@Keep
public interface ProgressCancelListener {
}
