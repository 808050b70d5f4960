/*
 * Holds typed references to six views of a layout: a reload image, a no-results view, a no-data
 * text, a view typed only as View, and two custom text views. The root is not exposed. Subclasses
 * find the views and pass them to the constructor, which stores each one in a final field.
 */
package com.dalrera.labox.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalrera.labox.common.CustomTextView;

@Keep
public abstract class FullInfoOthersShowingBinding extends ViewDataBinding {
    @Keep
    @NonNull
    public final ImageView ivReloadData;
    @Keep
    @NonNull
    public final View otherShowingLl;
    @Keep
    @NonNull
    public final CustomTextView otherShowingShowDate;
    @Keep
    @NonNull
    public final CustomTextView otherShowingShowHour;
    @Keep
    @NonNull
    public final View rlRailsNoResults;
    @Keep
    @NonNull
    public final CustomTextView tvNoData;

    /**
     * Parameter order decides which argument lands in which field, so a subclass must pass the
     * views in exactly this order.
     */
    @Keep
    protected FullInfoOthersShowingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivReloadData, View otherShowingLl,
        CustomTextView otherShowingShowDate, CustomTextView otherShowingShowHour,
        View rlRailsNoResults, CustomTextView tvNoData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivReloadData = ivReloadData;
        this.otherShowingLl = otherShowingLl;
        this.otherShowingShowDate = otherShowingShowDate;
        this.otherShowingShowHour = otherShowingShowHour;
        this.rlRailsNoResults = rlRailsNoResults;
        this.tvNoData = tvNoData;
    }
}
