/*
 * Shows the My OnDemand list, a vertical RecyclerView whose rows are fixed rails refreshed one at
 * a time as an OndemandContract presenter reports results. onCreateView binds the views, builds a
 * fresh VODList and a presenter over it, then attaches a MyOnDemandAdapter that receives the host
 * activity as VODInterface listener and the stored presenter. onResume and reload ask the
 * presenter for data, and the matching callbacks hide the spinner and notify only their row. After
 * onDestroyView drops the presenter, reload, onResume fetching and unSubscribe do nothing until
 * setPresenter runs again.
 */
package com.dalrera.labox.ondemand.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.channelguide.presentation.StartOffsetItemDecoration;
import com.dalrera.labox.ondemand.presentation.adapter.MyOnDemandAdapter;
import com.dalrera.labox.ondemand.presentation.adapter.VODInterface;
import com.dalrera.labox.ondemand.presentation.contract.OndemandContract;
import com.dalrera.labox.ondemand.presentation.model.VODList;
import com.dalrera.labox.ondemand.presentation.presenter.OndemandPresenter;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

@Keep
public class MyOnDemandFragment extends LaboxBaseFragment implements OndemandContract.View {
    @BindView(R.id.tv_under_development)
    @Keep
    public TextView tvDevelopment;
    @BindView(R.id.ondemand_rcv_vertical)
    @Keep
    RecyclerView onDemandListRecyclerView;
    @BindView(R.id.ondemand_loading)
    @Keep
    ProgressBar loadingIndicator;
    /**
     * Host activity, cast in onAttach and again in onCreateView; set to null in onPause, onStop
     * and onDestroyView.
     */
    @Keep
    private VODInterface vodListener;
    /**
     * Set only through setPresenter and nulled in onDestroyView; every use checks it for null
     * except adapter construction, which passes it on as it is.
     */
    @Keep
    private OndemandContract.Presenter onDemandPresenter;
    @Keep
    private VODList vodList;
    @Keep
    private Context mContext;
    @Keep
    private MyOnDemandAdapter mAdapter;

    @Keep
    public MyOnDemandFragment() {
// Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     */
    @Keep
    public static MyOnDemandFragment newInstance() {
        return new MyOnDemandFragment();
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Fails fast when the host activity does not implement VODInterface: the cast error is
        // logged and rethrown as a new ClassCastException, so attaching to such an activity
        // crashes.
        try {
            vodListener = (VODInterface) context;
        } catch (ClassCastException e) {
            LCrashlyticsManager.logException(e);
            throw new ClassCastException(mContext.toString() + " must implement FullInfoInterface");
        }
    }

    @Override
    @Keep
    public void onStart() {
        super.onStart();
    }

    @Override
    @Keep
    public void onResume() {
        super.onResume();
        // Each resume requests favourites and active rentals; results come back through
        // onFavouritesReceived and onActiveRentalReceived, which refresh only their own rows.
        if (null != onDemandPresenter) {
            onDemandPresenter.fetchMyFavouriteData();
            onDemandPresenter.fetchActiveRentalsData();
        }
    }

    @Override
    @Keep
    public void onPause() {
        super.onPause();
        //clear the listener
        vodListener = null;
    }

    @Override
    @Keep
    public void onNetworkCallback(String status) {
        LCrashlyticsManager.logEvent("My OnDemand Fragment", "Method: Network Callback");
    }

    @Override
    @Keep
    public void onStop() {
        super.onStop();

        //clear the listener
        vodListener = null;
    }

    @Override
    @Keep
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribe while the reference still exists; once it is null the presenter can no
        // longer be reached to stop its work.
        if (onDemandPresenter != null) {
            onDemandPresenter.unsubscribe();
        }

        //clear the listener
        vodListener = null;
        //clear the presenter
        onDemandPresenter = null;


    }

    @Override
    @Keep
    public void setPresenter(OndemandContract.Presenter presenter) {
        // checkNotNull throws on a null presenter, so this field only becomes null again through
        // onDestroyView.
        this.onDemandPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @Keep
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ondemand_fragment_myondemand, container, false);
        LCrashlyticsManager.logScreen("My OnDemand Fragment");
        ButterKnife.bind(this, view);
        // Tints the spinner with customProgressBarColor using MULTIPLY; mContext is already set
        // because onAttach runs before this.
        loadingIndicator.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.customProgressBarColor), PorterDuff.Mode.MULTIPLY);
        vodList = new VODList();
        // The new presenter gets this view and the new VODList but is not kept here;
        // onDemandPresenter is filled only by setPresenter, so the adapter built below gets
        // whatever setPresenter has stored by then.
        new OndemandPresenter(this, mContext, vodList);
        setupMyOnDemandList();
        // Cast again because onPause and onStop cleared the listener, and the adapter needs a live
        // reference each time the view is rebuilt.
        vodListener = (VODInterface) mContext;
        setUpAdapter();
        return view;
    }

    @Keep
    public void onClick(View v) {

    }

    @Override
    @Keep
    public void displayCatalog(VODList vodList) {

    }

    @Keep
    private void setupMyOnDemandList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        StartOffsetItemDecoration verticalItemDecoration = new StartOffsetItemDecoration((int) getResources().getDimension(R.dimen.myondemand_program_item_margin_top));
        onDemandListRecyclerView.addItemDecoration(verticalItemDecoration);
        onDemandListRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Keep
    private void setUpAdapter() {
        mAdapter = new MyOnDemandAdapter(mContext, vodList, vodListener, onDemandPresenter);
        onDemandListRecyclerView.setAdapter(mAdapter);
    }


    @Override
    @Keep
    public void onRecommendationsReceived() {
        // Rows are refreshed by fixed positions from LaBoxConstants, only when fragmentActive()
        // passes and the adapter exists; unlike the other two callbacks this one leaves the
        // spinner as it is.
        if (fragmentActive()) {
            if (null != mAdapter) {
                mAdapter.notifyItemChanged(LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_RECOMMENDATIONS);
            }
        }
    }

    @Override
    @Keep
    public void onActiveRentalReceived() {
        if (fragmentActive()) {
            if (null != mAdapter) {
                // Either the rentals or the favourites result is enough to hide the spinner that
                // reload showed.
                dismissLoading();
                mAdapter.notifyItemChanged(LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_ACTIVE_RENTAL);
            }
        }
    }

    @Override
    @Keep
    public void onFavouritesReceived() {
        if (fragmentActive()) {
            if (null != mAdapter) {
                dismissLoading();
                mAdapter.notifyItemChanged(LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_FAVORITES);
            }
        }
    }

    @Keep
    public void showLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Keep
    public void dismissLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    @Keep
    public void updateFavoriteIcon() {
        // Refreshes the recommendations and active-rental rows; the favourites row is not notified
        // here.
        if (fragmentActive()) {
            if (null != mAdapter) {
                mAdapter.notifyItemChanged(LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_RECOMMENDATIONS);
                mAdapter.notifyItemChanged(LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_ACTIVE_RENTAL);

            }
        }
    }

    @Keep
    public void trackOmniture() {
        OmnitureData.trackScreen("my_on_demand", "on_demand");
    }

    @Override
    @Keep
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: a result with REQUEST_CODE_VOD and the extra refreshview=true triggers reload;
        // a cancelled result, a null intent, another request code or a missing extra, which
        // defaults to false, does nothing.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            boolean shouldRefreshView = data.getBooleanExtra("refreshview", false);
            new StringBuilder().append("onActivityResult ").append("MyOnDemandFragment ").append(shouldRefreshView);

            if (requestCode == LaBoxConstants.REQUEST_CODE_VOD &&
                    shouldRefreshView) {
                reload();
            }
        }
    }

    @Keep
    public void reload() {
        // Shows the spinner and asks for a full on-demand fetch; with no presenter nothing
        // happens, not even the spinner.
        if (null != onDemandPresenter) {
            showLoading();
            onDemandPresenter.fetchOnDemand();
        }

    }

    @Keep
    public void unSubscribe() {
        // Called by OnDemandFragment when the My OnDemand tab is unselected.
        if (onDemandPresenter != null) {
            onDemandPresenter.unsubscribe();
        }
    }
}
