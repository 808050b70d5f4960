/*
 * Subclass of Glide's RequestOptions that re-declares the chaining setters with a GlideOptions
 * return type, so a chain such as new GlideOptions().override(200, 100).skipMemoryCache(true)
 * stays typed as GlideOptions. Every override delegates to the RequestOptions version and casts
 * its result. GlideRequests copies any other options it receives into a new GlideOptions, so
 * options passed through its setRequestOptions end up as this type.
 */
package com.dalrera.labox.data.imageloader;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

@Keep
public final class GlideOptions extends RequestOptions {
    /**
     * Starts with RequestOptions defaults; GlideRequests uses this constructor to build the object
     * that foreign options are copied onto through apply.
     */
    @Keep
    public GlideOptions() {
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions sizeMultiplier(@FloatRange float multiplier) {
        // Casts here and below hold because the base setter returns this object or, once autoClone
        // is on, a clone of it, and Object.clone keeps the runtime class. Values outside 0 to 1
        // make the base method throw IllegalArgumentException; 0.5 halves both target dimensions.
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions useAnimationPool(boolean enabled) {
        return (GlideOptions) super.useAnimationPool(enabled);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions override(int width, int height) {
        // Fixes the target size in pixels; override(200, 100) decodes for a 200 by 100 target
        // instead of the view's measured size.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions signature(@NonNull Key key) {
        // The key is mixed into the cache key, so changing it makes Glide treat the same model as
        // a new cache entry.
        return (GlideOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @Keep
    public GlideOptions clone() {
        // Returns a separate copy, so later setter calls on the copy leave this object unchanged;
        // unlike the other methods it carries no NonNull mark.
        return (GlideOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions set(@NonNull Option option, @NonNull Object value) {
        // Stores a decoder option value under its Option key; setting the same key again replaces
        // the earlier value.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions decode(@NonNull Class resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions optionalCenterCrop() {
        // Optional transforms are skipped for resource types that have no matching transformation
        // registered, instead of failing the load.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions transform(@NonNull Transformation transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideOptions apply(@NonNull BaseRequestOptions options) {
        // Copies the settings that are set in options onto this object; settings that options
        // leaves untouched keep their current values here.
        return (GlideOptions) super.apply(options);
    }

    @Override
    @NonNull
    @Keep
    public GlideOptions lock() {
        // After locking, a setter call on an object without auto-clone throws
        // IllegalStateException.
        return (GlideOptions) super.lock();
    }

    @Override
    @NonNull
    @Keep
    public GlideOptions autoClone() {
        // Locks the options and makes each later setter work on a clone, so this shared object
        // itself never changes again.
        return (GlideOptions) super.autoClone();
    }

}
