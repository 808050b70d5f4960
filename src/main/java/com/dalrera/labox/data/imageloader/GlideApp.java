/*
 * Static entry points for the app's typed Glide wrappers: the with methods cast Glide's request
 * manager to GlideRequests so load and as calls yield GlideRequest builders. The cast throws
 * ClassCastException unless Glide hands out GlideRequests instances.
 */
package com.dalrera.labox.data.imageloader;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

@Keep
public final class GlideApp {
    @Keep
    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    @Keep
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @Keep
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

}
