/*
 * Holds typed references to the synopsis section's ConstraintLayout container and its
 * CustomTextView. Both are set once, in the constructor, after the base class setup.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalrera.labox.common.CustomTextView;

@Keep
public abstract class FullInfoViewSynopsisBinding extends ViewDataBinding {
    @Keep
    public final ConstraintLayout fullInfoPageLlSynopsis;
    @Keep
    public final CustomTextView fullInfoPageTvSynopsis;
    /**
     * Takes the views already found and cast by the subclass.
     */
    @Keep
    protected FullInfoViewSynopsisBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout fullInfoPageLlSynopsis
        , CustomTextView fullInfoPageTvSynopsis
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fullInfoPageLlSynopsis = fullInfoPageLlSynopsis;
        this.fullInfoPageTvSynopsis = fullInfoPageTvSynopsis;
    }

}
