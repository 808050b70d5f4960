/*
 * Holds typed references to the other-showings section: a ConstraintLayout container, a
 * RecyclerView, two CustomTextViews and two Guidelines. The constructor hands the root and field
 * count to the base class first, then stores each view in a final public field, so callers use the
 * views directly.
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
public abstract class FullInfoViewOthersShowingBinding extends ViewDataBinding {
    @Keep
    public final ConstraintLayout fullInfoOthersShowingLlContainer;
    @Keep
    public final RecyclerView fullInfoOthersShowingRv;
    @Keep
    public final CustomTextView fullInfoTvEmptyOtherShowing;
    @Keep
    public final Guideline guidelineEnd;
    @Keep
    public final Guideline guidelineStart;
    @Keep
    public final CustomTextView tvRailsHeaderTitle;
    /**
     * The views are passed in already found and cast, and the fields are final, so this is their
     * only assignment.
     */
    @Keep
    protected FullInfoViewOthersShowingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout fullInfoOthersShowingLlContainer
        , RecyclerView fullInfoOthersShowingRv
        , CustomTextView fullInfoTvEmptyOtherShowing
        , Guideline guidelineEnd
        , Guideline guidelineStart
        , CustomTextView tvRailsHeaderTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fullInfoOthersShowingLlContainer = fullInfoOthersShowingLlContainer;
        this.fullInfoOthersShowingRv = fullInfoOthersShowingRv;
        this.fullInfoTvEmptyOtherShowing = fullInfoTvEmptyOtherShowing;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.tvRailsHeaderTitle = tvRailsHeaderTitle;
    }

}
