/*
 * Shows release notes as an expandable list with one group per release and its feature lines
 * beneath. onCreateView reads a cached JSON string from LaboxDataHandler. If that string has
 * content, prepareListData parses it into a header list and a header-to-details map and gives them
 * to a DescriptionAdapter; otherwise it asks the presenter for the settings, and setPreference
 * later re-reads the cache and rebuilds the list. The list view sits in a static field so
 * DescriptionAdapter's header clicks can expand and collapse groups through it.
 * lastExpandedPosition is shared by the group listeners so that expanding a group collapses the
 * one open before it.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.settings.custom.CustomExpandableListView;
import com.dalrera.labox.settings.model.Feature;
import com.dalrera.labox.settings.model.Versions;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.settings.presentation.adapter.DescriptionAdapter;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class WhatsNewFragment extends InnerSettingFragment implements SettingsContract.View {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that call.
     */
    @BindView(R.id.whats_new_description)
    @Keep
    protected TextView whatsNewDescription;
    @Keep
    private final String ANALYTIC_SCREEN_TAG = "WhatsNew Fragment";
    /**
     * Release strings in JSON order, one group each. If two entries share a release string, both
     * headers are listed but listDataChild keeps only the later entry, so both groups show it.
     */
    @Keep
    private List listDataHeader;
    /**
     * Maps each release string to a one-element list that holds its Versions object.
     */
    @Keep
    private HashMap listDataChild;
    @Keep
    private Context mContext;
    /**
     * Static so DescriptionAdapter can reach the list from its click handler. It is reassigned on
     * every onCreateView and may be null after onDestroyView.
     */
    @Keep
    public static CustomExpandableListView expandableListView;
    /**
     * Index of the open group, with -1 meaning none. It starts at 0, so the first group opens when
     * the view is first built with data.
     */
    @Keep
    private int lastExpandedPosition = 0;
    /**
     * Raw JSON from the cache; null means it has not been read yet.
     */
    @Keep
    private String whatsNewMessage;
    @Keep
    private SettingsContract.Presenter settingsPresenter;

    @Keep
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_whats_new, container, false);
        // Must run before whatsNewDescription is touched below, since binding is what assigns it.
        ButterKnife.bind(this, view);
        expandableListView = view.findViewById(R.id.list_expandable);
        // mContext was set in onAttach, which the fragment lifecycle runs before onCreateView.
        settingsPresenter = new SettingsPresenter(this, mContext);

        // Read only when not already held, so a value kept by this instance survives the view
        // being rebuilt.
        if (whatsNewMessage == null) {
            whatsNewMessage = LaboxDataHandler.get(mContext).getWhatsNewMessages();
            new StringBuilder().append("Whatsnew Message is : ").append(whatsNewMessage);
        }

        // A null or empty cache triggers a load with the flag true instead of parsing; the list
        // stays without an adapter until setPreference finds data.
        if (whatsNewMessage != null && !whatsNewMessage.isEmpty()) {
            prepareListData(whatsNewMessage);
        } else {
            settingsPresenter.getWhatsNewSettings(true);
        }

        OmnitureData.trackScreen("what's_new", "settings");

        new StringBuilder().append("WHATS_NEW_DESCRIPTION ").append(MessageStub.getMessage(mContext, "settings_whatsnew_display"));
        // A non-empty server-side message replaces the bundled default text; the equals("") and
        // isEmpty() checks test the same thing.
        if (MessageStub.getMessage(mContext, "settings_whatsnew_display") != null
                && ( ! MessageStub.getMessage(mContext, "settings_whatsnew_display").equals("")
                && !MessageStub.getMessage(mContext, "settings_whatsnew_display").isEmpty())) {
            whatsNewDescription.setText(MessageStub.getMessage(mContext, "settings_whatsnew_display"));
        }
        else whatsNewDescription.setText(R.string.whats_new_desc);
       // requireNonNull throws if the fragment has no context, which cannot happen while its view
       // is being created.
       whatsNewDescription.setTextColor(ContextCompat.getColor(Objects.requireNonNull(WhatsNewFragment.this.getContext()), R.color.whats_new_desc_color));
        // An adapter exists only if prepareListData ran above; the group at lastExpandedPosition
        // is then opened without animation.
        if (expandableListView.getExpandableListAdapter() != null) {
            expandableListView.expandGroup(lastExpandedPosition);
        }
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Keep
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Returning true consumes the click, so the list's own toggle does not run and
                // only the animated expand or collapse takes effect.
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroupWithAnimation(groupPosition);
                    // With -1, the next expand has no previous group to collapse.
                    lastExpandedPosition = -1;
                } else {

                    expandableListView.expandGroupWithAnimation(groupPosition);

                }
                return true;
            }
        });

        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent.
            lastExpandedPosition = savedInstanceState.getInt("LAST_EXPANDED_POSITION");
        }

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Keep
            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 2 open (last = 2), expanding group 4 collapses 2 and sets
                // last to 4. With last at -1, nothing is collapsed.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expandableListView.collapseGroupWithAnimation(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Keep
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        //Listening to child item click
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Keep
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {


                // false leaves child clicks to the list's default handling.
                return false;
            }
        });

        return view;
    }

    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView, prepareListData and setPreference, which all read data through
        // it.
        mContext = context;
    }

    @Keep
    @Override
    public void onDestroyView() {
        View view = getView();
        // The static list may already belong to a newer instance's view; it is cleared only if it
        // is the one inside this fragment's own view.
        if (view != null && view.findViewById(R.id.list_expandable) == expandableListView) {
            expandableListView = null;
        }
        super.onDestroyView();
    }

    @Keep
    private void prepareListData(String whatsNewMessage) {

        LCrashlyticsManager.logEvent("WhatsNew Fragment", "method: prepareListData");

        // New collections on each call, so rebuilding replaces the groups rather than appending to
        // them.
        listDataHeader = new ArrayList();
        listDataChild = new HashMap();
        try {
            JSONArray json = new JSONArray(whatsNewMessage);
            for (int i = 0; i < json.length(); i++) {

                Versions release = new Versions();
                // optString yields an empty string when "releases" is missing, so such an entry
                // gets an empty header.
                String version = json.getJSONObject(i).optString("releases");
                release.setReleases(version);
                List details = new ArrayList();
                // get throws JSONException if "features" is missing, which ends parsing at this
                // entry.
                JSONArray featureList = getJsonArray(json.getJSONObject(i).get("features"));
                ArrayList<Feature> features = new ArrayList<Feature>();
                for (int j = 0; j < featureList.length(); j++) {

                    Feature feature = new Feature();
                    feature.setText(featureList.getJSONObject(j).optString("text"));
                    // Links are optional. Each element is cast to String, so a non-string element
                    // throws ClassCastException, which the catch below does not handle.
                    if (featureList.getJSONObject(j).has("links")) {
                        JSONArray links = getJsonArray(featureList.getJSONObject(j).get("links"));
                        for (int linkIndex = 0; linkIndex < links.length(); linkIndex++) {
                            feature.getLinks().add((String) links.get(linkIndex));
                        }
                    }
                    features.add(feature);
                }
                release.setFeatures(features);
                details.add(release);
                listDataHeader.add(version);
                listDataChild.put(version, details);
            }
        } catch (JSONException e) {
            LCrashlyticsManager.logException(e);
            e.printStackTrace();
        }

        DescriptionAdapter listAdapter = new DescriptionAdapter(mContext, listDataHeader,
                listDataChild);
        expandableListView.setAdapter(listAdapter);
    }

    @Keep
    private JSONArray getJsonArray(Object object) {
        JSONArray array = null;
        // Accepts a single object or an array: a lone JSONObject is wrapped in a one-element
        // array, and anything else is cast, which throws ClassCastException for other JSON types.
        if (object instanceof JSONObject) {
            array = new JSONArray();
            array.put(object);
        } else {
            array = (JSONArray) object;
        }
        return array;
    }

    @Keep
    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {

    }

    @Keep
    @Override
    public void onNetworkCallback(String msg) {
    }

    @Keep
    @Override
    public void setPreference() {
        // Re-reads the cache and rebuilds only while a list view exists, since prepareListData
        // dereferences it.
        whatsNewMessage = LaboxDataHandler.get(mContext).getWhatsNewMessages();
        if (expandableListView != null && whatsNewMessage != null && !whatsNewMessage.isEmpty()) {
            prepareListData(whatsNewMessage);
        }
    }

    @Keep
    @Override
    public String getDisplayName() {
        // Title and key returned for this settings screen.
        return "What's New";
    }

    @Keep
    @Override
    public String getName() {
        return "WHATSNEW";
    }
}
