/*
 * Creates the row holders for a full-info RecyclerView screen. An abstract base keeps the Context
 * and requires each row type to implement bind(FullInfoData). Four static factories turn an int
 * view type into a row for linear, linear-restart, VOD or DVR programs. Each factory reads the int
 * as an ordinal of its own FullInfoTitle enum, then either inflates the layout for that section
 * or, for the action-button row, hands back the holder the caller already built. The synopsis row
 * needs the Context to be a FullInfoActivity, and the rail and casting rows share the caller's
 * presenter and LinearMoreInfoBean.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrera.labox.R;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.fullinfo.model.FullInfoTitle;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoActivity;
import com.dalrera.labox.fullinfo.presentation.FullInfoContract;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.railsitem.adapter.FullInfoTitleAdapter;

public abstract class FullInfoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Context given at construction; it is protected so subclasses can use it while binding.
     */
    protected Context mContext;

    /**
     * Passes the inflated row view to RecyclerView.ViewHolder and keeps the Context for later
     * binding.
     */
    public FullInfoViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
    }

    /**
     * Called with a row's data to fill this holder's views; each concrete row type decides which
     * fields of FullInfoData it reads.
     */
    public abstract void bind(FullInfoData data);

    /**
     * Returns a ViewHolder for LINEAR program type
     */
    public static FullInfoViewHolder getViewHolderLinear(Context context, ViewGroup parent,
                                                         int viewType, LayoutInflater inflater
        , FullInfoInterface infoHandler, FullInfoActionViewHolder fullInfoActionViewHolder
        , FullInfoContract.Presenter mPresenter, LinearMoreInfoBean iBean) {

        // viewType is read as an enum ordinal, so 0 maps to the first declared InfoTypeLinear
        // constant. A negative value, or one at or past values().length, throws
        // ArrayIndexOutOfBoundsException, so the adapter must report view types from this same
        // enum.
        FullInfoTitle.InfoTypeLinear type = FullInfoTitle.InfoTypeLinear.values()[viewType];
        switch (type) {
            case Transparent:
                // Every inflate call passes parent with attachToRoot false. The row gets layout
                // params from the RecyclerView, and RecyclerView attaches the view itself when it
                // places the row.
                return new FullInfoPlayerViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_player, parent, false));
            case Title:
                FullInfoTitleViewHolder viewHolder = new FullInfoTitleViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_title, parent, false));
                // The close button is hidden before the holder is returned, so the title row on
                // this screen never shows it.
                viewHolder.hideCloseButton();
                return viewHolder;
            case Cartridge:
                return new FullInfoCartdrigeViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_cartdrige, parent, false));
            case ActionButton:
                // Nothing is inflated here: the caller's existing instance is returned as is, so
                // every request for this view type gets that same holder object.
                return fullInfoActionViewHolder;
            case Synopsis:
                // The cast requires the Context to be a FullInfoActivity; any other Context throws
                // ClassCastException. When the activity's tab identifier flag is on, the LFF
                // synopsis layout and holder are used instead of the plain ones.
                if (((FullInfoActivity) context).isTabIdentifierEnabled()) {
                    return new FullInfoSynopsisViewHolderLFF(context,
                            inflater.inflate(R.layout.full_info_view_synopsis_lff, parent, false));
                }
                return new FullInfoSynopsisViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_synopsis, parent, false));
            case OthersShowing:
                // Apart from the two title rails, this is the only row that receives the info
                // handler along with the presenter and bean.
                return new FullInfoOthersShowingViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_others_showing, parent, false),
                        infoHandler, mPresenter, iBean);
            case MoreEpisodes:
                // Both rails inflate the same list layout and share the handler, presenter and
                // bean; only the last string argument separates this rail ("ME") from the one
                // below ("MLT").
                return new FullInfoTitleAdapter(context, inflater
                    .inflate(R.layout.rails_item_title_list, parent, false), infoHandler
                    , mPresenter, iBean, "ME");
            case MoreLikeThis:
                return new FullInfoTitleAdapter(context, inflater
                    .inflate(R.layout.rails_item_title_list, parent, false), infoHandler
                    , mPresenter, iBean, "MLT");
            case Casting:
                return new FullInfoCastingViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_casting, parent, false), mPresenter, iBean);
        }
        // Reached only for an InfoTypeLinear constant that no case above lists; the caller then
        // receives null.
        return null;
    }

    /**
     * Returns a ViewHolder for LINEAR restart program type
     */
    public static FullInfoViewHolder getViewHolderLinearRestart(Context context, ViewGroup parent,
                                                                int viewType, LayoutInflater inflater,
                                                                FullInfoInterface infoHandler, FullInfoActionViewHolder fullInfoActionViewHolder,
                                                                FullInfoContract.Presenter mPresenter, LinearMoreInfoBean iBean) {

        // Same ordinal lookup as the linear factory, but against InfoTypeLinearRestart, so the
        // same int can map to a different section here.
        FullInfoTitle.InfoTypeLinearRestart type = FullInfoTitle.InfoTypeLinearRestart.values()[viewType];
        switch (type) {
            case Transparent:
                return new FullInfoPlayerViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_player, parent, false));
            case Title:
                FullInfoTitleViewHolder viewHolder = new FullInfoTitleViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_title, parent, false));
                viewHolder.hideCloseButton();
                return viewHolder;
            case Cartridge:
                return new FullInfoCartdrigeViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_cartdrige, parent, false));
            case Synopsis:
                if (((FullInfoActivity) context).isTabIdentifierEnabled()) {
                    return new FullInfoSynopsisViewHolderLFF(context,
                            inflater.inflate(R.layout.full_info_view_synopsis_lff, parent, false));
                }
                return new FullInfoSynopsisViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_synopsis, parent, false));
            case OthersShowing:
                return new FullInfoOthersShowingViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_others_showing, parent, false),
                        infoHandler, mPresenter, iBean);
            case MoreEpisodes:
                return new FullInfoTitleAdapter(context, inflater
                    .inflate(R.layout.rails_item_title_list, parent, false), infoHandler
                    , mPresenter, iBean, "ME");
            case MoreLikeThis:
                return new FullInfoTitleAdapter(context, inflater
                    .inflate(R.layout.rails_item_title_list, parent, false), infoHandler
                    , mPresenter, iBean, "MLT");
            case Casting:
                return new FullInfoCastingViewHolder(context, inflater
                    .inflate(R.layout.full_info_view_casting, parent, false), mPresenter, iBean);
        }
        // Null for any InfoTypeLinearRestart constant without a case above.
        return null;
    }


    /**
     * Returns a ViewHolder for VOD program type
     */
    public static FullInfoViewHolder getViewHolderVOD(Context context, ViewGroup parent,
                                                      int viewType, LayoutInflater inflater
        , FullInfoInterface infoHandler, FullInfoActionViewHolder fullInfoActionViewHolder
        , FullInfoContract.Presenter mPresenter, LinearMoreInfoBean iBean) {
        // VOD rows are looked up in InfoTypeVOD. Only the sections listed below are built, and a
        // constant without a case falls through to return null.
        FullInfoTitle.InfoTypeVOD type = FullInfoTitle.InfoTypeVOD.values()[viewType];
        switch (type) {
            case Transparent:
                return new FullInfoPlayerViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_player, parent, false));
            case Title:
                FullInfoTitleViewHolder viewHolder = new FullInfoTitleViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_title, parent, false));
                viewHolder.hideCloseButton();
                return viewHolder;
            case ActionButton:
                return fullInfoActionViewHolder;
            case Synopsis:
                if (((FullInfoActivity) context).isTabIdentifierEnabled()) {
                    return new FullInfoSynopsisViewHolderLFF(context,
                            inflater.inflate(R.layout.full_info_view_synopsis_lff, parent, false));
                }
                return new FullInfoSynopsisViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_synopsis, parent, false));
            case Cartridge:
                return new FullInfoCartdrigeViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_cartdrige, parent, false));
            case MoreLikeThis:
                // The "MLT" rail is the only title-list rail built for VOD; no case here creates
                // the "ME" rail.
                return new FullInfoTitleAdapter(context, inflater
                    .inflate(R.layout.rails_item_title_list, parent, false), infoHandler
                    , mPresenter, iBean, "MLT");
            case Casting:
                return new FullInfoCastingViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_casting, parent, false), mPresenter, iBean);

        }
        return null;
    }

    /**
     * Returns a ViewHolder for DVR program type
     */
    public static FullInfoViewHolder getViewHolderDVR(Context context, ViewGroup parent,
                                                      int viewType, LayoutInflater inflater
        , FullInfoInterface infoHandler, FullInfoActionViewHolder fullInfoActionViewHolder
        , FullInfoContract.Presenter mPresenter, LinearMoreInfoBean iBean) {
        // DVR rows use InfoTypeDVR ordinals. The set of cases matches the VOD factory, so DVR and
        // VOD screens build the same kinds of rows from their own enum positions.
        FullInfoTitle.InfoTypeDVR type = FullInfoTitle.InfoTypeDVR.values()[viewType];
        switch (type) {
            case Transparent:
                return new FullInfoPlayerViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_player, parent, false));
            case Title:
                FullInfoTitleViewHolder viewHolder = new FullInfoTitleViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_title, parent, false));
                viewHolder.hideCloseButton();
                return viewHolder;
            case Cartridge:
                return new FullInfoCartdrigeViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_cartdrige, parent, false));
            case ActionButton:
                return fullInfoActionViewHolder;
            case Synopsis:
                if (((FullInfoActivity) context).isTabIdentifierEnabled()) {
                    return new FullInfoSynopsisViewHolderLFF(context,
                            inflater.inflate(R.layout.full_info_view_synopsis_lff, parent, false));
                }
                return new FullInfoSynopsisViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_synopsis, parent, false));
            case MoreLikeThis:
                return new FullInfoTitleAdapter(context, inflater
                    .inflate(R.layout.rails_item_title_list, parent, false), infoHandler
                    , mPresenter, iBean, "MLT");
            case Casting:
                return new FullInfoCastingViewHolder(context,
                        inflater.inflate(R.layout.full_info_view_casting, parent, false), mPresenter, iBean);

        }
        // Null for any InfoTypeDVR constant not handled above.
        return null;
    }
}
