/*
 * Binds a FullInfoFragment's views to its fields through ButterKnife. The constructor looks up
 * each required view by resource id, casts it to the field's type, assigns it on the fragment and
 * wires one click listener. unbind undoes all of this by nulling every bound field and detaching
 * the listener. It can run only once, because it clears target at the end and a second call throws
 * IllegalStateException.
 */
package com.dalrera.labox.fullinfo.presentation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.R;
import com.andexert.library.RippleView;

public class FullInfoFragment_ViewBinding<T extends FullInfoFragment> implements Unbinder {
    /**
     * Kept so that unbind clears the fields of the same fragment that was bound.
     */
    protected T target;

    /**
     * Holds the one view that has a click listener, so that unbind can detach it.
     */
    private View view2131297090;

    public FullInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.fullinfoFrame = Utils.findRequiredViewAsType(source, R.id.full_info_fragment, "field 'fullinfoFrame'", FrameLayout.class);
        target.infoView = Utils.findRequiredViewAsType(source, R.id.full_info_view_rv, "field 'infoView'", RecyclerView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.fl_float_title_view, "field 'titleLayout'", FrameLayout.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'playerView'", FrameLayout.class);
        target.pView = Utils.findRequiredViewAsType(source, R.id.player_view_pview, "field 'pView'", FrameLayout.class);
        target.fullInfoPlayerBroadcast_btn = Utils.findRequiredViewAsType(source, R.id.full_info_player_broadcast, "field 'fullInfoPlayerBroadcast_btn'", LinearLayout.class);
        // This view backs both a field and a click method, so it is first found untyped, then cast
        // to RippleView for the field and kept in view2131297090 for the listener.
        View view = Utils.findRequiredView(source, R.id.ripple_fullinfo_broadcast, "field 'rippleView1' and method 'fullInfoCastButtonOnClick'");
        target.rippleView1 = Utils.castView(view, R.id.ripple_fullinfo_broadcast, "field 'rippleView1'", RippleView.class);
        view2131297090 = view;
        // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick
        // succession, so fullInfoCastButtonOnClick is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fullInfoCastButtonOnClick();
            }
        });
        target.fullInfoPlayerPlayBtn = Utils.findRequiredViewAsType(source, R.id.full_info_player_play_btn, "field 'fullInfoPlayerPlayBtn'", LinearLayout.class);
        target.playerImage = Utils.findRequiredViewAsType(source, R.id.player_iv_image, "field 'playerImage'", ImageView.class);
        target.fullinfoPlayerSurface = Utils.findRequiredViewAsType(source, R.id.fullinfo_player_ll_background, "field 'fullinfoPlayerSurface'", LinearLayout.class);
        target.playerClose = Utils.findRequiredViewAsType(source, R.id.full_info_player_close, "field 'playerClose'", LinearLayout.class);
        target.rippleView = Utils.findRequiredViewAsType(source, R.id.ripple_fullinfo, "field 'rippleView'", RippleView.class);
        target.full_info_player_broadcast_image = Utils.findRequiredViewAsType(source, R.id.full_info_player_broadcast_image, "field 'full_info_player_broadcast_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fullinfoFrame = null;
        target.infoView = null;
        target.titleLayout = null;
        target.playerView = null;
        target.pView = null;
        target.fullInfoPlayerBroadcast_btn = null;
        target.rippleView1 = null;
        target.fullInfoPlayerPlayBtn = null;
        target.playerImage = null;
        target.fullinfoPlayerSurface = null;
        target.playerClose = null;
        target.rippleView = null;
        target.full_info_player_broadcast_image = null;

        // Removing the listener drops the anonymous class's reference to target, so the view no
        // longer keeps the fragment alive after unbind.
        view2131297090.setOnClickListener(null);
        view2131297090 = null;

        // Clearing target last releases the fragment and makes any later unbind hit the check
        // above.
        this.target = null;
    }
}
