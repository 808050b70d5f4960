/*
 * A base dialog fragment that closes itself when a local broadcast with action
 * "laboxReminderdialog" arrives. onAttach stores the host activity, onStart registers the receiver
 * with that activity's LocalBroadcastManager, and onStop unregisters it, so the dialog responds
 * only while started.
 */
package com.dalrera.labox.common.SwipeMenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

@Keep
public class BaseDialogFragment extends DialogFragment {


    @Keep
    public static final String TAG = BaseDialogFragment.class.getSimpleName();


    @Keep
    public BaseDialogFragment() {

    }


    @Override
    @Keep
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        new StringBuilder(TAG).append(" on create view called.");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        new StringBuilder(TAG).append(" on attach called.");

        // The cast requires the host to be an AppCompatActivity, and mActivity must be set here
        // before onStart and onStop use it.
        mActivity = (AppCompatActivity) context;
    }

    @Keep
    private AppCompatActivity mActivity;

    @Keep
    private BroadcastReceiver dismissDialogReceiver = new BroadcastReceiver() {

        @Keep
        @Override
        public void onReceive(Context context, Intent intent) {
            new StringBuilder(TAG).append(" Broadcast received");
            // The receiver is an inner class, so dismiss() closes this fragment's own dialog.
            dismiss();
        }

    };

    @Override
    @Keep
    public void onStart() {
        super.onStart();

        LocalBroadcastManager.getInstance(mActivity).registerReceiver((dismissDialogReceiver),
                new IntentFilter("laboxReminderdialog")
        );

        new StringBuilder(TAG).append(" broadcast registered");

    }

    @Override
    @Keep
    public void onStop() {
        super.onStop();

        // This pairs with the registration in onStart, so each start adds the receiver once and no
        // dismiss arrives after the dialog stops.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(dismissDialogReceiver);

        new StringBuilder(TAG).append(" broadcast unregistered");

    }
}
