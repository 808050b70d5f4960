/*
 * Looks up the eleven view fields of a search result row holder by id in the row's layout and
 * assigns them, then sets them all back to null on unbind. The constructor does the lookups, and
 * unbind is the only way to release them. A second unbind call is refused, so each binding can be
 * cleared only once.
 */
package com.dalrera.labox.search.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class SearchDetailsAdapter$SearchDetailsView_ViewBinding implements Unbinder {
    @Keep
    private SearchDetailsAdapter.SearchDetailsView target;

    @Keep
    @UiThread
    public SearchDetailsAdapter$SearchDetailsView_ViewBinding(SearchDetailsAdapter.SearchDetailsView target, View source) {
        // The holder is kept so that unbind can later clear the same fields that this constructor
        // filled.
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or the view
        // found is not of the given class. The quoted field name goes into that error message, so
        // a layout that lacks any of these ids fails here, when the row is built.
        target.searchResultRow = Utils.findRequiredViewAsType(source, R.id.search_result_row, "field 'searchResultRow'", LinearLayout.class);
        target.folderIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_result_folder, "field 'folderIcon'", ImageView.class);
        target.resultType = Utils.findRequiredViewAsType(source, R.id.search_result_type, "field 'resultType'", TextView.class);
        target.channelNo = Utils.findRequiredViewAsType(source, R.id.searh_result_channel_no, "field 'channelNo'", TextView.class);
        target.channelName = Utils.findRequiredViewAsType(source, R.id.searh_result_channel_name, "field 'channelName'", TextView.class);
        target.searchResultTitle = Utils.findRequiredViewAsType(source, R.id.search_result_title, "field 'searchResultTitle'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.searh_result_more, "field 'more'", ImageView.class);
        target.seasonEpisodeDetails = Utils.findRequiredViewAsType(source, R.id.search_result_season_episode_details, "field 'seasonEpisodeDetails'", TextView.class);
        target.titleDesc = Utils.findRequiredViewAsType(source, R.id.search_result_title_desc, "field 'titleDesc'", TextView.class);
        target.ivRecFav = Utils.findRequiredViewAsType(source, R.id.record_fav_indicator, "field 'ivRecFav'", ImageView.class);
        target.ivReminderFav = Utils.findRequiredViewAsType(source, R.id.reminder_fav_indicator, "field 'ivReminderFav'", ImageView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        // A local copy is taken so the fields can still be cleared after the stored reference has
        // been set to null below.
        SearchDetailsAdapter.SearchDetailsView target = this.target;
        // After the first unbind the stored target is null, so any later call throws instead of
        // doing nothing.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row's views.
        target.searchResultRow = null;
        target.folderIcon = null;
        target.resultType = null;
        target.channelNo = null;
        target.channelName = null;
        target.searchResultTitle = null;
        target.more = null;
        target.seasonEpisodeDetails = null;
        target.titleDesc = null;
        target.ivRecFav = null;
        target.ivReminderFav = null;
    }
}
