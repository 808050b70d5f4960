/*
 * Binds the favorites fragment's layout views to the fragment's fields, and routes taps on the
 * clear view to clearAllFavorites. The constructor looks up each view by id in source and assigns
 * it to the matching field on target. Butter Knife's Utils reports a missing id or a wrong view
 * type as an error, using the description string it was given. The binding keeps target and the
 * clear view so that unbind can null every field and detach the listener. unbind is meant to run
 * once after construction, and a second call throws.
 */
package com.dalrera.labox.settings.favorites.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTabLayout;
import com.alticeusa.alticeone.prod.R;

@Keep
public class SettingsFavoriteFragment_ViewBinding implements Unbinder {
    /**
     * Stays set from construction until unbind. A null value marks the bindings as already
     * cleared.
     */
    @Keep private SettingsFavoriteFragment target;

    /**
     * Held separately because unbind detaches this view's listener after the target's fields are
     * nulled.
     */
    @Keep
    private View favoriteClearView;

    @Keep
    @UiThread
    public SettingsFavoriteFragment_ViewBinding(final SettingsFavoriteFragment target, View source) {
        this.target = target;

        target.favItems = Utils.findRequiredViewAsType(source, R.id.favorite_items, "field 'favItems'", RecyclerView.class);
        View view;
        // Looked up once as a plain View, so the same instance is both cast into the field and
        // given the click listener. The description names both uses, so an error for a missing
        // view mentions each of them.
        view = Utils.findRequiredView(source, R.id.favorite_clear, "field 'favoriteClear' and method 'clearAllFavorites'");
        target.favoriteClear = Utils.castView(view, R.id.favorite_clear, "field 'favoriteClear'", TextView.class);
        favoriteClearView = view;
        // Butter Knife's debouncing listener collapses rapid repeated taps, so clearAllFavorites
        // runs once for a quick burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Keep
            @Override
            public void doClick(View clicked) {
                target.clearAllFavorites();
            }
        });
        target.favorite_tab = Utils.findRequiredViewAsType(source, R.id.favorite_tab, "field 'favorite_tab'", CustomTabLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.fav_loading, "field 'progressBar'", ProgressBar.class);
        target.innerBackButton = Utils.findRequiredViewAsType(source, R.id.favorite_inner_back_button, "field 'innerBackButton'", LinearLayout.class);
        target.innerTitle = Utils.findRequiredViewAsType(source, R.id.favorite_inner_title, "field 'innerTitle'", TextView.class);
        target.fragmentTitleLayout = Utils.findRequiredViewAsType(source, R.id.fragment_title, "field 'fragmentTitleLayout'", RelativeLayout.class);
        target.favLayout = Utils.findRequiredViewAsType(source, R.id.favorite_layout, "field 'favLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        SettingsFavoriteFragment target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.favItems = null;
        target.favoriteClear = null;
        target.favorite_tab = null;
        target.progressBar = null;
        target.innerBackButton = null;
        target.innerTitle = null;
        target.fragmentTitleLayout = null;
        target.favLayout = null;

        // The anonymous listener captures target, so clearing the listener drops the view's hold
        // on the fragment.
        favoriteClearView.setOnClickListener(null);
        favoriteClearView = null;
    }
}
