/*
 * Shows the program guide as a vertical list of channel rows, where each row holds a horizontal
 * list of airings, and keeps the visible rows lined up on one shared time slot. Binding fills the
 * channel header. loadGrid then gives the row an inner ProgramRowListAdapter, and bindView scrolls
 * the row to currentSlotInMilliseconds, adds a scroll listener and subscribes the row to the
 * adapter's own event bus, keyed by position in busMap. While one row is dragged, the other
 * subscribed rows are covered and stopped; when it comes to rest, its visible airings set the new
 * slot and the fragment's time bar. scrollTo stores a slot and broadcasts StopScrollEvent so the
 * visible subscribed rows jump to it, while missing airings are downloaded on an io thread and the
 * rows are refreshed on the main thread.
 */
package com.dalrera.labox.guide.presentation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.guide.presentation.GuideContract;
import com.dalrera.labox.guide.presentation.GuideFragment;
import com.dalrera.labox.guide.presentation.bubbleaction.BubbleActions;
import com.dalrera.labox.guide.presentation.custom.CoordinateRecyclerView;
import com.dalrera.labox.guide.presentation.custom.GuideGridLayoutManager;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.RxBus;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Program Grid Adapter Class
 * Implements Adapter List
 * ProgramGridAdapter.java
 */
@Keep
public class ProgramGridAdapter extends RecyclerView.Adapter<ProgramGridAdapter.GridViewHolder> {

    /**
     * Set to null when the outer list detaches. After that, onBindViewHolder takes the context
     * from the fragment's activity, and the scroll callbacks return early while it is still null.
     */
    @Keep
    private Context mContext;

    @Keep
    private GuideContract.Presenter presenter;

    @Keep
    private final LayoutInflater mLayoutInflater;

    /**
     * Untyped list whose elements are cast to GuideChannelLineup throughout; an index into it is
     * the same as an adapter position.
     */
    @Keep
    private List guideProgramsList;

    @Keep
    private onItemClickListener mClickListener;

    @Keep
    private GuideFragment mGuideFragment;

    /**
     * Guide time in milliseconds that rows scroll to; scrollTo sets it, and so does the IDLE
     * branch of a row's scroll listener.
     */
    @Keep
    private long currentSlotInMilliseconds;

    /**
     * Holds the bus subscriptions made in bindView; onViewDetachedFromWindow removes a holder's
     * subscription from it.
     */
    @Keep
    private CompositeDisposable disposable;

    /**
     * Maps an Integer adapter position to the Disposable of that row's bus subscription; bindView
     * uses it to subscribe each position at most once.
     */
    @Keep
    private Map busMap = new HashMap();

    /**
     * Position of the row being scrolled horizontally; scrollTo sets -1, so showOverlay then
     * matches no row as current.
     */
    @Keep
    private int currentPosition;

    /**
     * While true, dragging a row neither disables vertical scrolling nor shows the overlay;
     * scrollTo resets it to false.
     */
    @Keep
    public boolean isLoadingMore = false;

    @Keep
    private RxBus rxBus;

    /**
     * Event id and channel number of a pending open request; onBindViewHolder delivers it once to
     * the matching channel and then clears both.
     */
    @Keep
    private String mEventId;

    @Keep
    private String mChannelNumber;

    @Keep
    public ProgramGridAdapter(@NonNull Context context, GuideFragment fragment, GuideContract.Presenter presenter,List nGuideProgramsList, onItemClickListener mClickListener, String mEventId, String mChannelNumber) {
        this.mContext = context;
        this.presenter = presenter;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.guideProgramsList = nGuideProgramsList;
        this.mClickListener = mClickListener;
        this.disposable = new CompositeDisposable();
        // Gives this adapter its own bus; getRxBusSingleton creates it on this first call.
        rxBus = getRxBusSingleton();
        this.mGuideFragment = fragment;
        this.mEventId = mEventId;
        this.mChannelNumber = mChannelNumber;
    }

    /**
     * Swaps in a new lineup and a new pending open request. No notify call is made here, so the
     * caller has to refresh the list itself.
     */
    @Keep
    public void setGuideProgramsList(List nGuideProgramsList, String eventId, String channelNumber) {
        guideProgramsList.clear();
        guideProgramsList = nGuideProgramsList;
        this.mEventId = eventId;
        this.mChannelNumber = channelNumber;
    }

    /**
     * Drops the loaded airings in the fragment and on each lineup, so rows bound afterwards have
     * none and fetch them again.
     */
    @Keep
    public void clearCurrentAiringData() {
        mGuideFragment.clearAirings();
        for (int i = 0; i < guideProgramsList.size(); i++) {
            GuideChannelLineup channelLineup = (GuideChannelLineup) guideProgramsList.get(i);

            // Only lineups that currently hold airings are reset.
            if (channelLineup.getCurAirings()!=null)
             channelLineup.resetCurAirings();


        }

    }

    /**
     * Once the context is null, binding takes it from the fragment's activity again, and the
     * scroll callbacks that check it return early.
     */
    @Override
    @Keep
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }

    /**
     * Reloads the rows after the guide data changes. With onContentLoad, every row rebinds.
     * Otherwise only the visible rows download their missing airings in the background; when that
     * emits, the rows get UpdateEvent, scrollTo lines them up on scrolledTime, and the loading
     * indicator is dismissed.
     */
    @Keep
    public void setProgramList(final long scrolledTime, boolean onContentLoad) {
        new StringBuilder().append(" .......................sz.............. timestamp..1..    ").append(DateNTimeUtils.getCurrentTimeInSSS());
        // Runs first so that every visible row has null airings and updateVisibleItems downloads
        // each of them.
        clearCurrentAiringData();
        new StringBuilder().append(" .......................sz.............. timestamp...2.    ").append(DateNTimeUtils.getCurrentTimeInSSS());

            if (onContentLoad) {
                notifyDataSetChanged();
            }
            else {
                updateVisibleItems(mGuideFragment.guideGridLayoutManager, new ResourceSubscriber() {
                @Override
                @Keep
                public void onNext(Object o) {

                    new StringBuilder().append(" .......................sz.............. timestamp...3.    ").append(DateNTimeUtils.getCurrentTimeInSSS());
                    // Sent only when some row has subscribed; each visible subscriber stops
                    // scrolling and reloads its inner list from its lineup.
                    if (rxBus.hasObservers()) {
                        UpdateEvent event = new UpdateEvent();
                        rxBus.send(event);
                    }
                    new StringBuilder().append(" .......................sz.............. timestamp...4.    ").append(DateNTimeUtils.getCurrentTimeInSSS());
                    // Comes after the update so that the rows line up against the reloaded
                    // airings.
                    scrollTo(scrolledTime);
                    new StringBuilder().append(" .......................sz.............. timestamp...5.    ").append(DateNTimeUtils.getCurrentTimeInSSS());
                    mGuideFragment.dismissLoading();
                }

                @Override
                @Keep
                public void onError(Throwable t) {

                }

                @Override
                @Keep
                public void onComplete() {

                }
            });

        }
    }

    @Override
    @Keep
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new GridViewHolder(mLayoutInflater.inflate(R.layout.guide_grid_item, parent, false));
    }

    @Keep
    View.OnClickListener guideItemListner = new View.OnClickListener() {
        @Keep
        @Override
        public void onClick(View v) {
            if (mClickListener != null && guideProgramsList.size()>0 && v.getTag() != null && v.getTag() instanceof GuideChannelLineup) {
                mClickListener.onClick((GuideChannelLineup) v.getTag(),mEventId,mChannelNumber);
            }
        }
    };

    @Keep
    @Override
    public void onBindViewHolder(final GridViewHolder holder, final int position) {
        // mContext may have been cleared in onDetachedFromRecyclerView; it is taken back before
        // logos and drawables are loaded.
        if (mContext == null) {
            if (mGuideFragment != null) {
                mContext = mGuideFragment.getActivity();
            }
        }
        holder.guideTvChannelNum.setText(String.valueOf(((GuideChannelLineup) guideProgramsList.get(position)).getChannelNumber()));
        String callsign = ((GuideChannelLineup) guideProgramsList.get(position)).getCallsign();
        // The logo and callsign views are optional bindings and can be null; with an empty
        // callsign this block leaves both views unchanged.
        if (!TextUtils.isEmpty(callsign) && holder.guideTvChannelLogo != null && holder.guideTvChannelCallsign != null) {
            Bitmap bitmap = null;
            // A stored bitmap for the callsign is shown as the logo; when none is found, the
            // callsign text is shown in its place.
            bitmap = Utils.getBitmapFromStorage(mContext, callsign, "ChannelLogo");
            if (bitmap == null) {
                holder.guideTvChannelLogo.setVisibility(View.GONE);
                holder.guideTvChannelCallsign.setVisibility(View.VISIBLE);
                holder.guideTvChannelCallsign.setText(((GuideChannelLineup) guideProgramsList.get(position)).getCallsign());
            } else {
                holder.guideTvChannelCallsign.setVisibility(View.GONE);
                holder.guideTvChannelLogo.setVisibility(View.VISIBLE);
                holder.guideTvChannelLogo.setImageBitmap(bitmap);
            }
        }
        if (holder.guideTvChannelName != null) {
            holder.guideTvChannelName.setText(((GuideChannelLineup) guideProgramsList.get(position)).getCallsign());
        }
        if (((GuideChannelLineup) guideProgramsList.get(position)).getIsFavourite()) {
            holder.guideChannelFavorite.setVisibility(View.VISIBLE);
            holder.guideChannelFavorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_favorite_channel));
        } else
            holder.guideChannelFavorite.setVisibility(View.INVISIBLE);

        // Delivers the pending open request once: the first bound row whose channel number
        // matches, ignoring case, receives the click. Both values are then cleared so later binds
        // do not repeat it.
        if (!TextUtils.isEmpty(mEventId) && !TextUtils.isEmpty(mChannelNumber) && guideProgramsList.size()>0){
            if (((GuideChannelLineup) guideProgramsList.get(position)).getChannelNumber().equalsIgnoreCase(mChannelNumber)) {
                mClickListener.onClick((GuideChannelLineup) guideProgramsList.get(position), mEventId, mChannelNumber);
                mEventId = null;
                mChannelNumber = null;
            }
        }

        holder.guideChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                if (guideProgramsList.size()>0)
                    mClickListener.onClick((GuideChannelLineup) guideProgramsList.get(position), mEventId, mChannelNumber);
            }
        });
        // The tag carries the lineup that guideItemListner reads on click.
        holder.guideChannel.setTag(guideProgramsList.get(position));
        holder.guideChannel.setOnClickListener(guideItemListner);


        // A recycled holder may still show the overlay that showOverlay set on it, so the overlay
        // is hidden on every bind.
        holder.cellOverLay.setVisibility(View.GONE);
        // A row without airings gets no inner list here; onViewAttachedToWindow shows the
        // placeholder and starts the download.
        if (((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings() == null) {
            return;
        }
        new StringBuilder().append("......................sz.....on bindviewholder").append(position);
        loadGrid(holder, position);
        bindView(holder, position);


    }

    // For displaying airings associted with channel
    @Keep
    private void loadGrid(GridViewHolder holder, final int position) {

        // Hides the placeholder. A fresh holder gets its own horizontal GuideGridLayoutManager and
        // a ProgramRowListAdapter built from this row's airings. A recycled holder keeps its inner
        // adapter, which is repointed at this position and given the new airings.
        holder.programPlaceHolder.setVisibility(View.GONE);

        if (holder.rowRvView.getAdapter() == null) {
            new StringBuilder().append("........................sz.............loadGrid  create  ").append(position);
            GuideGridLayoutManager mGridLayoutManager = new GuideGridLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            holder.rowRvView.setLayoutManager(mGridLayoutManager);
            ProgramRowListAdapter adapter = new ProgramRowListAdapter(mContext, presenter, ((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings(),
                    mClickListener, ((GuideChannelLineup) guideProgramsList.get(position)).getTribuneId(),mGuideFragment.guideGridLayoutManager, position);
            holder.rowRvView.setAdapter(adapter);
        } else {
            new StringBuilder().append("........................sz.............loadGrid  refresh  ").append(position);
            ((ProgramRowListAdapter) holder.rowRvView.getAdapter()).mAdapterPosition = position;
            ((ProgramRowListAdapter) holder.rowRvView.getAdapter()).setAiringList(((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings(), ((GuideChannelLineup) guideProgramsList.get(position)).getTribuneId());

        }
    }

    @Keep
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return guideProgramsList == null ? 0 : guideProgramsList.size();
    }

    /**
     * A row that already has airings is filled at once. Otherwise the placeholder shows, and only
     * while the fragment's verticalSpeed is at most 20 does the row register a listener and start
     * a download. During faster scrolling no download starts here.
     */
    @Override
    @Keep
    public void onViewAttachedToWindow(final GridViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final int position = holder.getAdapterPosition();

        if (((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings() != null) {
            new StringBuilder().append("........................sz.............take memory ").append(position);
            loadGrid(holder, position);
            bindView(holder, position);
        } else {
            new StringBuilder().append("........................sz.............onviewattach  ").append(position);
            holder.programPlaceHolder.setVisibility(View.VISIBLE);
            if (mGuideFragment.verticalSpeed <= 20) {
                ((GuideChannelLineup) guideProgramsList.get(position)).setAiringsListener(new GuideChannelLineup.AiringsDownloadListener() {
                    @Keep
                    @Override
                    public void onAiringsAvailable(Integer currentTimeInSec) {
                        // The row may have scrolled out of view during the download; only a row
                        // that is still visible is filled. The listener is reset in both cases, so
                        // it runs once.
                        if (mGuideFragment.isItemVisiable(position)) {
                            new StringBuilder().append("........................sz.............take sql ").append(position);
                            loadGrid(holder, position);
                            bindView(holder, position);
                        }
                        ((GuideChannelLineup) guideProgramsList.get(position)).resetAiringsListener();
                    }
                });

                ((GuideChannelLineup) guideProgramsList.get(position)).downloadCurAirings(mContext, true, position);

            }
        }
    }

    /**
     * Undoes what bindView registered for this holder: the bus subscription, its busMap entry and
     * the inner scroll listeners. Removing a Disposable from a CompositeDisposable also disposes
     * it. A reused holder can then register again in its next bindView.
     */
    @Override
    @Keep
    public void onViewDetachedFromWindow(GridViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        //Remove the subscriber from Composite disposable based on viewholder position
        int busPosition = holder.busPosition;
        if (disposable != null && busMap.get(busPosition) != null) {
            disposable.remove(((Disposable) busMap.get(busPosition)));
        }
        //Remove the bus map key - position
        busMap.remove(busPosition);
        // NO_POSITION marks a holder that owns no subscription.
        holder.busPosition = RecyclerView.NO_POSITION;
        holder.rowRvView.clearOnScrollListeners();
    }

    /**
     * Records the slot and asks every visible subscribed row to scroll to it. currentPosition -1
     * means no row counts as the one being dragged, and isLoadingMore is cleared.
     */
    @Keep
    public void scrollTo(long currentTimeInMilliseconds) {
        currentPosition = -1;
        currentSlotInMilliseconds = currentTimeInMilliseconds;
        rxBus.send(new StopScrollEvent());
        isLoadingMore = false;
    }
    /**
     * Lines the inner row up with the current slot, then registers a horizontal scroll listener
     * and a bus subscription, at most once per position. If busMap already holds the position, the
     * new subscription is disposed and no listener is added.
     */
    @Keep
    private void bindView(final GridViewHolder holder, final int position) {

        if (((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings() == null)
            return;

        // getProgramPosition returns the index of the airing that covers the slot, or 0 when none
        // does.
        holder.rowRvView.scrollToNext(getProgramPosition(((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings(),currentSlotInMilliseconds));
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            @Keep
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Keep
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // add ability to close content bubble with touch events
                BubbleActions.removeOverlay();

                Activity act = mGuideFragment.getActivity();

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        // Stops if the activity is destroyed or the context has been released.
                        if ((act != null && act.isDestroyed()) || mContext == null) {
                            return;
                        }
                        // Image requests paused while dragging or settling resume once the row is
                        // idle.
                        ImageLoader.getInstance().resumeRequest(mContext);
                        mGuideFragment.setTimeBarScrollable(true);

                        GuideGridLayoutManager mLayoutManager = (GuideGridLayoutManager) recyclerView.getLayoutManager();
                        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                        // The layout manager reports -1 when the row shows no items, so there is
                        // nothing to snap.
                        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 || position < 0) {
                            return;
                        }


                        int programSize = 0;
                        if (guideProgramsList != null && ((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings() != null && ((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings().size() > 0) {
                            programSize = ((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings().size();
                        }


                        // This local currentPosition hides the field. Here it holds the left edge,
                        // in pixels, of the first visible airing cell; it stays 0 when the row has
                        // no child.
                        int currentPosition = 0;
                        int width = 0;

                        if (recyclerView.getChildAt(0) != null) {
                            currentPosition = recyclerView.getChildAt(0).getLeft();
                            width = recyclerView.getChildAt(0).getWidth();
                        }

                        // A non-zero left edge means the first cell is partly off-screen, so the
                        // row is snapped to a cell boundary.
                        if (currentPosition !=0 && position >= 0) {
                            // With Utils.isTablet(mContext) or Utils.isKindle true and the last
                            // airing in view, the slot moves to that airing's end time, or to the
                            // previous airing's end when it is 0. The time bar follows only while
                            // the slot is before getLocalDayStartInUTC(11).
                            if ((Utils.isTablet(mContext) || Utils.isKindle) && lastVisibleItemPosition + 1 == programSize && firstVisibleItemPosition < programSize) {
                                    currentSlotInMilliseconds = ((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings().get(lastVisibleItemPosition).getEndTime();
                                    if (currentSlotInMilliseconds == 0 && lastVisibleItemPosition >= 1) {
                                        currentSlotInMilliseconds = ((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings().get(lastVisibleItemPosition - 1).getEndTime();
                                    }

                                    if (currentSlotInMilliseconds < DateNTimeUtils.getLocalDayStartInUTC(11)) {
                                        mGuideFragment.scrollTimeBar(currentSlotInMilliseconds);
                                    }
                            }
                            // Example with a width of 300: a left edge of -200 leaves 100 visible,
                            // which is under 150, so the row scrolls by 100 and the next cell
                            // starts at the edge. A left edge of -100 leaves 200 visible, so the
                            // row scrolls by -100 and the first cell shows in full. If the first
                            // visible cell is second to last, the row snaps back instead of
                            // forward.
                            if (currentPosition + width < width / 2) {
                                if (firstVisibleItemPosition == programSize - 2) {
                                    recyclerView.smoothScrollBy(currentPosition, 0);
                                } else
                                    recyclerView.smoothScrollBy(currentPosition + width, 0);
                            } else {
                                recyclerView.smoothScrollBy(currentPosition, 0);
                            }
                        } else {
                            new StringBuilder().append(" ....................... IDLE    ").append(firstVisibleItemPosition).append("   ").append(programSize);


                            // The row is already aligned, so the slot is taken from the visible
                            // airings.
                            if (firstVisibleItemPosition < programSize && position >= 0) {
                                    if (lastVisibleItemPosition + 1 == programSize) {
                                        currentSlotInMilliseconds = ((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings().get(lastVisibleItemPosition).getEndTime();
                                        if (currentSlotInMilliseconds == 0 && lastVisibleItemPosition >= 1) {
                                            currentSlotInMilliseconds = ((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings().get(lastVisibleItemPosition - 1).getEndTime();
                                        }

                                        // Once the end time passes that limit, the slot becomes
                                        // the first visible airing's start instead. On the tablet
                                        // or Kindle check, if only the last airing is first
                                        // visible, the row first steps back by one airing.
                                        if (currentSlotInMilliseconds > DateNTimeUtils.getLocalDayStartInUTC(11)) {
                                            if ((Utils.isTablet(mContext) || Utils.isKindle) && firstVisibleItemPosition + 1 == programSize) {
                                                firstVisibleItemPosition--;
                                                mLayoutManager.scrollToPosition(firstVisibleItemPosition);
                                            }


                                            currentSlotInMilliseconds = ((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings().get(firstVisibleItemPosition).getStartTime();
                                        }

                                    } else {
                                        currentSlotInMilliseconds = ((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings().get(firstVisibleItemPosition).getStartTime();
                                    }

                                    mGuideFragment.scrollTimeBar(currentSlotInMilliseconds);

                            }

                        }

                        // Re-enables vertical scrolling of the outer grid, which the DRAGGING
                        // branch disabled.
                        mGuideFragment.guideGridLayoutManager.setScrollEnabled(true);

                        // Records this row as the one last scrolled.
                        ProgramGridAdapter.this.currentPosition = position;
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // user dragging. note, settlingup means navigating via scrollTo or smoothScrollTo

                        if ((act != null && act.isDestroyed()) || mContext == null) {
                            return;
                        }

                        ImageLoader.getInstance().pauseRequest(mContext);
                        mGuideFragment.setTimeBarScrollable(false);
                        // Unless more data is loading, this row becomes the current one, the outer
                        // grid stops scrolling vertically, and every other subscribed row is
                        // covered and stopped.
                        if (!isLoadingMore) {
                            ProgramGridAdapter.this.currentPosition = position;
                            mGuideFragment.guideGridLayoutManager.setScrollEnabled(false);

                            // showOverlay needs both the map and the outer grid.
                            if (busMap == null || mGuideFragment.guideGrid == null) {
                                break;
                            }
                            showOverlay();
                        }

                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:

                        if ((act != null && act.isDestroyed()) || mContext == null) {
                            return;
                        }

                        // Settling only pauses image requests and locks the time bar; the overlay
                        // and scroll state are left as they are.
                        ImageLoader.getInstance().pauseRequest(mContext);
                        mGuideFragment.setTimeBarScrollable(false);
                        break;
                }
            }
        };
        // Subscribe to the adapter's event bus
        Disposable subscriber = rxBus.toObserverable().subscribe(new Consumer<Object>() {
            @Override
            @Keep
            public void accept(Object event) throws Exception {
                // Every row subscription receives each event; rows that the fragment reports as
                // not visible ignore it.
                if (!mGuideFragment.isItemVisiable(position)) {
                    return;
                }
                // Starts a download if this row still has no airings, then scrolls the row to the
                // slot set by scrollTo and removes the overlay.
                if (event instanceof StopScrollEvent) {
                    new StringBuilder().append(" .......................sz.............. timestamp... StopScrollEvent value i    ").append(position).append("     ").append(DateNTimeUtils.getCurrentTimeInSSS());
                    if (((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings() == null) {
                        ((GuideChannelLineup) guideProgramsList.get(position)).downloadCurAirings(mContext, false, position);
                    }
                    holder.rowRvView.scrollToNext(getProgramPosition(((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings(),currentSlotInMilliseconds));
                    holder.cellOverLay.setVisibility(View.GONE);
                } else if (event instanceof UpdateEvent) {
                    // Stops any scroll in progress before the inner list is replaced with the
                    // lineup's current airings.
                    holder.rowRvView.stopScroll();
                    if (holder.rowRvView.getAdapter() != null) {
                        new StringBuilder().append(".................sz........update event for   ").append(position);
                        ((ProgramRowListAdapter) holder.rowRvView.getAdapter()).setAiringList(((GuideChannelLineup) guideProgramsList.get(position)).getCurAirings(), ((GuideChannelLineup) guideProgramsList.get(position)).getTribuneId());
                    }
                }
            }
        });
        // Looks for an existing subscription for this position in busMap.
        boolean isExist = false;
        //Check the subscriber is already added or not
        for (Object key : busMap.keySet()) {
            if (((Integer) key) == position) {
                isExist = true;
            }
        }

        if (!isExist) {
            // Only the first subscription for a position is kept, and it is tracked both for
            // disposal and by position.
            disposable.add(subscriber);
            busMap.put(position, subscriber);
            holder.rowRvView.addOnScrollListener(scrollListener);
            holder.busPosition = position;
        } else {
            // A duplicate subscription is discarded at once, so a row never handles the same event
            // twice.
            subscriber.dispose();
        }
    }

    /**
     * Returns the index of the first airing whose start is at or before currentTime and whose end
     * is after it, or 0 when none matches. Example: with airings 10–20 and 20–30, a time of 20
     * gives 1, and a time of 5 gives 0.
     */
    @Keep
    private int getProgramPosition(List<GuideProgramAirings> airings, long currentTime) {
        int position = 0;
        for (int i = 0; i < airings.size(); i++) {
            if (airings.get(i).getStartTime() <= currentTime && airings.get(i).getEndTime() > currentTime) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Moves the fragment's time bar to the shared slot.
     */
    @Keep
    public void scrollTimeBar(){
        mGuideFragment.scrollTimeBar(currentSlotInMilliseconds);
    }
    /**
     * Rebinds every row from the first through the last visible position, both included.
     */
    @Keep
    public void notifyChange(LinearLayoutManager mLayoutManager) {
        int startIndex = mLayoutManager.findFirstVisibleItemPosition();
        int endIndex = mLayoutManager.findLastVisibleItemPosition();
        new StringBuilder().append(".................sz.........visible items  ").append(startIndex).append("    ").append(endIndex);
        for (int i = startIndex; i <= endIndex; i++) {
            notifyItemChanged(i);
        }
    }


    /**
     * For each row with a subscription, shows the overlay and stops scrolling on every row except
     * currentPosition, whose overlay is hidden.
     */
    @Keep
    public void showOverlay(){
        for (Object key : busMap.keySet()) {
            // Rows that are not laid out return a null holder and are skipped.
            GridViewHolder rowHolder = (GridViewHolder) mGuideFragment.guideGrid.findViewHolderForAdapterPosition((Integer) key);
            if (currentPosition != (Integer) key) {
                if (rowHolder != null) {
                    rowHolder.cellOverLay.setVisibility(View.VISIBLE);
                    rowHolder.rowRvView.stopScroll();
                }
            } else {
                if (rowHolder != null) {
                    rowHolder.cellOverLay.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * On an io thread, starts downloads for the visible rows whose airings are missing and
     * collects their positions. It then rebinds exactly those rows on the main thread.
     */
    @Keep
    public void updateCurrentItems(LinearLayoutManager mLayoutManager) {
          int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        // A negative first position, reported when nothing is visible, is raised to 0.
        firstVisibleItemPosition = (firstVisibleItemPosition) < 0 ? 0 : (firstVisibleItemPosition);
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        final int firstItem = firstVisibleItemPosition;
        Flowable flowable = Flowable.unsafeCreate(new Publisher<List<Integer>>() {
            @Override
            @Keep
            public void subscribe(Subscriber<? super List<Integer>> s) {

                List<Integer> items = new ArrayList<>();
                for (int i = firstItem; i < lastVisibleItemPosition+1; i++) {
                    // Stops the loop early once the subscriber has been disposed.
                    if(s instanceof DisposableSubscriber && ((DisposableSubscriber) s).isDisposed()){
                        return;
                    }
                    new StringBuilder().append(" .......................sz.............. timestamp... updateCurrentItems value i    ").append(i).append("     ").append(DateNTimeUtils.getCurrentTimeInSSS());
                    if (((GuideChannelLineup) guideProgramsList.get(i)).getCurAirings() == null) {
                        ((GuideChannelLineup) guideProgramsList.get(i)).downloadCurAirings(mContext, false, i);
                        // Only rows whose download started here are collected for the rebind.
                        items.add(i);
                    }
                }
                s.onNext(items);
            }
        });

        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Integer>>() {
            @Override
            @Keep
            public void accept(List<Integer> s) throws Exception {
                try {
                    for (int i = 0; i < s.size(); i++) {
                        notifyItemChanged(s.get(i));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    LCrashlyticsManager.logException(e);
                    new StringBuilder().append("Exception: ").append(e.getMessage());
                }
            }
        });

    }


    /**
     * On an io thread, starts a download for each visible row that has no airings. Afterwards one
     * value is delivered to subscriber on the main thread, and setProgramList uses it to continue
     * its update.
     */
    @Keep
    public void updateVisibleItems(LinearLayoutManager mLayoutManager, Subscriber subscriber) {
        final int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

        Flowable flowable = Flowable.unsafeCreate(new Publisher<Integer>() {
            @Override
            @Keep
            public void subscribe(Subscriber<? super Integer> s) {
                new StringBuilder().append(" .......................sz.............. timestamp...updateVisibleItems   ").append(firstVisibleItemPosition).append("      ").append(lastVisibleItemPosition).append("      ").append(DateNTimeUtils.getCurrentTimeInSSS());
                for (int i = firstVisibleItemPosition; i < lastVisibleItemPosition + 1; i++) {
                    new StringBuilder().append(" .......................sz.............. timestamp... updateVisibleItems value i    ").append(i).append("     ").append(DateNTimeUtils.getCurrentTimeInSSS());
                    if (((GuideChannelLineup) guideProgramsList.get(i)).getCurAirings() == null) {
                        ((GuideChannelLineup) guideProgramsList.get(i)).downloadCurAirings(mContext, false, i);
                    }
                }
                new StringBuilder().append(" .......................sz.............. timestamp...7    ").append(DateNTimeUtils.getCurrentTimeInSSS());
                // The value itself carries no meaning; it only signals that the loop over the
                // visible rows has finished.
                s.onNext(1);

            }
        });

        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Returns the channel position of the lineup at the given adapter position;
     * getPostionFromChannel does the reverse lookup.
     */
    @Keep
    public int getChannelFromPosition(int position) {
        return ((GuideChannelLineup) guideProgramsList.get(position)).getChannelPosition();
    }

    // Finds the list index whose channel position matches, or is the first after, the given one
    @Keep
    public int getPostionFromChannel(int channelNo) {
        // Example with channel positions 2, 5 and 9: 7 falls between 5 and 9, which gives index 2;
        // 5 falls between 2 and 5 without equalling 2, which gives index 1. A value below the
        // first or above the last matches no pair, so the result is 0, and so is the result for
        // lists with fewer than two entries.
        int position = 0;
        for (int i = 0; i < guideProgramsList.size()-1; i++) {
            int channelPosition = ((GuideChannelLineup) guideProgramsList.get(i)).getChannelPosition();
            int nextChannelPosition = ((GuideChannelLineup) guideProgramsList.get(i + 1)).getChannelPosition();
            if (channelPosition <= channelNo && nextChannelPosition >= channelNo) {
                position = channelPosition == channelNo ? i : i + 1;
                break;
            }
        }
        return position;
    }

    /**
     * Bus message asking each visible row to scroll to currentSlotInMilliseconds and hide its
     * overlay.
     */
    @Keep
    static public class StopScrollEvent {
        @Keep
        public StopScrollEvent() {
        }
    }

    /**
     * Bus message asking each visible row to stop scrolling and reload its airings into the inner
     * adapter.
     */
    @Keep
    static public class UpdateEvent {
        @Keep
        public UpdateEvent() {
        }
    }

    @Keep
    static public class ScrollingEvent {

    }

    /**
     * Creates the bus on the first call and returns the same instance afterwards. It lives in an
     * instance field, so each adapter has its own bus.
     */
    @Keep
    public RxBus getRxBusSingleton() {
        if (_rxBus == null) {
            _rxBus = new RxBus();
        }

        return _rxBus;
    }

    @Keep
    private RxBus _rxBus = null;

    /**
     * One channel row: header views for number, name, logo, callsign and favourite, the horizontal
     * airing list, an overlay shown while another row is dragged, and a placeholder shown while
     * airings load.
     */
    @Keep
    public class GridViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_guide_channel_favorite_channel_no_container)
        @Keep
        LinearLayout favAndChannelNoContainer;

        @BindView(R.id.ll_guide_channel)
        @Keep
        LinearLayout guideChannel;

        @BindView(R.id.tv_guide_channel_number)
        @Keep
        TextView guideTvChannelNum;

        @BindView(R.id.tv_guide_channel_name)
        @Nullable
        @Keep
        TextView guideTvChannelName;

        @BindView(R.id.iv_guide_channel_logo)
        @Nullable
        @Keep
        ImageView guideTvChannelLogo;

        @BindView(R.id.iv_guide_channel_callsign)
        @Nullable
        @Keep
        TextView guideTvChannelCallsign;

        @BindView(R.id.iv_guide_channel_favorite)
        @Nullable
        @Keep
        ImageView guideChannelFavorite;

        @BindView(R.id.guide_rv_programsrow)
        @Keep
        CoordinateRecyclerView rowRvView;

        @BindView(R.id.v_guide_cell_overlay)
        @Keep
        View cellOverLay;

        @BindView(R.id.ll_guide_programplaceholder)
        @Keep
        LinearLayout programPlaceHolder;

        /**
         * Adapter position whose bus subscription this holder owns, so onViewDetachedFromWindow
         * can remove it.
         */
        @Keep
        int busPosition = RecyclerView.NO_POSITION;

        @Keep
        public GridViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; fields marked Nullable may stay null.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Receives channel clicks and pending open requests from this adapter; the same listener is
     * also handed to each ProgramRowListAdapter.
     */
    @Keep
    public interface onItemClickListener {
        /**
         * programId and channelNumber carry the pending request values, which are null once that
         * request has been delivered.
         */
        @Keep
        void onClick(GuideChannelLineup channel, String programId, String channelNumber);

        @Keep
        void showFullInfo(LinearMoreInfoBean bean, String from);

        @Keep
        void onLongPressWatchOnTV(GuideProgramAirings item);

        @Keep
        void onLongPressCancel(GuideProgramAirings airing, String eventId, boolean isSeries);

        @Keep
        void onLongPressRecord(GuideProgramAirings item, long tribuneId, boolean isSeries);
    }



}
