/*
 * Hosts the on-demand catalog list. onCreateView builds an OndemandPresenter, which registers
 * itself through setPresenter, and asks it for the catalog. The result arrives in displayCatalog,
 * where a new OnDemandCatalogAdapter is set on the vertical RecyclerView. The hosting activity
 * must implement VODInterface, and that listener is handed to each adapter to receive row clicks.
 * The scroll position is saved from the layout manager and restored when the next catalog arrives,
 * while onResume and VOD activity results refresh the existing rows without fetching again.
 */
package com.dalrera.labox.ondemand.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.channelguide.presentation.StartOffsetItemDecoration;
import com.dalrera.labox.ondemand.presentation.adapter.OnDemandCatalogAdapter;
import com.dalrera.labox.ondemand.presentation.adapter.VODInterface;
import com.dalrera.labox.ondemand.presentation.contract.OndemandContract;
import com.dalrera.labox.ondemand.presentation.model.VODList;
import com.dalrera.labox.ondemand.presentation.presenter.OndemandPresenter;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

@Keep
public class CatalogFragment extends LaboxBaseFragment implements OndemandContract.View {
    @Keep
    private OndemandContract.Presenter catalogPresenter;
    @BindView(R.id.ondemand_rcv_vertical)
    @Keep
    RecyclerView onDemandCatalogListRecyclerView;
    @Keep
    private LinearLayoutManager onDemandCatalogLayoutManager;
    @Keep
    private Context mContext;
    @BindView(R.id.catalog_loading)
    @Keep
    ProgressBar loadingIndicator;
    @Keep
    private OnDemandCatalogAdapter onDemandCatalogAdapterAdapter;
    @Keep
    private VODList vodList;
    @Keep
    private Parcelable recyclerViewState;
    @Keep
    private VODInterface vodListener;

    @Keep
    public CatalogFragment() {
    }

    @Keep
    public static CatalogFragment newInstance() {
        return new CatalogFragment();
    }

    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        try {
            // The cast fails unless the hosting activity implements VODInterface, and the rethrown
            // exception puts the context's text in its message.
            vodListener = (VODInterface) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(mContext.toString() + " must implement FullInfoInterface");
        }
    }

    @Keep
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
    }

    @Keep
    @Override
    public void onResume() {
        super.onResume();
        AppStatePreference appStatePreference = AppStatePreference.getInstance(getContext());
        // Boolean.parseBoolean treats anything but "true" in any case as false, so this branch
        // runs only for a stored flag that isn't true. There, rows refresh only if
        // Utils.isAppInBgMoreThan3Mins accepts the stored background time and Utils.isPcEnabled()
        // returns true. A missing flag, or "true", refreshes them directly.
        if (appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND) != null && !Boolean.parseBoolean(appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND))) {
            if (Utils.isAppInBgMoreThan3Mins(appStatePreference.getLong(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME)) && Utils.isPcEnabled()) {
                // The adapter exists only after the first displayCatalog, so an earlier resume
                // skips the refresh.
                if (null != onDemandCatalogAdapterAdapter) {
                    onDemandCatalogAdapterAdapter.notifyChange(onDemandCatalogListRecyclerView, onDemandCatalogLayoutManager);
                }
            }
        } else {
            if (null != onDemandCatalogAdapterAdapter) {
                onDemandCatalogAdapterAdapter.notifyChange(onDemandCatalogListRecyclerView, onDemandCatalogLayoutManager);
            }
        }
    }

    @Keep
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != catalogPresenter) {
            catalogPresenter.unsubscribe();
        }
        // The listener is dropped with the view, and onAttach sets it again when the fragment is
        // next attached.
        vodListener = null;
    }

    /**
     * Asks the presenter for the catalog again; before onCreateView has built the presenter, both
     * this and unSubscribe do nothing.
     */
    @Keep
    public void subscribe() {
        if (null != catalogPresenter) {
            catalogPresenter.fetchCatalog();
        }
    }

    @Keep
    public void unSubscribe() {
        if (null != catalogPresenter) {
            catalogPresenter.unsubscribe();
        }
    }

    @Keep
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Keep
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ondemand_catalogfragment, container, false);
        LCrashlyticsManager.logScreen("Catalog Fragment");
        // Binding must come before the tint below, which reads the bound loadingIndicator field.
        ButterKnife.bind(this, view);
        loadingIndicator.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.customProgressBarColor), android.graphics.PorterDuff.Mode.MULTIPLY);

        vodList = new VODList();
        // the presenter registers itself through setPresenter
        new OndemandPresenter(this, mContext, vodList);
        // fetchCatalog relies on catalogPresenter having been set by the presenter's constructor
        // just above; the list gets its layout manager only afterwards.
        catalogPresenter.fetchCatalog();
        setupRecyclerView();
        return view;
    }

    @Keep
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (onDemandCatalogListRecyclerView != null && onDemandCatalogListRecyclerView.getLayoutManager() != null) {
            // The state stays in a field instead of outState, so only this fragment instance can
            // restore it, in displayCatalog.
            recyclerViewState = onDemandCatalogListRecyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    @Keep
    @Override
    public void displayCatalog(VODList responseData) {
        LCrashlyticsManager.logEvent("Catalog Fragment", "Method: Displaying Catalog");
        // When fragmentActive() reports false, the result is ignored and no adapter is created.
        if (!fragmentActive()) {
            return;
        }
        showLoading();
        // Each call replaces the adapter with a new one over the given VODList's menu list, so
        // rows are rebuilt, not diffed.
        onDemandCatalogAdapterAdapter = new OnDemandCatalogAdapter(mContext, responseData, vodListener, catalogPresenter);
        onDemandCatalogListRecyclerView.setAdapter(onDemandCatalogAdapterAdapter);
        // Restoring after setAdapter lets the layout manager return to the saved scroll position
        // over the new rows.
        if ((recyclerViewState != null) && (onDemandCatalogListRecyclerView.getLayoutManager() != null)) {
            onDemandCatalogListRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
        dismissLoading();
    }

    @Keep
    private void setupRecyclerView() {
        // Vertical and not reversed; the decoration adds a start offset taken from a margin
        // dimension.
        onDemandCatalogLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        StartOffsetItemDecoration startOffsetItemDecoration = new StartOffsetItemDecoration(
                (int) getResources().getDimension(R.dimen.myondemand_program_item_margin_top));
        onDemandCatalogListRecyclerView.addItemDecoration(startOffsetItemDecoration);
        onDemandCatalogListRecyclerView.setLayoutManager(onDemandCatalogLayoutManager);
    }

    @Keep
    @Override
    public void setPresenter(OndemandContract.Presenter presenter) {
        // A null presenter is rejected with an exception, so this never stores null.
        catalogPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Keep
    public void showLoading() {
        if (loadingIndicator != null)
            loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Keep
    public void dismissLoading() {
        if (loadingIndicator != null)
            loadingIndicator.setVisibility(View.GONE);
    }

    @Keep
    public void trackOmniture() {
        OmnitureData.trackScreen("browse_all","on_demand");
    }

    @Keep
    public void onClick(View v) {

    }

    @Keep
    @Override
    public void onNetworkCallback(String status) {

    }

    @Keep
    @Override
    public void onFavouritesReceived() {

    }

    @Keep
    @Override
    public void updateFavoriteIcon() {

    }

    @Keep
    @Override
    public void onRecommendationsReceived() {

    }

    @Keep
    @Override
    public void onActiveRentalReceived() {

    }

    @Keep
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh needs a result other than RESULT_CANCELED, the VOD request code, and
        // "refreshview" set to true.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            boolean shouldRefreshView = data.getBooleanExtra("refreshview", false);
            if (requestCode == LaBoxConstants.REQUEST_CODE_VOD && shouldRefreshView) {
                reload();
            }
        }
    }

    /**
     * Only rebinds the current rows from the data already held; nothing is fetched, and it does
     * nothing before the first catalog is displayed.
     */
    @Keep
    public void reload() {
        if (onDemandCatalogAdapterAdapter != null) {
            onDemandCatalogAdapterAdapter.notifyDataSetChanged();
        }
    }
}
