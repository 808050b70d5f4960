/*
 * Holds typed references to the casting section's views: a RecyclerView, its ConstraintLayout
 * container, two CustomTextViews and two Guidelines. A subclass supplies each view to the
 * constructor, which stores it in a final public field after the base class is set up, so callers
 * reach views directly.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.CustomTextView;

@Keep
public abstract class FullInfoViewCastingBinding extends ViewDataBinding {
    @Keep
    public final RecyclerView fullInfoCasingRv;
    @Keep
    public final ConstraintLayout fullInfoCastingContainer;
    @Keep
    public final com.dalrera.labox.common.CustomTextView fullInfoTvEmptyCasting;
    @Keep
    public final Guideline guidelineEnd;
    @Keep
    public final Guideline guidelineStart;
    @Keep
    public final CustomTextView tvRailsHeaderTitle;
    /**
     * _localFieldCount goes to the base class and sets how many observable fields it tracks; the
     * implementation passes zero. The views must already be found, because the fields are final
     * and set only here.
     */
    @Keep
    protected FullInfoViewCastingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView fullInfoCasingRv
        , ConstraintLayout fullInfoCastingContainer
        , com.dalrera.labox.common.CustomTextView fullInfoTvEmptyCasting
        , Guideline guidelineEnd
        , Guideline guidelineStart
        , CustomTextView tvRailsHeaderTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fullInfoCasingRv = fullInfoCasingRv;
        this.fullInfoCastingContainer = fullInfoCastingContainer;
        this.fullInfoTvEmptyCasting = fullInfoTvEmptyCasting;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.tvRailsHeaderTitle = tvRailsHeaderTitle;
    }

}
