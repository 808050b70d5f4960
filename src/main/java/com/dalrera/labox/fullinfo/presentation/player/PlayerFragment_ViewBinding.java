/*
 * Binds the views under one layout root to the view fields of a PlayerFragment and attaches
 * fifteen click listeners that forward to the fragment's handler methods, using ButterKnife's
 * lookup helpers. The constructor does all the binding in one pass. Any missing or mistyped view
 * makes it throw before it finishes. The binding then holds the fragment and the fifteen clicked
 * views until unbind clears the fragment's fields, detaches every listener and drops its own
 * references. unbind may be called only once per binding.
 */
package com.dalrera.labox.fullinfo.presentation.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.R;
import com.dalrera.labox.common.FastScroller.SectionTitleIndicator;
import com.dalrera.labox.common.FastScroller.VerticalRecyclerViewQuickScroller;
import com.visualon.OSMPUtils.voSurfaceView;

/**
 * The type parameter accepts PlayerFragment or any subclass, so handlers and fields are reached
 * through the subclass instance; as an Unbinder it is released through a single unbind call.
 */
public class PlayerFragment_ViewBinding<T extends PlayerFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already unbound and throws.
   */
  protected T target;

  /**
   * Each clicked view is kept here as well as in the fragment's field, because unbind nulls the
   * fragment's fields first and still needs these references to remove the listeners afterwards.
   */
  private View playClickView;

  private View startOverClickView;

  private View quickGuideClickView;

  private View closeClickView;

  private View broadcastClickView;

  private View settingsClickView;

  private View playPauseClickView;

  private View playerStartOverClickView;

  private View back10ClickView;

  private View forward30ClickView;

  private View playerCastClickView;

  private View playerCloseClickView;

  private View playerSettingsClickView;

  private View ccClickView;

  private View sapClickView;

  /**
   * source is the inflated root searched for every id; target is final because each anonymous
   * listener below captures it. Each lookup passes a description of the field, and of the method
   * where there is one, that ButterKnife puts into the exception thrown when the id is absent or
   * the view has the wrong class.
   */
  public PlayerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw View that gets the listener and is saved in
    // its own field, while the fragment receives the cast copy.
    View view;
    // A view that needs only a field is found and cast in one call; a missing id or wrong widget
    // class throws here instead of failing later on use.
    target.streamLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.fullInfo_pb_playerProgress, "field 'streamLoadingIndicator'", ProgressBar.class);
    target.playerImage = Utils.findRequiredViewAsType(source, R.id.iv_player_image, "field 'playerImage'", ImageView.class);
    target.programBlockedText = Utils.findRequiredViewAsType(source, R.id.tv_program_blocked, "field 'programBlockedText'", TextView.class);
    // A clickable view is looked up untyped first so the same View object can be cast for the
    // field, stored for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.fullInfo_iv_play, "field 'fullInfoPlayerPlayBtn' and method 'onPlayClicked'");
    target.fullInfoPlayerPlayBtn = Utils.castView(view, R.id.fullInfo_iv_play, "field 'fullInfoPlayerPlayBtn'", ImageView.class);
    playClickView = view;
    // ButterKnife's DebouncingOnClickListener runs doClick only while clicks are enabled, then
    // disables them until a re-enable it posts to the main thread has run, so a rapid second tap,
    // on this or any other debounced view, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked View passed to doClick is not forwarded.
        target.onPlayClicked();
      }
    });
    // This header start-over image calls btnStartOverClick; the player-controls start-over button
    // further down calls the differently named btnStartOverClicked.
    view = Utils.findRequiredView(source, R.id.fullInfo_iv_startover, "field 'fullInfoPlayerStartoverBtn' and method 'btnStartOverClick'");
    target.fullInfoPlayerStartoverBtn = Utils.castView(view, R.id.fullInfo_iv_startover, "field 'fullInfoPlayerStartoverBtn'", ImageView.class);
    startOverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnStartOverClick();
      }
    });
    target.rlPlayer = Utils.findRequiredViewAsType(source, R.id.fullInfo_rl_playerContainer, "field 'rlPlayer'", RelativeLayout.class);
    // The player surface must be a voSurfaceView in the layout; any other class fails the cast
    // check and throws.
    target.voSvPlayer = Utils.findRequiredViewAsType(source, R.id.fullInfo_voSv_player, "field 'voSvPlayer'", voSurfaceView.class);
    target.ivMinMaxLayout = Utils.findRequiredViewAsType(source, R.id.fullInfo_rl_playerFullScreenLayout, "field 'ivMinMaxLayout'", RelativeLayout.class);
    target.ivMinMax = Utils.findRequiredViewAsType(source, R.id.fullInfo_iv_playerFullScreen, "field 'ivMinMax'", ImageView.class);
    // The quick-guide button's click goes to btnQuickGuideClicked; the quick-guide panel and its
    // list are bound separately near the end.
    view = Utils.findRequiredView(source, R.id.player_btn_guide, "field 'ivQuickGuide' and method 'btnQuickGuideClicked'");
    target.ivQuickGuide = Utils.castView(view, R.id.player_btn_guide, "field 'ivQuickGuide'", ImageView.class);
    quickGuideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnQuickGuideClicked();
      }
    });
    target.rlPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fullInfo_rl_playerControlsContainer, "field 'rlPlayerContainer'", RelativeLayout.class);
    target.playerOverlay = Utils.findRequiredViewAsType(source, R.id.player_overlay, "field 'playerOverlay'", ImageView.class);
    target.fullInfoHeaderControls = Utils.findRequiredViewAsType(source, R.id.fullInfo_rl_headerControls, "field 'fullInfoHeaderControls'", RelativeLayout.class);
    // The close control is a LinearLayout container, not an ImageView, so the whole row takes the
    // click.
    view = Utils.findRequiredView(source, R.id.fullInfo_ll_btn_close, "field 'fullInfoCloseBtn' and method 'onFullInfoCloseClicked'");
    target.fullInfoCloseBtn = Utils.castView(view, R.id.fullInfo_ll_btn_close, "field 'fullInfoCloseBtn'", LinearLayout.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullInfoCloseClicked();
      }
    });
    // The field and id say broadcast while the handler is onFullInfoCastClicked; the link is only
    // the mapping written here.
    view = Utils.findRequiredView(source, R.id.fullInfo_btn_broadcast, "field 'fullInfoBroadcastBtn' and method 'onFullInfoCastClicked'");
    target.fullInfoBroadcastBtn = Utils.castView(view, R.id.fullInfo_btn_broadcast, "field 'fullInfoBroadcastBtn'", LinearLayout.class);
    broadcastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullInfoCastClicked();
      }
    });
    // Settings in the full-info header map to btnFullInfoSettingsClicked, which is distinct from
    // the player-header settings handler bound later.
    view = Utils.findRequiredView(source, R.id.fullInfo_btn_setting, "field 'fullInfoSettingsBtn' and method 'btnFullInfoSettingsClicked'");
    target.fullInfoSettingsBtn = Utils.castView(view, R.id.fullInfo_btn_setting, "field 'fullInfoSettingsBtn'", LinearLayout.class);
    settingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFullInfoSettingsClicked();
      }
    });
    target.playerOptionsLayout = Utils.findRequiredViewAsType(source, R.id.player_options, "field 'playerOptionsLayout'", RelativeLayout.class);
    // The play/pause toggle has one handler; choosing between play and pause is left to
    // btnPlayPauseClicked.
    view = Utils.findRequiredView(source, R.id.player_btn_play_pause, "field 'playPauseBtn' and method 'btnPlayPauseClicked'");
    target.playPauseBtn = Utils.castView(view, R.id.player_btn_play_pause, "field 'playPauseBtn'", ImageView.class);
    playPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlayPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_btn_startover, "field 'btnPlayerStartOver' and method 'btnStartOverClicked'");
    target.btnPlayerStartOver = Utils.castView(view, R.id.player_btn_startover, "field 'btnPlayerStartOver'", ImageView.class);
    playerStartOverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnStartOverClicked();
      }
    });
    // The 10-second back and 30-second forward buttons each have their own handler; any seek
    // amount is applied inside the fragment, not here.
    view = Utils.findRequiredView(source, R.id.player_btn_10s_back, "field 'btn10Back' and method 'btn10BackClicked'");
    target.btn10Back = Utils.castView(view, R.id.player_btn_10s_back, "field 'btn10Back'", ImageView.class);
    back10ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn10BackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_btn_30s_forward, "field 'btn30Forward' and method 'btn30ForwardClicked'");
    target.btn30Forward = Utils.castView(view, R.id.player_btn_30s_forward, "field 'btn30Forward'", ImageView.class);
    forward30ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn30ForwardClicked();
      }
    });
    target.playerHeaderLayout = Utils.findRequiredViewAsType(source, R.id.player_header, "field 'playerHeaderLayout'", RelativeLayout.class);
    // The player header has its own cast, close and settings controls, bound to handlers separate
    // from the full-info header's, so the two headers can act differently.
    view = Utils.findRequiredView(source, R.id.player_btn_broadcast, "field 'playerCastButton' and method 'onPlayerCastClicked'");
    target.playerCastButton = Utils.castView(view, R.id.player_btn_broadcast, "field 'playerCastButton'", LinearLayout.class);
    playerCastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerCastClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_ll_btn_close, "field 'playerCloseButton' and method 'onPlayerCloseClicked'");
    target.playerCloseButton = Utils.castView(view, R.id.player_ll_btn_close, "field 'playerCloseButton'", LinearLayout.class);
    playerCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_btn_setting, "field 'playerSettings' and method 'btnPlayerSettingsClicked'");
    target.playerSettings = Utils.castView(view, R.id.player_btn_setting, "field 'playerSettings'", LinearLayout.class);
    playerSettingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlayerSettingsClicked();
      }
    });
    // playerViewSetting is the settings panel layout, while playerSettings above is the button
    // that calls btnPlayerSettingsClicked.
    target.playerViewSetting = Utils.findRequiredViewAsType(source, R.id.player_settings, "field 'playerViewSetting'", RelativeLayout.class);
    // The CC and SAP buttons get handlers; the CC and SAP icons in the info bar below are only
    // bound as TextViews with no listener.
    view = Utils.findRequiredView(source, R.id.player_btn_cc, "field 'btnCC' and method 'btnCCClicked'");
    target.btnCC = Utils.castView(view, R.id.player_btn_cc, "field 'btnCC'", ImageView.class);
    ccClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCCClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_btn_sap, "field 'btnSAP' and method 'btnSAPClicked'");
    target.btnSAP = Utils.castView(view, R.id.player_btn_sap, "field 'btnSAP'", ImageView.class);
    sapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSAPClicked();
      }
    });
    // From here to the end only fields are bound: info bar, seek bar, program details and
    // quick-guide views, none of which gets a click listener.
    target.layoutInfoBar = Utils.findRequiredViewAsType(source, R.id.player_infobar, "field 'layoutInfoBar'", LinearLayout.class);
    target.playerSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seek_infobar, "field 'playerSeekBar'", SeekBar.class);
    target.layoutInfoBarItem1 = Utils.findRequiredViewAsType(source, R.id.player_infobar_item1, "field 'layoutInfoBarItem1'", RelativeLayout.class);
    target.playerProgramTime = Utils.findRequiredViewAsType(source, R.id.player_programTime, "field 'playerProgramTime'", TextView.class);
    target.playerInfoQualifiersLayout = Utils.findRequiredViewAsType(source, R.id.player_linear_item1, "field 'playerInfoQualifiersLayout'", LinearLayout.class);
    target.playerNewIcon = Utils.findRequiredViewAsType(source, R.id.player_new_icon, "field 'playerNewIcon'", TextView.class);
    target.playerSapIcon = Utils.findRequiredViewAsType(source, R.id.player_sap_icon, "field 'playerSapIcon'", TextView.class);
    target.playerCCIcon = Utils.findRequiredViewAsType(source, R.id.player_cc_icon, "field 'playerCCIcon'", TextView.class);
    target.playerHDIcon = Utils.findRequiredViewAsType(source, R.id.player_hd_icon, "field 'playerHDIcon'", TextView.class);
    target.playerRecordingIcon = Utils.findRequiredViewAsType(source, R.id.iv_player_recording_icon, "field 'playerRecordingIcon'", ImageView.class);
    target.playerInfoBarTitleLayout = Utils.findRequiredViewAsType(source, R.id.player_infobar_item2, "field 'playerInfoBarTitleLayout'", LinearLayout.class);
    target.playerChannelLogo = Utils.findRequiredViewAsType(source, R.id.player_channel_logo, "field 'playerChannelLogo'", ImageView.class);
    target.playerProgramTitle = Utils.findRequiredViewAsType(source, R.id.player_program_title, "field 'playerProgramTitle'", TextView.class);
    target.playerEpisodeNo = Utils.findRequiredViewAsType(source, R.id.player_episode_no, "field 'playerEpisodeNo'", TextView.class);
    target.playerEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.player_episode_title, "field 'playerEpisodeTitle'", TextView.class);
    target.callSignView = Utils.findRequiredViewAsType(source, R.id.callsign_view, "field 'callSignView'", TextView.class);
    target.playerQuickGuide = Utils.findRequiredViewAsType(source, R.id.player_quick_guide, "field 'playerQuickGuide'", RelativeLayout.class);
    // The quick-guide list is a support-library RecyclerView, and the fast scroller and section
    // indicator use the app's own FastScroller classes; each must match its layout id's class or
    // the cast throws.
    target.quickGuideChannelList = Utils.findRequiredViewAsType(source, R.id.quickguide_rv_programgrid, "field 'quickGuideChannelList'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", VerticalRecyclerViewQuickScroller.class);
    target.sectionTitleIndicator = Utils.findRequiredViewAsType(source, R.id.fast_scroller_section_title_indicator, "field 'sectionTitleIndicator'", SectionTitleIndicator.class);
    target.quickguideLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.quickguide_loading, "field 'quickguideLoadingIndicator'", ProgressBar.class);
  }

  /**
   * Order matters: the guard rejects a second call, the fragment's fields are nulled, listeners
   * are removed through this binding's own view references, and the target is cleared last.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field reads below and the null check use one value.
    T target = this.target;
    // A second unbind finds target already null and fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops it from holding onto views from a destroyed layout.
    target.streamLoadingIndicator = null;
    target.playerImage = null;
    target.programBlockedText = null;
    target.fullInfoPlayerPlayBtn = null;
    target.fullInfoPlayerStartoverBtn = null;
    target.rlPlayer = null;
    target.voSvPlayer = null;
    target.ivMinMaxLayout = null;
    target.ivMinMax = null;
    target.ivQuickGuide = null;
    target.rlPlayerContainer = null;
    target.playerOverlay = null;
    target.fullInfoHeaderControls = null;
    target.fullInfoCloseBtn = null;
    target.fullInfoBroadcastBtn = null;
    target.fullInfoSettingsBtn = null;
    target.playerOptionsLayout = null;
    target.playPauseBtn = null;
    target.btnPlayerStartOver = null;
    target.btn10Back = null;
    target.btn30Forward = null;
    target.playerHeaderLayout = null;
    target.playerCastButton = null;
    target.playerCloseButton = null;
    target.playerSettings = null;
    target.playerViewSetting = null;
    target.btnCC = null;
    target.btnSAP = null;
    target.layoutInfoBar = null;
    target.playerSeekBar = null;
    target.layoutInfoBarItem1 = null;
    target.playerProgramTime = null;
    target.playerInfoQualifiersLayout = null;
    target.playerNewIcon = null;
    target.playerSapIcon = null;
    target.playerCCIcon = null;
    target.playerHDIcon = null;
    target.playerRecordingIcon = null;
    target.playerInfoBarTitleLayout = null;
    target.playerChannelLogo = null;
    target.playerProgramTitle = null;
    target.playerEpisodeNo = null;
    target.playerEpisodeTitle = null;
    target.callSignView = null;
    target.playerQuickGuide = null;
    target.quickGuideChannelList = null;
    target.fastScroller = null;
    target.sectionTitleIndicator = null;
    target.quickguideLoadingIndicator = null;

    // Each anonymous listener holds the fragment, so clearing it breaks the link from the view
    // back to the fragment; these calls need the saved views, which unbind nulls one by one after
    // use.
    playClickView.setOnClickListener(null);
    playClickView = null;
    startOverClickView.setOnClickListener(null);
    startOverClickView = null;
    quickGuideClickView.setOnClickListener(null);
    quickGuideClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    broadcastClickView.setOnClickListener(null);
    broadcastClickView = null;
    settingsClickView.setOnClickListener(null);
    settingsClickView = null;
    playPauseClickView.setOnClickListener(null);
    playPauseClickView = null;
    playerStartOverClickView.setOnClickListener(null);
    playerStartOverClickView = null;
    back10ClickView.setOnClickListener(null);
    back10ClickView = null;
    forward30ClickView.setOnClickListener(null);
    forward30ClickView = null;
    playerCastClickView.setOnClickListener(null);
    playerCastClickView = null;
    playerCloseClickView.setOnClickListener(null);
    playerCloseClickView = null;
    playerSettingsClickView.setOnClickListener(null);
    playerSettingsClickView = null;
    ccClickView.setOnClickListener(null);
    ccClickView = null;
    sapClickView.setOnClickListener(null);
    sapClickView = null;

    // Clearing target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
