/*
 * Shows a swipeable set of "what's new" feature pages that arrive in an Intent extra, and when the
 * user confirms, records them as viewed and moves on to the home screen. startActivity stores the
 * WhatsNewPromo under the key "whats_new_promo", and onCreate reads it back under the same key.
 * onCreate sets the layout and binds the views before setUpViewPager, because the pager and
 * indicator fields are null until binding. The page indicator is wired up only when there are at
 * least two features. The static initializer fills keyTable and assigns TAG when the class loads,
 * before any instance exists.
 */
package com.dalrera.labox.whatsNewPromo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CirclePageIndicator;
import com.dalrera.labox.data.entity.WhatsNewPromo;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.home.presentation.HomeActivity;
import com.dalrera.labox.settings.task.SetSettingsTask;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import app.integrity.AppContext;
import app.integrity.LogcatProbe;
import app.integrity.PropertyValueDigest;

@Keep
public class WhatsNewPromoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /** A key table, declared with the length that its readers index; no values are set. */
    public static final int[] FLOW_KEYS = new int[15];
    public static final int[] flowKeys = new int[16];
    public static final int[] intTable = new int[13];
    public static final int[] keys = new int[14];
    public static final int[] promoKeys = new int[1];
    public static final int[] routeKeys = new int[10];
    public static final int[] stateKeys = new int[16];

    public static final int[] keyTable = new int[16];

    @Keep
    public static final String TAG;

    @BindView(R.id.circular_indicator)
    @Keep
    CirclePageIndicator mIndicator;

    @BindView(R.id.whatsNewPromo_vp_content)
    @Keep
    ViewPager mViewPager;

    @Keep
    WhatsNewPromo whatsNewPromo;

    static {
        // Fill the key table from the integrity seeds, last entry first
        int value = LogcatProbe.codes[0] + (PropertyValueDigest.codes[0] ^ 0x1869662e);
        // Fills keyTable from the last index down to index 0, so keyTable[15] holds the seed. Each
        // earlier entry comes from the one after it: a multiply that wraps on int overflow, then
        // an xor, then a remainder. Java's % keeps the sign of the dividend, so entries can be
        // negative, and each lies strictly between -1484019945 and 1484019945.
        for (int index = 15; index >= 0; index--) {
            keyTable[index] = value;
            value = (value * 2137343311 ^ 0x4300d3f8) % 1484019945;
        }
        // TAG is final with no initializer, so it has to be assigned in this block. It labels the
        // screen, events and actions sent to LCrashlyticsManager.
        TAG = WhatsNewPromoActivity.class.getSimpleName();
    }

    @Keep
    public WhatsNewPromoActivity() {}

    @Override
    @Keep
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts this application's context into the static AppContext field each time the screen is
        // created.
        AppContext.applicationContext = getApplicationContext();
        LCrashlyticsManager.logScreen(TAG);
        setContentView(R.layout.whats_new_promo_activity);
        // Must follow setContentView so the ids in whats_new_promo_activity can be found. It fills
        // mIndicator and mViewPager and routes the got-it button to onOkClicked.
        ButterKnife.bind(this);

        // The key must match the one written in startActivity. getSerializableExtra returns null
        // if the extra is absent.
        whatsNewPromo = (WhatsNewPromo) getIntent().getSerializableExtra("whats_new_promo");

        setUpViewPager();

        //Omniture
        OmnitureData.trackScreen("what's_new", OmnitureData.getChannelGlobalContextData());
    }

    @Keep
    private void setUpViewPager() {
        LCrashlyticsManager.logEvent(TAG, "method: setUpViewPager");
        WhatsNewPromoPagerAdapter adapter = new WhatsNewPromoPagerAdapter(getApplicationContext(), whatsNewPromo.getWhatsNewFeatures());
        mViewPager.setAdapter(adapter);

        // Wires the indicator only for two or more features. For example, three features give a
        // snapping indicator, while one feature or an empty list hides it with GONE. The isEmpty
        // test is already covered by size() > 1.
        if (whatsNewPromo != null && !whatsNewPromo.getWhatsNewFeatures().isEmpty() && whatsNewPromo.getWhatsNewFeatures().size() > 1) {
            mIndicator.setViewPager(mViewPager);
            mIndicator.setSnap(true);
            mIndicator.setOnPageChangeListener(this);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.whatsNewPromo_btn_got_it)
    @Keep
    public void onOkClicked() {
        LCrashlyticsManager.logAction(TAG, "whats new promo btn clicked");
        OmnitureData.trackActionWithContextData("action_button", "actionbutton", "ok_got_it", OmnitureData.getChannelGlobalContextData());
        // Marks every feature ID of this release as viewed and saves the release version. Home is
        // then started and this screen finished, so Back does not return to the promo.
        SetSettingsTask.updateWhatsNewViewedPromos(getApplicationContext(), Utils.getAllWhatsNewIDs(whatsNewPromo.getWhatsNewFeatures(), whatsNewPromo.getWhatsnewReleaseVersion()), whatsNewPromo.getWhatsnewReleaseVersion(), null);
        HomeActivity.startHomeActivity(getApplicationContext());
        finish();
    }

    @Keep
    public static void startActivity(Context context, WhatsNewPromo whatsNewPromo) {
        Intent intent = new Intent(context, WhatsNewPromoActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("whats_new_promo", whatsNewPromo);
        context.startActivity(intent);
    }

    /**
     * These three callbacks only satisfy ViewPager.OnPageChangeListener. The indicator calls them,
     * and none of them has any effect.
     */
    @Override
    @Keep
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //do nothing
    }

    @Override
    @Keep
    public void onPageSelected(int position) {
        //do nothing
    }

    @Override
    @Keep
    public void onPageScrollStateChanged(int state) {
        //do nothing
    }
}
