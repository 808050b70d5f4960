/*
 * Shows one program's detail page: a player fragment in the upper container and a detail fragment
 * in the main container, both built from a LinearMoreInfoBean and a module type taken from the
 * launch intent or from a reminder notification payload. Clicks in the detail rails (more like
 * this, more episodes, other showings, quick guide) come back through FullInfoInterface, build a
 * new bean, check parental controls through ParentalControlPresenter.STATE and may ask for a PIN.
 * They then either rebuild both fragments or restart playback in the current player. Navigation is
 * coordinated through static flags on Utils shared with other screens, so the order in which they
 * are set and cleared matters. Fullscreen changes arrive through OnFullScreenChangeListener and
 * hide or show the detail fragment.
 */
package com.dalrera.labox.fullinfo.presentation;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.AlsoAvailableOnResponseEntity;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity;
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity;
import com.dalrera.labox.fullinfo.presentation.player.PlayerFragment;
import com.dalrera.labox.fullinfo.presentation.player.PlayerLffFragment;
import com.dalrera.labox.fullinfo.presentation.player.PlayerSffFragment;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.global.search.model.ProgramEntity;
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean;
import com.dalrera.labox.guide.presentation.GuideActivity;
import com.dalrera.labox.home.presentation.MosaicHomeFragment;
import com.dalrera.labox.mrdvr.MrdvrMainFragment;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.dalrera.labox.reminder.ReminderPayload;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Both fragments are held as support Fragment references and cast to PlayerFragment or
 * FullInfoFragment at each use, so any fragment assigned to these fields must be of those types.
 */
public class FullInfoActivity extends NavBaseActivity implements FullInfoInterface, PlayerFragment.OnFullScreenChangeListener
{
    private static final String ANALYTIC_SCREEN_TAG = "Full info";
    private static final String TAG = "FullInfoActivity";
    public FrameLayout playerLayout;
    /**
     * playerFragment lives in full_info_main_content_n and fullInfoFragment in
     * full_info_main_content; addPlayerFragment and addFullInfoFragment reassign them, and
     * removeAndReloadFragments removes the old instances before new ones are assigned.
     */
    private Fragment playerFragment, fullInfoFragment;
    /**
     * Program currently shown; replaced by loadInnerFragment, onQuickGuideClickListener and
     * reloadFullInfoAndPlayer, and compared with an incoming reminder's event id in onNewIntent.
     */
    private LinearMoreInfoBean moreInfoBean;
    /**
     * Module string such as "LINEAR", "VOD", "DVR_RECORD" or "DVR_SCHEDULE"; forced to "LINEAR"
     * when the activity is opened from a reminder.
     */
    private String moduleType = null;
    /**
     * Non-null only when the launch intent carried "extra_notification_payload"; it changes back
     * navigation and lets showPlayerContent autoplay a currently airing program.
     */
    private ReminderPayload mReminder;
    private String globalContextData;
    /**
     * True when the reminder opened the app from the background; in that case back navigation does
     * not go to GuideActivity.
     */
    private boolean mbReminderFromBackground = false;
    private String mRailItemName;
    /**
     * True when a rail item name was passed in; showPlayerContent may autoplay because of it and
     * clears it after the first started playback.
     */
    private boolean isMostPopular;
    /**
     * When true only the player fragment is added, with no detail fragment, and back presses
     * neither leave fullscreen first nor skip the rail refresh.
     */
    private boolean isRecentlyVisited;
    private FullInfoPresenter fullInfoPresenter;
    /**
     * Found only in layouts that contain tablet_identifier; a null lookup means the phone layout,
     * which selects PlayerSffFragment and forces portrait orientation in several places.
     */
    private TextView isTabletIdentifier;

    public static final String EXTRAS_KEY_PLAYABLE = "playable";
    /**
     * Stored in the PIN intent only when launchMoreFullInfoPage finds the program blocked,
     * carrying the caller's isPlayable value.
     */
    public static final String EXTRAS_KEY_ADD_TO_BACK_STACK ="addToBaclStack";

    /**
     * Returned to the caller as the "refreshview" result extra; set by refreshRailView and set to
     * true on back from a recently visited screen.
     */
    private boolean refreshRail;
    /**
     * Kept so dismissRecordFragment can dismiss the dialog opened by onMrdvrSettingsCall.
     */
    BaseDialogFragment mDialogFragment;

    /**
     * Created with the activity, so its runnables run on the main thread; onNewIntent uses it to
     * delay reminder handling by 200 ms.
     */
    Handler handler = new Handler();

    /**
     * Every intent field is read before super.onCreate runs, so moreInfoBean and moduleType are
     * already set when NavBaseActivity's onCreate executes; the main frame from this layout is
     * then attached through addContentView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.full_info_activity);
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        FrameLayout layout = (FrameLayout) findViewById(R.id.full_info_main_content);
        isTabletIdentifier = (TextView) findViewById(R.id.tablet_identifier);
        mReminder = getIntent().getParcelableExtra("extra_notification_payload");
        mRailItemName = getIntent().getStringExtra("railsItemName");
        // Any non-empty rail name counts as most popular; null or "" gives false.
        if (!TextUtils.isEmpty(mRailItemName))
        {
            isMostPopular = true;
        } else
            {
                isMostPopular = false;
            }
        // A missing extra and an extra set to false both give false.
        isRecentlyVisited = getIntent().hasExtra("isRecentlyVisited") && getIntent().getBooleanExtra("isRecentlyVisited", false);

        if (mReminder != null) {
            mbReminderFromBackground = getIntent().getBooleanExtra("extra_opened_from_app_loading", false);
            Log.d(TAG, "Invoked from notification, reminder:" + mReminder.toString() + ", from-bkg:"+mbReminderFromBackground);
            moduleType = "LINEAR";
            moreInfoBean = new LinearMoreInfoBean();
            // The reminder event id must be a decimal integer string, e.g. "12345" becomes 12345;
            // parseInt throws NumberFormatException otherwise.
            moreInfoBean.setId(Integer.parseInt(mReminder.getEventId()));
            moreInfoBean.setCallsign(mReminder.getCallSign());
            moreInfoBean.setTvRating(mReminder.getRating());
            // Opened from background: set the analytics channel
            if (mbReminderFromBackground) {
                // The analytics channel is "my_picks" when Utils.isUserInHome reports true and
                // "tv_to_go" otherwise.
                if (Utils.isUserInHome()) {
                    OmnitureData.setGlobalContextData(FullInfoActivity.this, "channel", "my_picks");
                } else {
                    OmnitureData.setGlobalContextData(FullInfoActivity.this, "channel", "tv_to_go");
                }
            }
            // Every reminder launch is tracked, whether or not it came from the background, with
            // whatever channel context is current.
            OmnitureData.trackScreen("full_info", OmnitureData.getChannelGlobalContextData());
        }else{
            // Normal launch: the caller supplies both the module type and the bean; either may be
            // null if the extras are missing.
            moduleType = getIntent().getStringExtra("moduleType");
            moreInfoBean = getIntent().getParcelableExtra("fullinfoBean");
        }

        super.onCreate(savedInstanceState);
        addContentView(layout);
        playerLayout = (FrameLayout)findViewById(R.id.full_info_main_content_n);
        // Captured after super.onCreate so onResume can restore the same analytics channel each
        // time this screen comes back to the front.
        globalContextData = OmnitureData.getChannelGlobalContextData();

    }

    /**
     * When Utils.fullInfoToSearchStackEnable is set, the flag is consumed and both fragments are
     * rebuilt from the stored bean. Otherwise the fragments already in the containers, such as
     * those the FragmentManager restores after recreation, are reused, and a player is added only
     * if none is found.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        if(Utils.fullInfoToSearchStackEnable)
        {
            Log.d(TAG, "Recreating fragments");
            Utils.fullInfoToSearchStackEnable = false;
            removeAndReloadFragments(moreInfoBean, moduleType);
        } else
        {
            fullInfoFragment =
                    getSupportFragmentManager().findFragmentById(R.id.full_info_main_content);
            playerFragment = getSupportFragmentManager().findFragmentById(R.id.full_info_main_content_n);
            if (playerFragment == null)
            {
                addPlayerFragment(moreInfoBean, moduleType);
            }
        }
    }

    @Override
    protected void onResume()
    {
        // The shared context map is cleared before the channel is set again, so keys that other
        // screens left behind are dropped.
        if (globalContextData != null && !TextUtils.isEmpty(globalContextData))
        {
            OmnitureData.globalContextData.clear();
            OmnitureData.setGlobalContextData(getApplicationContext(),"channel", globalContextData);
        }
        super.onResume();
        Logger.d(TAG,"onResume Utils backStackCount===>"+Utils.backStackCount+"--getBackStackEntryCount-->"+getSupportFragmentManager().getBackStackEntryCount());
        // Utils.backStackCount is shared by every FullInfoActivity. At 2 it is bumped to 3 and
        // this screen finishes; at 3 or more it finishes without changing the counter, so each
        // resumed instance finishes in turn. Values 0 or 1 leave the screen open.
        if (Utils.backStackCount >= 2)
        {
            if (Utils.backStackCount == 2)
            {
                Utils.backStackCount++;
            }
            Intent intent = new Intent();
            intent.putExtra("result", true);
            intent.putExtra("refreshview",refreshRail);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Re-applies the fullscreen system UI flags whenever the window regains focus while the player
     * is fullscreen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && playerFragment != null && ((PlayerFragment)playerFragment).isFullScreen())
        {
            ((PlayerFragment)playerFragment).setFullScreenSystemUiVisibility();
        }
    }

    /**
     * Touch events are forwarded only when the player view exists, i.e. after the fragment has
     * created its view.
     */
    public void dispatchaEvent(MotionEvent ev)
    {
        if (playerFragment != null && playerFragment.getView() != null)
            ((PlayerFragment)playerFragment).dispatchPlayerView(ev);
    }

    /**
     * Every touch or key event restarts the player's inactivity alarm through activityResetAlarm.
     */
    @Override
    public void onUserInteraction()
    {
        super.onUserInteraction();
        activityResetAlarm();
    }

    /**
     * The first matching branch wins: leave a fullscreen player; let a mosaic view-all screen go
     * back; send a foreground reminder to the guide; finish with a result when the back stack has
     * entries; otherwise the default back behaviour. Both fragment adders put entries on the back
     * stack, so once they have committed, the fourth branch is the usual exit.
     */
    @Override
    public void onBackPressed() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Back clicked");
        if (this.playerFragment != null && playerFragment.getView() != null
                && ((PlayerFragment)this.playerFragment).isFullScreen() && !isRecentlyVisited) {
            ((PlayerFragment)playerFragment).onFullScreenPlayerClosed();
        } else if (Utils.backMosaicEnabled) {
            // Utils.backMosaicEnabled is set by the two view-all handlers, which place
            // MosaicHomeFragment in this container.
            Fragment backFragment =
                    getSupportFragmentManager().findFragmentById(R.id.full_info_main_content);
            if (backFragment instanceof MosaicHomeFragment) {
                ((MosaicHomeFragment) backFragment).goBack();
            }
            // Closed-caption and SAP settings are read again after leaving the mosaic screen.
            Utils.isUserCcEnabled = Utils.isClosedCaptionEnabled(getApplicationContext());
            Utils.isUserSapEnabled = Utils.getSettingsSapStatus();
        } else if (mReminder != null && !mbReminderFromBackground) {
            if (playerFragment != null) {
                ((PlayerFragment) playerFragment).onFullScreenPlayerClosed();
            }
            // The guide is opened at the reminder's event and channel number, and this activity
            // finishes instead of returning to its caller.
            Intent guideIntent = new Intent(this, GuideActivity.class);
            guideIntent.putExtra("eventId", mReminder.getEventId());
            guideIntent.putExtra("channelnumber", mReminder.getChannelNumber());
            startActivity(guideIntent);
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            Utils.fullInfoToSearchStackEnable = false;
            Utils.isPinPopupEnabled = false;

            // A voice search leaves Utils.backStackEnable false; any other search action sets it
            // true.
            if (Utils.searchActions.equalsIgnoreCase("voiceSearch") || Utils.isvoiceStart) {
                Utils.backStackEnable = false;
            } else {
                Utils.backStackEnable = true;
            }

            if (isRecentlyVisited) {
                refreshRail = true;
                // Phones return to portrait and large screens to sensor orientation before
                // finishing.
                if (isTabletIdentifier == null) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
            // The result carries "result" = true and the current refreshRail value under
            // "refreshview".
            Intent intent = new Intent();
            intent.putExtra("result", true);
            intent.putExtra("refreshview", refreshRail);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(Activity.RESULT_OK, intent);
            // Incrementing the shared counter lets onResume in the remaining FullInfoActivity
            // instances decide whether they also finish.
            Utils.backStackCount = Utils.backStackCount + 1;
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void closeFullInfoPage()
    {
        // Closing the page goes through the same branch order as a back press.
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Close full info page");
        Logger.i("closeFullInfoPage");
        onBackPressed();
    }

    /**
     * Only LINEAR or VOD items that carry full info open a detail page; FOLDER items open the
     * search landing page, and any other type is ignored.
     */
    @Override
    public void onMoreLikeThisClicked(ProgramEntity programEntity, boolean isPlayable) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "More like this clicked");
        if (programEntity != null && programEntity.getType() != null) {
            Utils.backMosaicEnabled = false;
            if (programEntity.getType().equalsIgnoreCase("LINEAR")
                    || programEntity.getType().equalsIgnoreCase("VOD")) {
                if (programEntity.getFullInfo() != null) {
                    String mpaaRating = programEntity.getMpaaRating() != null
                            ? programEntity.getMpaaRating() : null;
                    String tvRating = programEntity.getTvRating() != null
                            ? programEntity.getTvRating() : null;

                    GuideProgramMovieInfoBean movieInfoBean = new GuideProgramMovieInfoBean();
                    // This new bean is replaced on the next assignment, so moreInfoBean becomes
                    // the entity's own full-info object and setMovieInfo changes that object; only
                    // the MPAA rating goes into the new movie info.
                    LinearMoreInfoBean moreInfoBean = new LinearMoreInfoBean();
                    movieInfoBean.setMpaaRating(mpaaRating);
                    moreInfoBean = programEntity.getFullInfo();
                    moreInfoBean.setMovieInfo(movieInfoBean);
                    // A blocked program only marks portrait state here, forcing portrait on
                    // phones; the PIN prompt itself comes from launchMoreFullInfoPage.
                    if (isProgramBlocked(programEntity.getCallSign(),
                            mpaaRating, tvRating)) {
                        if (isTabletIdentifier == null) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        Utils.isPortraitOrientation = true;
                    }
                    launchMoreFullInfoPage(moreInfoBean,programEntity.getOmnitureRailsItemName(),
                            programEntity.getFullInfo().getModuleType(), isPlayable);
                }
            } else if (programEntity.getType() != null &&
                    programEntity.getType().equalsIgnoreCase("FOLDER")) {
                // Resetting the shared counter to 0 keeps FullInfoActivity instances from
                // finishing themselves in onResume after the folder landing page is shown.
                Utils.backStackCount = 0;
                Utils.loadMoreLikeThisSearchLandingPage(getApplicationContext(), programEntity);
            }
        }
    }

    /**
     * Builds a fresh bean field by field from the episode; titleId is copied only for VOD, and the
     * episode's type becomes the module type of the new page.
     */
    @Override
    public void onMoreEpisodeClicked(MoreEpisodesResponseEntity entity, boolean isPlayable)
    {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "More episode clicked");
        if (entity != null)
        {
            if (Utils.backMosaicEnabled)
            {
                Utils.backMosaicEnabled = false;
            }
            LinearMoreInfoBean moreInfoBean = new LinearMoreInfoBean();
            if(entity.getCallSign()!= null)
            {
                moreInfoBean.setCallsign(entity.getCallSign());
            }
            if (entity.getType().equalsIgnoreCase("VOD"))
            {
                moreInfoBean.setTitleId(entity.getTitleId());
            }
            moreInfoBean.setId(entity.getId());
            moreInfoBean.setProgramId(entity.getProgramId());
            moreInfoBean.setDuration(entity.getDuration());
            if (entity.getTvRating() != null)
            {
                moreInfoBean.setTvRating(entity.getTvRating());
            }
            moreInfoBean.setStartTime(entity.getStartTime());
            if(entity.getTitle() != null)
            {
                moreInfoBean.setTitle(entity.getTitle());
            }
            if (entity.getEpisodeInfo() != null)
            {
                moreInfoBean.setEpisodeInfo(entity.getEpisodeInfo());
            }
            String mpaaRating = entity.getMpaaRating() != null ? entity.getMpaaRating() : null;
            String tvRating = entity.getTvRating();
            // As in onMoreLikeThisClicked, a blocked result only sets portrait state; the PIN is
            // asked for inside launchMoreFullInfoPage.
            if (isProgramBlocked(entity.getCallsign(), mpaaRating, tvRating))
            {
                if (isTabletIdentifier == null)
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                Utils.isPortraitOrientation = true;
            }
            launchMoreFullInfoPage(moreInfoBean,entity.getOmnitureRailsItemName(),entity.getType(), isPlayable);
        }
    }

    @Override
    public void onAlsoAvailableOnClicked(AlsoAvailableOnResponseEntity entity) {

    }

    /**
     * Copies each non-null field of the showing into a new bean, then opens it, asking for a PIN
     * first when the parental state locks it.
     */
    @Override
    public void onOtherShowingsClicked(final OtherShowingResponseEntity otherShowing)
    {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Other showing clicked");
        final LinearMoreInfoBean linearMoreInfoBean;
        if(otherShowing != null)
        {
              linearMoreInfoBean = new LinearMoreInfoBean();
            if (otherShowing.getCallsign() != null)
                linearMoreInfoBean.setCallsign(otherShowing.getCallsign());
            // A channel position of 0 is treated as absent; any other value becomes a one-element
            // list, whose first entry checkParentalLockStatus saves as a recently viewed channel.
            if (otherShowing.getChannelPosition() != 0)
            {
                List<Integer> channelPositions = new ArrayList<>();
                channelPositions.add(otherShowing.getChannelPosition());
                linearMoreInfoBean.setChannelPositions(channelPositions);
            }
            if (otherShowing.getId() != null)
                linearMoreInfoBean.setId(otherShowing.getId());
            if (otherShowing.getProgramId() != null)
                linearMoreInfoBean.setProgramId(otherShowing.getProgramId());
            if (otherShowing.getTitleId() != null)
                linearMoreInfoBean.setTitleId(otherShowing.getTitleId());
            if (otherShowing.getTitle() != null)
                linearMoreInfoBean.setTitle(otherShowing.getTitle());
            if (otherShowing.getDuration() != null)
                linearMoreInfoBean.setDuration(otherShowing.getDuration());
            if (otherShowing.getMovieInfo() != null)
                linearMoreInfoBean.setMovieInfo(otherShowing.getMovieInfo());
            if (otherShowing.getTvRating() != null)
                linearMoreInfoBean.setTvRating(otherShowing.getTvRating());
            if (otherShowing.getQualifiers() != null)
                linearMoreInfoBean.setQualifiers(otherShowing.getQualifiers());
            if (otherShowing.getDuration() != null && otherShowing.getDuration() != 0)
                linearMoreInfoBean.setDuration(otherShowing.getDuration());

            // The start time is copied unconditionally, unlike the other fields.
            linearMoreInfoBean.setStartTime(otherShowing.getStartTime());

            // These two values decide the PIN prompt below; an empty TV rating becomes null here.
            final String mpaaRating = otherShowing.getMovieInfo() != null ? otherShowing.getMovieInfo().getMpaaRating() : null;
            final String tvRating = !TextUtils.isEmpty(otherShowing.getTvRating()) ? otherShowing.getTvRating() : null;
            Logger.i("mpaarating:", mpaaRating+" tvrating "+tvRating + " callsign "+ linearMoreInfoBean.getCallsign());

            String mpaaRatingblock = otherShowing.getMovieInfo() != null ? otherShowing.getMovieInfo().getMpaaRating() : null;
            final String tvRatingblock = otherShowing.getTvRating();
            // The blocked check uses the raw TV rating and only sets the shared portrait flag.
            if (isProgramBlocked(otherShowing.getCallsign(), mpaaRatingblock, tvRatingblock))
            {
                Utils.isPortraitOrientation = true;
            }
            // Ask for the PIN first when the showing is parentally locked
            if (ParentalControlPresenter.STATE != null && ParentalControlPresenter.STATE.isLocked(linearMoreInfoBean.getCallsign(),
                    mpaaRating, tvRating)) {
                // After a correct PIN, a currently airing EPG showing plays in the existing player
                // through onPinUnlocked, another EPG showing opens as a LINEAR page, a VOD showing
                // opens as a VOD page, and any other type does nothing.
                PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                    @Override
                    public void onAuthSuccess(Intent intent)
                    {
                        if (otherShowing.isCurrentlyAiring() && otherShowing.getType().equalsIgnoreCase("EPG"))
                        {
                            onPinUnlocked(linearMoreInfoBean);
                        } else if (otherShowing.getType().equalsIgnoreCase("EPG"))
                        {
                            launchMoreFullInfoPage(linearMoreInfoBean, "other_showings", "LINEAR", false);
                        } else if (otherShowing.getType().equalsIgnoreCase("VOD"))
                        {
                            launchMoreFullInfoPage(linearMoreInfoBean, "other_showings", "VOD", false);
                        }
                    }
                }, getFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, null);
            }else
                {
                // Without a lock, even a currently airing EPG showing opens a new detail page
                // instead of tuning the current player; "other_showings" is the rail name sent to
                // analytics.
                if (otherShowing.getType().equalsIgnoreCase("EPG"))
                {
                    launchMoreFullInfoPage(linearMoreInfoBean, "other_showings", "LINEAR", false);
                }
                else if (otherShowing.getType().equalsIgnoreCase("VOD"))
                {
                    launchMoreFullInfoPage(linearMoreInfoBean, "other_showings", "VOD", false);
                }
            }
        }
    }

    /**
     * Shows the dialog through the platform FragmentManager, which Back cannot cancel; a null
     * bundle becomes an empty one so the fragment always has arguments. Phones are forced to
     * portrait, and dismissRecordFragment clears the shared portrait flag.
     */
    public void onMrdvrSettingsCall(Bundle bundle)
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: on Mrdvr Settings Call");
        mDialogFragment = new MrdvrMainFragment();
        mDialogFragment.setCancelable(false);
        mDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
        if (bundle == null) bundle = new Bundle();
        mDialogFragment.setArguments(bundle);
        if (isTabletIdentifier == null)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mDialogFragment.show(getFragmentManager(), mDialogFragment.getTag());
    }

    public void dismissRecordFragment()
    {
        if (mDialogFragment != null)
        {
            Utils.isPortraitOrientation = false;
            mDialogFragment.dismiss();
        }
    }

    /**
     * The activity is the PIN listener for launchMoreFullInfoPage, so the extras are expected to
     * be the bundle built there, with the same keys loadInnerFragment reads.
     */
    @Override
    public void onAuthSuccess(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        loadInnerFragment(bundle);
    }

    /**
     * EXTRAS_KEY_PLAYABLE is always stored as true; the caller's isPlayable travels only under
     * EXTRAS_KEY_ADD_TO_BACK_STACK, and only on the PIN path. Blocked programs wait for
     * onAuthSuccess; others load at once.
     */
    @Override
    public void launchMoreFullInfoPage(LinearMoreInfoBean moreInfoBean, String railItemName, String moduleType, boolean isPlayable)
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"launch full info page");
        Bundle bundle = new Bundle();
        bundle.putString("moduleType", moduleType);
        bundle.putParcelable("fullinfoBean", moreInfoBean);
        bundle.putBoolean(EXTRAS_KEY_PLAYABLE, true);
        bundle.putString("railItemName",railItemName);

        String mpaaRating = moreInfoBean.getMovieInfo() != null ? moreInfoBean.getMovieInfo().getMpaaRating() : null;
        if (isBlocked(moreInfoBean.getCallsign(), mpaaRating, moreInfoBean.getTvRating()))
        {
            Intent intent = new Intent();
            bundle.putBoolean(EXTRAS_KEY_ADD_TO_BACK_STACK, isPlayable);
            intent.putExtras(bundle);
            PinPopupFragment.showPinDialog(this, getFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, intent);
        } else
        {
            loadInnerFragment(bundle);
        }
    }

    /**
     * Every focus change is ignored. releaseBackgroundMusic registers whatever this field holds at
     * call time, and onPause, onStop and onDestroy set it to null.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            break;
                    }
                }
            };

    /**
     * Set only when a focus request was granted; mHeldFocusListener keeps the exact registered
     * instance, because abandonAudioFocus must receive the same listener object that was passed to
     * requestAudioFocus.
     */
    private boolean mAudioFocusHeld = false;
    private AudioManager.OnAudioFocusChangeListener mHeldFocusListener;

    @Override
    protected void onPause(){
        super.onPause();
        mOnAudioFocusChangeListener = null;
    }

    @Override
    protected void onStop(){
        super.onStop();
        mOnAudioFocusChangeListener = null;
    }

    /**
     * Releases focus with the remembered listener even though mOnAudioFocusChangeListener has
     * already been set to null by onPause.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (mAudioFocusHeld) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(mHeldFocusListener);
            mAudioFocusHeld = false;
            mHeldFocusListener = null;
        }
        mOnAudioFocusChangeListener = null;
    }

    /**
     * Makes the bundle's program the current one and rebuilds both fragments at once.
     * Utils.fullInfoToSearchStackEnable stays set, so the next onStart rebuilds them again from
     * the stored fields; the finish path in onBackPressed clears the flag.
     */
    private void loadInnerFragment(Bundle bundle)
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "loading inner fragment");
        LinearMoreInfoBean fullInfoBean = bundle.getParcelable("fullinfoBean");
        moduleType = bundle.getString("moduleType");
        moreInfoBean = bundle.getParcelable("fullinfoBean");
        Utils.fullInfoToSearchStackEnable = true;

        removeAndReloadFragments(moreInfoBean, moduleType);
        // A missing bean or empty price gives "0", so a free VOD maps to "svod" in mapModuleType.
        String price = (fullInfoBean != null && !TextUtils.isEmpty(fullInfoBean.getPrice()) )
                ? fullInfoBean.getPrice() : "0";
        boolean isStartOverable = (fullInfoBean != null) ? fullInfoBean.getStartOverable() : false;
        // The rail name comes from the bundle, e.g. "other_showings" for other-showings launches.
        trackOmniture(bundle.getString("moduleType"), bundle.getString("railItemName"), price, isStartOverable);
    }

    /**
     * The player's pending image request is cleared before removal. Each removal is its own
     * transaction, then addPlayerFragment adds a new player and, unless recently visited, a new
     * detail fragment.
     */
    public void removeAndReloadFragments(LinearMoreInfoBean moreInfoBean, String moduleType)
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"remove and reload fragment");
        if (playerFragment != null)
        {
            ((PlayerFragment) playerFragment).clearPendingImageRequest();
            getSupportFragmentManager().beginTransaction().remove(playerFragment).commit();
        }

        if (fullInfoFragment != null)
        {
            getSupportFragmentManager().beginTransaction().remove(fullInfoFragment).commit();
        }

        addPlayerFragment(moreInfoBean, moduleType);
    }

    /**
     * Keys and values are parallel arrays: "asset.type" gets the mapped module type and
     * "full_info_contentrail" gets the rail name.
     */
    private void trackOmniture(String moduleType, String railItemName, String price, boolean isStartOverable)
    {
        String moduleTypeConv = mapModuleType(moduleType, price, isStartOverable);
        OmnitureData.trackScreenFullInfo("full_info", new String[] {"asset.type","full_info_contentrail"},
                new String[] {moduleTypeConv, railItemName}, OmnitureData.getChannelGlobalContextData());
    }

    /**
     * moduleType must be non-null. "LINEAR" gives "linear"; "DVR_RECORD" or "DVR_SCHEDULE" gives
     * "dvr"; "VOD" with price "4.99" gives "tvod", and with "0", "0.0" or null gives "svod"; any
     * other value gives "linear". The VOD branches also store the result in Utils.vodType.
     */
    private String mapModuleType(String moduleType, String price, boolean isStartOverable)
    {
        if(moduleType.equalsIgnoreCase("LINEAR")){
            return "linear";
        }else if((moduleType.equalsIgnoreCase("DVR_RECORD")) || (moduleType.equalsIgnoreCase("DVR_SCHEDULE"))){
            return "dvr";
        }else if(moduleType.equalsIgnoreCase("VOD")){
            if (price != null && !price.equalsIgnoreCase("0") && !price.equalsIgnoreCase("0.0") )
            {
                Utils.vodType = "tvod";
                return "tvod";
            } else{
                Utils.vodType = "svod";
                return "svod";
            }
        }else{
            return "linear";
        }
    }

    /**
     * The rail lists are cast to ArrayList, so callers must pass ArrayList instances with
     * Parcelable elements or a ClassCastException follows. Setting Utils.backMosaicEnabled makes
     * the next back press call MosaicHomeFragment.goBack, and a fullscreen player is closed before
     * the detail container is replaced.
     */
    @Override
    public void onMoreEpisodesViewAllClicked(String path, List<?
            extends RailsItemResponseEntity> railsItemResponseEntityList, String railTitle, List<MoreEpisodesResponseEntity> list,
                                             LinearMoreInfoBean moreInfoBean) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "More episode view all clicked");
        Fragment fragment = MosaicHomeFragment.newInstance();
        ((MosaicHomeFragment) fragment).setFullInfoListener((FullInfoInterface) this);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("title", railTitle);
        bundle.putParcelable("infoBean", moreInfoBean);
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) railsItemResponseEntityList);
        bundle.putParcelableArrayList("fullInfoEpisode", (ArrayList<? extends Parcelable>) list);
        fragment.setArguments(bundle);
        Utils.backMosaicEnabled = true;
        if (playerFragment != null && playerFragment.getView() != null)
        {
            ((PlayerFragment)playerFragment).onFullScreenPlayerClosed();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.full_info_main_content, fragment, MosaicHomeFragment.class.getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Same flow as the episodes view-all, but without the current bean, and with the item list
     * stored under "fullInfoMoreLikeThis".
     */
    @Override
    public void onMoreLikeThisViewAllClicked(String path, List<? extends RailsItemResponseEntity> railsItemResponseEntityList, String railTitle, List<ProgramEntity> programEntityList)
    {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "More like this view all clicked");
        Fragment fragment = MosaicHomeFragment.newInstance();
        ((MosaicHomeFragment) fragment).setFullInfoListener((FullInfoInterface) this);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("title", railTitle);
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) railsItemResponseEntityList);
        bundle.putParcelableArrayList("fullInfoMoreLikeThis", (ArrayList<? extends Parcelable>) programEntityList);
        fragment.setArguments(bundle);
        Utils.backMosaicEnabled = true;
        if (playerFragment != null && playerFragment.getView() != null)
        {
            ((PlayerFragment)playerFragment).onFullScreenPlayerClosed();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.full_info_main_content, fragment, MosaicHomeFragment.class.getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void refreshRailView(boolean needToRefresh)
    {
        refreshRail = needToRefresh;
    }

    /**
     * Skipped while Utils.isPinPopupEnabled is set; onQuickGuideClickListener and the back-stack
     * finish path clear that flag.
     */
    @Override
    public void pausePlayerFragment()
    {
        if (playerFragment != null && !Utils.isPinPopupEnabled)
        {
            ((PlayerFragment)playerFragment).playerPauseRePlay();
        }
    }

    /**
     * Does nothing for a null bean, a DVR_RECORD module or a player without a view. Autoplay needs
     * either most-popular entry with the brand config set to "true", or a reminder whose program
     * is airing now. The channel must also be authorized, airing, streamable and not PVV;
     * otherwise only the poster and controls are shown.
     */
    public void showPlayerContent(LinearMoreInfoBean fullInfoBean)
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Displaying player control buttons");
        if (fullInfoBean != null && fullInfoBean.getModuleType() != null && !"DVR_RECORD".equalsIgnoreCase(fullInfoBean.getModuleType()) && playerFragment != null && playerFragment.getView() != null)
        {
            if (((isMostPopular && "true".equalsIgnoreCase(BrandsUtils.getConfig().getShould_auto_play_linear_most_popular())) ||
                    (mReminder != null && mReminder.isProgramCurrentlyAiring()))
                    && fullInfoBean.isAuthorizedChannel()
                    && fullInfoBean.isCurrentlyAiring()
                    && fullInfoBean.playStreamableChannel() && !fullInfoBean.isPVVChannel())
            {
                // On cellular data with cellular streaming off in settings, the poster and
                // controls are shown and the confirmation dialog is raised. isMostPopular stays
                // true here, so the retry from the dialog still meets the autoplay condition.
                if( Utils.isCellularData(LaBoxApplication.getContext())&& !Utils.isCellularDataOnInSettings(LaBoxApplication.getContext())){
                    Logger.d("OnCellularData", "CellularStreamingOFF");
                    ((PlayerFragment)playerFragment).showPlayerImage(fullInfoBean.getModuleType(),fullInfoBean);
                    ((PlayerFragment)playerFragment).playerControlRules(fullInfoBean.getModuleType(),fullInfoBean);
                    showCellularStreamingAlert("reminderAutoPlay", fullInfoBean);

                }else {
                    ((PlayerFragment)playerFragment).playerControlRules(fullInfoBean.getModuleType(),fullInfoBean);
                    ((PlayerFragment)playerFragment).startPlayback(isMostPopular);
                    // Cleared after the first started playback, so later calls to this method only
                    // show the poster.
                    isMostPopular = false;
                }
            } else
            {
                ((PlayerFragment)playerFragment).showPlayerImage(fullInfoBean.getModuleType(),fullInfoBean);
                ((PlayerFragment)playerFragment).playerControlRules(fullInfoBean.getModuleType(),fullInfoBean);
            }
        }
    }
    /**
     * playbackType picks what the turn-on button does after cellular streaming is enabled:
     * "preview" retries vodPreviewPlayback, "reminderAutoPlay" retries showPlayerContent, and
     * "reminderSameMoreInfoAutoPlay" starts playback directly. Any other value only changes the
     * setting. The cancel button has no listener.
     */
    private void showCellularStreamingAlert(final String playbackType, final LinearMoreInfoBean moreInfoBean){
        Utils.isManualplayforOmniture = false;
        String message = MessageStub.getMessage(getActivity().getApplicationContext(),
                "player_cellstream_confirmation");

        View.OnClickListener cellStreamOnCliclListener = new View.OnClickListener(){
            @Override
            public void onClick(View v){

                Utils.turnOnCellularStreaming(LaBoxApplication.getContext());
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "cell_streaming_msg_on", "settings");
                if(playbackType.equalsIgnoreCase("preview")) {
                    vodPreviewPlayback(moreInfoBean);
                }else if(playbackType.equalsIgnoreCase("reminderAutoPlay")){
                    showPlayerContent(moreInfoBean);
                }else if(playbackType.equalsIgnoreCase("reminderSameMoreInfoAutoPlay")){
                    ((PlayerFragment)playerFragment).startPlayback(false);
                }
            }
        };

        new Dialog(
                getActivity().getResources().getString(R.string.tvtogo_popup_btn_color),
                getActivity().getResources().getString(R.string.cellularStreaming_alert_header),
                message,
                getActivity().getResources().getString(R.string.tvtogo_popup_btn_cancel),
                getActivity().getResources().getString(R.string.cellularStreaming_turn_on),
                null,
                cellStreamOnCliclListener)
                .show(FullInfoActivity.this);
    }
    /**
     * The cellular check comes first and may defer the whole preview to the confirmation dialog.
     * Otherwise a fullscreen player is closed, or for VOD the current stream is stopped and
     * captions are turned off. The preview then starts with the preview flag true, and the detail
     * fragment is hidden.
     */
    public void vodPreviewPlayback(final LinearMoreInfoBean fullInfoBean)
    {
        if( Utils.isCellularData(LaBoxApplication.getContext()) && !Utils.isCellularDataOnInSettings(LaBoxApplication.getContext())){
            Logger.d("OnCellularData", "CellularStreamingOFF");
            showCellularStreamingAlert("preview", fullInfoBean);

        }else {
            Logger.i(TAG, "vodPreviewPlayback : " + fullInfoBean);
            LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: VOD preview playback");
            if (playerFragment != null && playerFragment.getView() != null) {
                if (((PlayerFragment) playerFragment).isFullScreen()) {
                    ((PlayerFragment) playerFragment).onFullScreenPlayerClosed();
                } else if (fullInfoBean.getModuleType().equalsIgnoreCase("VOD")) {
                    ((PlayerFragment) playerFragment).stopStream(false);
                    ((PlayerFragment) playerFragment).setClosedCaption(false);
                }
                ((PlayerFragment) playerFragment).setUiPreview();
                ((PlayerFragment) playerFragment).playBackStart(fullInfoBean, fullInfoBean.getModuleType(), true);
                ((PlayerFragment) playerFragment).showPlayerBroadcastButton();
            }
            hideFullInfoFragment();
        }
    }

    /**
     * Replaces whatever is in the main container and adds it to the back stack under the
     * fragment's class name.
     */
    private void addFullInfoFragment(LinearMoreInfoBean moreInfoBean, String moduleType)
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Adding full info fragment, module: "+moduleType);
        Logger.i(TAG, "addFullInfoFragment ModuleType: "+moduleType);
        fullInfoFragment = new FullInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("moduleType", moduleType);
        bundle.putParcelable("fullinfoBean", moreInfoBean);
        bundle.putBoolean(EXTRAS_KEY_PLAYABLE, true);
        fullInfoFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.full_info_main_content,
                fullInfoFragment, fullInfoFragment.getClass().getSimpleName())
                .addToBackStack(fullInfoFragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * The large-screen player is chosen when tablet_identifier exists. The player is added rather
     * than replaced, and its transaction commits before the detail fragment's, so the player is
     * always created first.
     */
    private void addPlayerFragment(LinearMoreInfoBean moreInfoBean, String moduleType)
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Adding player fragment, module: "+moduleType);
        playerFragment = (isTabletIdentifier != null) ? PlayerLffFragment.newInstance() : PlayerSffFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("moduleType", moduleType);
        bundle.putString("railsItemName",mRailItemName);
        bundle.putParcelable("fullinfoBean", moreInfoBean);
        bundle.putBoolean(EXTRAS_KEY_PLAYABLE, true);
        bundle.putBoolean("isRecentlyVisited", isRecentlyVisited);
        playerFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.full_info_main_content_n, playerFragment, playerFragment.getClass().
                getSimpleName()).addToBackStack(playerFragment.getClass().getSimpleName()).commit();
        if(!isRecentlyVisited)
        {
            addFullInfoFragment(moreInfoBean, moduleType);
        }
    }

    public void activityResetAlarm()
    {
        // No player means no alarm to reset.
        if (playerFragment != null)
            ((PlayerFragment)playerFragment).resetAlarm();
    }

    /**
     * The fullscreen player covers the page, so the detail fragment is hidden until one of the
     * portrait or landscape callbacks shows it again.
     */
    @Override
    public void onSwitchedToFullScreenPlayer() {
        Logger.i(TAG, "onSwitchedToFullScreenPlayer");
        hideFullInfoFragment();
    }

    @Override
    public void onSwitchedToPortraitFullInfoPlayer() {
        Logger.i(TAG, "onSwitchedToPortraitFullInfoPlayer");
        showFullInfoFragment();
    }

    @Override
    public void onSwitchedToLandScapeFullInfoPlayer() {
        Logger.i(TAG, "onSwitchedToLandScapeFullInfoPlayer");
        showFullInfoFragment();
        // Scrolls the details up to the play button only when the player has neither started nor
        // is playing; with no player the check short-circuits to false.
        if ((playerFragment != null && !((PlayerFragment)playerFragment).isPlayerStarted()) && !((PlayerFragment)playerFragment).isPlaying())
        {
            scrollUpFullInfoTillPlayButton();
        }
    }

    @Override
    public void setFlagToScrollFullInfo() {
        if (fullInfoFragment != null)
            ((FullInfoFragment)fullInfoFragment).setScrollInfoViewToPlayButton(true);
    }

    @Override
    public void scrollUpFullInfoTillPlayButton() {
        if (fullInfoFragment != null)
            ((FullInfoFragment)fullInfoFragment).scrollUpInfoViewForLargeScreen();
    }

    /**
     * Commits after the activity state is saved throw IllegalStateException; it is logged and the
     * visibility change is dropped.
     */
    public void showFullInfoFragment()
    {
        try {
            if (fullInfoFragment != null)
                getSupportFragmentManager().beginTransaction().show(fullInfoFragment).commit();
        }catch (IllegalStateException e)
        {
            LCrashlyticsManager.logException(e);
        }
    }

    /**
     * Same handling as showFullInfoFragment: a late commit is logged instead of failing.
     */
    public void hideFullInfoFragment()
    {
        try {
            if (fullInfoFragment != null)
                getSupportFragmentManager().beginTransaction().hide(fullInfoFragment).commit();
        }catch (IllegalStateException e)
        {
            LCrashlyticsManager.logException(e);
        }
    }

    /**
     * The converted airing becomes the current program before any PIN prompt, and the shared PIN
     * flag is cleared first. Locked programs autoplay only after a correct PIN; unlocked ones
     * autoplay at once and are marked as manual play for analytics.
     */
    @Override
    public void onQuickGuideClickListener(GuideProgramAirings airing, int listPosition) {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Quick guide item selected, pos:"+listPosition);
        Logger.i("onQuickGuideClickListener ===>  Invoked");

        if(airing != null) {
            Utils.isPinPopupEnabled = false;
            final LinearMoreInfoBean infoBean = Utils.castEntityClass(airing);
            moreInfoBean = infoBean;
            String mpaaRating = infoBean.getMovieInfo() != null
                    ? infoBean.getMovieInfo().getMpaaRating() : null;
            final String tvRating = !TextUtils.isEmpty(infoBean.getTvRating())
                    ? infoBean.getTvRating() : null;
            if (ParentalControlPresenter.STATE != null && ParentalControlPresenter.STATE.isLocked(infoBean.getCallsign(),
                    mpaaRating, tvRating)) {
                PinPopupFragment.showPinDialog(new PinPopupFragment.PinListener() {
                    @Override
                    public void onAuthSuccess(Intent intent)
                    {
                        infoBean.setAutoPlay(true);
                        checkParentalLockStatus(infoBean, infoBean.getModuleType());
                    }
                }, getFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, null);
            }else {
                infoBean.setAutoPlay(true);
                Utils.isManualplayforOmniture = true;
                checkParentalLockStatus(infoBean,infoBean.getModuleType());
            }
        }
    }

    /**
     * With neither a recently visited screen nor a detail fragment, nothing is played. The quick
     * guide is dismissed and the upcoming-program timer and stream are stopped before playback
     * restarts; on a normal page the details are also downloaded again for the new bean.
     */
    private void checkParentalLockStatus(LinearMoreInfoBean fullInfoBean, String moduleType)
    {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: check Parental Lock Status");
        // When the bean's channelPositions has an entry, the first is saved as recently viewed.
        if(fullInfoBean != null && playerFragment != null)
        {
            if (fullInfoBean.getChannelPositions() != null && !fullInfoBean.getChannelPositions().isEmpty())
            {
                ((PlayerFragment)playerFragment).updateRecentlyViewedChannels(fullInfoBean.getCallsign(), fullInfoBean.getChannelPositions().get(0));
            }
            if (isRecentlyVisited)
            {
                ((PlayerFragment)playerFragment).dismissQuickGuideView();
                ((PlayerFragment)playerFragment).unsubscribeUpcomingProgramTimer();
                ((PlayerFragment)playerFragment).stopStream(false);
                ((PlayerFragment)playerFragment).playBackStart(fullInfoBean, moduleType, false);
            } else if(fullInfoFragment != null)
            {
                ((PlayerFragment)playerFragment).dismissQuickGuideView();
                ((FullInfoFragment)fullInfoFragment).reDownloadFullInfo(fullInfoBean);
                ((PlayerFragment)playerFragment).unsubscribeUpcomingProgramTimer();
                ((PlayerFragment)playerFragment).stopStream(false);
                ((PlayerFragment)playerFragment).playBackStart(fullInfoBean, moduleType, false);
            }
        }
    }

    /**
     * A missing parental state counts as blocked, so before it is loaded every program, e.g. any
     * call sign and rating, returns true.
     */
    @Override
    public boolean isProgramBlocked(String callSign, String mpaaRating, String tvRating)
    {
        if (ParentalControlPresenter.STATE != null)
        {
           return ParentalControlPresenter.STATE.isLocked(callSign, mpaaRating, tvRating);
        }else
        {
            return true;
        }
    }

    /**
     * Requests permanent music focus; on grant it records the listener used so onDestroy can
     * abandon the same one. A later granted call replaces the remembered listener.
     */
    @Override
    public boolean releaseBackgroundMusic() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocusHeld = true;
            mHeldFocusListener = mOnAudioFocusChangeListener;
            return true;
        }
        return false;
    }

    /**
     * Clears the PIN overlay, then plays the bean with its own module type through
     * checkParentalLockStatus.
     */
    @Override
    public void onPinUnlocked(final LinearMoreInfoBean fullInfoBean) {
        if (playerFragment != null)
        {
            ((PlayerFragment)playerFragment).resetPinUI(fullInfoBean);
        }

        checkParentalLockStatus(fullInfoBean, fullInfoBean.getModuleType());
    }

    /**
     * The fields are updated at once, while fragment work is posted to the main looper, so this
     * can be called off the main thread. The player hides its overlay buttons and re-checks the
     * parental lock for the new program.
     */
    @Override
    public void reloadFullInfoAndPlayer(final LinearMoreInfoBean programAirings, final String moduleType) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,"method: reload Full Info And Player");
        Logger.i("reloadFullInfoAndPlayer");
        this.moreInfoBean = programAirings;
        this.moduleType = moduleType;

        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(fullInfoFragment != null){
                    Logger.i("reloadFullInfoAndPlayer fullinfofragment not null");
                    ((FullInfoFragment)fullInfoFragment).reDownloadFullInfo(programAirings);
                }
                if(playerFragment != null){
                    Logger.i("reloadFullInfoAndPlayer playerfragment not null");
                    ((PlayerFragment)playerFragment).hidePlayerOverlayButtons();
                    ((PlayerFragment)playerFragment).checkParentalLockOnBoundaryChangeForLinear(programAirings, moduleType);
                }
            }
        });
    }

    /**
     * Only the detail view is refreshed; moreInfoBean and moduleType keep their old values.
     */
    @Override
    public void reloadFullInfoViews(final LinearMoreInfoBean programAirings, final String moduleType) {

        Logger.i("reloadFullInfoAndPlayer");
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(fullInfoFragment != null){
                    Logger.i("reloadFullInfoAndPlayer fullinfofragment not null");
                    ((FullInfoFragment)fullInfoFragment).reloadInfoView(programAirings);
                }
            }
        });
    }

    @Override
    public String getModuleName() {
        return  "FullInfo";
    }

    /**
     * True exactly when the layout contains the tablet_identifier view.
     */
    public boolean isTabIdentifierEnabled(){
        return isTabletIdentifier !=null ? true: false;
    }

    /**
     * Reminder handling waits 200 ms on the main-thread handler. A reminder for the program
     * already shown refreshes the page and may start playback. A reminder for another event
     * replaces the intent, removes both fragments and recreates the activity, so onCreate reads
     * the new reminder.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        Log.d(TAG, "In on new intent");
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run() {
                ReminderPayload reminder = intent.getParcelableExtra("extra_notification_payload");

                if(reminder != null && !TextUtils.isEmpty(reminder.getEventId())) {
                    // The id is compared as text, e.g. id 1234 gives "1234"; a null bean gives
                    // null, which never matches, so that case takes the recreate path.
                    String  eventId= moreInfoBean !=null ? String.valueOf(moreInfoBean.getId()) : null;
                    if (reminder.getEventId().equalsIgnoreCase(eventId)) {
                        Log.d(TAG, "Reminder Full info is already being displayed, refreshing ... ");

                        if (fullInfoFragment != null) {
                            ((FullInfoFragment) fullInfoFragment).refreshInfoView();
                        }
                        // Playback needs the same conditions as autoplay in showPlayerContent:
                        // airing now, authorized, streamable and not PVV.
                        if (playerFragment != null && reminder.isProgramCurrentlyAiring()
                                && moreInfoBean.isAuthorizedChannel() && moreInfoBean.playStreamableChannel() && !moreInfoBean.isPVVChannel()) {
                            Log.d(TAG, "Playing the video ...");

                            if( Utils.isCellularData(LaBoxApplication.getContext())&& !Utils.isCellularDataOnInSettings(LaBoxApplication.getContext())){
                                ((PlayerFragment)playerFragment).showPlayBtnOnReminderFullInfo(moreInfoBean);
                                showCellularStreamingAlert("reminderSameMoreInfoAutoPlay", moreInfoBean);
                            }else{
                                ((PlayerFragment) playerFragment).startPlayback(false);
                            }
                        }
                    } else {
                        Log.d(TAG, "Full info activity being recreated for reminder ... ");
                        // Replacing the intent before recreate() makes the new onCreate read this
                        // reminder instead of the old one; the cleared references keep the old
                        // fragments from being touched afterwards.
                        setIntent(intent);
                        if (playerFragment != null) {
                            getSupportFragmentManager().beginTransaction().remove(playerFragment).commit();
                            playerFragment = null;
                        }
                        if (fullInfoFragment != null) {
                            getSupportFragmentManager().beginTransaction().remove(fullInfoFragment).commit();
                            fullInfoFragment = null;
                        }
                        recreate();
                    }
                } else {
                    Log.w(TAG, "New event id is empty, should not happen");
                }
            }
        }, 200);
    }
}
