/*
 * RequestBuilder subclass that re-declares the chaining methods with a GlideRequest return type,
 * so a chain such as with(context).load(url).placeholder(id).override(200, 100) keeps offering
 * these overrides. Each method delegates to RequestBuilder and casts the result. Builders come
 * from GlideRequests, whose as method calls the package-private constructor, while its other
 * builder methods cast what the base class returns to this type.
 */
package com.dalrera.labox.data.imageloader;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

@Keep
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private so only code in this package, such as GlideRequests.as, creates builders;
     * transcodeClass sets the resource type the request produces.
     */
    @Keep
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest sizeMultiplier(@FloatRange float multiplier) {
        // Casts here and below hold because the base method returns this builder or, when
        // auto-cloning, a clone of it, and Object.clone keeps the runtime class. Values outside 0
        // to 1 make the base method throw IllegalArgumentException.
        return (GlideRequest) super.sizeMultiplier(multiplier);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest useAnimationPool(boolean enabled) {
        return (GlideRequest) super.useAnimationPool(enabled);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest priority(@NonNull Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest placeholder(@DrawableRes int resourceId) {
        return (GlideRequest) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest error(@DrawableRes int resourceId) {
        return (GlideRequest) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest skipMemoryCache(boolean skip) {
        // With skip true the memory cache is neither read nor written for this load; disk caching
        // still follows diskCacheStrategy.
        return (GlideRequest) super.skipMemoryCache(skip);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest override(int width, int height) {
        // Sizes are in pixels; override(200, 100) decodes for a 200 by 100 target rather than
        // waiting for the target view to be measured.
        return (GlideRequest) super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest signature(@NonNull Key key) {
        // The key is mixed into the cache key, so a new key makes the same model load as a fresh
        // cache entry.
        return (GlideRequest) super.signature(key);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest set(@NonNull Option option, @NonNull Object value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest decode(@NonNull Class resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest optionalCenterInside() {
        // Optional transforms are skipped for resource types without a registered matching
        // transformation rather than failing the request.
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest transform(@NonNull Transformation transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest dontAnimate() {
        // Turns off the transition animation when the loaded image is shown.
        return (GlideRequest) super.dontAnimate();
    }

    @Override
    @NonNull
    @Keep
    public GlideRequest lock() {
        // After locking, a setter call on a builder without auto-clone throws
        // IllegalStateException.
        return (GlideRequest) super.lock();
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest apply(@NonNull BaseRequestOptions options) {
        // Merges options into this builder; settings not set in options keep the values this
        // builder already holds.
        return (GlideRequest) super.apply(options);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest listener(@Nullable RequestListener listener) {
        // Replaces any listeners added so far with this one; passing null clears them all.
        return (GlideRequest) super.listener(listener);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest addListener(@Nullable RequestListener listener) {
        // Appends to the listener list, so earlier listeners keep being called; a null listener is
        // ignored.
        return (GlideRequest) super.addListener(listener);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest load(@Nullable Object model) {
        // The model's type decides which registered loader fetches the data; a null model makes
        // the request fail and show the fallback or error drawable.
        return (GlideRequest) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest load(@Nullable String string) {
        // The registered loaders treat the string as a URL, file path or content URI.
        return (GlideRequest) super.load(string);
    }

    @Override
    @NonNull
    @CheckResult
    @Keep
    public GlideRequest load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        // Accepts a drawable or raw resource id, as the two resource annotations allow.
        return (GlideRequest) super.load(resourceId);
    }

    @Override
    @CheckResult
    @Keep
    public GlideRequest clone() {
        // Returns an independent builder, so options changed on the copy do not reach this one;
        // this allows a shared base request to be reused for several loads.
        return (GlideRequest) super.clone();
    }
}
