package com.ixnotec.dragon.toolkit.oem.impl;

import android.os.AsyncTask;

/** A task run once on a background thread (the platform's AsyncTask). */
public abstract class BackgroundAsyncTask extends AsyncTask<Object, Object, Object> {
}
