/*
 * Shows and hides an indeterminate ProgressDialog in response to SHOW and HIDE messages sent to
 * this Handler, so that work runs on the thread whose Looper the handler uses. The context is held
 * weakly, and the dialog is built lazily at most once until it is dismissed. When the dialog is
 * cancelable, cancelling it is forwarded to the ProgressCancelListener.
 */
package com.dalrera.labox.common.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.dalrera.labox.R;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

public class ProgressDialogHandler extends Handler {

    /**
     * The only message codes acted on in handleMessage; every other code is ignored.
     */
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int HIDE_PROGRESS_DIALOG = 2;

    /**
     * Held weakly so the handler does not keep the context alive; when get() returns null, no
     * dialog is built.
     */
    private WeakReference<Context> mContext;
    private ProgressCancelListener mProgressCancelListener;

    /**
     * Null means no dialog exists. initProgressDialog sets it, and dismissProgressDialog clears
     * it.
     */
    private ProgressDialog pd;

    private boolean cancelable;
    private boolean isSearch;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable, boolean isSearch) {
        mContext = new WeakReference<Context>(context);
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        this.isSearch = isSearch;
    }

    /**
     * Does nothing while pd is already set, so a repeated SHOW does not stack dialogs. If an
     * exception is thrown after pd has been assigned, pd stays set and later SHOW messages do
     * nothing until a dismiss.
     */
    private void initProgressDialog() {
        try {

            if (pd == null && mContext.get() != null) {
                pd = new ProgressDialog(mContext.get(), R.style.customProgressBarTheme);
                pd.setIndeterminate(true);
                // The horizontal offset of 170 applies only to search dialogs when Utils reports a
                // Kindle or a large screen.
                if (isSearch && (Utils.isKindle || Utils.isLargeScreen)) {
                    WindowManager.LayoutParams wmlp = pd.getWindow().getAttributes();
                    wmlp.x = 170;//x position
                    pd.getWindow().setAttributes(wmlp);
                }
                pd.setCancelable(cancelable);
                // mutate() gives this drawable its own state, so the color filter does not spread
                // to other ProgressBars that share it.
                Drawable progressDrawable = new ProgressBar(mContext.get()).getIndeterminateDrawable().mutate();
                progressDrawable.setColorFilter(
                        ContextCompat.getColor(mContext.get(), R.color.customProgressBarColor), PorterDuff.Mode.SRC_IN);
                pd.setIndeterminateDrawable(progressDrawable);
                // The cancel listener is attached only when the dialog is cancelable, so
                // onCancelProgress cannot fire otherwise.
                if (cancelable) {
                    pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            mProgressCancelListener.onCancelProgress();
                        }
                    });
                }
                // The context must be an Activity: any other context throws ClassCastException,
                // which is caught below. The dialog is not shown over an activity that is
                // finishing.
                if (mContext != null && !pd.isShowing() && !((Activity)mContext.get()).isFinishing()) {
                    pd.show();
                }

            }
        } catch (Exception mException) {

            Logger.e("Dialog", " Error " + mException.getMessage());
        }

    }

    /**
     * Runs directly on the caller's thread when called outside handleMessage. Clearing pd lets the
     * next SHOW build a new dialog.
     */
    public void dismissProgressDialog() {

        // Only a showing dialog is dismissed; any existing dialog is released.
        if (pd != null) {

            if (pd.isShowing()) {
                pd.dismiss();
            }
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;

            case HIDE_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;

            default:
                break;
        }
    }
}
