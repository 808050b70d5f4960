/*
 * Dialog that lists discovered set-top boxes and, when the adapter reports a chosen box, opens a
 * socket to it and launches the remote screen. Discovery results live in the shared static
 * Utils.currentDiscoveredBoxes list. The fragment binds DialDiscoverService in onStart and
 * installs a listener whose box-change callbacks rerun refreshData on the main thread. A chosen
 * box is stored in selectedBox; its matching onSocketConnected callback runs launchRemote, which
 * sends analytics, starts RemoteActivity and finishes the host activity. While no boxes are known,
 * a delayed task swaps the spinner for a no-box message after three seconds.
 */
package com.dalrera.labox.stbpicker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.network.DialDiscoverService;
import com.dalrera.labox.data.network.DialOnChangeListener;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.remote.model.DialServerEntity;
import com.dalrera.labox.remote.presentation.RemoteActivity;
import com.dalrera.labox.stbpicker.adapter.STBPickerAdapter;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

/**
 * This class handles the STB list screen
 * 
 * <font color="red"><b>Methods: </b></font>
 * <ul type="bullet">
 * <li>onCancel</li>
 * </ul>
 * 
 * 
 *
 */
@Keep
public class STBPickerFragment extends BaseDialogFragment implements STBPickerAdapter.STBPickerListener {

	@Keep private final String TAG = STBPickerFragment.class.getSimpleName();
	
	@Keep private LinearLayoutManager stbPickerLayoutManager;
	@Keep private AppCompatActivity mActivity;
	@Keep private Context mContext;
	@Keep private LinearMoreInfoBean fullInfoProgramBean;
	@Keep private String moduleType;
	@Keep private String isFullScreenCast;
	@BindView(R.id.stb_page_loading) @Keep ProgressBar loadingIndicator;
	@BindView(R.id.stb_picker_list) @Keep RecyclerView stbPickerList;
	@BindView(R.id.stb_picker_sub_title) @Keep TextView stbPickerSubTitle;
	@BindView(R.id.no_onlinebox) @Keep TextView noOnlineBoxTxt;
	@Keep private STBPickerAdapter mStbPickerAdapter;
	@Keep private SecurePreference preference;
	/**
	 * Set only when onStart actually binds, so onDestroy unbinds exactly what was bound; binding
	 * is skipped unless Utils reports boxes and the user at home.
	 */
	@Keep private boolean dialServiceStarted = false;
	/**
	 * Created on the thread that constructs the fragment; it holds the delayed no-box task, which
	 * onStop cancels so it cannot touch views after the fragment stops.
	 */
	@Keep private Handler msgHandler = new Handler();
	@Keep private DialDiscoverService mDialService;
	@Keep private ServiceConnection dialConnection;
	@Keep private Intent dialDiscoveryIntent;
	@Keep private View viewGroup;
	/**
	 * The box passed to launchRemotePairStb; socket-connected callbacks for any other UUID are
	 * ignored.
	 */
	@Keep private DialServerEntity selectedBox;


	@Keep
	public STBPickerFragment(){

	}

	@Keep
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LCrashlyticsManager.logScreen(TAG);

		viewGroup = inflater.inflate(R.layout.stb_picker_fragment, container,  false);
		viewGroup.setTag("fragmentRecord");
		ButterKnife.bind(this, viewGroup);

		preference = new SecurePreference(mContext, "STBPICKERPREFERENCE");

		// Falls back to the application context if onAttach has not supplied one; the intent is
		// only built here and is used by onStart.
		if(mContext!=null)
			dialDiscoveryIntent = new Intent(mContext.getApplicationContext(), DialDiscoverService.class);
		else
			dialDiscoveryIntent = new Intent(LaBoxApplication.getContext(), DialDiscoverService.class);

		dialConnection = new DialConnection();

		initializeRecyclerView();

		loadingIndicator.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(requireContext(), R.color.customProgressBarColor),
				PorterDuff.Mode.MULTIPLY);

		// Boxes found by an earlier discovery show immediately; with none yet, the spinner and the
		// three-second no-box timeout start instead.
		if (Utils.currentDiscoveredBoxes.size() > 0) {
			stbPickerList.setVisibility(View.VISIBLE);
			mStbPickerAdapter = new STBPickerAdapter(mContext, Utils.currentDiscoveredBoxes, this);
			stbPickerList.setAdapter(mStbPickerAdapter);
		} else {
			showLoadingForDialDiscovery();
		}

		// Posted so the height check runs after layout, when viewGroup.getHeight() reflects the
		// measured list rather than zero.
		stbPickerList.post(new Runnable() {
			@Keep
            @Override
            public void run() {
				optimizeDialogHeight();
			}
		});

		return viewGroup;
	}


	@Keep
    @Override
	public void onConfigurationChanged(final Configuration newConfig) {

		LCrashlyticsManager.logEvent(TAG, "method: onConfigurationChanged");


		super.onConfigurationChanged(newConfig);

		// Height is reset to WRAP_CONTENT first so the dialog can grow again after rotation, then
		// re-capped once the new layout has been measured.
		if(viewGroup!=null){
			ViewGroup.LayoutParams params=viewGroup.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			viewGroup.setLayoutParams(params);

			viewGroup.post(new Runnable() {
				@Keep
				@Override
				public void run() {
					optimizeDialogHeight();
				}
			});
		}
	}


	@Keep
	@Override
	public void onAttach(final Context context){
		super.onAttach(context);
		mContext = context;
		// The host must be an AppCompatActivity or this cast throws; launchRemote later finishes
		// that activity.
		mActivity = (AppCompatActivity) context;
	}


	@Keep
	@Override
	public void onStart() {
		super.onStart();

		if(Utils.hasBoxes() && Utils.isUserInHome()) {
			dialServiceStarted = true;
			mContext.bindService(dialDiscoveryIntent, dialConnection, Context.BIND_AUTO_CREATE);
		}
	}


	/**
	 * Caps the dialog at 75% of DEVICE_WIDTH in landscape or DEVICE_HEIGHT otherwise, truncated to
	 * an int. With DEVICE_HEIGHT 1920 in portrait the cap is 1440: a 1600-pixel view is shrunk to
	 * 1440, while a 1200-pixel view is left alone.
	 */
	@Keep
	private void optimizeDialogHeight() {
		int screenBasedOnOrientation = 0;
		if(mContext.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			screenBasedOnOrientation = Utils.DEVICE_WIDTH;
		}
		else{
			screenBasedOnOrientation =  Utils.DEVICE_HEIGHT;
		}

		int dialogueHeight = (int) (screenBasedOnOrientation*0.75);

		if(viewGroup.getHeight() >dialogueHeight) {

			ViewGroup.LayoutParams params=viewGroup.getLayoutParams();
			params.height = dialogueHeight;
			viewGroup.setLayoutParams(params);

			viewGroup.requestLayout();
		}
	}


	@Keep
	private void initializeRecyclerView() {

		LCrashlyticsManager.logEvent(TAG, "method: initializeRecyclerView");

		stbPickerLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		stbPickerList.setLayoutManager(stbPickerLayoutManager);
	}

	/**
	 * Posts to the calling thread's looper, so that thread must have one; the adapter must already
	 * exist or the posted update throws.
	 */
	@Keep
	@Override
	public void refreshUI() {
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Keep
            @Override
            public void run() {
				mStbPickerAdapter.updateList(Utils.currentDiscoveredBoxes);
			}
		});
	}


	@Keep
	@Override
	public void launchRemotePairStb(DialServerEntity dialServerEntity) {
		try {
			LCrashlyticsManager.logEvent(TAG, "method: launchRemotePairStb");

			selectedBox = dialServerEntity;
			// Until the service connects, mDialService is null; the catch then logs the exception
			// and the spinner is not shown.
			mDialService.wsConnect(dialServerEntity);
			showLoading();
		} catch (Exception exception) {
			LCrashlyticsManager.logException(exception);
			exception.printStackTrace();
		}
	}


	/**
	 * Posted to the main looper so the dialog, analytics and activity work below runs on the main
	 * thread, whatever thread the socket callback arrives on.
	 */
	@Keep
    private void launchRemote() {

		LCrashlyticsManager.logEvent(TAG, "method: launchRemote");

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Keep
            @Override
			public void run() {
				dismissLoading();
				// Analytics are sent only for "true" or "false", ignoring case, and the two differ
				// only in the infobar versus full_info label; null, empty or other values skip
				// tracking.
				if(isFullScreenCast!=null && !TextUtils.isEmpty(isFullScreenCast)) {
					String assetType = Utils.mapModuleType(moduleType);
					if (isFullScreenCast.equalsIgnoreCase("true")) {
						OmnitureData.trackPlayerActionWithContextData("asset_actiontype",
								new String[]{"infobar", "asset.type"},
								new String[]{"watch_on_tv", assetType}, OmnitureData.getChannelGlobalContextData());
					} else if (isFullScreenCast.equalsIgnoreCase("false")) {
						OmnitureData.trackPlayerActionWithContextData("asset_actiontype",
								new String[]{"full_info", "asset.type"},
								new String[]{"watch_on_tv", assetType}, OmnitureData.getChannelGlobalContextData());
					}
				}
				// Skipped when the fragment is no longer attached, so no RemoteActivity starts and
				// the host activity stays open.
				if(isAdded()) {
					Intent intent = new Intent(mContext, RemoteActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

					if (fullInfoProgramBean != null) {
						Bundle bundle = new Bundle();
						bundle.putParcelable("stbFullInfoBean", fullInfoProgramBean);
						bundle.putString("moduleTypeSTB", moduleType);
						intent.putExtras(bundle);
					}
					startActivity(intent);
					mActivity.finish();
				}
			}
		});
	}


	@Keep
    @Override
	public void onStop(){
		super.onStop();
		msgHandler.removeCallbacksAndMessages(null);
	}


	@Keep
	@Override
	public void onDestroy()	{
		super.onDestroy();

		// Unbinds only if bound here. If connected, the listener is removed first so callbacks
		// stop reaching this fragment.
		if(dialServiceStarted){

			dialServiceStarted = false;
			if(mDialService!=null)
				mDialService.removeDialOnChangeListener();
			mContext.unbindService(dialConnection);
		}
	}


	/**
	 * Rebuilds the screen from Utils.currentDiscoveredBoxes, using the subtitle's visibility to
	 * mean the list is showing. With no boxes, a showing list reverts to loading, and otherwise
	 * the spinner or no-box text is left as is. With boxes and the list showing, it only notifies
	 * the adapter; otherwise it reveals the list and creates the adapter or hands it the new list.
	 */
	@Keep
    public void refreshData() {
		LCrashlyticsManager.logEvent(TAG, "method: refresh data");

		//When ideally the box should not refresh to create new adapter if it is already there
		//And the discovery is already happen so box size 0 means we could say to user no box is online
        if(Utils.currentDiscoveredBoxes.size() == 0) {
			if (stbPickerSubTitle.getVisibility() == View.VISIBLE) {
				showLoadingForDialDiscovery();
			}
		}
		else{
			if ( stbPickerSubTitle.getVisibility() == View.VISIBLE) {
				mStbPickerAdapter.notifyDataSetChanged();

			}
			else{
				stbPickerSubTitle.setVisibility(View.VISIBLE);
				loadingIndicator.setVisibility(View.GONE);
				noOnlineBoxTxt.setVisibility(View.GONE);
				stbPickerList.setVisibility(View.VISIBLE);
				if(mStbPickerAdapter==null){
					mStbPickerAdapter = new STBPickerAdapter(mContext, Utils.currentDiscoveredBoxes, this);
					stbPickerList.setAdapter(mStbPickerAdapter);
				}
				else{
					mStbPickerAdapter.updateList(Utils.currentDiscoveredBoxes);
				}
			}

        }

	}


	/**
	 * Captures the bound DialDiscoverService, registers this fragment's discovery listener and
	 * starts the first broadcast; each finished discovery round starts another broadcast, so
	 * scanning repeats while bound.
	 */
	@Keep
    private class DialConnection implements ServiceConnection {

		@Keep private final String TAG = DialConnection.class.getSimpleName();

		@Keep private DialDiscoverService.DialDiscoveryBinder dialBinder;

		@Keep
		private DialConnection() { }

		@Keep
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			dialBinder = (DialDiscoverService.DialDiscoveryBinder) binder;
			mDialService = dialBinder.getService();

			mDialService.setDialOnChangeListener(new DialOnChangeListener() {

				@Keep
                @Override
				public void onSocketConnected(DialServerEntity connectedBox) {

					// Ignores sockets opened to any box other than the chosen one, and every
					// socket before a choice is made.
					if (selectedBox!=null && selectedBox.getUuid().equalsIgnoreCase(connectedBox.getUuid()))
						launchRemote();
				}

				@Keep
                @Override
				public void onBoxesChanged() {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Keep
                        @Override
						public void run() {
							refreshData();
						}
					});
				}

				@Keep
                @Override
				public void onDialFinished() {
					dialBinder.startBroadcast();
				}

				@Keep
                @Override
				public void onWSConnectionFailed() { }
			});
			dialBinder.startBroadcast();
		}		

		@Keep
		@Override
		public void onServiceDisconnected(ComponentName className) {

		}
	}


	@OnClick(R.id.stb_picker_cancel)
	@Keep
    public void onCancel() {

		LCrashlyticsManager.logAction(TAG, "stb picker cancel clicked");
		
		dismiss();
	}
	
	
	@Keep
    public void showLoading() {
		loadingIndicator.setVisibility(View.VISIBLE);
	}


	@Keep
    @Override
	public void dismissLoading() {
		loadingIndicator.setVisibility(View.GONE);
		dismiss();
	}

	/**
	 * Must be called before a box connects for its values to reach launchRemote; the bean becomes
	 * RemoteActivity extras, and the flag and module type drive analytics.
	 */
	@Keep
	public void setFullInfoData(final LinearMoreInfoBean fullInfoProgramBean, final String moduleType, final String fullScreenCast) {

		this.fullInfoProgramBean = fullInfoProgramBean;
		this.moduleType = moduleType;
		this.isFullScreenCast=fullScreenCast;
	}

	/**
	 * Each call posts another three-second task. When it fires, it shows the no-box text only if
	 * the spinner is still visible, so a refreshData that revealed the list first wins. The
	 * layout's own text stays if the message lookup returns empty.
	 */
	@Keep
	public void showLoadingForDialDiscovery(){
		LCrashlyticsManager.logEvent(TAG, "method: showLoadingForDialDiscovery");

		//at start List will be empty and loading indicator will be visible
		stbPickerList.setVisibility(View.GONE);
		stbPickerSubTitle.setVisibility(View.GONE);
		loadingIndicator.setVisibility(View.VISIBLE);
		Runnable noOnlineBoxRunnable = new Runnable() {
			@Keep
			@Override
			public void run() {
				if(loadingIndicator.getVisibility() == View.VISIBLE){
					loadingIndicator.setVisibility(View.GONE);
					String message = MessageStub.getMessage(mContext.getApplicationContext(), "settings_no_box_online");
					if(!TextUtils.isEmpty(message)){
						noOnlineBoxTxt.setText(message);
					}
					noOnlineBoxTxt.setVisibility(View.VISIBLE);

				}
				}
		};
		msgHandler.postDelayed(noOnlineBoxRunnable, 3000);
	}


}
