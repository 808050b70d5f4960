/*
 * Holds typed references to six views of a fragment layout: four FrameLayouts, a RecyclerView and
 * an ImageView. A subclass finds them in the inflated tree and passes them to the constructor,
 * which stores each one in a final field. The base ViewDataBinding keeps the root view and the
 * binding component.
 */
package com.dalrera.labox.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@Keep
public abstract class FullInfoPageFragmentBinding extends ViewDataBinding {
    @Keep
    @NonNull
    public final FrameLayout flFloatTitleView;
    @Keep
    @NonNull
    public final FrameLayout flPlayer;
    /**
     * In the subclass that fills it, this is the layout's root view, so it is also the view
     * returned as the binding root.
     */
    @Keep
    @NonNull
    public final FrameLayout fullInfoFragment;
    @Keep
    @NonNull
    public final RecyclerView fullInfoViewRv;
    @Keep
    @NonNull
    public final ImageView playerIvImage;
    @Keep
    @NonNull
    public final FrameLayout playerViewPview;

    @Keep
    protected FullInfoPageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout flFloatTitleView, FrameLayout flPlayer, FrameLayout fullInfoFragment,
        RecyclerView fullInfoViewRv, ImageView playerIvImage, FrameLayout playerViewPview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flFloatTitleView = flFloatTitleView;
        this.flPlayer = flPlayer;
        this.fullInfoFragment = fullInfoFragment;
        this.fullInfoViewRv = fullInfoViewRv;
        this.playerIvImage = playerIvImage;
        this.playerViewPview = playerViewPview;
    }
}
