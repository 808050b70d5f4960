/*
 * Holds a typed reference to the player overlay's root ConstraintLayout, the only view this
 * binding exposes.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

@Keep
public abstract class FullInfoViewPlayerBinding extends ViewDataBinding {
    @Keep
    public final ConstraintLayout fullinfoLlTransparentView;
    /**
     * Stores the view in a final field after the base class setup.
     */
    @Keep
    protected FullInfoViewPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout fullinfoLlTransparentView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fullinfoLlTransparentView = fullinfoLlTransparentView;
    }

}
