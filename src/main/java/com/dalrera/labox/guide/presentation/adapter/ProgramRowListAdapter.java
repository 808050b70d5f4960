/*
 * Turns one guide row's list of program airings into cells that show each airing's time, titles,
 * status icons and parental lock, and turns taps and long presses into actions. A tap builds a
 * LinearMoreInfoBean from the cell's tagged airing and hands it to the listener for full info. A
 * touch listener records where the finger went down. The long-press handler decides which bubble
 * actions apply, may scroll the outer guide list through its layout manager, picks a screen zone
 * from the touch point and measured widths, and shows bubbles whose taps go through
 * onLongPressActions and onRecord. On tablets in the last section a placeholder airing is appended
 * and drawn as an empty cell.
 */
package com.dalrera.labox.guide.presentation.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.presentation.GuideContract;
import com.dalrera.labox.guide.presentation.bubbleaction.BubbleActions;
import com.dalrera.labox.guide.presentation.bubbleaction.BubbleActionsPojo;
import com.dalrera.labox.guide.presentation.bubbleaction.Callback;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses two view types: 0 for a real airing cell with listeners, and 1 for the trailing placeholder
 * cell, which is bound to nothing.
 */
@Keep
public class ProgramRowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Keep
    private static final String TAG = "ProgramRowListAdapter";
    /**
     * Set to null when the adapter is detached from its RecyclerView; the dialogs, colours,
     * drawables and display metrics used here all read it.
     */
    @Keep
    private Context mContext;
    @Keep
    GuideContract.Presenter presenter;
    /**
     * Raw list whose entries are cast to GuideProgramAirings wherever they are read. On tablets in
     * the last section its final entry may be a placeholder whose airing unique id is 0.
     */
    @Keep
    private List programAiringList;
    @Keep
    private LayoutInflater mLayoutInflater;
    /**
     * Receives full-info requests and the long-press record, cancel and watch-on-TV actions. The
     * tap path checks it for null; the long-press paths call it directly.
     */
    @Keep
    private ProgramGridAdapter.onItemClickListener mListener;
    /**
     * Passed to every record or cancel request made from a bubble; replaced whenever setAiringList
     * is called.
     */
    @Keep
    private long tribuneId;
    @Keep
    private CacheHelper mCacheHelper;
    /**
     * Shared tap handler for every cell. It reads the airing from the tag set in onBindViewHolder,
     * so a view without an airing tag only records the analytics screen and opens nothing.
     */
    @Keep
    View.OnClickListener itemContainerListner = new View.OnClickListener() {

        @Keep
        @Override
        public void onClick(View view) {
            // Analytics run before the tag check, so they are sent on every tap, even when no
            // full-info screen follows.
            trackOmniture();
            if (view.getTag() != null && view.getTag() instanceof GuideProgramAirings) {
                GuideProgramAirings airings = (GuideProgramAirings) view.getTag();
                LinearMoreInfoBean linearMoreInfoBean = new LinearMoreInfoBean();
                // The callsign comes from the first entry in the list, not from the tapped airing;
                // only the remaining fields are copied from the tapped airing.
                linearMoreInfoBean.setCallsign(((GuideProgramAirings) programAiringList.get(0)).getCallsign());
                linearMoreInfoBean.setId((int) airings.getId());
                linearMoreInfoBean.setDuration(airings.getDuration());
                linearMoreInfoBean.setStartTime(airings.getStartTime());
                // The full-info bean expects a list of channel positions, so the airing's single
                // channel number is wrapped in a one-element list after being narrowed to int.
                List<Integer> positionList = new ArrayList<>();
                positionList.add((int) airings.getChannelnumber());
                linearMoreInfoBean.setChannelPositions(positionList);
                linearMoreInfoBean.setProgramId(airings.getProgramId());
                linearMoreInfoBean.setTvRating(airings.getTvRating());
                if (airings.getMovieInfo() != null) {
                    linearMoreInfoBean.setMovieInfo(airings.getMovieInfo());
                }
                linearMoreInfoBean.setRestartable(airings.isStartOverable());

                // With no listener the bean is built but discarded.
                if (mListener != null) {
                    mListener.showFullInfo(linearMoreInfoBean, "program_guide");
                }

            }
        }
    };
    /**
     * Asset id of the most recently bound airing that is recording while DVR is available.
     * onRecord falls back to it only when it gets no airing.
     */
    @Keep
    private String assetId;
    /**
     * Holds BubbleActionsPojo entries; it is replaced on every long press and read again by each
     * bubble callback at the moment that bubble is tapped.
     */
    @Keep
    private ArrayList displayLongPressIcons = new ArrayList();
    /**
     * X and Y of the last ACTION_DOWN on a cell, in that cell's own coordinates. The long-press
     * handler reads them because a long click carries no position.
     */
    @Keep
    private float[] lastTouchDownXY = new float[2];

    /**
     * Static, so it is shared by every row adapter. It is written by measureHolderDimension after
     * layout, and on tablets it is overwritten with the display width at each long press.
     */
    @Keep
    public static int holderFullWidth;
    /**
     * Phone only: width of the part of a cell outside the data container. A long press whose X is
     * not beyond it is left unhandled.
     */
    @Keep
    public static int imageHolderWidth;
    @Keep
    public static double heightOfContainer;
    /**
     * Phone only: 30% of the data container width, the first zone boundary used to place the
     * bubbles.
     */
    @Keep
    public static double thirtyPercentWidth;
    @Keep
    public static double fiftyfivePercentWidth;
    @Keep
    public static double eightyPercentWidth;
    @Keep
    public static double twentyPercentWidth;
    /**
     * Last conversion made by showWatchonTVButton, kept between calls.
     */
    @Keep
    private LinearMoreInfoBean infoBean;
    /**
     * Data container of the most recently long-pressed cell. longPressHighLightView paints it
     * highlighted or white.
     */
    @Keep
    private View longPressHighLightedView;
    /**
     * Layout manager of the outer guide list, together with this row's position in it; the long
     * press uses both to scroll this row into view when it sits at an edge.
     */
    @Keep
    LinearLayoutManager mGuideGridLayoutManager;
    @Keep
    int mAdapterPosition;


    /**
     * Constructor that applies the same placeholder rule as setAiringList. On the tablet or Kindle
     * last-section path, the caller's list itself gains the placeholder entry.
     */
    @Keep
    public ProgramRowListAdapter(Context context, GuideContract.Presenter presenter, List<GuideProgramAirings> airingsList, ProgramGridAdapter.onItemClickListener listener, long tribuneId, LinearLayoutManager layoutManager, int adapterPosition) {
        this.mContext = context;
        this.presenter = presenter;
        if((Utils.isTablet(mContext) || Utils.isKindle) && Utils.isLastSection) {
            programAiringList = updateListWithEmpty(airingsList);
        } else {
            programAiringList = airingsList;
        }
        mLayoutInflater = LayoutInflater.from(context); // also for a row whose airings come later (setAiringList)
        mListener = listener;
        this.tribuneId = tribuneId;
        mCacheHelper = new CacheHelper();
        mGuideGridLayoutManager = layoutManager;
        this.mAdapterPosition = adapterPosition;
    }

    /**
     * Drops the context reference once the adapter leaves its RecyclerView; every later path that
     * reads mContext then receives null.
     */
    @Keep
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }

    /**
     * Appends one new airing with unique id 0 unless the last entry already has id 0, and returns
     * the same list object it was given. For example, ids [11, 12] become [11, 12, 0], and a
     * second call leaves [11, 12, 0] unchanged. An empty list stays empty and gets no placeholder.
     */
    @Keep
    private List updateListWithEmpty(List<GuideProgramAirings> airingsList){
        if(airingsList.size() > 0 ) {
            GuideProgramAirings lastRow = airingsList.get(airingsList.size() - 1);
            GuideProgramAirings programLastEmptyRow  = new GuideProgramAirings() ;
            if(lastRow.getAiringUniqueId() != 0) {
                programLastEmptyRow.setAiringUniqueId(0l);
                airingsList.add(programLastEmptyRow);
            }
        }
        return airingsList;
    }

    /**
     * Replaces the row's airings and tribune id, adding the tablet placeholder where it applies.
     * It returns without notifying the RecyclerView when the resulting list is null.
     */
    @Keep
    public void setAiringList(@NonNull List<GuideProgramAirings> airingsList, long tribuneId) {
        this.tribuneId = tribuneId;
        if((Utils.isTablet(mContext) || Utils.isKindle) && Utils.isLastSection) {
            programAiringList = updateListWithEmpty(airingsList);
        } else {
            programAiringList = airingsList;
        }
        if (programAiringList == null)
            return;
        // A full refresh rebinds every cell, which also re-runs measureHolderDimension for each
        // one.
        notifyDataSetChanged();
    }

    /**
     * Marks only the last position as the placeholder type, and only under the same tablet or
     * Kindle and last-section condition that appended it. For example, with five entries only
     * position 4 is type 1. The entry's id is not checked here.
     */
    @Keep
    @Override
    public int getItemViewType(int position) {
        if(position + 1 == programAiringList.size() && (Utils.isTablet(mContext) || Utils.isKindle) && Utils.isLastSection) {
            return 1;
        }
        return 0;
    }

    /**
     * Type 1 inflates the empty-cell layout with a plain holder. Every other type inflates the
     * program cell, whose holder binds its views on construction.
     */
    @Keep
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == 1) {
            return new ProgramEmptyRowHolder(mLayoutInflater.inflate(R.layout.guide_item_emptycell, viewGroup, false));
        }
        return new ProgramRowViewHolder(mLayoutInflater.inflate(R.layout.guide_item_programlist, viewGroup, false));
    }

    /**
     * Only real airing cells are bound, so placeholder cells get no data, tag or listeners. The
     * long-press and touch listeners are created anew on each bind and capture this holder and
     * position.
     */
    @Keep
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder.getItemViewType() == 0) {
            final ProgramRowViewHolder programHolder = (ProgramRowViewHolder) viewHolder;
            programHolder.bind((GuideProgramAirings) programAiringList.get(position), position);
            programHolder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {

                @Keep
                @Override
                public boolean onLongClick(View v) {
                    // Clear the previously highlighted cell, then point at this cell, so the reset
                    // below clears this cell's highlight before deciding whether to highlight it again.
                    longPressHighLightView(false);
                    // Both the reset below and a later highlight act on this cell's data
                    // container.
                    longPressHighLightedView = programHolder.dataContainer;
                    boolean isDVREnabled = false;
                    try {
                        // DVR actions count as available only when the user is subscribed, DVR is
                        // enabled and boxes exist. The same three checks gate the recording icon
                        // in bind.
                        isDVREnabled = (Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) ? true : false;
                        // Without an airing tag, the method returns false so the press is not
                        // consumed.
                        if (v.getTag() != null && v.getTag() instanceof GuideProgramAirings) {
                            longPressHighLightView(false);
                            GuideProgramAirings guideProgramAirings = (GuideProgramAirings) v.getTag();
                            // This call also stores the converted airing in infoBean.
                            boolean isWatchOnTvAvailable = showWatchonTVButton(guideProgramAirings);
                            boolean isSeriesRecordable = guideProgramAirings.isSeries() && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes();
                            // The button labels chosen here double as action keys:
                            // onLongPressActions later compares the tapped bubble's name against
                            // these same strings.
                            String recordText = (guideProgramAirings.isRecording()) ? LaBoxConstants.CANCEL : LaBoxConstants.RECORD;
                            // Series state is read from the list entry at the bound position, not
                            // from the tag.
                            String recordSeriesTxt = (((GuideProgramAirings) programAiringList.get(position)).isRecordSeries()) ? "Cancel Series" : "Record Series";
                            String reminderText = "";
                            boolean showReminder = false;
                            // Reminders count only when the brand config value is "true", ignoring
                            // case. Otherwise the reminder bubble stays off with empty text.
                            if (!TextUtils.isEmpty(BrandsUtils.getConfig().getReminders_enabled()) && "true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
                                // A reminder that is already set offers cancel. Otherwise, if
                                // canSetReminders allows it, remind-me is offered. When reminders
                                // cannot be set, no reminder bubble is shown.
                                if ((((GuideProgramAirings) programAiringList.get(position)).showReminderSetIcon())) {
                                    reminderText = LaBoxConstants.CANCEL_REMIND_ME;
                                    showReminder = true;
                                } else if ((((GuideProgramAirings) programAiringList.get(position)).canSetReminders(mContext))) {
                                    if ((((GuideProgramAirings) programAiringList.get(position)).isReminderProgram())) {
                                        if (!(((GuideProgramAirings) programAiringList.get(position)).showReminderSetIcon())) {
                                            reminderText = LaBoxConstants.REMIND_ME;
                                            showReminder = true;
                                        }
                                    } else {
                                        reminderText = LaBoxConstants.REMIND_ME;
                                        showReminder = true;
                                    }
                                } else {
                                    reminderText = "";
                                    showReminder = false;
                                }
                            }

                            // The bubble list depends on all the flags and labels worked out
                            // above; an empty result later means no bubbles and no highlight.
                            displayLongPressIcons = Utils.decideBubbleIconsDisplay(isWatchOnTvAvailable, showReminder, isDVREnabled, recordText, isSeriesRecordable, recordSeriesTxt , reminderText);
                            // The shared Utils flags are reset before this press recomputes them,
                            // so values left by an earlier press do not carry over.
                            Utils.longPressPhone = "";
                            Utils.longPressTablet = "";
                            Utils.longPressLastVisibleRow = false;
                            Utils.longPressLastCompletelyVisibleRow = false;
                            //Bubble Displays
                            Utils.softButtonHeight = getSoftButtonsBarHeight();
                            float horizontalX = lastTouchDownXY[0];
                            float verticalY = lastTouchDownXY[1];
                            // Past programs consume the press without showing bubbles, so no tap
                            // follows. The state reset and highlight clear above have already
                            // happened.
                            if (guideProgramAirings.isPastProgram())
                                return true;
                            // Phone path: zones are measured from the data container widths
                            // captured after layout.
                            if (!Utils.isTablet(mContext)) {

                                // To handle last row and not clickable part does not show the reminder icon like partially visible last row in device..
                                int lastAdapterVisiblePos = mGuideGridLayoutManager.findLastVisibleItemPosition();
                                if (lastAdapterVisiblePos == mAdapterPosition) {
                                    mGuideGridLayoutManager.scrollToPosition(mAdapterPosition);
                                    Utils.longPressLastVisibleRow = true;
                                } else {
                                    int firstAdapterVisiblePos = mGuideGridLayoutManager.findFirstVisibleItemPosition();
                                    if (firstAdapterVisiblePos == mAdapterPosition) {
                                        mGuideGridLayoutManager.scrollToPosition(mAdapterPosition);
                                    }
                                }
                                // For partially visible rows (clickable portion - not scrollable) 1st row of the partially visible rows icons should be visible
                                int lastcompletelyAdapterVisiblePos = mGuideGridLayoutManager.findLastCompletelyVisibleItemPosition();
                                if (mAdapterPosition == lastcompletelyAdapterVisiblePos) {
                                    Utils.longPressLastCompletelyVisibleRow = true;
                                }

                                // A press on the image area is not consumed, so the view's normal
                                // tap can follow when the finger lifts.
                                if (horizontalX <= imageHolderWidth) {
                                    return false;
                                } else {
                                    // Zones use the X offset past the image area against 30%, 55%
                                    // and 80% of the data width. For example, with a 300 px image
                                    // and a 1000 px data width, a touch at X 700 gives an offset
                                    // of 400, which is above 300 and at most 550, so the zone is
                                    // middle-left.
                                    if (horizontalX - imageHolderWidth < thirtyPercentWidth) {
                                        Utils.longPressSelection = "leftLongPress";
                                    } else if ((horizontalX - imageHolderWidth) > thirtyPercentWidth && (horizontalX - imageHolderWidth) <= fiftyfivePercentWidth) {
                                        Utils.longPressSelection = "middleLeftLongPress";
                                    } else if ((horizontalX - imageHolderWidth) > fiftyfivePercentWidth && (horizontalX - imageHolderWidth) <= eightyPercentWidth) {
                                        Utils.longPressSelection = "middleRightLongPress";
                                    } else {
                                        Utils.longPressSelection = "rightLongPress";
                                    }
                                }

                            } else {
                                // Tablet path: the split is taken from the full display width, at
                                // 70% in portrait or 80% in landscape. For example, 1200 px in
                                // portrait gives a split at 840.
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                ((Activity) mContext).getWindowManager()
                                        .getDefaultDisplay()
                                        .getMetrics(displayMetrics);
                                holderFullWidth = displayMetrics.widthPixels;
                                double splitWidth = .7 * holderFullWidth;
                                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    splitWidth = .8 * holderFullWidth;
                                }

                                // To handle last row and not clickable part does not show the reminder icon like partially visible last row in device..
                                int lastAdapterVisiblePos = mGuideGridLayoutManager.findLastVisibleItemPosition();
                                if (lastAdapterVisiblePos == mAdapterPosition) {
                                    mGuideGridLayoutManager.scrollToPosition(mAdapterPosition);
                                    Utils.longPressLastVisibleRow = true;
                                } else {
                                    int firstAdapterVisiblePos = mGuideGridLayoutManager.findFirstVisibleItemPosition();
                                    if (firstAdapterVisiblePos == mAdapterPosition) {
                                        mGuideGridLayoutManager.scrollToPosition(mAdapterPosition);
                                    }
                                }

                                // For partially visible rows (clickable portion - not scrollable) 1st row of the partially visible rows icons should be visible
                                int lastcompletelyAdapterVisiblePos = mGuideGridLayoutManager.findLastCompletelyVisibleItemPosition();
                                if (mAdapterPosition == lastcompletelyAdapterVisiblePos) {
                                    Utils.longPressLastCompletelyVisibleRow = true;
                                }
                                // Adding the view's X within its parent turns the cell-relative
                                // touch point into a parent-relative one. For example, a touch at
                                // 50 in a cell placed at 900 becomes 950.
                                if (v.getX() != 0) {
                                    horizontalX += v.getX();
                                }
                                // Only a negative X fails both tests, which leaves the press
                                // unconsumed.
                                if (horizontalX >= 0 && horizontalX < splitWidth) {
                                    Utils.longPressSelection = "leftLongPress";
                                } else if (horizontalX >= splitWidth) {
                                    Utils.longPressSelection = "rightLongPress";
                                } else {
                                    return false;
                                }
                            }
                            String rating = null;
                            if (guideProgramAirings.getMovieInfo() != null) {
                                rating = guideProgramAirings.getMovieInfo().getMpaaRating();
                            }
                            String tvRating = guideProgramAirings.getTvRating();
                            ParentalControlState parentalControlState = ParentalControlPresenter.STATE;
                            String callsign = guideProgramAirings.getCallsign();
                            // Bubbles and the highlight appear only when no parental control state
                            // exists or the airing is not locked for its callsign and ratings, and
                            // at least one action was chosen.
                            if (parentalControlState == null || !parentalControlState.isLocked(callsign, rating, tvRating)) {
                                if (displayLongPressIcons != null && displayLongPressIcons.size() != 0) {
                                    longPressHighLightView(true);
                                    showBubbleItems(programHolder.dataContainer, position, guideProgramAirings);
                                }
                            }
                        } else {

                            return false;
                        }
                    } catch (Exception exception) {
                        LCrashlyticsManager.logException(exception);
                        exception.printStackTrace();
                        return false;
                    }
                    return true;
                }
            });
            // The tag carries the airing to both the tap listener and the long-press handler.
            programHolder.itemContainer.setTag(programAiringList.get(position));
            programHolder.itemContainer.setOnClickListener(itemContainerListner);
            // Records the press position for the long-press handler and removes any bubble overlay
            // when the finger lifts. Returning false lets the tap and long-press handling still
            // run.
            programHolder.itemContainer.setOnTouchListener(new View.OnTouchListener() {
                @Keep
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        lastTouchDownXY[0] = event.getX();
                        lastTouchDownXY[1] = event.getY();
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        BubbleActions.removeOverlay();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Paints the remembered data container either with the highlight colour or back to white; it
     * does nothing before any long press has set one.
     */
    @Keep
    private void longPressHighLightView(boolean isRequired) {
        if (longPressHighLightedView != null) {
            if (isRequired) {
                longPressHighLightedView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.long_press_background_highlight));
            } else {
                longPressHighLightedView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colormainwhite));
            }
        }
    }

    /**
     * Anchors the bubbles to the given view with one action per chosen icon, for lists of two,
     * three or four entries. Any other non-empty size, including more than four, adds only the
     * first action. Every callback passes the tapped bubble's name to onLongPressActions.
     */
    @Keep
    private void showBubbleItems(View v, int position, GuideProgramAirings guideProgramAirings) {
        if (displayLongPressIcons.size() > 0) {
            if (displayLongPressIcons.size() == 4) {
                BubbleActions.on(v)
                        .addAction(((BubbleActionsPojo) displayLongPressIcons.get(0)).getName(), ((BubbleActionsPojo) displayLongPressIcons.get(0)).getDrawable()
                                , new Callback() {
                                    @Keep
                                    @Override
                                    public void doAction() {
                                        onLongPressActions(guideProgramAirings, ((BubbleActionsPojo) displayLongPressIcons.get(0)).getName());
                                    }
                                }, true)
                        .addAction(((BubbleActionsPojo) displayLongPressIcons.get(1)).getName(), ((BubbleActionsPojo) displayLongPressIcons.get(1)).getDrawable()
                                , new Callback() {
                                    @Keep
                                    @Override
                                    public void doAction() {
                                        onLongPressActions(guideProgramAirings, ((BubbleActionsPojo) displayLongPressIcons.get(1)).getName());
                                    }
                                }, true)
                        .addAction(((BubbleActionsPojo) displayLongPressIcons.get(2)).getName(), ((BubbleActionsPojo) displayLongPressIcons.get(2)).getDrawable()
                                , new Callback() {
                                    @Keep
                                    @Override
                                    public void doAction() {
                                        onLongPressActions(guideProgramAirings, ((BubbleActionsPojo) displayLongPressIcons.get(2)).getName());
                                    }
                                }, true)
                        .addAction(((BubbleActionsPojo) displayLongPressIcons.get(3)).getName(), ((BubbleActionsPojo) displayLongPressIcons.get(3)).getDrawable()
                                , new Callback() {
                                    @Keep
                                    @Override
                                    public void doAction() {
                                        onLongPressActions(guideProgramAirings, ((BubbleActionsPojo) displayLongPressIcons.get(3)).getName());
                                    }
                                }, true).show();
            } else if (displayLongPressIcons.size() == 3) {
                BubbleActions.on(v)
                        .addAction(((BubbleActionsPojo) displayLongPressIcons.get(0)).getName(), ((BubbleActionsPojo) displayLongPressIcons.get(0)).getDrawable()
                                , new Callback() {
                                    @Keep
                                    @Override
                                    public void doAction() {
                                        onLongPressActions(guideProgramAirings, ((BubbleActionsPojo) displayLongPressIcons.get(0)).getName());
                                    }
                                }, true)
                        .addAction(((BubbleActionsPojo) displayLongPressIcons.get(1)).getName(), ((BubbleActionsPojo) displayLongPressIcons.get(1)).getDrawable()
                                , new Callback() {
                                    @Keep
                                    @Override
                                    public void doAction() {
                                        onLongPressActions(guideProgramAirings, ((BubbleActionsPojo) displayLongPressIcons.get(1)).getName());
                                    }
                                }, true)
                        .addAction(((BubbleActionsPojo) displayLongPressIcons.get(2)).getName(), ((BubbleActionsPojo) displayLongPressIcons.get(2)).getDrawable()
                                , new Callback() {
                                    @Keep
                                    @Override
                                    public void doAction() {
                                        onLongPressActions(guideProgramAirings, ((BubbleActionsPojo) displayLongPressIcons.get(2)).getName());
                                    }
                                }, true).show();
            } else if (displayLongPressIcons.size() == 2) {
                BubbleActions.on(v)
                        .addAction(((BubbleActionsPojo) displayLongPressIcons.get(0)).getName(), ((BubbleActionsPojo) displayLongPressIcons.get(0)).getDrawable()
                                , new Callback() {
                                    @Keep
                                    @Override
                                    public void doAction() {
                                        onLongPressActions(guideProgramAirings, ((BubbleActionsPojo) displayLongPressIcons.get(0)).getName());
                                    }
                                }, true)
                        .addAction(((BubbleActionsPojo) displayLongPressIcons.get(1)).getName(), ((BubbleActionsPojo) displayLongPressIcons.get(1)).getDrawable()
                                , new Callback() {

                                    @Keep
                                    @Override
                                    public void doAction() {
                                        onLongPressActions(guideProgramAirings, ((BubbleActionsPojo) displayLongPressIcons.get(1)).getName());
                                    }
                                }, true).show();
            } else {
                BubbleActions.on(v)
                        .addAction(((BubbleActionsPojo) displayLongPressIcons.get(0)).getName(), ((BubbleActionsPojo) displayLongPressIcons.get(0)).getDrawable()
                                , new Callback() {
                                    @Keep
                                    @Override
                                    public void doAction() {
                                        onLongPressActions(guideProgramAirings, ((BubbleActionsPojo) displayLongPressIcons.get(0)).getName());
                                    }
                                }, true).show();
            }
        }
    }

    /**
     * Dispatches on the bubble name, ignoring case. Single record and cancel go to onRecord as
     * non-series, the series labels go as series, watch-on-TV goes to the listener, and reminders
     * go to the presenter. Each branch also sends analytics and stores the same values as the
     * error context. A name that matches no branch does nothing.
     */
    @Keep
    private void onLongPressActions(GuideProgramAirings guideProgramAirings, String value) {
        if (value.equalsIgnoreCase(LaBoxConstants.RECORD)) {
            //Omniture
            OmnitureData.trackActionWithContextData("guide_long_press", "asset.actiontype", "quick_record", OmnitureData.getChannelGlobalContextData());
            OmnitureData.setErrorActionName("guide_long_press");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("quick_record");

            onRecord(guideProgramAirings, tribuneId, false, value);
        } else if (value.equalsIgnoreCase(LaBoxConstants.CANCEL)) {
            //Omniture
            OmnitureData.trackActionWithContextData("guide_long_press", "asset.actiontype", "quick_cancel", OmnitureData.getChannelGlobalContextData());
            OmnitureData.setErrorActionName("guide_long_press");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("quick_cancel");

            onRecord(guideProgramAirings, tribuneId, false, value);
        } else if (value.equalsIgnoreCase("Record Series")) {
            //Omniture
            OmnitureData.trackActionWithContextData("guide_long_press", "asset.actiontype", "quick_recordseries", OmnitureData.getChannelGlobalContextData());
            OmnitureData.setErrorActionName("guide_long_press");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("quick_recordseries");

            onRecord(guideProgramAirings, tribuneId, true, value);
        } else if (value.equalsIgnoreCase("Cancel Series")) {
            //Omniture
            OmnitureData.trackActionWithContextData("guide_long_press", "asset.actiontype", "quick_cancelseries", OmnitureData.getChannelGlobalContextData());
            OmnitureData.setErrorActionName("guide_long_press");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("quick_cancelseries");

            onRecord(guideProgramAirings, tribuneId, true, value);
        } else if (value.equalsIgnoreCase(LaBoxConstants.WATCH_ON_TV)) {
            //Omniture
            OmnitureData.trackActionWithContextData("guide_long_press", "asset.actiontype", "quick_watchontv", OmnitureData.getChannelGlobalContextData());
            OmnitureData.setErrorActionName("guide_long_press");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("quick_watchontv");

            mListener.onLongPressWatchOnTV(guideProgramAirings);
        } else if (value.equalsIgnoreCase(LaBoxConstants.REMIND_ME)) {
            // Reminder branches call the presenter before sending analytics, while the record
            // branches send analytics first.
            presenter.scheduleProgram(guideProgramAirings);
            //Omniture
            OmnitureData.trackActionWithContextData("guide_long_press", "asset.actiontype", "quick_set_reminder", OmnitureData.getChannelGlobalContextData());
            OmnitureData.setErrorActionName("guide_long_press");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("quick_set_reminder");

        } else if (value.equalsIgnoreCase(LaBoxConstants.CANCEL_REMIND_ME)) {
            presenter.deleteCancelnotification(guideProgramAirings);
            //Omniture
            OmnitureData.trackActionWithContextData("guide_long_press", "asset.actiontype", "quick_cancel_reminder", OmnitureData.getChannelGlobalContextData());
            OmnitureData.setErrorActionName("guide_long_press");
            OmnitureData.setErrorOperationType("asset.actiontype");
            OmnitureData.setErrorOperationValue("quick_cancel_reminder");

        }
    }

    /**
     * Watch-on-TV is offered only when the user is at home with boxes and remote support, and the
     * converted airing is an authorized, streamable, non-PVV channel airing that is current and
     * not in the future. Any failed condition returns false.
     */
    @Keep
    public boolean showWatchonTVButton(GuideProgramAirings airings) {
        infoBean = Utils.castEntityClass(airings);
        boolean isWatchOnlyValid = false;
        if (Utils.isUserInHome() && Utils.hasBoxes() && Utils.hasRemoteFeature()) {
            if (infoBean != null && infoBean.isAuthorizedChannel() && infoBean.playStreamableChannel() && !infoBean.isPVVChannel() && !infoBean.isFutureProgram() && infoBean.isCurrentProgram()) {
                isWatchOnlyValid = true;
            }
        }
        return isWatchOnlyValid;
    }

    /**
     * Sets the guide channel context and then logs the full-info screen view for a linear asset.
     */
    @Keep
    private void trackOmniture() {
        OmnitureData.setGlobalContextData(mContext, "channel", "guide");
        OmnitureData.trackScreenFullInfo("full_info",
                new String[]{"asset.type", "full_info_contentrail"},
                new String[]{"linear", ""},
                OmnitureData.getChannelGlobalContextData());
    }

    /**
     * A null list reports zero cells.
     */
    @Keep
    @Override
    public int getItemCount() {

        return programAiringList == null ? 0 : programAiringList.size();
    }

    /**
     * Holder for the placeholder cell; it binds no views.
     */
    @Keep
    public class ProgramEmptyRowHolder extends RecyclerView.ViewHolder {

        @Keep
        public ProgramEmptyRowHolder(View itemView) {
            super(itemView);
        }

    }
    /**
     * Holder for a real airing cell; the annotated fields are filled by ButterKnife when the
     * holder is constructed.
     */
    @Keep
    public class ProgramRowViewHolder extends RecyclerView.ViewHolder {
        @Keep
        @BindView(R.id.iv_guide_program)
        ImageView guideProgramImg;
        @Keep
        @BindView(R.id.tv_guide_programTime)
        TextView guideProgramTime;
        @Keep
        @BindView(R.id.guide_grid_newprogram)
        ImageView newProgramIcon;
        @Keep
        @BindView(R.id.tv_guide_program_title)
        TextView guideProgramTitle;
        @Keep
        @BindView(R.id.iv_guide_start_over)
        ImageView rerunIcon;
        @Keep
        @BindView(R.id.ll_guide_programItem)
        LinearLayout itemContainer;
        @Keep
        @BindView(R.id.tv_guide_program_episode_no)
        TextView guideProgramEpisodeNo;
        @Keep
        @BindView(R.id.tv_guide_episode_title)
        TextView getGuideProgramEpisodeTitle;
        @Keep
        @BindView(R.id.pb_guide_programProgress)
        ProgressBar programProgressBar;
        @Keep
        @BindView(R.id.iv_guide_program_recording)
        ImageView programRecordingIcon;
        @Keep
        @BindView(R.id.iv_guide_program_reminder)
        ImageView programReminderIcon;
        /**
         * Marked nullable because the binding looks this view up as optional.
         */
        @Keep
        @BindView(R.id.guide_item_image_lock)
        @Nullable
        ImageView lockView;
        @Keep
        @BindView(R.id.guide_program_view_container)
        LinearLayout dataContainer;
        @Keep
        public ProgramRowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        /**
         * Fills the cell from the airing, but only when a parental control state exists. When none
         * exists, no view is updated here, so a recycled cell keeps what it last showed.
         */
        @Keep
        public void bind(GuideProgramAirings airing, int position) {
            // A one-shot layout listener removes itself on its first call and then measures this
            // cell, refreshing the shared static widths.
            itemContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Keep
                @Override
                public void onGlobalLayout() {
                    itemContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    measureHolderDimension(itemContainer, dataContainer);
                }
            });
            ParentalControlState state = ParentalControlPresenter.STATE;
            if (state != null) {
                String rating = null;
                if (airing.getMovieInfo() != null) {
                    rating = airing.getMovieInfo().getMpaaRating();
                }
                String tvRating = airing.getTvRating();
                String callSign = airing.getCallsign();
                ParentalControlState.Block block = state.checkBlocked(callSign, rating, tvRating);
                // Images are cleared first so a recycled cell does not show the previous airing's
                // pictures while new ones load.
                guideProgramImg.setImageDrawable(null);
                lockView.setImageDrawable(null);
                rerunIcon.setImageDrawable(null);
                guideProgramTime.setText(DateNTimeUtils.getTimePeriodDisplay(airing.getStartTime(), airing.getDuration()));
                guideProgramTime.setVisibility(View.VISIBLE);
                // The progress bar appears only in the first cell and only when that airing is
                // current. Its maximum is the duration and its value is the airing's progress.
                if (position == 0 && ((GuideProgramAirings)programAiringList.get(position)).isCurrentProgram()) {
                    programProgressBar.setVisibility(View.VISIBLE);
                    programProgressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_progress));
                    programProgressBar.setMax(((GuideProgramAirings)programAiringList.get(position)).getDuration());
                    programProgressBar.setProgress(((GuideProgramAirings)programAiringList.get(position)).getProgress());
                } else {
                    programProgressBar.setVisibility(View.INVISIBLE);
                }
                if (airing.isNew()) {
                    newProgramIcon.setVisibility(View.VISIBLE);
                    newProgramIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_new));
                } else {
                    newProgramIcon.setVisibility(View.GONE);
                }
                // One icon slot shows either the recording icon, when DVR is available, or the
                // reminder-set icon when reminders are enabled; otherwise the slot is invisible.
                if (airing.isRecording()) {
                    if (Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                        programRecordingIcon.setVisibility(View.VISIBLE);
                        // Stored in a field shared by the whole adapter. A cancel reads the asset
                        // id from the airing being cancelled when one is given.
                        assetId = airing.getAssetID();
                        programRecordingIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_recording));
                    } else {
                        programRecordingIcon.setVisibility(View.INVISIBLE);
                    }
                } else if (!TextUtils.isEmpty(BrandsUtils.getConfig().getReminders_enabled()) && "true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
                    if ((airing.showReminderSetIcon())) {
                        programRecordingIcon.setVisibility(View.VISIBLE);
                        programRecordingIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_reminder));
                    } else {
                        programRecordingIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    programRecordingIcon.setVisibility(View.INVISIBLE);
                }
                // A non-restartable airing keeps whatever visibility this icon had; only the
                // drawable cleared above leaves it blank.
                if (airing.isStartOverable()) {
                    rerunIcon.setVisibility(View.VISIBLE);
                    rerunIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_start_over));
                }
                // When reminders are disabled, the reminder icon's visibility is left as it was.
                if (!TextUtils.isEmpty(BrandsUtils.getConfig().getReminders_enabled()) && "true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
                    if ((airing.isReminderSet())) {
                        programReminderIcon.setVisibility(View.VISIBLE);
                        programReminderIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bubble_action_remind_me));
                    } else {
                        programReminderIcon.setVisibility(View.INVISIBLE);
                    }
                }
                // An unblocked airing loads its program image at a fixed 314 by 176 size request
                // with the type-based precedence. Any block shows the lock image and hides the
                // episode title instead.
                if (block == ParentalControlState.Block.None) {
                    guideProgramImg.setVisibility(View.VISIBLE);
                    lockView.setVisibility(View.GONE);
                    if (airing.getProgramId() != null) {
                        String precedence = Utils.checkPrecedenceForGuideGridImages(airing.getProgramType());
                        ImageLoader.getInstance().loadImage(mContext.getApplicationContext(), "api/guideSvc/program/", airing.getProgramId(), "width=314&height=176", precedence, guideProgramImg);
                    }
                } else {
                    guideProgramImg.setVisibility(View.GONE);
                    lockView.setVisibility(View.VISIBLE);
                    lockView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_content_lock_rail));
                    getGuideProgramEpisodeTitle.setVisibility(View.GONE);
                }
                // Only a title block replaces the title with the locked string. Other blocks keep
                // the real title, although the lock branch above may have hidden the episode
                // title.
                if (block != ParentalControlState.Block.Title) {
                    if (airing.getTitle() != null) {
                        guideProgramTitle.setText(airing.getTitle());
                    }
                    if (airing.getEpisodeInfo() != null && airing.getEpisodeInfo().getTitle() != null) {
                        getGuideProgramEpisodeTitle.setVisibility(View.VISIBLE);
                        getGuideProgramEpisodeTitle.setText(airing.getEpisodeInfo().getTitle());
                    } else {
                        getGuideProgramEpisodeTitle.setVisibility(View.GONE);
                    }
                } else {
                    guideProgramTitle.setText(mContext.getResources().getString(R.string.title_locked));
                    getGuideProgramEpisodeTitle.setVisibility(View.GONE);
                }
                // The season and episode number is shown whenever it exists, regardless of any
                // block.
                if (airing.getEpisodeInfo() != null && airing.getEpisodeInfo().getSeasonEpisodeNumber() != null) {
                    guideProgramEpisodeNo.setVisibility(View.VISIBLE);
                    guideProgramEpisodeNo.setText(airing.getEpisodeInfo().getSeasonEpisodeNumber());
                } else {
                    guideProgramEpisodeNo.setVisibility(View.GONE);
                }
            }
        }
    }
    @Keep
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
    /**
     * Runs three checks in order: DVR subscription, channel authorization and channel
     * recordability. The first one that fails shows a single-button dialog and stops. Only after
     * all pass does it send a record or cancel request to the listener with the given series flag.
     */
    @Keep
    public void onRecord(GuideProgramAirings airings, Long tribuneId, boolean isSeries, String value) {
        if (!Utils.isDvrSubscribed()) {
            String dvr_subscription_required_msg = MessageStub.getMessage(mContext, "dvr_subscription_required");
            new Dialog(mContext.getResources().getString(R.string.DVR_title), dvr_subscription_required_msg, null, mContext.getResources().getString(R.string.ok), null, null, null, null).show((Activity) mContext);
            return;
        }

        if (airings != null && !Utils.isChannelAuthorised(airings.getCallsign())) {
            String dvr_channel_unauthorized_msg = MessageStub.getMessage(mContext, "dvr_channel_unauthorized");
            new Dialog(mContext.getResources().getString(R.string.DVR_title), dvr_channel_unauthorized_msg, null, mContext.getResources().getString(R.string.ok), null, null, null, null).show((Activity) mContext);
            return;
        }
        if (airings != null && !Utils.isChannelRecordable(airings.getCallsign())) {
            String dvr_not_recordable_msg = MessageStub.getMessage(mContext, "dvr_channel_not_recordable");
            // The network placeholder in the message is replaced with the airing's callsign before
            // the dialog is shown.
            dvr_not_recordable_msg = dvr_not_recordable_msg.replace("<network_name>", airings.getCallsign().toString());
            new Dialog(mContext.getResources().getString(R.string.DVR_title), dvr_not_recordable_msg, null, mContext.getResources().getString(R.string.ok), null, null, null, null).show((Activity) mContext);
            return;
        }
        // Record and Record Series both call onLongPressRecord, differing only in the series flag
        // chosen by the caller.
        if (value.equalsIgnoreCase(LaBoxConstants.RECORD)) {
            mListener.onLongPressRecord(airings, tribuneId, isSeries);
        } else if (value.equalsIgnoreCase(LaBoxConstants.CANCEL)) {
            // The cancel uses the asset id read from this airing, or the shared field without one.
            mListener.onLongPressCancel(airings, airings != null ? airings.getAssetID() : assetId, isSeries);
        } else if (value.equalsIgnoreCase("Record Series")) {
            mListener.onLongPressRecord(airings, tribuneId, isSeries);
        } else if (value.equalsIgnoreCase("Cancel Series")) {
            mListener.onLongPressCancel(airings, airings != null ? airings.getAssetID() : assetId, isSeries);
        }
    }
    /**
     * Estimates the system button bar height as the real display height minus the usable height,
     * plus a fixed 50 px margin. For example, 2340 and 2208 give 182; when the heights are equal
     * the result is 50.
     */
    @SuppressLint("NewApi")
    @Keep
    private int getSoftButtonsBarHeight() {
        int buttonHeight = 0;
        int usableHeight = 0;
        int realHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //save dimension size in case of hardware buttons
        usableHeight = metrics.heightPixels;
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            buttonHeight = (realHeight - usableHeight) + 50;
        } else {
            buttonHeight = 50;
        }

        return buttonHeight;
    }
    /**
     * Posts the measurement so it runs once the cell's layout is done. On phones, it stores the
     * data width, the image width (cell minus data) and the 30%, 55% and 80% data-width zone
     * limits. For example, a 1080 px cell with 780 px of data gives 300, 234, 429 and 624. On
     * tablets only the full width and its 20% and 80% values are stored. The last cell measured
     * sets the values for all adapters.
     */
    @Keep
    private void measureHolderDimension(final LinearLayout holderContainer, final LinearLayout dataContainer) {
        holderContainer.post(new Runnable() {
            @Keep
            @Override
            public void run() {
                if (!Utils.isTablet(mContext)) {
                    holderFullWidth = dataContainer.getMeasuredWidth();
                    imageHolderWidth = holderContainer.getMeasuredWidth() - dataContainer.getMeasuredWidth();
                    // The container height uses getHeight rather than the measured height.
                    heightOfContainer = dataContainer.getHeight();
                    thirtyPercentWidth = (dataContainer.getMeasuredWidth() * 0.3);
                    fiftyfivePercentWidth = (dataContainer.getMeasuredWidth() * 0.55);
                    eightyPercentWidth = (dataContainer.getMeasuredWidth() * 0.8);
                    twentyPercentWidth = (holderContainer.getMeasuredWidth() * 0.2);
                } else {
                    holderFullWidth = holderContainer.getMeasuredWidth();
                    twentyPercentWidth = (holderContainer.getMeasuredWidth() * 0.2);
                    eightyPercentWidth = (holderContainer.getMeasuredWidth() * 0.8);
                }
            }
        });
    }
}
