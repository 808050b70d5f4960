/*
 * RequestManager subclass that hands out GlideRequest builders: as builds a GlideRequest directly,
 * and the base asBitmap, asGif, asDrawable and load methods go through as, so their casts to
 * GlideRequest hold. It also keeps the request options it is given typed as GlideOptions.
 */
package com.dalrera.labox.data.imageloader;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

@Keep
public class GlideRequests extends RequestManager {
    @Keep
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest as(@NonNull Class resourceClass) {
        // Passes the manager's glide and context fields along with this manager, which the new
        // builder uses to track and start its request.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest asGif() {
        return (GlideRequest) super.asGif();
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest load(@Nullable String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    // Options of another type are wrapped so that chained calls keep returning GlideOptions.
    @Override
    @Keep
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // For example a plain RequestOptions with override(200, 100) is copied onto a fresh
        // GlideOptions that carries the same size, while an object that is already GlideOptions
        // passes through unchanged.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {

            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
