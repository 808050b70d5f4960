package com.dalrera.labox.data.network;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Keep;

import com.dalrera.labox.data.DorsafenTokenHelper;
import com.dalrera.labox.data.GuideDataHelper;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;

/**
 * Bound service of the app-loading screen: it downloads the guide of today into the local store
 * and asks for the DRM tokens, off the screen's life cycle.
 */
@Keep
public class GuideDataService extends Service {

    @Keep
    private final GuideDataBinder mBinder = new GuideDataBinder();
    @Keep
    private DorsafenTokenHelper tokenHelper;

    @Keep
    public class GuideDataBinder extends Binder {

        /** Starts the download of today's guide unless one is running already. */
        @Keep
        public void fetchInitalGuideData() {
            if (!Utils.fetchingGuide || Utils.fetchingFailed) {
                Utils.fetchingFailed = false;
                GuideDataHelper.getInstance(getApplication())
                        .getStreamedGuideData(GuideDataService.this, DateNTimeUtils.getDateInYYYYMMDD(0));
            }
        }

        @Keep
        public void fetchDorsafenTokens() {
            if (tokenHelper == null) {
                tokenHelper = new DorsafenTokenHelper(getApplication());
            }
            tokenHelper.initDorsafenCalls();
        }

        @Keep
        public GuideDataService getService() {
            return GuideDataService.this;
        }
    }

    @Override
    @Keep
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    @Keep
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
