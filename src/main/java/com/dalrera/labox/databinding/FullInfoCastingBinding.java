/*
 * Holds typed references to ten views of a layout: three images, three custom text views, a
 * constraint Group, two plain Views and a root ConstraintLayout. Subclasses locate the views and
 * pass them in the constructor's parameter order. Each view is stored once in a final field,
 * alongside the root and binding component that ViewDataBinding keeps.
 */
package com.dalrera.labox.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.dalrera.labox.common.CustomTextView;

@Keep
public abstract class FullInfoCastingBinding extends ViewDataBinding {
    @Keep
    @NonNull
    public final ImageView castingDefaultIv;
    @Keep
    @NonNull
    public final ImageView castingIv;
    @Keep
    @NonNull
    public final CustomTextView castingTv;
    /**
     * This view is typed only as View, so nothing beyond the base View API can be called on it
     * without a cast.
     */
    @Keep
    @NonNull
    public final View castingView;
    @Keep
    @NonNull
    public final ConstraintLayout fullInfoCastLayout;
    @Keep
    @NonNull
    public final ImageView ivReloadData;
    /**
     * This is a constraint Group, not a container: it holds no children but applies visibility to
     * the views it references within its ConstraintLayout.
     */
    @Keep
    @NonNull
    public final Group llFullInfoCasting;
    @Keep
    @NonNull
    public final View rlRailsNoResults;
    @Keep
    @NonNull
    public final CustomTextView rolePlayedTv;
    @Keep
    @NonNull
    public final CustomTextView tvNoData;

    @Keep
    protected FullInfoCastingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView castingDefaultIv, ImageView castingIv, CustomTextView castingTv,
        View castingView, ConstraintLayout fullInfoCastLayout, ImageView ivReloadData,
        Group llFullInfoCasting, View rlRailsNoResults, CustomTextView rolePlayedTv,
        CustomTextView tvNoData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.castingDefaultIv = castingDefaultIv;
        this.castingIv = castingIv;
        this.castingTv = castingTv;
        this.castingView = castingView;
        this.fullInfoCastLayout = fullInfoCastLayout;
        this.ivReloadData = ivReloadData;
        this.llFullInfoCasting = llFullInfoCasting;
        this.rlRailsNoResults = rlRailsNoResults;
        this.rolePlayedTv = rolePlayedTv;
        this.tvNoData = tvNoData;
    }
}
