/*
 * Shows an on-demand catalog mosaic as a grid whose column count follows screen size and
 * orientation. onCreateView binds the views and sets the host title and the optional page title.
 * It then builds a CatalogMosaicDetailsPresenter with the menu id from the "data" argument, which
 * registers itself through setPresenter, subscribes, and configures the grid. The presenter later
 * calls displayVODCatalogMosaicDetails, which puts the MosaicEntity's titles into a new
 * CatalogRibbonsAdapter. A configuration change removes the old decoration and rebuilds the grid
 * with a fresh column count. Resume and activity results only rebind rows through reload, while
 * network changes subscribe again.
 */
package com.dalrera.labox.ondemand.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.avatar.presentation.adapter.AvatarGridItemDecoration;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.ondemand.model.mosaic.MosaicEntity;
import com.dalrera.labox.ondemand.presentation.OndemandActivity;
import com.dalrera.labox.ondemand.presentation.adapter.CatalogRibbonsAdapter;
import com.dalrera.labox.ondemand.presentation.adapter.VODInterface;
import com.dalrera.labox.ondemand.presentation.contract.CatalogMosaicDetailsContract;
import com.dalrera.labox.ondemand.presentation.presenter.CatalogMosaicDetailsPresenter;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

@Keep
public class CatalogMosaicDetailsFragment extends LaboxBaseFragment implements CatalogMosaicDetailsContract.View {
    @Keep
    private static final String TAG = CatalogMosaicDetailsFragment.class.getSimpleName();
    @Keep
    private String LOG_TAG = CatalogMosaicDetailsFragment.class.getSimpleName();

    @Keep
    private Context mContext;

    //Activity
    @Keep
    private AppCompatActivity mActivity;

    //Binding
    @Keep
    private Unbinder unbinder;
    @Keep
    private String fragmentTitle;

    @BindView(R.id.ondemand_rcv_details)
    @Keep
    RecyclerView mRecyclerView;

    @BindView(R.id.ondemand_tv_detailTitle)
    @Keep
    TextView tvTitle;

    /**
     * Left null when the inflated layout has no view with this id; onConfigurationChanged tests
     * it.
     */
    @BindView(R.id.tabletIdentifier)
    @Keep
    @Nullable
    TextView isTabletIdentifier;

    @Keep
    private GridLayoutManager mGridLayoutManager;
    @Keep
    private CatalogRibbonsAdapter mAdapter;
    @Keep
    private AvatarGridItemDecoration itemDecoration;
    /**
     * Set by calculateColumns before each grid setup and used as the span count for both the
     * layout manager and the decoration.
     */
    @Keep
    private int NUMB_OF_COLUMNS;
    /**
     * True once setUpRecycleView has added itemDecoration, so onConfigurationChanged knows there
     * is one to remove; it is never set back to false.
     */
    @Keep
    private boolean ItemDecoration = false;

    @Keep
    private CatalogMosaicDetailsContract.Presenter catalogMosaicDetailsContractPresenter;
    /**
     * The "data" argument, passed to the presenter as the menu identifier.
     */
    @Keep
    private String menuID;

    @Keep
    private VODInterface vodListener;


    @Keep
    public CatalogMosaicDetailsFragment() {

    }


    @Keep
    public static CatalogMosaicDetailsFragment newInstance() {
        return new CatalogMosaicDetailsFragment();
    }

    @Override
    //Attaching Activity with Fragment
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // This cast sits outside the try, so a host that is not an AppCompatActivity throws before
        // the VODInterface check.
        this.mActivity = (AppCompatActivity) context;
        try {
            vodListener = (VODInterface) context;
        } catch (ClassCastException e) {
            LCrashlyticsManager.logException(e);
            // Logs the failed cast and rethrows it with the host's name.
            throw new ClassCastException(mActivity.toString() + " must implement FullInfoInterface");
        }
    }

    @Keep
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The superclass callback runs only when the optional tablet view is bound, but the grid
        // below is rebuilt in either case.
        if (isTabletIdentifier != null) // only when the layout contains the tablet identifier view
            super.onConfigurationChanged(configuration);
        // Each setup adds a decoration, so the previous one is removed first; otherwise the
        // spacing from the old and new decorations would stack.
        if (ItemDecoration) {
            mRecyclerView.removeItemDecoration(itemDecoration);
        }
        // Example: rotating a large-screen device from portrait to landscape changes the count
        // from 3 to 5, and the grid is rebuilt with that span.
        NUMB_OF_COLUMNS = calculateColumns();
        setUpRecycleView();
    }

    @Keep
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ondemand_details_fragment, container, false);
        LCrashlyticsManager.logScreen("Catalog Mosaic Details"); //Analytics
        // Must run before tvTitle or mRecyclerView is used below; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        ((OndemandActivity) mContext).updateTitle(getArguments().getString("topNavigationTitle"));
        // A missing "pageTitle" is tolerated here: the title view is then left unset and
        // fragmentTitle stays null.
        if (null != getArguments().getString("pageTitle")) {
            setFragmentTitle(getArguments().getString("pageTitle"));
            tvTitle.setText(fragmentTitle);
        }
        //creating the presenter and binding with view (the presenter registers itself via setPresenter)
        menuID = getArguments().getString("data");
        new CatalogMosaicDetailsPresenter(this
                , getArguments().getString("topNavigationTitle")
                , getArguments().getString("pageTitle"), mContext, menuID);

        // Relies on the presenter constructor above having already called setPresenter; otherwise
        // the field is still null.
        catalogMosaicDetailsContractPresenter.subscribe();


        // The column count must be known before setUpRecycleView builds the grid and its
        // decoration.
        NUMB_OF_COLUMNS = calculateColumns();
        setUpRecycleView();

        return view;
    }


    @Override
    @Keep
    public void onPause() {
        super.onPause();
    }

    @Override
    @Keep
    public void onNetworkCallback(String status) {
        LCrashlyticsManager.logEvent("Catalog Mosaic Details", "Method: Network Callback");
        if (status.equalsIgnoreCase("network_ip_change") || status.equalsIgnoreCase("network_type_change") || status.equalsIgnoreCase("network_reconnected")) {
            if (catalogMosaicDetailsContractPresenter != null) {
                catalogMosaicDetailsContractPresenter.subscribe();
            }
        }
    }

    @Override
    @Keep
    public void onResume() {
        super.onResume();
        // A stored "false" reloads only after Utils.isAppInBgMoreThan3Mins accepts the stored
        // background time and Utils.isPcEnabled is true; a missing value or "true" reloads
        // whenever Utils.isPcEnabled is true.
        if (AppStatePreference.getInstance(getContext()).getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND) != null && !Boolean.parseBoolean(AppStatePreference.getInstance(getContext()).getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND))) {
            if (Utils.isAppInBgMoreThan3Mins(AppStatePreference.getInstance(getContext()).getLong(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME)) && Utils.isPcEnabled()) {
                reload();
            }
        } else {
            if (Utils.isPcEnabled()) {
                reload();
            }
        }
    }

    @Override
    @Keep
    public void onStop() {
        super.onStop();
    }

    @Override
    @Keep
    public void onDestroyView() {
        super.onDestroyView();
        if (catalogMosaicDetailsContractPresenter != null) {
            catalogMosaicDetailsContractPresenter.unsubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        vodListener = null;
    }

    //setting up grid recycle view for mosaic layout
    @Keep
    private void setUpRecycleView() {
        // Each call replaces the layout manager, so a configuration change takes the new span
        // count immediately.
        mGridLayoutManager = new GridLayoutManager(mContext, NUMB_OF_COLUMNS);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        itemDecoration = new AvatarGridItemDecoration(mContext, NUMB_OF_COLUMNS);
        mRecyclerView.addItemDecoration(itemDecoration);
        ItemDecoration = true;
    }

    //number of columns depending on screen dimensions
    @Keep
    private int calculateColumns() {
        // The mask keeps only the size bits of screenLayout, which gives one of the
        // SCREENLAYOUT_SIZE_ values or undefined.
        int size = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        int orientation = getResources().getConfiguration().orientation;
        // Traced: landscape gives 3 for small or normal, 5 for large and 6 for xlarge; portrait
        // gives 2, 3 and 4. An undefined size falls through to 3 in landscape and 2 otherwise.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (size) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    return 3;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    return 5;
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    return 6;
            }
            return 3;
        } else {
            switch (size) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    return 2;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    return 3;
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    return 4;
            }
        }
        return 2;
    }


    @Override
    @Keep
    public void displayVODCatalogMosaicDetails(MosaicEntity mosaicEntity) {

        // The adapter gets the fragment title, the titles from the entity's data and the raw
        // "pageTitle" argument, which may be null. A null entity or data entity throws here.
        mAdapter = new CatalogRibbonsAdapter(fragmentTitle, mContext, mosaicEntity.getDataEntity().getTitles(), getArguments().getString("pageTitle"), vodListener, false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    @Keep
    public void setPresenter(CatalogMosaicDetailsContract.Presenter presenter) {
        // Rejects a null presenter with a NullPointerException instead of storing it.
        catalogMosaicDetailsContractPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    @Keep
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child never causes a refresh.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (data != null) {
            // The extra defaults to false, so a result without "refreshview" never refreshes.
            boolean refreshView = data.getBooleanExtra("refreshview", false);
            // Only results for REQUEST_CODE_VOD can trigger a refresh; any other request code is
            // ignored even when refreshview is true.
            if (requestCode == LaBoxConstants.REQUEST_CODE_VOD) {
                if (refreshView) {
                    reload();
                }
            }
        }
    }

    @Keep
    public void reload(){
        // A no-op until displayVODCatalogMosaicDetails has created the adapter; otherwise it only
        // rebinds the existing rows.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    @Keep
    public void setFragmentTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }
}
