/*
 * Configures the app-wide Glide instance: a memory cache and bitmap pool at half their computed
 * defaults, RGB_565 decoding by default, and an OkHttp client with 15-second timeouts for URL
 * loads. The @GlideModule annotation has Glide's processor generate the GlideApp class that
 * ImageLoader calls.
 */
package com.dalrera.labox.data.imageloader;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@Keep
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    @Keep
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

        // The calculator sizes caches from the device's memory and screen. Halving its results,
        // say 40 MB to 20 MB, leaves more heap free at the cost of more reloads; odd byte counts
        // are truncated by the integer division.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // use half of the calculated default sizes
        int customMemoryCacheSize = defaultMemoryCacheSize / 2;
        int customBitmapPoolSize = defaultBitmapPoolSize / 2;
        // RGB_565 uses two bytes per pixel instead of four and has no alpha, so images without
        // transparency take half the memory.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

    }
    @Keep
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        // Prepending puts this loader ahead of Glide's built-in URL loader, so GlideUrl loads go
        // through the OkHttp client.
        registry.prepend(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(client));

    }
}
