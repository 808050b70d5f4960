/*
 * Shows a list of program airings as clickable rows of the player's quick guide, one channel per
 * row. onCreateViewHolder inflates a row and ProgramRowViewHolder binds its widgets through
 * ButterKnife. onBindViewHolder fills the channel number, logo and name, then has the holder fill
 * program time, progress, title, parental lock and status icons. A click on a row sends a
 * channel-change tracking event and passes the airing and its position to the FullInfoInterface
 * listener. The list is stored as given and read on every bind, count and section-title call.
 */
package com.dalrera.labox.fullinfo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.R;
import com.dalrera.labox.common.FastScroller.SectionTitleProvider;
import com.dalrera.labox.common.stubs.FavoritesStub;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Also supplies fast-scroll section titles, taken from each row's channel number.
 */
public class PlayerQuickGuideAdapter extends RecyclerView.Adapter<PlayerQuickGuideAdapter.ProgramRowViewHolder> implements SectionTitleProvider {

    private final LayoutInflater mLayoutInflater;
    /**
     * A null list gives zero rows and no section titles; a non-empty list is read by position on
     * each bind.
     */
    private List<GuideProgramAirings> mProgramAiringList;
    /**
     * Cleared when the adapter is detached; bind and showMetaDataIcons read it, so rows are only
     * bound correctly while the adapter is attached.
     */
    private Context mContext;
    private FullInfoInterface mPlayerMiniGuideClickListener;

    public PlayerQuickGuideAdapter(Context context, List<GuideProgramAirings> programAiringsList, FullInfoInterface playerMiniGuideClickListener) {
        super();
        mContext = context;
        mProgramAiringList = programAiringsList;
        mLayoutInflater = LayoutInflater.from(context);
        mPlayerMiniGuideClickListener = playerMiniGuideClickListener;
    }

    @Override
    public PlayerQuickGuideAdapter.ProgramRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving it to the RecyclerView to add the view.
        return new ProgramRowViewHolder(mLayoutInflater.inflate(R.layout.miniguide_programlist, parent, false));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After this point the inner holder methods, which use mContext for strings, drawables and
        // favorites, would see null.
        mContext = null;
    }

    @Override
    public void onBindViewHolder(PlayerQuickGuideAdapter
                                         .ProgramRowViewHolder holder,
                                 final int position) {
        Logger.i("PlayerQuickGuideAdapter","mProgramAiringList val "+ mProgramAiringList.size());

        // An empty or null list skips all data binding; the click listener below is still set.
        if (mProgramAiringList != null && mProgramAiringList.size() != 0) {
            holder.bind(mProgramAiringList.get(position), position);

            String callsign = mProgramAiringList
                    .get(position)
                    .getCallsign();
            holder.guideTvChannelNum.setText(String.valueOf(mProgramAiringList
                    .get(position)
                    .getChannelnumber()));
            // The logo is looked up by callsign in stored "ChannelLogo" bitmaps only when the
            // callsign is non-empty and the row layout has a logo view.
            if (!TextUtils.isEmpty(callsign) && holder.guideTvChannelLogo != null) {
                Bitmap bitmapFromStorage = Utils.
                        getBitmapFromStorage(mContext, callsign, "ChannelLogo");

                // Hiding the view when no bitmap is stored keeps a recycled row from showing the
                // previous channel's logo.
                if(bitmapFromStorage == null) {
                    holder.guideTvChannelLogo.setVisibility(View.GONE);
                }

                if (bitmapFromStorage != null) {
                    holder.guideTvChannelLogo.setVisibility(View.VISIBLE);
                    holder.guideTvChannelLogo.setImageBitmap(bitmapFromStorage);

                }
            } else if (holder.guideTvChannelLogo != null) {
                holder.guideTvChannelLogo.setVisibility(View.GONE);
            }

            // The channel name view is optional in the layout, so it may be null.
            if (holder.guideTvChannelName != null) {
                holder.guideTvChannelName.setText(callsign);
            }
        }

        // A new listener is set on every bind and captures this bind's position, so a click
        // reports the row as it was last bound.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                if(mPlayerMiniGuideClickListener != null && mProgramAiringList != null ){

                    // The module type is always mapped from the fixed "LINEAR" value, and the
                    // event records it as a channel change.
                    String mappedModuleType = Utils.mapModuleType("LINEAR");

                    OmnitureData.trackPlayerActionWithContextData(
                            "asset_actiontype",
                            new String[]{"asset.actiontype", "asset.type"},
                            new String[]{"channel_change", mappedModuleType},
                            OmnitureData.getChannelGlobalContextData());

                    // Runs only after the tracking call, and only when both the listener and the
                    // list are non-null.
                    mPlayerMiniGuideClickListener.onQuickGuideClickListener(mProgramAiringList.get(position),position);

                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return (mProgramAiringList == null) ? 0 : mProgramAiringList.size();
    }

    @Override
    public String getSectionTitle(int position) {
        if (mProgramAiringList != null && mProgramAiringList.size() > 0) {
            // For example, an airing on channel 512 yields the title "512"; an empty or null list
            // yields "0".
            return String.valueOf(mProgramAiringList.get(position).getChannelnumber());
        } else {
            return "0";
        }
    }

    /**
     * Inner, not static, so its methods can use the adapter's mContext.
     */
    public class ProgramRowViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.miniguide_channelview)
        FrameLayout miniguideChannelView;

        @BindView(R.id.v_guide_cell_overlay)
        View cellOverLay;

        @BindView(R.id.ll_guide_channel)
        LinearLayout guideChannel;

        @BindView(R.id.tv_guide_channel_number)
        TextView guideTvChannelNum;

        @Nullable
        @BindView(R.id.tv_guide_channel_name)
        TextView guideTvChannelName;

        @Nullable
        @BindView(R.id.iv_guide_channel_logo)
        ImageView guideTvChannelLogo;

        @Nullable
        @BindView(R.id.iv_guide_channel_favorite)
        ImageView guideChannelFavorite;

        @BindView(R.id.iv_guide_program)
        ImageView guideProgramImg;

        @BindView(R.id.guide_grid_newprogram)
        ImageView newProgramIcon;

        @BindView(R.id.iv_guide_start_over)
        ImageView rerunIcon;

        @BindView(R.id.pb_guide_programProgress)
        ProgressBar miniguideProgramProgressBar;

        @BindView(R.id.tv_guide_programTime)
        TextView guideProgramTime;

        @BindView(R.id.tv_guide_program_title)
        TextView guideProgramTitle;

        @BindView(R.id.ll_guide_programItem)
        FrameLayout itemContainer;

        @BindView(R.id.tv_guide_program_episode_no)
        TextView guideProgramEpisodeNo;

        @BindView(R.id.tv_guide_episode_title)
        TextView getGuideProgramEpisodeTitle;

        @BindView(R.id.iv_guide_program_recording)
        ImageView programRecordingIcon;

        @BindView(R.id.miniguide_programimage_lock)
        RelativeLayout lockView;

        public ProgramRowViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

        }

        /**
         * Rows are recycled, so bind first resets visibility and drawables before applying this
         * airing's data.
         */
        public void bind(final GuideProgramAirings programData, int position){
            miniguideChannelView.setVisibility(View.VISIBLE);
            guideChannel.setVisibility(View.VISIBLE);
            rerunIcon.setImageDrawable(null);
            guideProgramImg.setImageDrawable(null);

            // The block level comes from the callsign, the MPAA rating (only when movie info
            // exists, otherwise null) and the TV rating.
            ParentalControlState.Block level = ParentalControlPresenter.STATE.checkBlocked(programData.getCallsign(), programData.getMovieInfo() != null ? programData.getMovieInfo().getMpaaRating() : null, programData.getTvRating());

            // The bar's max is the airing's duration and its fill is the progress value; for
            // example, a duration of 60 with progress 15 fills a quarter.
            miniguideProgramProgressBar.setMax(programData.getDuration());
            miniguideProgramProgressBar.setProgress(programData.getProgress());

            guideProgramTime.setText(DateNTimeUtils.getTimePeriodDisplay(programData.getStartTime(), programData.getDuration()));

            // A title block shows the lock and replaces the title with the locked-title string,
            // hiding the episode title and the highlight overlay.
            if (level == ParentalControlState.Block.Title) {
                lockView.setVisibility(View.VISIBLE);
                guideProgramTitle.setVisibility(View.VISIBLE);
                guideProgramTitle.setText(mContext.getString(R.string.title_locked));
                getGuideProgramEpisodeTitle.setVisibility(View.GONE);
                cellOverLay.setVisibility(View.GONE);
                showMetaDataIcons(programData);
            } else if (level == ParentalControlState.Block.None) {
                if( lockView != null ) {
                    lockView.setVisibility(View.GONE);
                }
                // The highlight overlay is shown only on the row whose position equals the shared
                // Utils.quickGuidePos.
                if (position == Utils.quickGuidePos) {
                    cellOverLay.setVisibility(View.VISIBLE);
                } else {
                    cellOverLay.setVisibility(View.GONE);
                }
                showMetaDataIcons(programData);
                if (programData.getProgramId() != null) {
                    // The program image is requested only when a program id exists, using a fixed
                    // service path, a fixed 351x197 size and a type picked from the program type.
                    String type = Utils.checkPrecedenceForGuideGridImages(programData.getProgramType());
                    ImageLoader.getInstance().loadImage(mContext,
                            "api/guideSvc/program/",
                            programData.getProgramId(),
                            "width=351&height=197", type, guideProgramImg);
                    guideProgramImg.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else {
                // Any other block level shows the lock and loads no image, but the real title and
                // episode title are still filled below.
                lockView.setVisibility(View.VISIBLE);
                cellOverLay.setVisibility(View.GONE);
                showMetaDataIcons(programData);
            }

            // A title-locked program keeps the locked title and hides its episode title
            if (level != ParentalControlState.Block.Title) {
                guideProgramTitle.setText(programData.getTitle());

                // The episode title is shown only when episode info and its title are both
                // present, and is hidden otherwise so a recycled row doesn't keep an old one.
                if (programData.getEpisodeInfo() != null && programData.getEpisodeInfo().getTitle() != null) {
                    getGuideProgramEpisodeTitle.setVisibility(View.VISIBLE);
                    getGuideProgramEpisodeTitle.setText(programData.getEpisodeInfo().getTitle());
                } else {
                    getGuideProgramEpisodeTitle.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Sets the rerun, new, favorite, recording and episode-number indicators for an airing.
         * The rerun, favorite and recording icons use INVISIBLE, which keeps their space, while
         * the new icon and episode number use GONE, which collapses it.
         */
        private void showMetaDataIcons(GuideProgramAirings programData) {
            if (programData.getStartOverable()) {
                rerunIcon.setVisibility(View.VISIBLE);
                rerunIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_start_over));
            } else {
                rerunIcon.setVisibility(View.INVISIBLE);
            }

            if (programData.isNew()) {
                newProgramIcon.setVisibility(View.VISIBLE);
            } else {
                newProgramIcon.setVisibility(View.GONE);
            }

            // Favorite state is looked up by the channel's callsign.
            int showFavoriteIcon = FavoritesStub.isFavorite(mContext, programData.getCallsign())==true ?View.VISIBLE:View.INVISIBLE;
            guideChannelFavorite.setVisibility(showFavoriteIcon);

            if (programData.isRecording()) {
                programRecordingIcon.setVisibility(View.VISIBLE);
            } else {
                programRecordingIcon.setVisibility(View.INVISIBLE);
            }

            // The season and episode number is shown only when episode info carries one.
            if (programData.getEpisodeInfo() != null && programData.getEpisodeInfo().getSeasonEpisodeNumber() != null) {
                guideProgramEpisodeNo.setVisibility(View.VISIBLE);
                guideProgramEpisodeNo.setText(programData.getEpisodeInfo().getSeasonEpisodeNumber());
            } else {
                guideProgramEpisodeNo.setVisibility(View.GONE);
            }
        }
    }
}
