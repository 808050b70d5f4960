/*
 * Receives ImageLoader's outcome: success once an image is ready, error otherwise.
 */
package com.dalrera.labox.data.imageloader;

import androidx.annotation.Keep;

@Keep
public interface ImageLoaderCallback {

    @Keep
    void imageLoadSuccess();
    @Keep
    void imageLoadError();
}
