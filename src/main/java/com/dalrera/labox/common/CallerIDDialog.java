/*
 * Shows incoming caller ID entries in a non-modal dialog pinned to the top of the screen, and lets
 * the user swipe entries away. displayToast inflates and binds the popup view on first use, then
 * feeds each entry into a CallerIdRecyclerViewAdapter. Window parameters are applied and the
 * dialog is shown only when it is not already visible. The adapter calls back into this class
 * through CallerIdListener. On a long enough horizontal swipe, the touch callback animates the row
 * off screen and then asks the adapter to remove it. The static timeout is shared by all instances
 * and is overwritten from the brand config in onCreate.
 */
package com.dalrera.labox.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.global.CallerIdRecyclerViewAdapter;
import com.dalrera.labox.global.model.CallerIdEntity;
import com.dalrera.labox.util.BrandsUtils;
import com.alticeusa.alticeone.prod.R;

/**
 * To handle the CallerId UI
 */
@Keep
public class CallerIDDialog extends Dialog implements CallerIdListener {
    @Keep
    private static final String TAG = CallerIDDialog.class.getSimpleName();
    /**
     * Holds the dialog made by the latest getInstance call.
     */
    @Keep
    private static CallerIDDialog INSTANCE;
    /**
     * Value in milliseconds. It is static and mutable, so each onCreate that finds a config value
     * changes it for every instance.
     */
    @Keep
    public static long CALLER_ID_NOTIFICATION_TIME_OUT = 12000;   // 12 seconds;
    @Keep
    Context mContext;
    @Keep
    private float x1,x2;
    /**
     * Minimum horizontal travel, in touch-event pixels, that counts as a swipe.
     */
    @Keep
    private float MIN_DISTANCE = 50;
    @BindView(R.id.caller_id_recycler_view_parent_layout)
    @Keep
    RecyclerView callIdRecyclerView;
    @Keep
    private View callerIdPopupviewMirror;
    @Keep
    private LayoutInflater inflater;

    /**
     * Setup the defaults for the dialog
     */
    @Keep
    private CallerIDDialog(Context context) {
        super(context, R.style.CallerIdDialog);
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Keep
    public static CallerIDDialog getInstance(Context context) {
        // Each call builds a new dialog and overwrites INSTANCE, so no earlier dialog is returned.
        INSTANCE = new CallerIDDialog(context);
        return INSTANCE;
    }

    @Override
    @Keep
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigResponseEntity configResponseEntity = BrandsUtils.getConfig();
        if (configResponseEntity.getCallerIdNotificationTimeout() != null && !configResponseEntity.getCallerIdNotificationTimeout().isEmpty()) {
            // The config value is read as seconds, so "7.5" becomes 7500 ms. A non-numeric string
            // makes parseDouble throw NumberFormatException.
            CALLER_ID_NOTIFICATION_TIME_OUT = (long) (Double.parseDouble(configResponseEntity.getCallerIdNotificationTimeout())*1000);
    }
    }

    @Keep
    public  void displayToast(CallerIdEntity callerIdInfo) {
        if (callerIdPopupviewMirror == null) {
            // The popup is inflated once per dialog, and later entries reuse it.
            setDialogView();
        }
        loadAdapter(callerIdInfo);
        if (!isShowing()) {
            // Parameters are set right before show, so they apply each time a hidden dialog is
            // shown again.
            setDlgWindowParam();
            show();
        }
    }

    /**
     * Inflates and binds the caller id popup view
     */
    @Keep
    private boolean setDialogView() {
        callerIdPopupviewMirror = inflater.inflate(R.layout.caller_id_popup_layout,null);
        // ButterKnife fills callIdRecyclerView through CallerIDDialog_ViewBinding, and the next
        // line assigns the same view directly again.
        ButterKnife.bind(this,callerIdPopupviewMirror);
        callIdRecyclerView = callerIdPopupviewMirror.findViewById(R.id.caller_id_recycler_view_parent_layout);
        setContentView(callerIdPopupviewMirror);
        // This always returns false.
        return false;
    }


    /**
     * Sets the Dialog parameters
     */
    @Keep
    private void setDlgWindowParam() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_TOUCH_MODAL passes touches outside the popup to the windows behind it. NOT_FOCUSABLE
        // keeps key focus away from the dialog.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // The dialog is centred horizontally and sits 40 pixels below the top edge.
        lp.y = 40;
        lp.x = 0;
        window.setAttributes(lp);
    }

    /**
     * Loads the adapter with latest list of callingIds
     */
    @Keep
    void loadAdapter(CallerIdEntity callerIdInfo) {
        // The first entry builds the layout manager and an adapter with this class as its
        // listener. Later entries are appended through addCallerId.
        if (callIdRecyclerView.getAdapter() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            callIdRecyclerView.setLayoutParams(params);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            callIdRecyclerView.setLayoutManager(linearLayoutManager);
            callIdRecyclerView.setAdapter(new CallerIdRecyclerViewAdapter(mContext, callerIdInfo, this));
        } else {
            ((CallerIdRecyclerViewAdapter) callIdRecyclerView.getAdapter()).addCallerId(callerIdInfo);
        }
    }

    /**
     * CallbackHandler for the callerIdRecyclerview listener
     */
    @Keep
    @Override
    public boolean onCallerIDTouchEvent(View childView, MotionEvent event, int adapterPositionForDeletion) {
        if (callIdRecyclerView == null) {
            callIdRecyclerView = callerIdPopupviewMirror.findViewById(R.id.caller_id_recycler_view_parent_layout);
        }
        // Worked example: down at x1 100 and up at x2 180 gives deltaX 80. That is above 50, and
        // x2 is greater, so the row slides right by twice its width while fading out over 800 ms.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                // Consuming the down event keeps the rest of the gesture coming to this callback.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                x2 = event.getX();
                float deltaX = x2 - x1;
                if (Math.abs(deltaX) > MIN_DISTANCE)
                {
                    if (x2 > x1)
                    { // right
                        if (callerIdPopupviewMirror != null) {
                            childView.setAlpha(1);
                            childView.animate()
                                    .translationX(childView.getWidth()*2)
                                    .alpha(0.0f)
                                    .setDuration(800)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Keep
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            // new Handler() binds to the current thread's looper.
                                            // Removal is posted to run after the animator callback
                                            // returns, not inside it.
                                            new Handler().post(new Runnable() {
                                                @Keep
                                                @Override
                                                public void run() {
                                                    ((CallerIdRecyclerViewAdapter)callIdRecyclerView.getAdapter()).notifyItemRemoveDelay(childView, true);
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                    else
                    { // left
                        if (callerIdPopupviewMirror != null) {
                            childView.setAlpha(1);
                            childView.animate()
                                    .translationX(childView.getWidth()* -2)
                                    .alpha(0.0f)
                                    .setDuration(800)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Keep
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            new Handler().post(new Runnable() {
                                                @Keep
                                                @Override
                                                public void run() {
                                                    ((CallerIdRecyclerViewAdapter)callIdRecyclerView.getAdapter()).notifyItemRemoveDelay(childView, true);
                                                }
                                            });

                                        }
                                    });
                        }
                    }
                }
        }
        // Every event except ACTION_DOWN, including ACTION_MOVE and short swipes, ends here
        // unconsumed.
        return false;
    }

    @Override
    @Keep
    public void onRemoveCallerIDView(View view) {
        if(callIdRecyclerView == null) {
            callIdRecyclerView = callerIdPopupviewMirror.findViewById(R.id.caller_id_recycler_view_parent_layout);
        }
        // The row view is removed straight from the RecyclerView's children.
        callIdRecyclerView.removeView(view);
    }
}
