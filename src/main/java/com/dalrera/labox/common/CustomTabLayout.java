/*
 * Lets TabLayout add each tab, then finds that tab's view and gives every direct TextView child
 * the app font.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/** A tab bar whose tab titles are set in the app's semi-bold font. */
@Keep
public class CustomTabLayout extends TabLayout {

    @Keep
    public CustomTabLayout(Context context) {
        this(context, null);
    }

    @Keep
    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @Keep
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Child 0 is taken as the strip holding the tab views. If it or the tab's view is missing,
        // the null checks skip the font step.
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        // The tab's position is read after super has inserted it, so it indexes the tab's own view
        // in the strip.
        ViewGroup tabView = tabs == null ? null : (ViewGroup) tabs.getChildAt(tab.getPosition());
        for (int i = 0; tabView != null && i < tabView.getChildCount(); i++) {
            if (tabView.getChildAt(i) instanceof TextView) {
                FontHelper.apply((TextView) tabView.getChildAt(i), false);
            }
        }
    }
}
