/*
 * Shows one on-demand catalog page as a vertical list, with its titles and content identifier
 * taken from the fragment arguments. onCreateView inflates and binds the views, then sets both the
 * host's top title and the page title. It then builds a CatalogInterDetailsPresenter, which
 * registers itself through setPresenter, and calls subscribe. The presenter later calls
 * displayCatalogInterDetails, which wraps the data in a new adapter together with the host's
 * VODInterface listener. Resume and activity results only rebind the current rows through reload,
 * network changes subscribe again, and onDestroyView unsubscribes and releases the bound views.
 */
package com.dalrera.labox.ondemand.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.channelguide.presentation.StartOffsetItemDecoration;
import com.dalrera.labox.ondemand.model.OnDemandMostPopularDataEntity;
import com.dalrera.labox.ondemand.presentation.OndemandActivity;
import com.dalrera.labox.ondemand.presentation.adapter.CatalogInterDetailsAdapter;
import com.dalrera.labox.ondemand.presentation.adapter.VODInterface;
import com.dalrera.labox.ondemand.presentation.contract.CatalogInterDetailsContract;
import com.dalrera.labox.ondemand.presentation.presenter.CatalogInterDetailsPresenter;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

@Keep
public class CatalogInterDetailsFragment extends LaboxBaseFragment implements CatalogInterDetailsContract.View {
    @Keep
    private static final String TAG = CatalogInterDetailsFragment.class.getSimpleName();

    /*
        Context
     */
    @Keep
    private Context mContext;

    /*
      Activity
   */
    @Keep
    private AppCompatActivity mActivity;

    /**
     * Holds the same simple class name as TAG.
     */
    @Keep
    private String LOG_TAG = CatalogInterDetailsFragment.class.getSimpleName();

    /*
      Binding
   */
    @Keep
    private Unbinder unbinder;

    //fragment title
    @Keep
    private String fragmentTitle;

    @BindView(R.id.catalog_interdetails_pageTitle)
    @Keep
    public CustomTextView tvTitle;


    @BindView(R.id.ondemand_rcv_catalog_interdetails)
    @Keep
    RecyclerView catalogInterDetailsRecyclerView;

    /**
     * Set only through setPresenter, so it stays null until the presenter built in onCreateView
     * registers; the null checks in onNetworkCallback and onDestroyView cover that window.
     */
    @Keep
    private CatalogInterDetailsContract.Presenter catalogInterDetailsContractPresenter;

    @Keep
    private LinearLayoutManager catalogInterDetailsLayoutManager;

    /**
     * Null until the first displayCatalogInterDetails call, which makes reload a no-op before any
     * data has been shown.
     */
    @Keep
    private CatalogInterDetailsAdapter catalogInterDetailsAdapter;

    /**
     * The host activity seen as a VODInterface, set in onAttach, handed to every new adapter and
     * cleared in onDestroyView.
     */
    @Keep
    private VODInterface vodListener;



    @Keep
    public CatalogInterDetailsFragment() {
    }


    @Keep
    public static CatalogInterDetailsFragment newInstance() {
        return new CatalogInterDetailsFragment();
    }

    @Keep
    public String getFragmentTitle() {
        return fragmentTitle;
    }

    @Keep
    public void setFragmentTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }

    @Override
    @Keep
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // tvTitle is bound in onCreateView, which runs before this callback, so the title set
        // there is applied a second time here.
        super.onActivityCreated(savedInstanceState);
        //set Title of the fragment
        tvTitle.setText(fragmentTitle);

    }


    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // This cast sits outside the try, so a host that is not an AppCompatActivity fails with a
        // plain ClassCastException before the VODInterface check is reached.
        this.mActivity = (AppCompatActivity) context;
        try {
            vodListener = (VODInterface) context;
        } catch (ClassCastException e) {
            // The failed cast is logged and then rethrown with the host's name, so the crash shows
            // which activity lacks the interface.
            LCrashlyticsManager.logException(e);
            throw new ClassCastException(mActivity.toString() + " must implement VODInterface");
        }
    }

    @Override
    @Keep
    public void onStop() {
        super.onStop();
    }

    @Override
    @Keep
    public void onStart() {
        super.onStart();
    }

    @Override
    @Keep
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ondemand_catalog_interdetails_fragment, container, false);
        LCrashlyticsManager.logScreen("Catalog Inter Details Fragment"); //Analytics
        // Binding must happen before tvTitle or the RecyclerView is touched below; the returned
        // Unbinder is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        ((OndemandActivity)mContext).updateTitle(getArguments().getString("topNavigationTitle"));
        // "pageTitle" must be present, because calling toString on a missing value throws a
        // NullPointerException.
        setFragmentTitle(getArguments().getString("pageTitle").toString());
        tvTitle.setText(fragmentTitle);
        //creating the catalogInterDetailsPresenter and binding with view (the presenter registers itself via setPresenter)

        new CatalogInterDetailsPresenter(this
                , getArguments().getString("topNavigationTitle")
                , getArguments().getString("pageTitle"), mContext, getArguments().getString("data"));
         // Works only because the constructor above has already passed the presenter to
         // setPresenter; otherwise the field would still be null here.
         catalogInterDetailsContractPresenter.subscribe();
         // Runs once per created view, so each fresh RecyclerView gets exactly one decoration and
         // one layout manager.
         setupCatalogInterDetailsListRecyclerView();
        return view;

    }

    @Override
    @Keep
    public void onResume() {
        super.onResume();
        // Traced cases: a stored APP_IS_FOREGROUND of "false" takes the first branch and reloads
        // only when Utils.isAppInBgMoreThan3Mins accepts the stored background time and
        // Utils.isPcEnabled is true. A missing value, or "true" in any letter case, takes the else
        // branch and reloads whenever Utils.isPcEnabled is true.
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
    public void onPause() {
        super.onPause();
    }

    @Override
    @Keep
    public void onNetworkCallback(String status) {
        LCrashlyticsManager.logEvent("Catalog Inter Details Fragment", "Method: Network Callback");
        // Status must be non-null. The three listed events are matched without regard to case, and
        // any other status is ignored.
        if(status.equalsIgnoreCase("network_ip_change") || status.equalsIgnoreCase("network_type_change") || status.equalsIgnoreCase("network_reconnected")) {
            if(catalogInterDetailsContractPresenter != null) {
                // Subscribing again lets the presenter deliver data anew, which replaces the
                // adapter through displayCatalogInterDetails.
                catalogInterDetailsContractPresenter.subscribe();
            }
        }
    }

    @Override
    @Keep
    public void onDestroyView() {
        super.onDestroyView();
        if (catalogInterDetailsContractPresenter != null) {
            catalogInterDetailsContractPresenter.unsubscribe();
        }
        if (unbinder != null) {
            // The binding throws if it is unbound twice, so clearing the reference keeps a
            // repeated onDestroyView from reaching it again.
            unbinder.unbind();
            unbinder = null;
        }
        vodListener = null;
    }

    @Override
    @Keep
    public void setPresenter(CatalogInterDetailsContract.Presenter presenter) {
        // Rejects a null presenter with a NullPointerException instead of storing it.
        catalogInterDetailsContractPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //Sets the layout manager and item decoration of the RV
    @Keep
    private void setupCatalogInterDetailsListRecyclerView() {
        catalogInterDetailsLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // getDimension returns the margin in pixels as a float, and the cast truncates it for the
        // decoration.
        final StartOffsetItemDecoration itemDecoration = new StartOffsetItemDecoration((int) getResources().getDimension(R.dimen.myondemand_program_item_margin_top));
        catalogInterDetailsRecyclerView.addItemDecoration(itemDecoration);
        catalogInterDetailsRecyclerView.setLayoutManager(catalogInterDetailsLayoutManager);

    }

    //Displays the catalog details data in the RecyclerView
    @Override
    @Keep
    public void displayCatalogInterDetails(OnDemandMostPopularDataEntity interDetailsDataEntity) {

        // A new adapter is built on every delivery, so a re-subscribe replaces the list instead of
        // adding to it; the current fragment title is passed along.
        catalogInterDetailsAdapter = new CatalogInterDetailsAdapter(mContext, interDetailsDataEntity, vodListener, getFragmentTitle());
        catalogInterDetailsRecyclerView.setAdapter(catalogInterDetailsAdapter);
    }

    @Override
    @Keep
    public void onViewCreated(View view, Bundle savedInstanceState) {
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
            // Example: RESULT_OK with REQUEST_CODE_VOD and refreshview true reloads, while the
            // same result under any other request code is ignored.
            if (requestCode == LaBoxConstants.REQUEST_CODE_VOD) {
                if (refreshView) {
                    reload();
                }
            }
        }
    }

    @Keep
    public void reload(){
        // Only rebinds the rows the adapter already holds; nothing new is fetched.
        if (catalogInterDetailsAdapter != null) {
            catalogInterDetailsAdapter.notifyDataSetChanged();
        }
    }
}
