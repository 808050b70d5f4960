/*
 * Full-screen, non-cancelable dialog at the bottom of the window that shows a header, a message
 * and a warning icon, and shakes its message box when tapped. getInstance builds a new dialog on
 * each call and keeps it in a static field, which onDetachedFromWindow clears. Callers then call
 * displayToast, which sets up the window, inflates the view and shows the dialog. Back finishes
 * the host activity and those below it with the same affinity, sending FullInfoActivity's task to
 * the back first.
 */
package com.dalrera.labox.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.alticeusa.alticeone.prod.R;

@Keep
public class ToastDialog extends Dialog {

  /**
   * Must be an Activity, because onBackPressed casts it.
   */
  @Keep private Context mContext;
  @Keep private LayoutInflater inflater;
  @Keep private View v;
  @Keep private RelativeLayout tv;
  @Keep private TextView tvheader;
  @Keep private TextView tvmsg;
  @Keep private ImageView toastIcon;
  /**
   * Cleared on detach only while it is still that dialog, so an older dialog detaching does not
   * clear a newer one.
   */
  @Keep private static ToastDialog INSTANCE;

  @Keep
  private ToastDialog(Context context) {
    super(context, R.style.ToastDialog);
    this.mContext = context;
    inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    setCanceledOnTouchOutside(false);
    // Neither outside taps nor back cancel the dialog; back still reaches onBackPressed.
    setCancelable(false);
  }

  @Keep
  public void displayToast(String header, String msg) {
    // The window is set up before the content is set and shown.
    setDlgWindowParam();
    setDialogView(header, msg);
    show();
  }

  @Keep
  private void setDialogView(String header, String msg) {
    // Inflated with no parent, so the root's XML layout params are ignored and the window size set
    // in setDlgWindowParam applies.
    v = inflater.inflate(R.layout.toast_msg_txt, null);
    tv = v.findViewById(R.id.toast_msg);
    tvheader = v.findViewById(R.id.toast_view_header);
    tvmsg = v.findViewById(R.id.toast_view_desc);
    toastIcon = v.findViewById(R.id.toast_icon);
    toastIcon.setImageDrawable(
        ContextCompat.getDrawable(mContext, R.drawable.network_switch_warning_icon));
    tvheader.setText(header);
    tvmsg.setText(msg);
    setContentView(v);
    // The listener is on the whole root, so a tap anywhere in the window shakes the message box
    // instead of closing it.
    v.setOnClickListener(
        new View.OnClickListener() {
          @Override
          @Keep
          public void onClick(View v) {
              Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
              tv.startAnimation(shake);
          }
        });
  }

  @Override
  @Keep
  public void onBackPressed() {
    super.onBackPressed();
    // Throws ClassCastException if the dialog was built with a context that is not an Activity.
    Activity activity = (Activity) mContext;
    if(activity instanceof FullInfoActivity){
      activity.moveTaskToBack(true);
    }
    // Runs for every activity type, after the optional move to the back.
    activity.finishAffinity();
  }

  @Override
  @Keep
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (INSTANCE == this) {
      INSTANCE = null;
    }
  }

  @Keep
  private void setDlgWindowParam() {
    Window window = this.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    WindowManager.LayoutParams wmlp = window.getAttributes();
    // MATCH_PARENT in both directions makes the transparent window cover the whole screen.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    window.setAttributes(wmlp);
  }

  @Keep
  public static ToastDialog getInstance(Context mContext) {
    // Creates a new dialog on every call and replaces INSTANCE. A dialog returned earlier is
    // dismissed if it is still showing.
    if (INSTANCE != null && INSTANCE.isShowing()) {
      INSTANCE.dismiss();
    }
    INSTANCE = new ToastDialog(mContext);
    return INSTANCE;
  }
}
