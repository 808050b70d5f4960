/*
 * Adapter that lists keyword search results from a Payload in a RecyclerView, and picks one of
 * three row layouts by each Program's type. "LINEAR" rows show the program time, channel number,
 * callsign and recording/reminder icons. "VOD" rows show an on-demand label, a favorite icon and
 * any callsign other than "VOD". Every other type is drawn as a folder row. Tapping a linear or
 * VOD row builds a LinearMoreInfoBean and hands it to showPinDialog, which starts the full info
 * screen through the click listener, behind a PIN prompt when the content is blocked. Tapping a
 * folder row goes to SearchInterface.onFolderClick together with the query string.
 */
package com.dalrera.labox.search.presentation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.global.search.model.keywordresponse.Payload;
import com.dalrera.labox.global.search.model.keywordresponse.Program;
import com.dalrera.labox.guide.model.GuideProgramEpisodeInfoBean;
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean;
import com.dalrera.labox.search.presentation.SearchInterface;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SearchDetailsAdapter extends RecyclerView.Adapter<SearchDetailsAdapter.SearchDetailsView> {


    /****
     *
     * @VOD CallSign = "VOD"
     */
    @Keep
    private final String SIGN_VOD = "VOD";

    /**
     * Stays null when the payload is null or has no programs; getItemCount then returns 0 and
     * onBindViewHolder does nothing.
     */
    @Keep
    private List<Program> mKeywordSearchList;
    @Keep
    private Payload mKeywordSearchResponse;

    @Keep
    private Context mContext;
    @Keep
    private LayoutInflater mLayoutInflater;

    @Keep
    private SearchInterface searchInterface;

    @Keep
    private String queryString;
    @Keep
    private String moreResultsQueryString;

    @Keep
    private String folderTitle;

    /**
     * Called with the finished intent for linear and VOD taps; it is used without a null check, so
     * it must be set before any such row is tapped.
     */
    @Keep
    private onItemClickListener mItemClickListener;

    /**
     * Implemented by the host, which decides how FullInfoActivity is launched from the prepared
     * intent.
     */
    @Keep
    public interface onItemClickListener {
        @Keep
        void startFullInfoActivity(Intent intent);
    }

    /**
     * The context must be a NavBaseActivity, because showPinDialog casts it to one to check
     * parental blocks and to show the PIN dialog.
     */
    @Keep
    public SearchDetailsAdapter(Context context, Payload keywordSearchResponse, onItemClickListener itemClickListener,
                                String queryString, SearchInterface mSearchInterface, String folderTitle) {


        this.mKeywordSearchResponse = keywordSearchResponse;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.queryString = queryString;
        this.searchInterface = mSearchInterface;

        this.folderTitle = folderTitle;

        if (this.mKeywordSearchResponse != null) {

            // The list and the more-results value are taken only together, and only when the
            // program list is non-empty; otherwise both stay null.
            if (this.mKeywordSearchResponse.getPrograms() != null && !this.mKeywordSearchResponse.getPrograms().isEmpty()) {

                mKeywordSearchList = this.mKeywordSearchResponse.getPrograms();
                moreResultsQueryString = this.mKeywordSearchResponse.getMoreResults();
            }

        }
        mItemClickListener = itemClickListener;
    }

    @Keep
    public List<Program> getmKeywordSearchList(){
        return mKeywordSearchList;
    }
    @NonNull
    @Override
    @Keep
    public SearchDetailsView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving it to RecyclerView to attach the row.
        View view = mLayoutInflater.inflate(R.layout.search_result_row, parent, false);
        return new SearchDetailsView(view);
    }

    @Override
    @Keep
    public void onBindViewHolder(@NonNull final SearchDetailsView holder, final int position) {
        // Stays null when there is no parental control state or no item, in which case the row is
        // drawn unlocked.
        ParentalControlState.Block block = null;
        // Positions outside the list leave the holder exactly as it was.
        if (mKeywordSearchList != null
                && (position >= 0) && (position < mKeywordSearchList.size())) {

            // The reminder icon is hidden first on every bind because only the LINEAR path can
            // show it again; a recycled holder would otherwise keep a stale icon.
            hideIconViews(holder);
            String type = null;
            if (mKeywordSearchList.get(position).getType() != null) {
                type = mKeywordSearchList.get(position).getType();
            }

            if(mKeywordSearchList.get(position) != null) {
                // STATE is static shared state; checkBlocked is given the item's callsign, MPAA
                // rating and TV rating.
                if (ParentalControlPresenter.STATE != null) {
                    block =  ParentalControlPresenter.STATE.checkBlocked(mKeywordSearchList.get(position).getCallSign(),
                            mKeywordSearchList.get(position).getMpaaRating(),
                            mKeywordSearchList.get(position).getTvRating());
                }
            }

            // The type match ignores case, so "linear" and "LINEAR" both take this branch.
            if (type != null && type.equalsIgnoreCase("LINEAR")) {

                holder.folderIcon.setVisibility(View.INVISIBLE);
                holder.more.setVisibility(View.INVISIBLE);

                // The listener keeps the position from this bind and reads the list item at that
                // position only when the row is tapped.
                holder.searchResultRow.setOnClickListener(new View.OnClickListener() {
                    @Keep
                    @Override
                    public void onClick(View view) {
                        LinearMoreInfoBean objLinearMoreInfoBean = new LinearMoreInfoBean();
                        if (mKeywordSearchList.get(position).getCallSign() != null) {
                            objLinearMoreInfoBean.setCallsign(mKeywordSearchList.get(position).getCallSign());
                        }
                        if (mKeywordSearchList.get(position).getChannelNumber() != null) {
                            List<Integer> channelNumber = new ArrayList<>();
                            // parseInt throws NumberFormatException on a channel number that is
                            // not an integer; the same holds for the event and program ids below.
                            channelNumber.add(Integer.parseInt(mKeywordSearchList.get(position).getChannelNumber()));
                            objLinearMoreInfoBean.setChannelPositions(channelNumber);
                        }
                        if (mKeywordSearchList.get(position).getEventId() != null) {
                            objLinearMoreInfoBean.setId(Integer.parseInt(mKeywordSearchList.get(position).getEventId()));
                        }
                        if (mKeywordSearchList.get(position).getProgramId() != null) {
                            objLinearMoreInfoBean.setProgramId(Integer.parseInt(mKeywordSearchList.get(position).getProgramId()));
                        }
                        if (mKeywordSearchList.get(position).getMpaaRating() != null) {
                            // The MPAA rating is wrapped in a movie info bean because
                            // showPinDialog reads it back through getMovieInfo for the block
                            // check.
                            GuideProgramMovieInfoBean objGuideProgramMovieInfoBean = new GuideProgramMovieInfoBean();
                            objGuideProgramMovieInfoBean.setMpaaRating(mKeywordSearchList.get(position).getMpaaRating());

                            objLinearMoreInfoBean.setMovieInfo(objGuideProgramMovieInfoBean);
                        }
                        if (mKeywordSearchList.get(position).getTvRating() != null) {
                            objLinearMoreInfoBean.setTvRating(mKeywordSearchList.get(position).getTvRating());
                        }

                        // Linear taps send event id, channel, ratings and program id; VOD taps
                        // send title id, showcard id and episode info instead.
                        showPinDialog(objLinearMoreInfoBean, "LINEAR");

                    }
                });
                /**
                 * Display Fav/Rec Indicator
                 */
                if (mKeywordSearchList.get(position) != null && mKeywordSearchList.get(position).isRecording()) {
                    // Recording icon for items whose isRecording is true; it is hidden otherwise,
                    // so recycled rows are reset.
                    holder.ivRecFav.setVisibility(View.VISIBLE);
                    holder.ivRecFav.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_recording));
                } else {
                    holder.ivRecFav.setVisibility(View.GONE);
                }
                /**
                 * Display Reminder Indicator when reminders are enabled in the config
                 */
                if (!TextUtils.isEmpty(BrandsUtils.getConfig().getReminders_enabled()) &&
                        "true".equalsIgnoreCase(BrandsUtils.getConfig()
                                .getReminders_enabled())) {

                    if (mKeywordSearchList.get(position).showReminderSetIcon()) {
                        holder.ivReminderFav.setVisibility(View.VISIBLE);
                        holder.ivReminderFav.setImageDrawable(
                                ContextCompat.getDrawable(mContext, R.drawable.icon_reminder));
                    } else {
                        holder.ivReminderFav.setVisibility(View.GONE);
                    }
                }

                // A title block replaces the title with the locked text and hides the
                // season/episode line and the episode title, but the channel number, callsign and
                // time are still shown.
                if (block != null && block == ParentalControlState.Block.Title) {
                    holder.searchResultTitle.setVisibility(View.VISIBLE);
                    holder.searchResultTitle.setText(mContext.getString(R.string.title_locked));
                    holder.seasonEpisodeDetails.setVisibility(View.GONE);
                    holder.titleDesc.setVisibility(View.GONE);
                } else {
                    if (mKeywordSearchList.get(position).getTitle() != null) {
                        holder.searchResultTitle.setVisibility(View.VISIBLE);
                        holder.searchResultTitle.setText(Utils.makeSearchTextBold(mContext,
                                mKeywordSearchList.get(position).getTitle(), "titleOnLandingPage").toString());
                    }

                    if (mKeywordSearchList.get(position).getEpisodeNum() != null
                            && mKeywordSearchList.get(position).getSeasonNum() != null) {

                        holder.seasonEpisodeDetails.setVisibility(View.VISIBLE);

                        // For season 2 and episode 5 this reads "S2 E5".
                        holder.seasonEpisodeDetails.setText("S" + mKeywordSearchList.get(position).getSeasonNum() + " " + "E" + mKeywordSearchList.get(position).getEpisodeNum());

                    } else {
                        holder.seasonEpisodeDetails.setVisibility(View.GONE);
                    }

                    if (mKeywordSearchList.get(position).getEpisodeTitle() != null) {
                        holder.titleDesc.setVisibility(View.VISIBLE);
                        holder.titleDesc.setText(Utils.makeSearchTextBold(mContext,
                                mKeywordSearchList.get(position).getEpisodeTitle(), "episodeTitleOnLandingPage").toString());
                    } else {

                        holder.titleDesc.setVisibility(View.GONE);

                    }
                }


                holder.resultType.setVisibility(View.VISIBLE);
                // In linear rows the type label shows the program's air time, not the type.
                holder.resultType.setText(mKeywordSearchList.get(position).getProgramTime());


                // Order matters: hideViews hides both channel views, and
                // displayChannelNumberAndCallSign then shows again whichever of them has a value.
                hideViews(holder);
                displayChannelNumberAndCallSign(holder, position);

            } else if (type != null && type.equalsIgnoreCase("VOD")) {

                holder.folderIcon.setVisibility(View.INVISIBLE);
                holder.more.setVisibility(View.INVISIBLE);
                // The tap handling here matches the linear one, but this bean gets the VOD ids and
                // is sent with module type "VOD".
                holder.searchResultRow.setOnClickListener(new View.OnClickListener() {
                    @Keep
                    @Override
                    public void onClick(View view) {
                        LinearMoreInfoBean objLinearMoreInfoBean = new LinearMoreInfoBean();
                        if (mKeywordSearchList.get(position).getCallSign() != null) {
                            objLinearMoreInfoBean.setCallsign(mKeywordSearchList.get(position).getCallSign());
                        }
                        if (mKeywordSearchList.get(position).getChannelNumber() != null) {
                            List<Integer> channelNumber = new ArrayList<>();
                            channelNumber.add(Integer.parseInt(mKeywordSearchList.get(position).getChannelNumber()));
                            objLinearMoreInfoBean.setChannelPositions(channelNumber);
                        }

                        if (mKeywordSearchList.get(position).getTitleId() != null) {
                            objLinearMoreInfoBean.setTitleId(Integer.parseInt(mKeywordSearchList.get(position).getTitleId()));
                        }

                        if (mKeywordSearchList.get(position).getProgramId() != null) {
                            objLinearMoreInfoBean.setProgramId(Integer.parseInt(mKeywordSearchList.get(position).getProgramId()));
                        }
                        if (mKeywordSearchList.get(position).getSeasonNum() != null && mKeywordSearchList.get(position).getEpisodeNum() != null) {
                            GuideProgramEpisodeInfoBean episodeInfo = new GuideProgramEpisodeInfoBean();
                            // Integer.valueOf throws on a non-numeric season or episode number, as
                            // it does on a non-numeric showcard id below.
                            episodeInfo.setNumber(Integer.valueOf(mKeywordSearchList.get(position).getEpisodeNum()));
                            episodeInfo.setSeason(Integer.valueOf(mKeywordSearchList.get(position).getSeasonNum()));

                            objLinearMoreInfoBean.setEpisodeInfo(episodeInfo);
                        }
                        if (mKeywordSearchList.get(position).getShowcardId() != null) {
                            objLinearMoreInfoBean.setShowcardId(Integer.valueOf(mKeywordSearchList.get(position).getShowcardId()));
                        }
                        if (mKeywordSearchList.get(position).getMpaaRating() != null) {
                            GuideProgramMovieInfoBean objGuideProgramMovieInfoBean = new GuideProgramMovieInfoBean();
                            objGuideProgramMovieInfoBean.setMpaaRating(mKeywordSearchList.get(position).getMpaaRating());
                            objLinearMoreInfoBean.setMovieInfo(objGuideProgramMovieInfoBean);
                        }
                        if (mKeywordSearchList.get(position).getTvRating() != null) {
                            objLinearMoreInfoBean.setTvRating(mKeywordSearchList.get(position).getTvRating());
                        }

                        showPinDialog(objLinearMoreInfoBean, "VOD");
                    }
                });

                // A blocked VOD title also hides the favorite icon, which would otherwise reveal
                // the title's favorite state.
                if (block != null && block == ParentalControlState.Block.Title) {
                    holder.ivRecFav.setVisibility(View.GONE);
                    holder.searchResultTitle.setVisibility(View.VISIBLE);
                    holder.searchResultTitle.setText(mContext.getString(R.string.title_locked));
                    holder.seasonEpisodeDetails.setVisibility(View.GONE);
                    holder.titleDesc.setVisibility(View.GONE);
                } else {
                    if (mKeywordSearchList.get(position).getTitle() != null) {
                        holder.searchResultTitle.setVisibility(View.VISIBLE);
                        holder.searchResultTitle.setText(Utils.makeSearchTextBold(mContext,
                                mKeywordSearchList.get(position).getTitle(), "titleOnLandingPage").toString());
                    }


                    // A missing title id is passed to isFavorite as 0.
                    int titleId = 0;
                    if (mKeywordSearchList.get(position).getTitleId() != null) {
                        titleId = Integer.parseInt(mKeywordSearchList.get(position).getTitleId());
                    }
                    /**
                     * Display Fav Indicator
                     */
                    if (mKeywordSearchList.get(position).isFavorite(titleId)) {
                        holder.ivRecFav.setVisibility(View.VISIBLE);
                        holder.ivRecFav.setImageDrawable(
                                ContextCompat.getDrawable(mContext, R.drawable.icon_favorite_channel));
                    } else {
                        holder.ivRecFav.setVisibility(View.GONE);
                    }

                    if (mKeywordSearchList.get(position).getEpisodeNum() != null
                            && mKeywordSearchList.get(position).getSeasonNum() != null) {

                        holder.seasonEpisodeDetails.setVisibility(View.VISIBLE);

                        holder.seasonEpisodeDetails.setText("S" + mKeywordSearchList.get(position).getSeasonNum() + " " + "E" + mKeywordSearchList.get(position).getEpisodeNum());

                    } else {
                        holder.seasonEpisodeDetails.setVisibility(View.GONE);
                    }

                    if (mKeywordSearchList.get(position).getEpisodeTitle() != null) {
                        holder.titleDesc.setVisibility(View.VISIBLE);
                        holder.titleDesc.setText(Utils.makeSearchTextBold(mContext,
                                mKeywordSearchList.get(position).getEpisodeTitle(), "episodeTitleOnLandingPage"));
                    } else {

                        holder.titleDesc.setVisibility(View.GONE);

                    }
                }

                holder.resultType.setVisibility(View.VISIBLE);
                // VOD rows always show the fixed on-demand string in the type label.
                holder.resultType.setText(R.string.ondemand_title);


                // The channel number stays hidden for VOD rows; only the callsign may be shown
                // again below.
                hideViews(holder);



                // A callsign of "HBO" is shown as it is, with no dash; "VOD" or "vod" hides the
                // view.
                if (mKeywordSearchList.get(position).getCallSign() != null
                        && !mKeywordSearchList.get(position).getCallSign().equalsIgnoreCase(SIGN_VOD)) {
                    holder.channelName.setVisibility(View.VISIBLE);
                    holder.channelName.setText(mKeywordSearchList.get(position).getCallSign());
                } else {
                    holder.channelName.setVisibility(View.GONE);
                }


            } else {
                // Folder rows show the folder and more icons and never the recording/favorite
                // icon; no parental block is applied to them.
                holder.folderIcon.setVisibility(View.VISIBLE);
                holder.more.setVisibility(View.VISIBLE);
                holder.ivRecFav.setVisibility(View.GONE);

                // Folder taps pass the whole Program and the original query string to the search
                // interface instead of opening the full info screen.
                holder.searchResultRow.setOnClickListener(new View.OnClickListener() {
                    @Keep
                    @Override
                    public void onClick(View view) {

                        //proceed to navigation

                        searchInterface.onFolderClick(mKeywordSearchList.get(position), queryString);


                    }
                });

                if (mKeywordSearchList.get(position).getFolderTitle() != null) {
                    holder.searchResultTitle.setText(Utils.makeSearchTextBold(mContext,
                            mKeywordSearchList.get(position).getFolderTitle(), "titleOnLandingPage").toString());
                } else {
                    // The title is set to empty text so a recycled holder does not keep the
                    // previous row's title.
                    holder.searchResultTitle.setText("");
                }
                if (mKeywordSearchList.get(position).getSubType() != null) {
                    holder.resultType.setVisibility(View.VISIBLE);
                    holder.resultType.setText(mKeywordSearchList.get(position).getSubType());
                } else {
                    holder.resultType.setVisibility(View.GONE);
                }

                // Channel number and callsign are hidden for folder rows.
                hideViews(holder);

                if (mKeywordSearchList.get(position).getEpisodeNum() != null
                        && mKeywordSearchList.get(position).getSeasonNum() != null) {

                    holder.seasonEpisodeDetails.setVisibility(View.VISIBLE);

                    holder.seasonEpisodeDetails.setText("S" + mKeywordSearchList.get(position).getSeasonNum() + " " + "E" + mKeywordSearchList.get(position).getEpisodeNum());

                } else {
                    holder.seasonEpisodeDetails.setVisibility(View.GONE);
                }

                if (mKeywordSearchList.get(position).getEpisodeTitle() != null) {
                    holder.titleDesc.setVisibility(View.VISIBLE);
                    // The folder episode title is rendered as HTML through Html.fromHtml, without
                    // the search-term bolding used in the other branches.
                    holder.titleDesc.setText(Html.fromHtml(mKeywordSearchList.get(position).getEpisodeTitle()));
                } else {

                    holder.titleDesc.setVisibility(View.GONE);

                }

            }
        }
    }


    /**
     * Hide all the subviews which should not be visible for all types of the result
     */
    @Keep
    private void hideViews(SearchDetailsView holder) {
        // Both channel views are reset to GONE before each branch decides what to show, so
        // recycled rows never keep an earlier channel.
        holder.channelNo.setVisibility(View.GONE);
        holder.channelName.setVisibility(View.GONE);
    }

    @Keep
    private void hideIconViews(SearchDetailsView holder) {
        // Only the reminder icon is reset here; the recording/favorite icon is set in every
        // branch.
        holder.ivReminderFav.setVisibility(View.GONE);
    }

    /**
     * Display the Channel Number and Callsign for the LINEAR result type
     * Example SpringBoard should have "2 - HBO"
     * where "2" is the Channel Number and "HBO" is the Callsign
     */
    @Keep
    private void displayChannelNumberAndCallSign(SearchDetailsView holder, int position) {

        // The dash is part of the callsign text, so a row with no channel number but callsign
        // "HBO" reads " - HBO", and a row with a number but no callsign shows only the number.
        if (mKeywordSearchList.get(position).getChannelNumber() != null) {
            holder.channelNo.setVisibility(View.VISIBLE);
            holder.channelNo.setText(mKeywordSearchList.get(position).getChannelNumber());
        } else {
            holder.channelNo.setVisibility(View.GONE);
        }

        if (mKeywordSearchList.get(position).getCallSign() != null) {
            holder.channelName.setVisibility(View.VISIBLE);
            holder.channelName.setText(" - " + mKeywordSearchList.get(position).getCallSign());
        } else {
            holder.channelName.setVisibility(View.GONE);
        }
    }

    /**
     * Casts mContext to NavBaseActivity, which throws ClassCastException for any other context.
     */
    @Keep
    private void showPinDialog(LinearMoreInfoBean objLinearMoreInfoBean, String moduleType) {
        // One intent serves both paths, so all extras are set before the parental check.
        // moduleType is "LINEAR" or "VOD", as passed by the two click handlers.
        // Utils.searchActions is read when the row is tapped, not when it is bound.
        final Intent intent = new Intent(mContext, FullInfoActivity.class);
        intent.putExtra("moduleType", moduleType);
        intent.putExtra("fullinfoBean", objLinearMoreInfoBean);
        intent.putExtra("request_code", LaBoxConstants.REQUEST_CODE_GLOBAL_SEARCH_DETAILS);
        intent.putExtra("keySearchAction", Utils.searchActions);


        // The MPAA rating is null when the bean has no movie info, and is then passed to isBlocked
        // as null.
        String mpaaRating = null;
        if (objLinearMoreInfoBean.getMovieInfo() != null) {
            mpaaRating = objLinearMoreInfoBean.getMovieInfo().getMpaaRating();
        }
        // isBlocked uses the same callsign and ratings the bean carries, so the check is made when
        // the row is tapped and not when it is bound.
        if(((NavBaseActivity) mContext).isBlocked(objLinearMoreInfoBean.getCallsign(), mpaaRating,
                objLinearMoreInfoBean.getTvRating())) {
            // The PIN dialog also receives the intent and the activity's parent.
            PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                @Keep
                @Override
                public void onAuthSuccess(Intent intentObject) {
                    // The intent handed back to onAuthSuccess is ignored; the intent built above
                    // is started in its place.
                    mItemClickListener.startFullInfoActivity(intent);
                }

            }, ((NavBaseActivity) mContext).getSupportFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE,
                    intent,((NavBaseActivity) mContext).getParent());
        } else {
            mItemClickListener.startFullInfoActivity(intent);
        }
    }

    @Override
    @Keep
    public int getItemCount() {
        // Zero when the constructor found no programs.
        if (mKeywordSearchList != null) {
            return mKeywordSearchList.size();
        }
        return 0;
    }

    @Keep
    public void removeAllItem() {
        // Clears the list that getPrograms returned, and the RecyclerView is not notified here, so
        // the caller has to refresh the adapter afterwards.
        if (mKeywordSearchList != null) {
            mKeywordSearchList.clear();
        }
    }

    /**
     * The fields are package-private so the binding class can assign them by id; each one must
     * exist in the search_result_row layout.
     */
    @Keep
    static class SearchDetailsView extends RecyclerView.ViewHolder {

        @BindView(R.id.search_result_row)
        @Keep
        LinearLayout searchResultRow;

        @BindView(R.id.iv_search_result_folder)
        @Keep
        ImageView folderIcon;

        @BindView(R.id.search_result_type)
        @Keep
        TextView resultType;

        @BindView(R.id.searh_result_channel_no)
        @Keep
        TextView channelNo;

        @BindView(R.id.searh_result_channel_name)
        @Keep
        TextView channelName;

        @BindView(R.id.search_result_title)
        @Keep
        TextView searchResultTitle;

        @BindView(R.id.searh_result_more)
        @Keep
        ImageView more;

        @BindView(R.id.search_result_season_episode_details)
        @Keep
        TextView seasonEpisodeDetails;

        @BindView(R.id.search_result_title_desc)
        @Keep
        TextView titleDesc;

        @BindView(R.id.record_fav_indicator)
        @Keep
        ImageView ivRecFav;

        @BindView(R.id.reminder_fav_indicator)
        @Keep
        ImageView ivReminderFav;

        @Keep
        public SearchDetailsView(View itemView) {
            super(itemView);
            // Fills all eleven annotated fields from the row view; a missing id throws here, when
            // the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }


}
