/*
 * Builds image URLs from a type, a view-type number, a path query and a category value, then hands
 * them to the generated GlideApp API to load into an ImageView. It also pauses, resumes or clears
 * Glide work tied to an activity. getInstance lazily creates one shared instance, though the
 * public constructor still lets callers make others. Every load lowers Glide's memory category and
 * applies setRequestOptions, so decoded images share one fixed size read from dimension resources.
 * The loads differ in caching: loadImage chooses by screen type and a .gif suffix,
 * imageLoaderWithCallback reports the outcome through ImageLoaderCallback, and
 * loadChannelLogoWithoutCache bypasses both memory and disk caches.
 */
package com.dalrera.labox.data.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

@Keep
public class ImageLoader {
    @Keep
    private static ImageLoader mInstance = null;

    /**
     * Public and non-final, so any caller can replace the host. loadImage reads it on each call,
     * while the two callback loaders build their URLs through Utils.formURLToLoadImage.
     */
    @Keep
    public static String BASE_URL = HttpHandler.API_URL;

    @Keep
    public ImageLoader() {
    }

    /**
     * gets singleton instance of the image loader  to use glide library
     */
    @Keep
    public static ImageLoader getInstance() {
        // The unlocked check skips synchronization once an instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoader();
                }
            }
        }
        return mInstance;
    }

    /**
     * clear pending images to be loaded
     */
    @Keep
    public void clearRequest(Context mContext, View view) {
        // Only a FragmentActivity (AppCompatActivity included) that is not finishing gets its view
        // cleared; an application or service Context does nothing.
        if (isActivityRunning(mContext)) {
            clearView(mContext,view);
        }
    }

    /**
     * clear images from the image view
     */
    @Keep
    public void clearView(Context mContext, View view) {
        // A null view is ignored rather than passed to Glide.
        if (view != null)
            GlideApp.with(mContext).clear(view);
    }

    /**
     * pause the loading of image
     */
    @Keep
    public void pauseRequest(Context mContext){
        // Unlike clearRequest, this checks isDestroyed, not isFinishing, so an activity that is
        // finishing but not yet destroyed can still pause or resume. Non-activity contexts are
        // skipped.
        if(isActivityActive(mContext)) {
            GlideApp.with(mContext).pauseRequests();
        }
    }

    /**
     * resume the attempt to load an image
     */
    @Keep
    public void resumeRequest(Context context){
        if(isActivityActive(context)) {
            GlideApp.with(context).resumeRequests();
        }
    }

    /**
     * returns true if the context is an activity that is not destroyed
     */
    @Keep
    private boolean isActivityActive(Context context) {
        // Starts as destroyed so that only the two activity branches can yield true.
        // AppCompatActivity extends FragmentActivity, so both branches read the same isDestroyed
        // flag.
        boolean isDestroyed = true;
        if (context instanceof AppCompatActivity) {
            isDestroyed = ((AppCompatActivity) context).isDestroyed();
        } else if (context instanceof FragmentActivity) {
            isDestroyed = ((FragmentActivity) context).isDestroyed();
        } else
            return false;
        return !isDestroyed;
    }

    /**
     * returns true if the context is an activity that is not finishing
     */
    @Keep
    private boolean isActivityRunning(Context context) {
        // Same shape as isActivityActive, but reads isFinishing, which turns true as soon as
        // finish() is called, before the activity is destroyed.
        boolean isFinishing = true;
        if (context instanceof AppCompatActivity) {
            isFinishing = ((AppCompatActivity) context).isFinishing();
        } else if (context instanceof FragmentActivity) {
            isFinishing = ((FragmentActivity) context).isFinishing();
        } else
            return false;
        return !isFinishing;
    }

    /**
     * Loading image in the image view using glide library
     */
    @Keep
    public void loadImage(Context context, String imageType, int imageViewType, String image_path, String extraCache, ImageView imageView, boolean... skipCache) {

        // Omitting the varargs flag means the memory cache is skipped; passing false lets Glide
        // reuse a decoded copy from memory. Only the first extra value is read.
        boolean shouldSkipCache = true;
        if (skipCache.length > 0) {
            shouldSkipCache = skipCache[0];
        }
        // A view type of zero or less skips URL building and falls through to the empty-model load
        // at the end.
        if (imageViewType > 0) {
            // The 7 is only the starting capacity; the builder grows as the parts are appended.
            StringBuilder url = new StringBuilder(7);
            url.append(BASE_URL).append(imageType);
            // Type 1 adds no suffix. With imageType "poster", type 2, path "id=5" and category
            // "hd" the URL is BASE_URL + "poster2/image?id=5&categoryPrecedence=hd". Type 1 gives
            // BASE_URL + "poster/image?id=5&categoryPrecedence=hd".
            if (imageViewType != 1) {
                url.append(imageViewType);
            }
            url.append("/image?").append(image_path).append("&categoryPrecedence=").append(extraCache);

            String imageURL = url.toString();

            // Set on every call, this scales Glide's memory cache and bitmap pool to the LOW share
            // for the whole app, not just for this request.
            GlideApp.get(context).setMemoryCategory(MemoryCategory.LOW);

        if (Utils.isKindle || Utils.isLargeScreen) {
            // The URL ends with the category value, so this test is true only when extraCache ends
            // in ".gif".
            if (imageURL.endsWith(".gif")) {
                // GIFs are decoded as animations with no transition, and DATA keeps only the
                // downloaded source bytes on disk, not resized results. On these devices the
                // memory-cache flag is also applied.
                GlideApp.with(context)
                        .asGif()
                        .load(imageURL)
                        .placeholder(R.drawable.menu_bg)
                        .skipMemoryCache(shouldSkipCache)
                        .error(R.drawable.menu_bg)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .apply(setRequestOptions(context))
                        .into(imageView);
            } else {
                GlideApp.with(context)
                        .load(imageURL)
                        .skipMemoryCache(shouldSkipCache)
                        .placeholder(R.drawable.menu_bg)
                        .error(R.drawable.menu_bg)
                        .apply(setRequestOptions(context))
                        .into(imageView);
            }
        }else{
            // On other screens the GIF request never calls skipMemoryCache, so Glide's default
            // memory caching applies whatever shouldSkipCache says. The non-GIF request below
            // matches the large-screen one.
            if (imageURL.endsWith(".gif")) {
                GlideApp.with(context)
                        .asGif()
                        .load(imageURL)
                        .placeholder(R.drawable.menu_bg)
                        .error(R.drawable.menu_bg)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .apply(setRequestOptions(context))
                        .into(imageView);
            } else {
                GlideApp.with(context)
                        .load(imageURL)
                        .skipMemoryCache(shouldSkipCache)
                        .placeholder(R.drawable.menu_bg)
                        .error(R.drawable.menu_bg)
                        .apply(setRequestOptions(context))
                        .into(imageView);
            }
        }
        } else {
            // An empty string is loaded, so no server URL is requested. Because placeholder and
            // error are both menu_bg, the view shows menu_bg either way.
            GlideApp.with(context)
                    .load("")
                    .skipMemoryCache(shouldSkipCache)
                    .placeholder(R.drawable.menu_bg)
                    .error(R.drawable.menu_bg)
                    .apply(setRequestOptions(context))
                    .into(imageView);
        }
    }

    /**
     * Loading image in the image view using glide library
     */
    @Keep
    public void imageLoaderWithCallback(Context context, String imageType, int imageViewType, String image_path, String extraCache, ImageView imageView, ImageLoaderCallback loaderCallback) {

        // A view type of zero or less reports imageLoadError at once, without touching the
        // ImageView or starting a request.
        if (imageViewType > 0) {
            String imageURL = Utils.formURLToLoadImage(imageType, imageViewType, image_path, extraCache);
            GlideApp.get(context).setMemoryCategory(MemoryCategory.LOW);

            if (Utils.isKindle || Utils.isLargeScreen) {
                // On Kindle or large screens the memory cache is always skipped; other screens
                // keep Glide's defaults for both caches.
                GlideApp.with(context)
                        .load(imageURL)
                        .skipMemoryCache(true)
                        .apply(setRequestOptions(context))
                        .listener(new RequestListener<Drawable>() {
                            @Keep
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                              // Returning false in both callbacks lets Glide still set the error
                              // or loaded drawable on the view after the callback runs.
                              loaderCallback.imageLoadError();
                              return false;
                            }

                            @Keep
                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                loaderCallback.imageLoadSuccess();
                               return false;
                            }
                        })
                        .into(imageView);
            }else {

               GlideApp.with(context)
                       .load(imageURL)
                       .apply(setRequestOptions(context))
                       .listener(new RequestListener<Drawable>() {
                           @Keep
                           @Override
                           public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                               loaderCallback.imageLoadError();
                               return false;
                           }

                           @Keep
                           @Override
                           public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                               loaderCallback.imageLoadSuccess();
                               return false;
                           }
                       })
                       .into(imageView);
            }
        } else {
            loaderCallback.imageLoadError();
        }
    }

    /**
     * this method will call for loading channel logo from server without any cache
     */
    @Keep
    public void loadChannelLogoWithoutCache(Context context, String imageType, int imageViewType, String image_path, String extraCache, ImageView imageView, ImageLoaderCallback loaderCallback) {

        if (imageViewType > 0) {
            String imageURL = Utils.formURLToLoadImage(imageType, imageViewType, image_path, extraCache);
            GlideApp.get(context).setMemoryCategory(MemoryCategory.LOW);

           // Skipping memory and using DiskCacheStrategy.NONE means each call fetches the logo
           // over the network again and stores nothing.
           GlideApp.with(context)
                   .load(imageURL)
                   .skipMemoryCache(true)
                   .diskCacheStrategy(DiskCacheStrategy.NONE)
                   .apply(setRequestOptions(context))
                   .listener(new RequestListener<Drawable>() {
                       @Keep
                       @Override
                       public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                           loaderCallback.imageLoadError();
                           return false;
                       }

                       @Keep
                       @Override
                       public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                           loaderCallback.imageLoadSuccess();
                           return false;
                       }
                   })
                   .into(imageView);

        } else {
            loaderCallback.imageLoadError();
        }
    }

    @Keep
    private RequestOptions setRequestOptions(Context context) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.override((int) context.getResources().getDimension(R.dimen.glide_img_width), (int) context.getResources().getDimension(R.dimen.glide_img_height));
        return requestOptions;
    }
}
