/*
 * Holds typed references to a synopsis section with a ConstraintLayout container, a CustomTextView
 * and a WebView. The constructor passes the root to the base class first, then stores each view in
 * a final public field.
 */
package com.dalrera.labox.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalrera.labox.common.CustomTextView;

@Keep
public abstract class FullInfoViewSynopsisLffBinding extends ViewDataBinding {
    @Keep
    public final ConstraintLayout fullInfoPageLlSynopsis;
    @Keep
    public final CustomTextView fullInfoPageTvSynopsis;
    @Keep
    public final WebView fullInfoPageTvSynopsisLff;
    /**
     * The views arrive already found and cast, and the final fields are assigned only here.
     */
    @Keep
    protected FullInfoViewSynopsisLffBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout fullInfoPageLlSynopsis
        , CustomTextView fullInfoPageTvSynopsis
        , WebView fullInfoPageTvSynopsisLff
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fullInfoPageLlSynopsis = fullInfoPageLlSynopsis;
        this.fullInfoPageTvSynopsis = fullInfoPageTvSynopsis;
        this.fullInfoPageTvSynopsisLff = fullInfoPageTvSynopsisLff;
    }

}
