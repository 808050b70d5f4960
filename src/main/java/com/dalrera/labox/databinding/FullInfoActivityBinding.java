/*
 * Holds typed references to the views of a screen layout: two fragment containers, a root
 * ConstraintLayout and a TextView. Subclasses find these views in the inflated hierarchy and pass
 * them to the constructor, which stores each one in a final field. The base ViewDataBinding keeps
 * the root view and the binding component.
 */
package com.dalrera.labox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

@Keep
public abstract class FullInfoActivityBinding extends ViewDataBinding {
    @Keep
    @NonNull
    public final FragmentContainerView fcvFullInfoLayout;
    @Keep
    @NonNull
    public final FragmentContainerView fcvPlayerLayout;
    @Keep
    @NonNull
    public final ConstraintLayout fullInfoContainer;
    /**
     * Only the subclass whose layout contains this view fills it in. The other subclass passes
     * null here.
     */
    @Keep
    @NonNull
    public final TextView tabletIdentifier;

    @Keep
    protected FullInfoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FragmentContainerView fcvFullInfoLayout, FragmentContainerView fcvPlayerLayout,
        ConstraintLayout fullInfoContainer, TextView tabletIdentifier) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fcvFullInfoLayout = fcvFullInfoLayout;
        this.fcvPlayerLayout = fcvPlayerLayout;
        this.fullInfoContainer = fullInfoContainer;
        this.tabletIdentifier = tabletIdentifier;
    }
}
