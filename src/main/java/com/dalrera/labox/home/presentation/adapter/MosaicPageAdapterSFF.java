/*
 * Binds a list of rail entities into poster tiles for a RecyclerView, with a title, a date line,
 * an episode line, a folder marker and a lock icon. For each row, onBindViewHolder picks a layout
 * by the entity type: LINEAR, VOD, or anything else treated as a folder-like item. For LINEAR and
 * VOD it asks the parental-control state whether the item is blocked. programImageDisplay then
 * loads a poster by id, choosing the image-type precedence from the module type. The adapter reads
 * resources and drawables through mContext, which is replaced while attached to a RecyclerView and
 * set to null on detach.
 */
package com.dalrera.labox.home.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

import timber.log.Timber;

@Keep
public class MosaicPageAdapterSFF extends RecyclerView.Adapter<MosaicPageAdapterSFF.MosaicPageAllViewSFF> {
    @Keep
    private Context mContext;
    @Keep
    private LayoutInflater mLayoutInflater;
    /**
     * A raw list whose elements are cast to RailsItemResponseEntity at every read, so any other
     * element type fails with a ClassCastException during binding.
     */
    @Keep
    private List mosaicProgramList;
    /**
     * Compared against the recommendations title string to choose the poster image precedence, and
     * passed through to programImageDisplay.
     */
    @Keep
    private String moduleType;

    @Keep
    public MosaicPageAdapterSFF(Context context, List mosaicProgramList, String moduleType) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mosaicProgramList = mosaicProgramList;
        this.moduleType = moduleType;
    }

    @NonNull
    @Override
    @Keep
    public MosaicPageAllViewSFF onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because the RecyclerView
        // attaches it itself.
        return new MosaicPageAllViewSFF(mLayoutInflater.inflate(R.layout.more_like_this_all_sff, parent, false));
    }
    @Override
    @Keep
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // While attached, the RecyclerView's context replaces the constructor's context for all
        // later resource and drawable lookups.
        mContext = recyclerView.getContext();
    }
    @Override
    @Keep
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }
    @Override
    @Keep
    public void onBindViewHolder(@NonNull MosaicPageAllViewSFF holder, final int position) {
        ParentalControlState.Block block;
        // An empty or null list binds nothing, so the holder keeps whatever a previous bind left
        // in it.
        if (mosaicProgramList != null && mosaicProgramList.size() != 0) {
            String type = null;
            Timber.d("onBindViewHolder Size=====>" + mosaicProgramList.size() + "----folder title===>" + ((RailsItemResponseEntity) mosaicProgramList.get(position)).getFolderTitle() + "----More Like This==Date=>" + ((RailsItemResponseEntity) mosaicProgramList.get(position)).getStartTime()+"--year->"+((RailsItemResponseEntity) mosaicProgramList.get(position)).getReleaseYear());
            if (((RailsItemResponseEntity) mosaicProgramList.get(position)).getType() != null) {
                type = ((RailsItemResponseEntity) mosaicProgramList.get(position)).getType();
            }
            // Holders are recycled, so the lock icon is hidden and the title shown first, and each
            // branch below then sets only what its case needs.
            holder.lockView.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.VISIBLE);
            // The type is matched ignoring case, so "linear" and "Linear" both take this branch,
            // and a null type falls through to the folder branch.
            if (type != null && type.equalsIgnoreCase("LINEAR")) {
                // The block level comes from the channel call sign plus the MPAA and TV ratings of
                // the item.
                block = ParentalControlPresenter.STATE.checkBlocked(((RailsItemResponseEntity) mosaicProgramList.get(position)).getCallSign(), ((RailsItemResponseEntity) mosaicProgramList.get(position)).getMpaaRating(), ((RailsItemResponseEntity) mosaicProgramList.get(position)).getTvRating());
                holder.isFolder.setVisibility(View.GONE);
                holder.tvDayDateView.setVisibility(View.VISIBLE);
                holder.tvDayDateView.setText(DateNTimeUtils.parseTimeToFormat(((RailsItemResponseEntity) mosaicProgramList.get(position)).getStartTime(), "E M/d, y", false));
                // A Title block hides both the real title and the poster, while any other block
                // level still shows the real title.
                if (block != ParentalControlState.Block.Title) {
                    holder.tvTitle.setText(((RailsItemResponseEntity) mosaicProgramList.get(position)).getTitle());
                    // The poster loads only when nothing is blocked and a program id exists. A
                    // programId of 0, or a block other than None and Title, shows the lock icon in
                    // the poster's place.
                    if (block == ParentalControlState.Block.None && ((RailsItemResponseEntity) mosaicProgramList.get(position)).getProgramId() != 0) {
                        programImageDisplay(block,holder,((RailsItemResponseEntity) mosaicProgramList.get(position)).getProgramId(),moduleType, position);

                    } else {
                        holder.ivPoster.setVisibility(View.GONE);
                        holder.lockView.setVisibility(View.VISIBLE);
                        holder.lockView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_content_lock_rail));
                    }
                    // A non-null episode value is shown through String.valueOf, so it is rendered
                    // as text whatever its type.
                    if (((RailsItemResponseEntity) mosaicProgramList.get(position)).getDisplayEpisodeNumber() != null) {
                        holder.tvSeasonEpDetails.setVisibility(View.VISIBLE);
                        holder.tvSeasonEpDetails.setText(String.valueOf(((RailsItemResponseEntity) mosaicProgramList.get(position)).getDisplayEpisodeNumber()));
                    } else {
                        holder.tvSeasonEpDetails.setVisibility(View.GONE);
                    }
                } else {
                    holder.ivPoster.setVisibility(View.GONE);
                    holder.tvSeasonEpDetails.setVisibility(View.GONE);
                    holder.tvTitle.setText(mContext.getResources().getString(R.string.title_locked));
                    holder.lockView.setVisibility(View.VISIBLE);
                    holder.lockView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_content_lock_rail));
                }
            }
            else if (type != null && type.equalsIgnoreCase("VOD")) {
                // Unlike the LINEAR branch, the episode line is never shown here.
                holder.isFolder.setVisibility(View.GONE);
                holder.tvSeasonEpDetails.setVisibility(View.GONE);
                holder.tvDayDateView.setVisibility(View.VISIBLE);
                holder.tvDayDateView.setText(DateNTimeUtils.parseTimeToFormat(((RailsItemResponseEntity) mosaicProgramList.get(position)).getStartTime(), "E M/d, y", false));
                // Unlike the LINEAR branch, the block is computed after the date is set, but it
                // uses the same three inputs and the same rules.
                block = ParentalControlPresenter.STATE.checkBlocked(((RailsItemResponseEntity) mosaicProgramList.get(position)).getCallSign(), ((RailsItemResponseEntity) mosaicProgramList.get(position)).getMpaaRating(), ((RailsItemResponseEntity) mosaicProgramList.get(position)).getTvRating());
                if (block != ParentalControlState.Block.Title) {
                    holder.tvTitle.setText(((RailsItemResponseEntity) mosaicProgramList.get(position)).getTitle());
                    if (block == ParentalControlState.Block.None && ((RailsItemResponseEntity) mosaicProgramList.get(position)).getProgramId() != 0) {
                        programImageDisplay(block,holder,((RailsItemResponseEntity) mosaicProgramList.get(position)).getProgramId(),moduleType, position);

                    } else {
                        holder.ivPoster.setVisibility(View.GONE);
                        holder.lockView.setVisibility(View.VISIBLE);
                        holder.lockView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_content_lock_rail));
                    }
                } else {
                    holder.ivPoster.setVisibility(View.GONE);
                    holder.tvSeasonEpDetails.setVisibility(View.GONE);
                    holder.tvTitle.setText(mContext.getResources().getString(R.string.title_locked));
                    holder.lockView.setVisibility(View.VISIBLE);
                    holder.lockView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_content_lock_rail));
                }
            } else{
                // In this branch no parental check is made, and the folder icon is shown exactly
                // when a folder title exists.
                holder.tvDayDateView.setVisibility(View.GONE);
                if(((RailsItemResponseEntity) mosaicProgramList.get(position)).getFolderTitle() !=null){
                    holder.tvTitle.setText(((RailsItemResponseEntity) mosaicProgramList.get(position)).getFolderTitle());
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.isFolder.setVisibility(View.VISIBLE);
                }else{
                    holder.tvTitle.setVisibility(View.GONE);
                    holder.isFolder.setVisibility(View.GONE);
                }
                    if (((RailsItemResponseEntity) mosaicProgramList.get(position)).getDisplayEpisodeNumber() != null) {
                        holder.tvSeasonEpDetails.setVisibility(View.VISIBLE);
                        holder.tvSeasonEpDetails.setText(String.valueOf(((RailsItemResponseEntity) mosaicProgramList.get(position)).getDisplayEpisodeNumber()));
                    } else {
                        holder.tvSeasonEpDetails.setVisibility(View.GONE);
                    }
                    // The poster here is keyed by showcard id rather than program id, and a
                    // showcard id of 0 hides the poster.
                    if (((RailsItemResponseEntity) mosaicProgramList.get(position)).getShowcardId() != 0) {
                        Integer showCardId = ((RailsItemResponseEntity) mosaicProgramList.get(position)).getShowcardId();
                        // Block.None is passed because this branch skips the parental check, so
                        // the image always loads for a nonzero showcard id.
                        programImageDisplay(ParentalControlState.Block.None,holder,showCardId,moduleType, position);

                    } else {
                        holder.ivPoster.setVisibility(View.GONE);
                    }

             }
        }
    }

    /**
     * Shows and loads the poster only for Block.None and a non-null id. For any other block it
     * hides the poster, and for a null id it changes nothing.
     */
    @Keep
    public void programImageDisplay(ParentalControlState.Block block,MosaicPageAllViewSFF holder,Integer showcardId,String moduleType,final int position) {
        if (block == ParentalControlState.Block.None) {
            if (showcardId != null) {
                holder.ivPoster.setVisibility(View.VISIBLE);
                String imageTypePrecedence;
                // Recommendations rows use the "more like this" image precedence for the item
                // type, while all other modules use the player precedence with a null first
                // argument.
                if (moduleType != null && moduleType.equals(mContext.getResources().getString(R.string.home_title_recommendations))) {
                    imageTypePrecedence = Utils.checkPrecedenceForMoreLikeThisImages(((RailsItemResponseEntity) mosaicProgramList.get(position)).getType());
                } else {
                    imageTypePrecedence = Utils.checkPrecedenceForPlayerImages(null, ((RailsItemResponseEntity) mosaicProgramList.get(position)).getType());
                }
                Integer programId = showcardId;
                // The id is appended to the guide program path, and a fixed size of 351 by 197 is
                // requested in the query.
                ImageLoader.getInstance().imageLoaderWithCallback(mContext, "api/guideSvc/program/", programId, "width=351&height=197", imageTypePrecedence, holder.ivPoster, new ImageLoaderCallback() {
                    @Override
                    @Keep
                    public void imageLoadSuccess() {

                    }

                    @Override
                    @Keep
                    public void imageLoadError() {
                        // Success changes nothing, but a failed load puts a background resource
                        // behind the poster. That background stays on when this holder is
                        // recycled, because no path clears it.
                        holder.ivPoster.setBackgroundResource(R.drawable.menu_bg);
                    }
                });
            }
        } else {
            holder.ivPoster.setVisibility(View.GONE);
        }
    }
    @Override
    @Keep
    public int getItemCount() {
        // The list is the constructor's, and its size is read directly.
        return mosaicProgramList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. Its fields are
     * package-visible so the generated binding can assign them.
     */
    @Keep
    public class MosaicPageAllViewSFF extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_full_info_all_poster)
        @Keep
        ImageView ivPoster;
        @BindView(R.id.lock_view)
        @Keep
        ImageView lockView;
        @BindView(R.id.full_info_all_folderView)
        @Keep
        ImageView isFolder;

        @BindView(R.id.tv_full_info_all_day_date)
        @Keep
        TextView tvDayDateView;


        @BindView(R.id.full_info_all_season_ep_details)
        @Keep
        TextView tvSeasonEpDetails;
        @BindView(R.id.full_info_all_title)
        @Keep
        TextView tvTitle;

        @Keep
        public MosaicPageAllViewSFF(View view) {
            super(view);
            // Fills the annotated fields through the generated binding class, which throws if any
            // of the six views is missing from the row layout.
            ButterKnife.bind(this, view);
        }
    }
}
