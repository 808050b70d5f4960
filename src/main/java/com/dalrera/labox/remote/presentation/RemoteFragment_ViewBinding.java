/*
 * Connects a fragment's view fields and click handlers to the views in an inflated hierarchy, and
 * undoes that link later. The constructor looks up each view by id, stores it in the matching
 * field of the fragment and attaches click listeners that forward taps to the fragment's handler
 * methods. Every view that gets a listener is also stored in one of this class's own fields.
 * unbind() uses those fields to detach the listeners, and it clears the fragment's view fields and
 * its own. The constructor must run before unbind(), and unbind() may run only once per instance,
 * because a second call throws.
 */
package com.dalrera.labox.remote.presentation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class RemoteFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind(), and unbind() sets
     * it back to null, so null here means the bindings are already cleared.
     */
    @Keep
    private RemoteFragment target;

    /**
     * Each field of this kind holds a view that received a click listener in the constructor, so
     * that unbind() can later call setOnClickListener(null) on exactly those views. The suffix is
     * part of the name and is kept as is.
     */
    @Keep
    private View view7f0a0416;

    @Keep
    private View view7f0a042a;

    @Keep
    private View view7f0a043d;

    @Keep
    private View view7f0a0412;

    @Keep
    private View view7f0a0414;

    @Keep
    private View view7f0a041e;

    @Keep
    private View view7f0a03fb;

    @Keep
    private View view7f0a03f8;

    @Keep
    private View view7f0a03f9;

    @Keep
    private View view7f0a03fa;

    @Keep
    private View view7f0a0418;

    @Keep
    private View view7f0a040d;

    @Keep
    private View view7f0a040c;

    /**
     * Views bound only to a handler method, such as this one, have no matching fragment field.
     * This reference is therefore the only way unbind() can reach the view to detach its listener.
     */
    @Keep
    private View view7f0a0400;

    @Keep
    private View view7f0a040f;

    @Keep
    private View view7f0a043f;

    @Keep
    private View view7f0a0427;

    @Keep
    private View view7f0a0425;

    @Keep
    private View view7f0a0423;

    @Keep
    private View view7f0a0421;

    @Keep
    private View view7f0a0429;

    @Keep
    private View view7f0a0403;

    @Keep
    private View view7f0a0404;

    @Keep
    private View view7f0a0405;

    @Keep
    private View view7f0a0406;

    @Keep
    private View view7f0a0407;

    @Keep
    private View view7f0a0408;

    @Keep
    private View view7f0a0409;

    @Keep
    private View view7f0a040a;

    @Keep
    private View view7f0a040b;

    @Keep
    private View view7f0a0402;

    @Keep
    private View view7f0a0411;

    @Keep
    private View view7f0a03fe;

    @Keep
    private View view7f0a043a;

    /**
     * Must run on the UI thread because it attaches listeners to live views. source is the root
     * that every id is searched under. Call it only after the fragment's layout has been inflated,
     * or the required lookups fail.
     */
    @Keep
    @UiThread
    public RemoteFragment_ViewBinding(RemoteFragment target, View source) {
        // The target is stored first so that unbind() can later both find the fragment and detect
        // a repeated call.
        this.target = target;
        // Scratch variable reused for every view that needs both a field and a listener, so that
        // one lookup serves both.
        View view;

        // The required lookups throw when the id is missing from source or the view is not of the
        // given class. The quoted text names the field, so that a failure can say which binding
        // broke.
        target.mRemoteQuickGuideList = Utils.findRequiredViewAsType(source, R.id.remote_quick_guide_list, "field 'mRemoteQuickGuideList'", RecyclerView.class);
        target.mQuickGuideDetailsOverlay = Utils.findRequiredViewAsType(source, R.id.remote_quick_guide_detail_view, "field 'mQuickGuideDetailsOverlay'", LinearLayout.class);
        target.mRemoteMostWatchedRibbon = Utils.findRequiredViewAsType(source, R.id.remote_most_watched_ribbon, "field 'mRemoteMostWatchedRibbon'", RecyclerView.class);
        target.remoteQuickguideLoading = Utils.findRequiredViewAsType(source, R.id.pb_remote_quickguide_loading, "field 'remoteQuickguideLoading'", ProgressBar.class);
        // The only optional lookup: when the id is absent the field is set to null instead of
        // throwing, so fragment code must check it for null before use.
        target.smartPhoneRemoteIdentifier = Utils.findOptionalViewAsType(source, R.id.smartphone_remote_identifier, "field 'smartPhoneRemoteIdentifier'", TextView.class);
        // One lookup both fills the field and receives the listener. castView then checks the type
        // of the view that was already found, using its own description string.
        view = Utils.findRequiredView(source, R.id.remote_menu, "field 'mRemoteMenuBrdCrm' and method 'remoteMenuOnClick'");
        target.mRemoteMenuBrdCrm = Utils.castView(view, R.id.remote_menu, "field 'mRemoteMenuBrdCrm'", ImageView.class);
        // Remembered here so that unbind() can detach the listener attached on the next line.
        view7f0a0416 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending. The library shares that state across all its instances, so fast taps on
        // two different buttons can also collapse into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                // This calls the constructor parameter captured by the anonymous class, not
                // this.target. The listener keeps the fragment reachable until unbind() removes
                // it.
                target.remoteMenuOnClick();
            }
        });
        // These breadcrumb images only fill fields. Their taps are handled by the separate ripple
        // views bound near the end of the constructor.
        target.mRemoteDigitsBrdCrm = Utils.findRequiredViewAsType(source, R.id.remote_digits, "field 'mRemoteDigitsBrdCrm'", ImageView.class);
        target.mRemoteArrowsBrdCrm = Utils.findRequiredViewAsType(source, R.id.remote_arrows, "field 'mRemoteArrowsBrdCrm'", ImageView.class);
        target.mRemoteQuickGuideBrdCrm = Utils.findRequiredViewAsType(source, R.id.remote_quick_guide, "field 'mRemoteQuickGuideBrdCrm'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.remote_power, "field 'mRemotePowerBrdCrm' and method 'remotePowerOnClick'");
        target.mRemotePowerBrdCrm = Utils.castView(view, R.id.remote_power, "field 'mRemotePowerBrdCrm'", ImageView.class);
        view7f0a042a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remotePowerOnClick();
            }
        });
        // Back and close are stored as images, but their clicks are wired to remote_back_ripple
        // and remote_close_ripple further down, not to these views.
        target.mRemoteBack = Utils.findRequiredViewAsType(source, R.id.remote_back, "field 'mRemoteBack'", ImageView.class);
        target.mRemoteClose = Utils.findRequiredViewAsType(source, R.id.remote_close, "field 'mRemoteClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.remote_record, "field 'mRemoteRecord' and method 'remoteRecordOnClick'");
        target.mRemoteRecord = Utils.castView(view, R.id.remote_record, "field 'mRemoteRecord'", ImageView.class);
        view7f0a043d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteRecordOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_dvr, "field 'mRemoteDvr' and method 'remoteDvrOnClick'");
        target.mRemoteDvr = Utils.castView(view, R.id.remote_dvr, "field 'mRemoteDvr'", ImageView.class);
        view7f0a0412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteDvrOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_info, "field 'mRemoteInfo' and method 'remoteInfoOnClick'");
        target.mRemoteInfo = Utils.castView(view, R.id.remote_info, "field 'mRemoteInfo'", ImageView.class);
        view7f0a0414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteInfoOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_options, "field 'mRemoteOptions' and method 'remoteOptionsOnClick'");
        target.mRemoteOptions = Utils.castView(view, R.id.remote_options, "field 'mRemoteOptions'", ImageView.class);
        view7f0a041e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteOptionsOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_arrow_up, "field 'mRemoteArrowSelectUp' and method 'remoteArrowSelectUpOnClick'");
        target.mRemoteArrowSelectUp = Utils.castView(view, R.id.remote_arrow_up, "field 'mRemoteArrowSelectUp'", ImageView.class);
        view7f0a03fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteArrowSelectUpOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_arrow_down, "field 'mRemoteArrowSelectDown' and method 'remoteArrowSelectDownOnClick'");
        target.mRemoteArrowSelectDown = Utils.castView(view, R.id.remote_arrow_down, "field 'mRemoteArrowSelectDown'", ImageView.class);
        view7f0a03f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteArrowSelectDownOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_arrow_left, "field 'mRemoteArrowSelectLeft' and method 'remoteArrowSelectLeftOnClick'");
        target.mRemoteArrowSelectLeft = Utils.castView(view, R.id.remote_arrow_left, "field 'mRemoteArrowSelectLeft'", ImageView.class);
        view7f0a03f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteArrowSelectLeftOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_arrow_right, "field 'mRemoteArrowSelectRight' and method 'remoteArrowSelectRightOnClick'");
        target.mRemoteArrowSelectRight = Utils.castView(view, R.id.remote_arrow_right, "field 'mRemoteArrowSelectRight'", ImageView.class);
        view7f0a03fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteArrowSelectRightOnClick();
            }
        });
        // The more/less control is a whole LinearLayout that is clickable. Its arrow and label,
        // looked up just below, are separate fields that the fragment can update.
        view = Utils.findRequiredView(source, R.id.remote_more_less_layout, "field 'mMoreLessButton' and method 'remoteMoreLessButtonOnClick'");
        target.mMoreLessButton = Utils.castView(view, R.id.remote_more_less_layout, "field 'mMoreLessButton'", LinearLayout.class);
        view7f0a0418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteMoreLessButtonOnClick();
            }
        });
        target.mMoreLessArrow = Utils.findRequiredViewAsType(source, R.id.remote_more_less_arrow, "field 'mMoreLessArrow'", ImageView.class);
        // Typed as CustomTextView, so the view under remote_more_less_text must be that class or a
        // subclass, or the required lookup throws.
        target.mMoreLessText = Utils.findRequiredViewAsType(source, R.id.remote_more_less_text, "field 'mMoreLessText'", CustomTextView.class);
        target.mPlayerLayout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'mPlayerLayout'", LinearLayout.class);
        target.mPlayerSkipBackward = Utils.findRequiredViewAsType(source, R.id.remote_player_skip_backward, "field 'mPlayerSkipBackward'", ImageView.class);
        target.mPlayerRewind = Utils.findRequiredViewAsType(source, R.id.remote_player_rewind, "field 'mPlayerRewind'", ImageView.class);
        target.mPlayerPlayPause = Utils.findRequiredViewAsType(source, R.id.remote_player_play_pause, "field 'mPlayerPlayPause'", ImageView.class);
        target.mPlayerForward = Utils.findRequiredViewAsType(source, R.id.remote_player_forward, "field 'mPlayerForward'", ImageView.class);
        target.mPlayerSkipForward = Utils.findRequiredViewAsType(source, R.id.remote_player_skip_forward, "field 'mPlayerSkipForward'", ImageView.class);
        // Container layouts looked up by their include ids. Each must match the declared class
        // exactly as a type check: RelativeLayout for the breadcrumb and TV-now sections, and
        // LinearLayout or FrameLayout for the others.
        target.mBreadCrumLayout = Utils.findRequiredViewAsType(source, R.id.include_breadcrum_layout, "field 'mBreadCrumLayout'", RelativeLayout.class);
        target.mArrowsLayout = Utils.findRequiredViewAsType(source, R.id.include_arrows_layout, "field 'mArrowsLayout'", LinearLayout.class);
        target.mKeypadLayout = Utils.findRequiredViewAsType(source, R.id.include_keypad_layout, "field 'mKeypadLayout'", LinearLayout.class);
        target.mRemoteQuickGuideLayout = Utils.findRequiredViewAsType(source, R.id.include_quick_guide_layout, "field 'mRemoteQuickGuideLayout'", FrameLayout.class);
        target.mWatchOnThisDeviceLayout = Utils.findRequiredViewAsType(source, R.id.include_watch_on_this_device_layout, "field 'mWatchOnThisDeviceLayout'", LinearLayout.class);
        target.mTvNowLayout = Utils.findRequiredViewAsType(source, R.id.include_tv_now_layout, "field 'mTvNowLayout'", RelativeLayout.class);
        // Channel up and down store their image and take clicks on the same view, unlike the
        // player buttons, where the image and the click target are separate views.
        view = Utils.findRequiredView(source, R.id.remote_channel_up, "field 'mRemoteArrowChannelUp' and method 'channelUp'");
        target.mRemoteArrowChannelUp = Utils.castView(view, R.id.remote_channel_up, "field 'mRemoteArrowChannelUp'", ImageView.class);
        view7f0a040d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.channelUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_channel_down, "field 'mRemoteArrowChannelDown' and method 'channelDown'");
        target.mRemoteArrowChannelDown = Utils.castView(view, R.id.remote_channel_down, "field 'mRemoteArrowChannelDown'", ImageView.class);
        view7f0a040c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.channelDown();
            }
        });
        // rail_header_title is searched in the same source tree, so it must be present in this
        // fragment's layout, including any included parts.
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.rail_header_title, "field 'headerTitle'", CustomTextView.class);
        // A method-only binding: the description mentions just the handler because no fragment
        // field receives this view.
        view = Utils.findRequiredView(source, R.id.remote_back_ripple, "method 'remoteBackOnClick'");
        view7f0a0400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteBackOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_close_ripple, "method 'remoteCloseOnClick'");
        view7f0a040f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteCloseOnClick();
            }
        });
        // The centre select key has no field. Its only tie to the fragment is this listener.
        view = Utils.findRequiredView(source, R.id.remote_select, "method 'remoteSelect'");
        view7f0a043f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteSelect();
            }
        });
        // The five player controls take clicks on their ripple views, while the icons stored
        // earlier in mPlayerSkipBackward and the fields after it receive no listener.
        view = Utils.findRequiredView(source, R.id.remote_player_skip_backward_ripple, "method 'playerSkipBackwardOnClick'");
        view7f0a0427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.playerSkipBackwardOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_player_rewind_ripple, "method 'playerRewindOnClick'");
        view7f0a0425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.playerRewindOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_player_play_pause_ripple, "method 'playerPlayPauseOnClick'");
        view7f0a0423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.playerPlayPauseOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_player_forward_ripple, "method 'playerForward'");
        view7f0a0421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.playerForward();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_player_skip_forward_ripple, "method 'playerSkipForward'");
        view7f0a0429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.playerSkipForward();
            }
        });
        // Each digit key gets its own listener that calls its own no-argument handler, so the
        // pressed digit is fixed by which method runs, not passed as a value. For example, a tap
        // on remote_button_7 ends in onSelectKeySeven().
        view = Utils.findRequiredView(source, R.id.remote_button_1, "method 'onSelectKeyOne'");
        view7f0a0403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.onSelectKeyOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_button_2, "method 'onSelectKeyTwo'");
        view7f0a0404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.onSelectKeyTwo();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_button_3, "method 'onSelectKeyThree'");
        view7f0a0405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.onSelectKeyThree();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_button_4, "method 'onSelectKeyFour'");
        view7f0a0406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.onSelectKeyFour();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_button_5, "method 'onSelectKeyFive'");
        view7f0a0407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.onSelectKeyFive();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_button_6, "method 'onSelectKeySix'");
        view7f0a0408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.onSelectKeySix();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_button_7, "method 'onSelectKeySeven'");
        view7f0a0409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.onSelectKeySeven();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_button_8, "method 'onSelectKeyEight'");
        view7f0a040a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.onSelectKeyEight();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_button_9, "method 'onSelectKeyNine'");
        view7f0a040b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.onSelectKeyNine();
            }
        });
        // Zero is bound last, but it follows the same pattern as keys one to nine: one view, one
        // stored reference and one handler.
        view = Utils.findRequiredView(source, R.id.remote_button_0, "method 'onSelectKeyZero'");
        view7f0a0402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.onSelectKeyZero();
            }
        });
        // Ripple overlays that handle the breadcrumb taps for the digits, arrows and quick-guide
        // images, which were stored earlier without listeners.
        view = Utils.findRequiredView(source, R.id.remote_digits_ripple, "method 'remoteBrdCrumDigitsOnClick'");
        view7f0a0411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteBrdCrumDigitsOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_arrows_ripple, "method 'remoteBrdCrumArrowsOnClick'");
        view7f0a03fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                target.remoteBrdCrumArrowsOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_quick_guide_ripple, "method 'remoteBrdCrumQuickGuideOnClick'");
        view7f0a043a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View v) {
                // The last binding. Its view is kept in a field so that unbind() can clear the
                // listener like all the others.
                target.remoteBrdCrumQuickGuideOnClick();
            }
        });
    }

    @Override
    @Keep
    @CallSuper
    public void unbind() {
        // A local copy is used so that the field can be cleared at once, while the fragment fields
        // are still reachable through the local variable.
        RemoteFragment target = this.target;
        // A second call finds null here and throws, so callers must call unbind() exactly once per
        // binding instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fragment's fields, so that any later call fails the check above even
        // if something below throws.
        this.target = null;
        // Nulling the fragment's view fields stops the fragment from holding on to a destroyed
        // view hierarchy. It also makes later use of these fields show up as a null reference
        // rather than as work on stale views.
        target.mRemoteQuickGuideList = null;
        target.mQuickGuideDetailsOverlay = null;
        target.mRemoteMostWatchedRibbon = null;
        target.remoteQuickguideLoading = null;
        // The optional field is cleared as well, so after unbind() it is null whether or not the
        // view existed.
        target.smartPhoneRemoteIdentifier = null;
        target.mRemoteMenuBrdCrm = null;
        target.mRemoteDigitsBrdCrm = null;
        target.mRemoteArrowsBrdCrm = null;
        target.mRemoteQuickGuideBrdCrm = null;
        target.mRemotePowerBrdCrm = null;
        target.mRemoteBack = null;
        target.mRemoteClose = null;
        target.mRemoteRecord = null;
        target.mRemoteDvr = null;
        target.mRemoteInfo = null;
        target.mRemoteOptions = null;
        target.mRemoteArrowSelectUp = null;
        target.mRemoteArrowSelectDown = null;
        target.mRemoteArrowSelectLeft = null;
        target.mRemoteArrowSelectRight = null;
        target.mMoreLessButton = null;
        target.mMoreLessArrow = null;
        target.mMoreLessText = null;
        target.mPlayerLayout = null;
        target.mPlayerSkipBackward = null;
        target.mPlayerRewind = null;
        target.mPlayerPlayPause = null;
        target.mPlayerForward = null;
        target.mPlayerSkipForward = null;
        target.mBreadCrumLayout = null;
        target.mArrowsLayout = null;
        target.mKeypadLayout = null;
        target.mRemoteQuickGuideLayout = null;
        target.mWatchOnThisDeviceLayout = null;
        target.mTvNowLayout = null;
        target.mRemoteArrowChannelUp = null;
        target.mRemoteArrowChannelDown = null;
        // Only fields that this class set are cleared here, and views bound only to handler
        // methods are handled below.
        target.headerTitle = null;

        // Removing the listener drops the anonymous class, and with it the fragment it captured.
        // These calls assume the constructor finished, since every stored view is dereferenced
        // without a null check.
        view7f0a0416.setOnClickListener(null);
        // The reference is then cleared so that this binding object no longer holds the view
        // either.
        view7f0a0416 = null;
        view7f0a042a.setOnClickListener(null);
        view7f0a042a = null;
        view7f0a043d.setOnClickListener(null);
        view7f0a043d = null;
        view7f0a0412.setOnClickListener(null);
        view7f0a0412 = null;
        view7f0a0414.setOnClickListener(null);
        view7f0a0414 = null;
        view7f0a041e.setOnClickListener(null);
        view7f0a041e = null;
        view7f0a03fb.setOnClickListener(null);
        view7f0a03fb = null;
        view7f0a03f8.setOnClickListener(null);
        view7f0a03f8 = null;
        view7f0a03f9.setOnClickListener(null);
        view7f0a03f9 = null;
        view7f0a03fa.setOnClickListener(null);
        view7f0a03fa = null;
        view7f0a0418.setOnClickListener(null);
        view7f0a0418 = null;
        view7f0a040d.setOnClickListener(null);
        view7f0a040d = null;
        view7f0a040c.setOnClickListener(null);
        view7f0a040c = null;
        view7f0a0400.setOnClickListener(null);
        view7f0a0400 = null;
        view7f0a040f.setOnClickListener(null);
        view7f0a040f = null;
        view7f0a043f.setOnClickListener(null);
        view7f0a043f = null;
        view7f0a0427.setOnClickListener(null);
        view7f0a0427 = null;
        view7f0a0425.setOnClickListener(null);
        view7f0a0425 = null;
        view7f0a0423.setOnClickListener(null);
        view7f0a0423 = null;
        view7f0a0421.setOnClickListener(null);
        view7f0a0421 = null;
        view7f0a0429.setOnClickListener(null);
        view7f0a0429 = null;
        view7f0a0403.setOnClickListener(null);
        view7f0a0403 = null;
        view7f0a0404.setOnClickListener(null);
        view7f0a0404 = null;
        view7f0a0405.setOnClickListener(null);
        view7f0a0405 = null;
        view7f0a0406.setOnClickListener(null);
        view7f0a0406 = null;
        view7f0a0407.setOnClickListener(null);
        view7f0a0407 = null;
        view7f0a0408.setOnClickListener(null);
        view7f0a0408 = null;
        view7f0a0409.setOnClickListener(null);
        view7f0a0409 = null;
        view7f0a040a.setOnClickListener(null);
        view7f0a040a = null;
        view7f0a040b.setOnClickListener(null);
        view7f0a040b = null;
        view7f0a0402.setOnClickListener(null);
        view7f0a0402 = null;
        view7f0a0411.setOnClickListener(null);
        view7f0a0411 = null;
        view7f0a03fe.setOnClickListener(null);
        view7f0a03fe = null;
        // The final pair: after it, no listener set by the constructor remains on any view, and
        // this object holds no views or fragment.
        view7f0a043a.setOnClickListener(null);
        view7f0a043a = null;
    }
}
