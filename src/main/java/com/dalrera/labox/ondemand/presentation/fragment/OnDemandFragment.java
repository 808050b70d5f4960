/*
 * Hosts the on-demand section as two tabs, Catalog at position 0 and My OnDemand at position 1, in
 * a CustomViewPager with paging turned off. fragmentList and tabTitles are parallel lists read by
 * the pager adapter, and both child fragments are created once with this fragment and reused each
 * time its view is rebuilt. Tab selection, activity results and network status changes are routed
 * to the children, with tabs told apart by comparing their text to the title strings.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomViewPager;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Keep
public class OnDemandFragment extends LaboxBaseFragment {
    @Keep
    private AppCompatActivity mActivity;
    @Keep
    private Context mContext;
    @BindView(R.id.ondemand_tab_layout)
    @Keep
    TabLayout tabLayout;
    @BindView(R.id.ondemand_view_pager)
    @Keep
    CustomViewPager viewPager;
    /**
     * fragmentList and tabTitles must stay the same size and order, since the adapter indexes both
     * by page position.
     */
    @Keep
    private List fragmentList = new ArrayList();
    @Keep
    private OnDemandPagerAdapter pagerAdapter;
    @Keep
    private Unbinder unbinder;
    @Keep
    private List tabTitles = new ArrayList<>();
    /**
     * Final fields created once per OnDemandFragment, so reload and unSubscribe calls always reach
     * the same child objects.
     */
    @Keep
    final MyOnDemandFragment myOnDemandFragment = MyOnDemandFragment.newInstance();
    @Keep
    final CatalogFragment catalogFragment = CatalogFragment.newInstance();

    @Keep
    public OnDemandFragment() {
// Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     */
    @Keep
    public static OnDemandFragment newInstance() {
        Bundle args = new Bundle();
        OnDemandFragment fragment = new OnDemandFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @Keep
    public void onPause() {
        super.onPause();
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
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast throws ClassCastException when the host is not an AppCompatActivity.
        this.mActivity = (AppCompatActivity) context;
    }

    @Override
    @Keep
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ondemand_fragment, container, false);
        LCrashlyticsManager.logScreen("OnDemand Fragment");
        unbinder = ButterKnife.bind(this, view);
        // Clearing first keeps both lists at two entries when the view is created again for the
        // same instance.
        fragmentList.clear();
        tabTitles.clear();
        fragmentList.add(catalogFragment);
        fragmentList.add(myOnDemandFragment);
        tabTitles.add(getResources().getString(R.string.catalog_tab_title));
        tabTitles.add(getResources().getString(R.string.myondemand_tab_title));
        viewPager.setPagingEnabled(false);
        // The adapter uses the activity's support FragmentManager rather than this fragment's
        // child manager.
        pagerAdapter = new OnDemandPagerAdapter(mActivity.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Keep
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Text comparison ties behaviour to the titles: selecting My OnDemand reloads it
                // and tracks its screen, selecting Catalog subscribes it and tracks its screen.
                if (getResources().getString(R.string.myondemand_tab_title).contentEquals(tab.getText())) {
                    myOnDemandFragment.reload();
                    myOnDemandFragment.trackOmniture();
                } else if (getResources().getString(R.string.catalog_tab_title).contentEquals(tab.getText())) {
                    catalogFragment.subscribe();
                    catalogFragment.trackOmniture();
                }
            }

            @Keep
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab being left stops its presenter work through unSubscribe.
                if (getResources().getString(R.string.myondemand_tab_title).contentEquals(tab.getText())) {
                    myOnDemandFragment.unSubscribe();
                } else if (getResources().getString(R.string.catalog_tab_title).contentEquals(tab.getText())) {
                    catalogFragment.unSubscribe();
                }
            }

            @Keep
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tabs are built from getPageTitle, so their text is the same strings the listener
        // compares against.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    @Keep
    public void onStart() {
        super.onStart();
        Utils.setSearchFilterSelection("");
    }

    @Override
    @Keep
    public void onResume() {
        super.onResume();
    }

    @Override
    @Keep
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder().append("onActivityResult ").append("OnDemandFragment ").append(fragmentList);
        // Results that are not cancelled and carry an intent go to both children regardless of
        // request code; MyOnDemandFragment then checks REQUEST_CODE_VOD itself.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            if (null != fragmentList) {
                for (Fragment fragment : (List<Fragment>) fragmentList) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    @Keep
    public void onNetworkCallback(String status) {
        LCrashlyticsManager.logEvent("OnDemand Fragment", "Method: Network Callback");
        // Status strings are compared case-insensitively; a disconnect only hides the catalog
        // spinner.
        if (status.equalsIgnoreCase("network_disconnected")) {
            if (catalogFragment != null) {
                catalogFragment.dismissLoading();
            }
        }
        // Example: on network_reconnected with My OnDemand selected, it reloads and tracks that
        // screen; with Catalog selected, the catalog shows its spinner, resubscribes and tracks.
        // Any other status has no effect.
        if (status.equalsIgnoreCase("network_ip_change") ||
                status.equalsIgnoreCase("network_type_change") ||
                status.equalsIgnoreCase("network_reconnected")) {
            if (getResources().getString(R.string.catalog_tab_title).
                    contentEquals(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText())) {
                catalogFragment.showLoading();
                catalogFragment.subscribe();
                catalogFragment.trackOmniture();
            } else if (getResources().getString(R.string.myondemand_tab_title).
                    contentEquals(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText())) {
                myOnDemandFragment.reload();
                myOnDemandFragment.trackOmniture();
            }
        }
    }

    @Keep
    private class OnDemandPagerAdapter extends FragmentStatePagerAdapter {
        @Keep
        public OnDemandPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        @Keep
        public Fragment getItem(int position) {
            // Page positions follow fragmentList order, so position 0 is the catalog and 1 is My
            // OnDemand.
            return (Fragment) fragmentList.get(position);
        }

        @Override
        @Keep
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        @Keep
        public CharSequence getPageTitle(int position) {
            return (CharSequence) tabTitles.get(position);
        }

        @Override
        @Keep
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are removed and requested again from getItem.
            return POSITION_NONE;

        }

    }
}
