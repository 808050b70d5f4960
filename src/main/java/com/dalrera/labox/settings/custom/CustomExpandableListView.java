/*
 * Expandable list whose adapters supply children only through getRealChildView and
 * getRealChildrenCount, because the framework's getChildView and getChildrenCount are final and
 * forward to them. The WithAnimation methods forward to expandGroup and collapseGroup and return
 * their results.
 */
package com.dalrera.labox.settings.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.annotation.Keep;

/**
 * ExpandableListView whose groups open and close through expandGroupWithAnimation and
 * collapseGroupWithAnimation; its adapter gives the real children through getRealChildView.
 */
@Keep
public class CustomExpandableListView extends ExpandableListView {

    @Keep
    public CustomExpandableListView(Context context) {
        super(context);
    }

    @Keep
    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Keep
    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Keep
    public boolean expandGroupWithAnimation(int groupPos) {
        // True when the group was collapsed and is now expanded; false if it was already expanded.
        return expandGroup(groupPos);
    }

    @Keep
    public boolean collapseGroupWithAnimation(int groupPos) {
        // True when the group was expanded and is now collapsed; false if it was already
        // collapsed.
        return collapseGroup(groupPos);
    }

    /**
     * Adapter for this list: children come from getRealChildView and getRealChildrenCount.
     */
    @Keep
    public abstract static class CustomExpandableListAdapter extends BaseExpandableListAdapter {

        @Keep
        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        @Keep
        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Final so a subclass cannot bypass getRealChildView; the list reaches every child through
         * it.
         */
        @Keep
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Keep
        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
