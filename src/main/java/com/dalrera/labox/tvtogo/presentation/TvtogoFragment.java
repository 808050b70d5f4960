/*
 * Shows the TV-to-go rails in a vertical RecyclerView built from the list cached in LibraryStub.
 * Each start creates a TvtogoPresenter, which registers itself through setPresenter, and
 * subscribes it; the presenter calls fetchTvToGoData when its loads end, and onStop cancels that
 * work. Playback requests come back through startVideoPlayer, which checks streamability, parental
 * controls and cellular settings before recording recents and opening FullInfoActivity. The host
 * must implement TvToGoClickListener and, for playback, be a TvtogoActivity.
 */
package com.dalrera.labox.tvtogo.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.presentation.FullInfoActivity;
import com.dalrera.labox.guide.channelguide.presentation.StartOffsetItemDecoration;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.tvtogo.adapter.TvToGoAdapter;
import com.dalrera.labox.tvtogo.model.Network;
import com.dalrera.labox.util.Utils;
import com.google.gson.internal.$Gson$Preconditions;
import com.orhanobut.logger.Logger;

public class TvtogoFragment extends Fragment implements TvtogoContract.View {

    private static final String TAG = TvtogoFragment.class.getSimpleName();
    private static final String ANALYTIC_SCREEN_TAG = TAG;
    @BindView(R.id.rcview_ribbons_main)
    RecyclerView mRecyclerView;
    @Nullable
    @BindView(R.id.tvtogo_failure)
    public TextView failureText;

    private TvToGoClickListener mListener;
    private TvToGoAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private StartOffsetItemDecoration mItemDecoration;
    private Unbinder unbinder;
    private TvtogoContract.Presenter tvtogoPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is cast here and the listener is handed to each adapter. A host that lacks
        // TvToGoClickListener fails at attach with a named message.
        try {
            mListener = (TvToGoClickListener) getActivity();

        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement TvToGoClickListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        Utils.setSearchFilterSelection("");
        // A new presenter is needed on each start. onStop unsubscribes the old
        // CompositeSubscription, and RxJava then unsubscribes anything added to it later.
        tvtogoPresenter = new TvtogoPresenter(this, getActivity());
        if (tvtogoPresenter != null) {
            tvtogoPresenter.subscribe();
        }
        // Shows whatever list LibraryStub already holds before the fetches finish; fetchTvToGoData
        // redraws once they do.
        setUpAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setPresenter(TvtogoContract.Presenter presenter) {

        // Called from the presenter constructor, so the last presenter built for this view
        // replaces any earlier one. A null presenter throws NullPointerException.
        tvtogoPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tvtogo_fragment, container, false);
        // Views must be bound before setUpRecyclerView uses mRecyclerView. unbind in onDestroyView
        // releases them.
        unbinder = ButterKnife.bind(this, v);
        setUpRecyclerView();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (tvtogoPresenter != null){
            tvtogoPresenter.unsubscribe();
        }

    }

    @Override
    public void fetchTvToGoData() {
        Logger.i("Tv toGo Fragment fetchTvToGoData=====>");
        setUpAdapter();

    }

    @Override
    public void updateRailItems() {

        // Nothing is refreshed while the adapter is missing or has no items.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mAdapter.swapData();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startVideoPlayer(final GuideProgramAirings program, boolean isChannelStreamable) {
        // There are three outcomes. A channel that can't be streamed only gets an OK dialog. A
        // program blocked by parental controls first needs a PIN. Any other program goes straight
        // to the cellular check and launch.
        if (!isChannelStreamable) {
            final String message = MessageStub.getMessage(getActivity(), "livestreaming_not_authorized_tvtogo");

            Dialog dialog = new Dialog(getResources().getString(R.string.tvtogo_popup_btn_color),
                    getResources().getString(R.string.tvtogo_popup_title),
                    message,
                    null,
                    getResources().getString(R.string.ok),
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, false);

            dialog.show(getActivity());
        }

        else if (ParentalControlPresenter.STATE.checkBlocked(program.getCallsign(),
                program.getMovieInfo() != null ? program.getMovieInfo().getMpaaRating() : null, program.getTvRating()) != ParentalControlState.Block.None) {
            // checkBlocked gets the call sign, the MPAA rating when movie info exists (otherwise
            // null) and the TV rating. Any result other than Block.None leads to this branch.
            Intent pinIntent = new Intent();

            PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                @Override
                public void onAuthSuccess(Intent intent) {

                    // After a correct PIN the rails are refreshed, and then the same cellular
                    // check as the unblocked path runs.
                    updateRailItems();
                    if (Utils.isCellularData(getActivity()) && !Utils.isCellularDataOnInSettings(getActivity())) {
                        Logger.d("OnCellularData", "CellularStreamingOFF");
                        showCellularStreamingAlert(program);
                    } else {
                        updateNetworkAndLaunch(program);
                    }

                }

            }, getActivity().getFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, pinIntent);
        } else {
            // Playback waits for confirmation only when the device is on cellular data and
            // cellular streaming is off in settings.
            if (Utils.isCellularData(getActivity()) && !Utils.isCellularDataOnInSettings(getActivity())) {
                Logger.d("OnCellularData", "CellularStreamingOFF");
                showCellularStreamingAlert(program);
            } else {
                updateNetworkAndLaunch(program);
            }

        }

    }

    private void updateNetworkAndLaunch(GuideProgramAirings program) {
        if (tvtogoPresenter != null) {
            // Requires a TvtogoActivity host whose launchPlayer has set the network. The first
            // out-of-home authorized channel is used, so that list must not be empty.
            Network selectedNetwork = ((TvtogoActivity) getActivity()).getSelectedNetwork();
            tvtogoPresenter.updateRecentlyViewedNetwork(selectedNetwork.getId(), selectedNetwork.getName());
            tvtogoPresenter.updateRecentlyViewedChannels((String) selectedNetwork.getOohAuthorizedChannels().get(0), selectedNetwork.getChannelNumber());
        }
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "start Video Player from TVTOGO" + program.getCallsign());
        Intent intent = new Intent(getActivity(), FullInfoActivity.class);
        intent.putExtra("isRecentlyVisited", true);
        intent.putExtra("moduleType", "LINEAR");
        intent.putExtra("fullinfoBean", Utils.castEntityClass(program));
        startActivity(intent);
    }

    private void showCellularStreamingAlert(final GuideProgramAirings program) {
        final String message = MessageStub.getMessage(getActivity().getApplicationContext(), "player_cellstream_confirmation");

        // Confirming turns cellular streaming on before launching. Cancel has no listener.
        final android.view.View.OnClickListener okListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.turnOnCellularStreaming(getActivity());
                updateNetworkAndLaunch(program);
            }
        };

        Dialog dialog = new Dialog(getActivity().getResources().getString(R.string.tvtogo_popup_btn_color), getActivity().getResources().getString(R.string.cellularStreaming_alert_header), message
                , getActivity().getResources().getString(R.string.tvtogo_popup_btn_cancel),
                getActivity().getResources().getString(R.string.cellularStreaming_turn_on), null, okListener);
        dialog.show(getActivity());
    }

    private void setUpRecyclerView() {
        // Called once per created view, so each new RecyclerView gets exactly one top-offset
        // decoration.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mItemDecoration = new StartOffsetItemDecoration((int) getResources().getDimension(R.dimen.mylibrary_rails_page_marginTop));
        mRecyclerView.addItemDecoration(mItemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void setUpAdapter() {
        Logger.i("Tv toGo Fragment setUpAdapter()=====>");
        // There are four cases. No cached list leaves the view unchanged. A list from a failed
        // fetch shows the failure text. A successful non-empty list replaces the adapter and hides
        // the text. A successful empty list shows the text.
        if (LibraryStub.getTvTogoList() != null && !LibraryStub.isTvTogoFetchSuccess()) {
            failureText.setVisibility(View.VISIBLE);
        } else if (LibraryStub.getTvTogoList() != null && LibraryStub.isTvTogoFetchSuccess()) {
            if (LibraryStub.getTvTogoList().getTvToGoDataList() != null && LibraryStub.getTvTogoList().getTvToGoDataList().size() > 0) {
                failureText.setVisibility(View.GONE);
                // The adapter receives the presenter held at this moment, so a later replacement
                // through setPresenter doesn't reach it.
                mAdapter = new TvToGoAdapter(this, getActivity(), mListener, LibraryStub.getTvTogoList(), tvtogoPresenter);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                failureText.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void clearViews() {
    }

}
