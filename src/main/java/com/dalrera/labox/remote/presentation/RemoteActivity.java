/*
 * Hosts the remote-control screen: a RemoteFragment sits under a toolbar picker that shows the
 * paired box's name and opens a box picker dialog when tapped. While the screen is started it
 * binds to DialDiscoverService. The connection subscribes to the service's event bus and sets its
 * change listener, so box updates and socket events refresh the picker text and give the fragment
 * the service's WS manager. The lifecycle methods and these callbacks share fields for the bound
 * state, the subscription and the shown box name. onStart binds, onStop unbinds, and
 * onNetworkChange does both in order.
 */
package com.dalrera.labox.remote.presentation;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.data.network.DialDiscoverService;
import com.dalrera.labox.data.network.DialOnChangeListener;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.remote.model.DialServerEntity;
import com.dalrera.labox.stbpicker.STBPickerFragment;
import com.dalrera.labox.stbpicker.adapter.STBPickerAdapter;
import com.dalrera.labox.util.RxBus;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Iterator;

import app.integrity.AppContext;
import app.integrity.runtime.MixTable;
import app.integrity.runtime.SeedTable;

@Keep
public class RemoteActivity extends NavBaseActivity {
    /** A key table, declared with the length that its readers index; no values are set. */
    public static final int[] FLOW_KEYS = new int[14];
    public static final int[] flowKeys = new int[16];
    public static final int[] intTable = new int[16];
    public static final int[] keyTable = new int[13];
    public static final int[] remoteKeys = new int[4];
    public static final int[] remoteStateKeys = new int[11];
    public static final int[] routeKeys = new int[16];
    public static final int[] stateKeys = new int[16];

	@Keep
    private static final String TAG = RemoteActivity.class.getSimpleName();
	@Keep
    private DialDiscoverService mDialService;
	@Keep
    private Intent dialDiscoveryIntent;
	@Keep
    private ServiceConnection dialConnection;
	@Keep
    private boolean dialServiceStarted;
	@Keep
    private Disposable dialSubRemote;

	@Keep
    RemoteFragment remoteFragment;
	@Keep
    private LinearMoreInfoBean fullInfoBean;
	@Keep
    private String moduleTypeStb;

	@Keep
    private CustomTextView stbPickerView;
	@Keep
    private String remoteStbName;
	@Keep
    private STBPickerAdapter.STBPickerListener stbListener;

	@Keep
    public RemoteActivity() {
		// Drops every entry after this screen's tag, or appends the tag if it is absent
		boolean containsTag = false;
		final Iterator<String> iterator = activityStack.iterator();
		while (iterator.hasNext()) {
			if (containsTag) {
				iterator.next();
				iterator.remove();
				continue;
			}
			final String tag = iterator.next();
			// For a stack of A, RemoteActivity, B, this match sets the flag and calls setLast with
			// the tag, and the next loop pass removes B.
			if (TAG.equals(tag)) {
				containsTag = true;
				activityStack.setLast(TAG);
			}
		}
		if (!containsTag) {
			activityStack.add(TAG);
		}
	}

	@Keep
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The container view is found in the inflated layout before the base class is created, and
		// then it is passed to addContentView.
		setContentView(R.layout.remote_activity);
		LinearLayout linearLayout = findViewById(R.id.remote_frame_content);
		super.onCreate(savedInstanceState);
		AppContext.applicationContext = getApplicationContext();

		this.addContentView(linearLayout);

		dialDiscoveryIntent = new Intent(getApplicationContext(), DialDiscoverService.class);
		dialConnection = new DialConnection();

		updateTitle(getString(R.string.remote_activity_title));
		((RelativeLayout) mToolbar.findViewById(R.id.nav_search_layout)).setVisibility(View.GONE);
		((RelativeLayout) mToolbar.findViewById(R.id.remote_stb_picker)).setVisibility(View.VISIBLE);

		// Tapping the picker shows a new STBPickerFragment each time, under the shared dialog tag.
		stbPickerView = mToolbar.findViewById(R.id.stb_picker_layout);
		stbPickerView.setOnClickListener(new View.OnClickListener() {

			@Keep
            @Override
            public void onClick(View v) {
				LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "stb picker clicked");
				DialogFragment stbPickerFragment = new STBPickerFragment();
				stbPickerFragment.setCancelable(true);
				stbPickerFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
				stbPickerFragment.show(getSupportFragmentManager(), BaseDialogFragment.TAG);
			}
		});

		// The fragment is created only on a fresh start. On recreation the fragment manager
		// restores its own fragment, which is looked up here, and the box name is
		// restored.
		if (savedInstanceState == null) {
			remoteFragment = new RemoteFragment();
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				bundle.setClassLoader(LinearMoreInfoBean.class.getClassLoader());
				fullInfoBean = bundle.getParcelable("stbFullInfoBean");
				moduleTypeStb = bundle.getString("moduleTypeSTB");
			}
			// Until a box is paired the picker shows the loading title; the delayed check below
			// replaces it.
			if(Utils.pairedBox == null){
				stbPickerView.setText(getResources().getString(R.string.str_LoadTitle));
			}else{
				stbPickerView.setText(Utils.pairedBox.getFriendlyName());
			}
			stbPickerView.setTextColor(ContextCompat.getColor(this, R.color.colormainwhite));
			final Handler stbTitleHandler = new Handler();
			// After five seconds the paired box is checked again; if it is still null, the offline
			// header replaces the loading title. The runnable removes itself from the handler once
			// it has run.
			stbTitleHandler.postDelayed(new Runnable() {
				@Keep
                @Override
                public void run() {
					try {
						if(Utils.pairedBox == null){
							stbPickerView.setText(getResources().getString(R.string.stb_picker_offline_header));
						}
						else{
							stbPickerView.setText(Utils.pairedBox.getFriendlyName());
						}
					} catch(Exception ex) {
						LCrashlyticsManager.logException(ex);
						ex.printStackTrace();
					}
					stbTitleHandler.removeCallbacks(this);
				}
			}, 5000L);

			// The fragment gets the same extras bundle that was read above, which may be null.
			remoteFragment.setArguments(bundle);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.remote_screen_container, remoteFragment)
					.commit();
		} else {
			remoteStbName = savedInstanceState.getString("remoteStbName");
			// The restored fragment is looked up in the container, so the field points at the
			// instance the fragment manager rebuilt.
			remoteFragment = (RemoteFragment) getSupportFragmentManager()
					.findFragmentById(R.id.remote_screen_container);

			new StringBuilder().append("onCreate invoked but savedInstance is not null, no need to recreate fragment")
					.append(this.remoteStbName);
			updateCornerBox();
		}
	}

	@Keep
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Configuration Changed");
		// Only runs when a fragment exists and the service is bound. It swaps in a new fragment
		// with the old arguments and the service's WS manager, then sets isNewRemoteFragCreated on
		// it.
		if(remoteFragment != null && mDialService != null) {
			Bundle bundle = remoteFragment.getArguments();
			remoteFragment = new RemoteFragment();
			remoteFragment.setArguments(bundle);

			if (mDialService != null) {
				remoteFragment.setWsManager(mDialService.getWsManager());

				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.remote_screen_container, remoteFragment)
						.commit();
				remoteFragment.isNewRemoteFragCreated = true;
			}
		}
	}

	@Keep
    @Override
	protected void onStart() {
		super.onStart();
		bindService();
	}

	@Keep
    private void bindService() {
		// Binding only happens when boxes exist and the user is at home. The flag records that a
		// bind was made, so unBindService unbinds only a connection that exists.
		if (Utils.hasBoxes() && Utils.isUserInHome()) {
			dialServiceStarted = true;
			getActivity().bindService(dialDiscoveryIntent, dialConnection, BIND_AUTO_CREATE);
		}
	}

	@Keep
    @Override
	protected void onStop() {
		super.onStop();
		unBindService();
	}

	@Keep
    private void unBindService() {
		// The bus subscription is first removed from the service's shared disposables, so events
		// stop reaching this screen after it stops.
		if (DialDiscoverService.dialDisposables != null && dialSubRemote != null) {
			DialDiscoverService.dialDisposables.remove(dialSubRemote);
		}

		if (dialServiceStarted) {
			// The flag is cleared before unbinding, so a second call, for example from
			// onNetworkChange right after onStop, does not unbind twice.
			dialServiceStarted = false;
			getActivity().unbindService(dialConnection);
		}
	}

	@Keep
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the name most recently set by updateCornerBox; onCreate reads it back on
		// recreation.
		outState.putString("remoteStbName", this.remoteStbName);
	}

	@Keep
    private class DialConnection implements ServiceConnection {

		@Keep
        private DialDiscoverService.DialDiscoveryBinder dialBinder;

		@Keep
        private DialConnection() {
		}

		@Keep
        @Override
		public void onServiceConnected(ComponentName name,
										IBinder serviceBinder) {
			// The binder is cast to the service's own binder type, which gives direct access to
			// the service instance stored in mDialService.
			dialBinder = (DialDiscoverService.DialDiscoveryBinder) serviceBinder;
			mDialService = dialBinder.getService();
			final RxBus dialRxBus = DialDiscoverService._dialRxBus;
			if (dialRxBus != null) {
				// Listens only for UpdateSTBEvent; the picker is then refreshed and the fragment,
				// if present, gets the current WS manager. The subscription is added to the
				// service's shared disposables and is removed again on disconnect or unbind.
				dialSubRemote = dialRxBus.toObserverable().
						subscribe(new Consumer<Object>() {
					@Keep
                    @Override
					public void accept(Object o) {
						if (o instanceof DialDiscoverService.UpdateSTBEvent) {
							updateCornerBox();
							if (remoteFragment != null)
								remoteFragment.setWsManager(mDialService.getWsManager());
						}
					}
				});

				DialDiscoverService.dialDisposables.add(dialSubRemote);
			}

			dialBinder.getService().setDialOnChangeListener(
					new DialOnChangeListener() {
						@Keep
                        @Override
						public void onDialFinished() {
						}

						@Keep
                        @Override
						public void onBoxesChanged() {
						}

						@Keep
                        @Override
						public void onWSDisconnect() {
							updateCornerBox();
						}

						@Keep
                        @Override
						public void onSocketConnected(DialServerEntity serverEntity) {
							updateCornerBox();
							if (remoteFragment != null){
								remoteFragment.setWsManager(mDialService.getWsManager());
								if(fullInfoBean != null)
									remoteFragment.castOnBox(fullInfoBean,moduleTypeStb);
							}

						}

						@Keep
                        @Override
						public void onWSConnectionFailed() {
							updateCornerBox();
						}
					});

			// The socket connection starts only after the listener above is set, so its connect or
			// failure callbacks reach this screen.
			if (Utils.pairedBox != null) {
				mDialService.wsConnect(Utils.pairedBox);
			}
		}

		@Keep
        @Override
		public void onServiceDisconnected(ComponentName name) {
			if (DialDiscoverService.dialDisposables != null && dialSubRemote != null) {
				DialDiscoverService.dialDisposables.remove(dialSubRemote);
			}
			// Clears the binder but leaves mDialService set, so later callbacks still reach the
			// last service instance.
			this.dialBinder = null;
		}
	}

	@Keep
    @Override
	protected void updateTitle(String title) {
		super.updateTitle(title);
	}

	@Keep
    public void updateCornerBox() {
		LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Update Corner Box");

		// The work is posted to the main looper, so the views are updated on the UI thread even
		// when bus or socket callbacks call this method.
		Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Keep
            @Override
            public void run() {
				dismissStbDialog();
				// The box's friendly name is preferred and its UUID is used when the name is
				// empty; either one also becomes remoteStbName. With no paired box, the offline
				// header is centred and recoloured, and remoteStbName keeps its previous value.
				if(Utils.pairedBox != null)
				{
					if(!TextUtils.isEmpty(Utils.pairedBox.getFriendlyName())) {
			    		stbPickerView.setText(Utils.pairedBox.getFriendlyName());
			    		stbPickerView.setTextColor(ContextCompat.getColor(RemoteActivity.this, R.color.colormainwhite));
						remoteStbName = Utils.pairedBox.getFriendlyName();
			    	}
					else{
						stbPickerView.setText(Utils.pairedBox.getUuid());
						stbPickerView.setTextColor(ContextCompat.getColor(RemoteActivity.this, R.color.colormainwhite));
						remoteStbName = Utils.pairedBox.getUuid();
					}
				}
				else{
					stbPickerView.setText(getResources().getString(R.string.stb_picker_offline_header));
					stbPickerView.setGravity(Gravity.CENTER);
					stbPickerView.setTextColor(ContextCompat.getColor(RemoteActivity.this, R.color.railsItem_logo_color));
				}
            }
        });
	}

	@Keep
    private void dismissStbDialog() {
		LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "Dismiss Stb Dialog");
		// The listener is cleared after dismissLoading, so each listener is dismissed at most
		// once.
		if (stbListener != null) {
			stbListener.dismissLoading();
			stbListener = null;
		}
	}

	@Keep
    public void onNetworkChange() {
		// Unbinds and then binds again, so a new connection is made if boxes exist and the user is
		// at home.
		unBindService();
		bindService();
	}

	@Keep
    @Override
	public String getModuleName() {
		return "REMOTE";
	}

	public static final int[] scrambleKeys = new int[16];
	static {
		// Fills the key table from the shared seed values
		int key = SeedTable.entries[2] + (MixTable.entries[16] ^ 0xe1a5d0b8);
		// Walks from index 15 down to 0. It stores the current value, then derives the next one by
		// multiply, xor and remainder. The int product can overflow and the remainder keeps the
		// dividend's sign, so entries can be negative.
		for (int i = 15; i >= 0; i--) {
			scrambleKeys[i] = key;
			key = (key * 456927142 ^ 0xd0284e40) % 2047911750;
		}
	}
}
