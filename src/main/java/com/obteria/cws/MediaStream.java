/*
 * Wraps one shared MediaEngine behind static calls for license, provisioning and option work, and
 * behind instance calls for one open stream. Static calls run initialize first. It creates the
 * ApplicationManager once, and it loads the engine on first use or when a reload is forced. Each
 * instance keeps its stream's engine handle in streamHandle, where zero means no stream: open
 * stores it, close releases it, and the stream accessors refuse to run while it is zero. Callback
 * objects built from this instance and the caller's observer go to the engine for asynchronous
 * results. Builds whose version string contains the pass-stub marker show a warning and limit how
 * many streams the process may open.
 */
package com.obteria.cws;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ir.app.ApplicationManager;

import java.io.IOException;

public class MediaStream {

	private static final String TAG = "MediaStream";
	/**
	 * Engine handle of the open stream; zero means closed, and the stream accessors check it
	 * before calling the engine.
	 */
	long streamHandle = 0;
	static final CharSequence warningMessage = "WARNING: A development library is being used in this application. It should not be used in a Production environment.";
	private final Object streamLock = new Object();
	/**
	 * Shared by all instances; initialize synchronizes on it so loads never overlap.
	 */
	static MediaEngine engine = new MediaEngine();
	/**
	 * Null until the first initialize finishes, which is how initialize tells a first call from
	 * later ones.
	 */
	private static Context appContext;
	private static ApplicationManager applicationManager;
	private static final String PASS_STUB_MARKER = "PASS STUB";
	private static final int MAX_CONTENT_URLS = 10;
	/**
	 * Static, so it counts opens across all instances and resets only when the process restarts.
	 */
	private static int urlRequestCount;

	private static void showWarning(Context context) throws MediaException {
		if (isPassStubVersion()) {
			try {
				// An Activity gets the warning on its UI thread; any other context gets the toast
				// straight away.
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					ShowWarningRunnable runnable = new ShowWarningRunnable(activity);
					activity.runOnUiThread(runnable);
				} else {
					Toast.makeText(context, warningMessage, Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception ignored) {
			}
			// Reached even when the toast failed, so pass-stub builds always log the warning.
			logWarning();
		}
	}

	private static void initialize(Context context, boolean forceReload)
			throws MediaException {
		// Loading and the warning run under the engine lock; failures from the manager or the load
		// are rethrown as MediaException carrying only their message.
		synchronized (engine) {
			if (applicationManager == null) {
				try {
					applicationManager = new ApplicationManager(
							"DALVIKVM", context.getApplicationContext(), null
					);
				} catch (Exception exception) {
					throw new MediaException(exception.getMessage());
				}
			}
			if (forceReload || appContext == null) {
				try {
					engine.load(context);
				} catch (IOException exception) {
					throw new MediaException(exception.getMessage());
				}
				showWarning(context);
			}
			// Updated on every call, so later reloads see the most recent context.
			appContext = context;
		}
	}

	private static boolean isPassStubVersion() throws MediaException {
		String version = getVersionString();
		// A missing or empty version is an error, not a non-stub build.
		if ((version == null) || (version.length() == 0)) {
			throw new MediaException("Version String not found.");
		}
		version = version.toLowerCase();
		if (version.contains(PASS_STUB_MARKER.toLowerCase())) {
			return true;
		}
		return false;
	}

	// The development library limits how many content URLs may be opened per run.
	private static void countUrlRequest() throws MediaException {
		// Post-increment compares the old count: counts 0 through 9 pass, so the eleventh open
		// throws, and the counter keeps growing after that.
		if (urlRequestCount++ >= MAX_CONTENT_URLS) {
			throw new MediaException("The pass stub allows a maximum of 10"
					+ " content URLs per invocation. Restart your application"
					+ " to reset the counter.");
		}
	}

	public static void deleteLicenseStore(Context context)
			throws MediaException {
		initialize(context, false);
		engine.deleteLicenseStore();
	}

	public static int deleteLicenseUsingKId(Context context, String kid)
			throws MediaException {
		initialize(context, false);
		return engine.deleteLicenseUsingKId(kid);
	}

	public static void detectRoot(Context context) throws MediaException {
		MediaStream.initialize(context, false);
		engine.detectRoot();
	}

	public static void dumpPerfReport() throws MediaException {
		engine.perfReport(false);
	}

	private static void logWarning() throws MediaException {
		Log.w(TAG, (String) warningMessage);
	}

	public static String getContentHeader(Context context, String url,
										  MediaUrlType type) throws MediaException {
		initialize(context, false);
		// The URL type is both stored as an engine option and passed to the header call.
		engine.setOptionInt(MediaOption.URL_TYPE, type.getValue());
		return engine.getContentHeader(url, type.getValue());
	}

	public static MediaContentHeaderInfo getContentHeaderInfo(Context context,
															  String url, MediaUrlType type)
			throws MediaException {
		initialize(context, false);
		engine.setOptionInt(MediaOption.URL_TYPE, type.getValue());
		return engine.getContentHeaderInfo(url, type.getValue());
	}

	public static String getDeviceId(Context context,
			MediaStreamObserver observer) throws MediaException {
		initialize(context, false);
		DeviceIdCallback callback = new DeviceIdCallback(
				observer);
		return engine.getDeviceId(callback, null);
	}

	public static MediaContentLicenseRights getLicenseState(Context context,
			String kid, MediaLicenseRightType licenseRightType)
			throws MediaException {
		initialize(context, false);
		return engine.getLicenseState(kid, licenseRightType.getValue());
	}

	public static int getOptionInt(Context context, MediaOption option)
			throws MediaException {
		initialize(context, false);
		return engine.getOptionInt(option);
	}

	public static String getProvisioningData(Context context)
			throws MediaException {
		initialize(context, false);
		return engine.getProvisioningData();
	}

	public static String getVersionString() throws MediaException {
		return engine.getVersionString();
	}

	public static boolean isProvisioned(Context context) throws MediaException {
		initialize(context, false);
		return engine.isProvisioned();
	}

	public static void provision(Context context, byte[] data)
			throws MediaException {
		initialize(context, false);
		engine.provision(data);
		// Forces a reload so the engine starts from the data just provisioned.
		initialize(context, true);
	}

	public static void resetPerfReport() throws MediaException {
		engine.perfReport(true);
	}

	public static void restoreClient(Context context) throws MediaException {
		// Load failures are ignored so the empty provisioning and the forced reload below still
		// run.
		try {
			initialize(context, true);
		} catch (MediaException ignored) {
		}

		engine.provision(new byte[0]);
		initialize(context, true);
	}

	public static void revokeClient(Context context) throws MediaException {
		try {
			initialize(context, false);
		} catch (MediaException ignored) {
		}

		// Unlike restoreClient, no reload follows provisioning with null.
		engine.provision(null);
	}

	public static void setOptionInt(Context context, MediaOption option,
			int value) throws MediaException {
		initialize(context, false);
		engine.setOptionInt(option, value);
	}

	public static void verifyIV(Context context) throws MediaException {
		initialize(context, false);
		engine.verifyIV();
	}

	public void acquireLicense(Context context, String kid,
			MediaStreamObserver observer, String set)
			throws MediaException {
		initialize(context, false);

		LicenseCallback licenseCallback =
			new LicenseCallback(this);

		try {
			// Result and error callbacks get this stream and the observer; LicenseCallback gets
			// only the stream.
			engine.acquireLicense(kid, new LicenseResultCallback(this, observer,
					this), licenseCallback,
					new LicenseErrorCallback(this, observer, this),
					new DefaultListener(), set);
		} catch (MediaException e) {
			throw e;
		}
	}

	public void acquireLicense(Context context, String serviceId,
			String userId, String tokenType, MediaStreamObserver observer,
			String set)
			throws MediaException {
		initialize(context, false);

		UrlLicenseCallback licenseCallback =
			new UrlLicenseCallback(this);

		try {
			engine.acquireServiceLicense(serviceId, userId, tokenType,
					new UrlLicenseResultCallback(this, observer, this),
					licenseCallback, new UrlLicenseErrorCallback(this, observer, this),
					new DefaultListener(), set);
		} catch (MediaException e) {
			throw e;
		}
	}

	public void cancelCleanLicenseStore(Context context) throws MediaException {
		initialize(context, false);
		engine.cancelCleanLicenseStore();
	}

	public void close() throws MediaException {
		// Repeated calls do nothing once the handle is zero; the lock keeps two closes from
		// releasing the same handle.
		synchronized (streamLock) {
			if (streamHandle != 0) {
				engine.closeStream(streamHandle);
				streamHandle = 0;
			}
		}
	}

	public void forceReconnect() throws MediaException {
		// Same guard as the other stream accessors: a closed stream raises STREAM_NOT_OPEN instead
		// of reaching the engine with handle zero.
		if (streamHandle == 0) {
			throw new MediaException(MediaResult.STREAM_NOT_OPEN);
		}

		engine.forceReconnect(streamHandle);
	}

	public int getBitRate() throws MediaException {
		if (streamHandle == 0) {
			throw new MediaException(MediaResult.STREAM_NOT_OPEN);
		}

		return engine.getBitRate(streamHandle);
	}

	public long getDuration() throws MediaException {
		if (streamHandle == 0) {
			throw new MediaException(MediaResult.STREAM_NOT_OPEN);
		}

		return engine.getDuration(streamHandle);
	}

	public MediaOutputRestrictions getOutputRestrictions()
			throws MediaException {
		if (streamHandle == 0) {
			throw new MediaException(MediaResult.STREAM_NOT_OPEN);
		}

		return engine.getOutputRestrictions(streamHandle);
	}

	public long getPosition() throws MediaException {
		if (streamHandle == 0) {
			throw new MediaException(MediaResult.STREAM_NOT_OPEN);
		}

		return engine.getPosition(streamHandle);
	}

	public boolean isOpen() {
		return streamHandle != 0;
	}

	public void open(Context context, MediaStreamObserver observer,
					 MediaUrlType urlType, String url, String option) throws MediaException, IOException {
		// Resets engine state and releases any stream this instance already holds before a new one
		// opens.
		engine.setState(0, 0L);

		close();

		// The pass-stub check runs before initialize, so the eleventh open fails before any load
		// or stream work.
		if (isPassStubVersion()) {
			logWarning();
			countUrlRequest();
		}

		initialize(context, false);

		OpenStreamListener listener = new OpenStreamListener(
				this);

		engine.setOptionInt(MediaOption.URL_TYPE, urlType.getValue());

		StreamSession session = engine.openStream(url,
				new RenderCallback(this, observer, this), listener,
				new OpenEventCallback(this, observer, this),
				new DefaultListener(), option);
		// close set the handle to zero, so it is nonzero here only if it was set during
		// openStream, and that value is kept.
		if (streamHandle == 0) {
			streamHandle = session.getHandle();
		}
		// The observer gets the session's render data after the handle is stored.
		observer.render(session.getRenderData());
	}

	public void processUrlResponse(byte[] response) throws MediaException {
		// Passes the current handle without the zero check that the accessors use.
		engine.processUrlResponse(streamHandle, response);
	}

	public void startCleanLicenseStore(Context context, int maxMaintenanceTime,
			final MediaStreamObserver observer) throws MediaException {
		initialize(context, false);
		// The option is written for any value, but cleaning starts only when the time is positive.
		engine.setOptionInt(MediaOption.DRM_MAX_MAINTENANCE_TIME, maxMaintenanceTime);
		if (maxMaintenanceTime > 0) {
			try {
				engine.startCleanLicenseStore(new CleanStoreCallback(this, observer,
						this), new DefaultListener());
			} catch (MediaException e) {
				throw e;
			}
		}
	}

	public boolean stockSendUrlRequest(String url, String postContentType,
									   byte[] postData) throws MediaException {
		SendUrlRequestCallback callback = new SendUrlRequestCallback(
				this);
		engine.sendUrlRequest(streamHandle, callback, url,
				postContentType, postData);
		// Always reports true; engine failures surface only as MediaException.
		return true;
	}
}
