/*
 * Fills the six view fields of a mosaic row holder from its inflated layout, and clears them again
 * on unbind. The constructor looks up each view by resource id and casts it to the field's type.
 * unbind may run only once per binding, because the held target is dropped on the first call.
 */
package com.dalrera.labox.home.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class MosaicPageAdapterSFF$MosaicPageAllViewSFF_ViewBinding implements Unbinder {
    @Keep
    private MosaicPageAdapterSFF.MosaicPageAllViewSFF target;

    @Keep
    @UiThread
    public MosaicPageAdapterSFF$MosaicPageAllViewSFF_ViewBinding(MosaicPageAdapterSFF.MosaicPageAllViewSFF target, View source) {
        this.target = target;
        // Each lookup throws when the id is missing from the row layout or the view has another
        // type, and the quoted field name goes into the error message.
        target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_full_info_all_poster, "field 'ivPoster'", ImageView.class);
        target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", ImageView.class);
        target.isFolder = Utils.findRequiredViewAsType(source, R.id.full_info_all_folderView, "field 'isFolder'", ImageView.class);
        target.tvDayDateView = Utils.findRequiredViewAsType(source, R.id.tv_full_info_all_day_date, "field 'tvDayDateView'", TextView.class);
        target.tvSeasonEpDetails = Utils.findRequiredViewAsType(source, R.id.full_info_all_season_ep_details, "field 'tvSeasonEpDetails'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.full_info_all_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        MosaicPageAdapterSFF.MosaicPageAllViewSFF target = this.target;
        // The target is cleared before the fields are, so a second unbind finds null and throws
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivPoster = null;
        target.lockView = null;
        target.isFolder = null;
        target.tvDayDateView = null;
        target.tvSeasonEpDetails = null;
        target.tvTitle = null;
    }
}
