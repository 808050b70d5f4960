/*
 * Holds the text, button labels, click listeners, color key and icon flag for a message popup, and
 * shows it by creating a new MessageDialog, handing itself over through setDialog or
 * setNonDismissDlg and adding it to the activity's support fragment manager. Each show call
 * replaces the stored messageDialog, and the dismiss methods act on that latest one. getMessage
 * turns literal backslash-n sequences into HTML breaks, because MessageDialog renders the message
 * through Html.fromHtml. The activity must be a FragmentActivity, and any failure while showing is
 * logged rather than thrown.
 */
package com.dalrera.labox.common;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.http.errorhandle.AuthTokenErrorHandler;
import com.dalrera.labox.util.Utils;

@Keep
public class Dialog {

  @Keep
  private String title;

  @Keep
  private String message;

  @Keep
  private String leftButton;

  @Keep
  private String rightButton;

  @Keep
  private String centreButton;

  /**
   * Compared, ignoring case, by MessageDialog against two color string resources to pick a button
   * color scheme; null keeps the layout's own colors.
   */
  @Keep
  private String buttonColor;

  @Keep
  private View.OnClickListener leftButtonClickListener;

  @Keep
  private View.OnClickListener rightButtonClickListener;

  @Keep
  private View.OnClickListener centreButtonClickListener;

  @Keep
  private MessageDialog messageDialog;

  @Keep
  private boolean isLeftButtonPositive;

  @Keep
  private OnCancelListener cancelCallback;

  @Keep
  private boolean isErrorIconShowable;

  /**
   * Two-button form: the centre label, its listener and the color key are null, and the error icon
   * is shown. A null label hides that button in MessageDialog.
   */
  @Keep
  public Dialog(String title, String message, String leftButton,
                String rightButton, View.OnClickListener leftButtonClickListener,
                View.OnClickListener rightButtonClickListener) {
    this.title = title;
    this.message = message;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.leftButtonClickListener = leftButtonClickListener;
    this.rightButtonClickListener = rightButtonClickListener;
    this.centreButtonClickListener = null;
    this.centreButton = null;
    this.buttonColor = null;
    isErrorIconShowable = true;
  }

  /**
   * Same as the two-button form, but with a color key.
   */
  @Keep
  public Dialog(String buttonColor, String title, String message, String leftButton,
                String rightButton, View.OnClickListener leftButtonClickListener,
                View.OnClickListener rightButtonClickListener) {
    this.title = title;
    this.message = message;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.leftButtonClickListener = leftButtonClickListener;
    this.rightButtonClickListener = rightButtonClickListener;
    this.centreButtonClickListener = null;
    this.centreButton = null;
    this.buttonColor = buttonColor;
    isErrorIconShowable = true;
  }

  /**
   * Three-button form with a color key; a null centre label hides the centre button together with
   * its divider.
   */
  @Keep
  public Dialog(String buttonColor, String title, String message, String leftButton,
                String rightButton, String centreButton, View.OnClickListener leftButtonClickListener,
                View.OnClickListener rightButtonClickListener, View.OnClickListener centreButtonClickListener) {
    this.title = title;
    this.message = message;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.centreButton = centreButton;
    this.leftButtonClickListener = leftButtonClickListener;
    this.rightButtonClickListener = rightButtonClickListener;
    this.centreButtonClickListener = centreButtonClickListener;
    this.buttonColor = buttonColor;
    isErrorIconShowable = true;
  }

  /**
   * Three-button form with no color key.
   */
  @Keep
  public Dialog(String title, String message, String leftButton,
                String rightButton, String centreButton, View.OnClickListener leftButtonClickListener,
                View.OnClickListener rightButtonClickListener, View.OnClickListener centreButtonClickListener) {
    this.title = title;
    this.message = message;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.centreButton = centreButton;
    this.leftButtonClickListener = leftButtonClickListener;
    this.rightButtonClickListener = rightButtonClickListener;
    this.centreButtonClickListener = centreButtonClickListener;
    buttonColor = null;
    isErrorIconShowable = true;
  }

  /**
   * Two-button form that also lets the caller hide the error icon, in which case MessageDialog
   * centers the message text.
   */
  @Keep
  public Dialog(String buttonColor, String title, String message, String leftButton,
                String rightButton, View.OnClickListener leftButtonClickListener,
                View.OnClickListener rightButtonClickListener, boolean isErrorIconShowable) {
    this.title = title;
    this.message = message;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.leftButtonClickListener = leftButtonClickListener;
    this.rightButtonClickListener = rightButtonClickListener;
    this.centreButtonClickListener = null;
    this.centreButton = null;
    this.buttonColor = buttonColor;
    this.isErrorIconShowable = isErrorIconShowable;
  }

  @Keep
  public String getTitle() {
    return title;
  }

  @Keep
  public void setMessage(String message) {
    this.message = message;
  }

  @Keep
  public String getMessage() {
    // Replaces each literal backslash-n (two characters, not a newline) with an HTML line break,
    // so Line1\nLine2 becomes Line1<br />Line2 before Html.fromHtml renders it.
    return message.replace("\\n", "<br />");
  }

  @Keep
  public String getButtonColor() {
    return buttonColor;
  }

  @Keep
  public String getLeftButton() {
    return leftButton;
  }

  @Keep
  public String getRightButton() {
    return rightButton;
  }

  @Keep
  public String getCentreButton() {
    return centreButton;
  }

  @Keep
  public View.OnClickListener getLeftButtonClickListener() {
    return leftButtonClickListener;
  }

  @Keep
  public View.OnClickListener getRightButtonClickListener() {
    return rightButtonClickListener;
  }

  @Keep
  public View.OnClickListener getCentreButtonClickListener() {
    return centreButtonClickListener;
  }

  @Keep
  public boolean isLeftButtonPositive() {
    return isLeftButtonPositive;
  }

  @Keep
  public OnCancelListener getCancelCallback() {
    return cancelCallback;
  }

  /**
   * Read by MessageDialog.onCancel, which calls it when the dialog is cancelled by the back key or
   * an outside touch, not when a button closes it.
   */
  @Keep
  public void setCancelCallback(OnCancelListener cancelCallback) {
    this.cancelCallback = cancelCallback;
  }

  /**
   * Shows only while the network is connected and otherwise returns without showing anything.
   * Unlike the other show methods, it does not check whether the activity is finishing.
   */
  @Keep
  public void show(Activity activity) {
    if (Utils.isNetworkConnected(activity.getApplicationContext())) {
      try {
        messageDialog = new MessageDialog();
        messageDialog.setDialog(this, false, isErrorIconShowable);
        messageDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), BaseDialogFragment.TAG);
      } catch (Exception ex) {
        LCrashlyticsManager.logException(ex);
        ex.getLocalizedMessage();
      }
    }
  }

  /**
   * Shows regardless of network state, registers under MessageDialog's simple class name instead
   * of BaseDialogFragment.TAG, and is skipped when the activity is finishing.
   */
  @Keep
  public void showReminderPastDialog(Activity activity) {
    try {
      messageDialog = new MessageDialog();
      messageDialog.setDialog(this, false, isErrorIconShowable);
      if (!activity.isFinishing()) {
        messageDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), MessageDialog.class.getSimpleName());
      }

    } catch (Exception ex) {
      LCrashlyticsManager.logException(ex);
      ex.getLocalizedMessage();
    }
  }

  /**
   * Back dismissal is turned off, so the back key is swallowed and the fragment is made
   * non-cancelable, and outside touches do not cancel it; only a button closes it.
   */
  @Keep
  public void showNonDismissDlg(Activity activity){
    try {
      messageDialog = new MessageDialog();
      messageDialog.setNonDismissDlg(this, false, isErrorIconShowable, false);
      if (!activity.isFinishing()) {
          messageDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), BaseDialogFragment.TAG);
      }
    } catch (Exception ex) {
      LCrashlyticsManager.logException(ex);
      ex.getLocalizedMessage();
    }
  }

  /**
   * Same non-dismissable setup, but registered under AuthTokenErrorHandler's simple class name as
   * the fragment tag.
   */
  @Keep
  public void showTokenExpiryDlg(Activity activity){
    try {
      messageDialog = new MessageDialog();
      messageDialog.setNonDismissDlg(this, false, isErrorIconShowable, false);
      if (!activity.isFinishing()) {
          messageDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), AuthTokenErrorHandler.class.getSimpleName());
      }
    } catch (Exception ex) {
      LCrashlyticsManager.logException(ex);
      ex.getLocalizedMessage();
    }
  }

  /**
   * Network-gated like show(Activity), with the caller choosing whether a touch outside cancels
   * the dialog.
   */
  @Keep
  public void show(Activity activity, boolean isOutsideTouchable) {
    if (Utils.isNetworkConnected(activity.getApplicationContext())) {
      try {
        messageDialog = new MessageDialog();
        messageDialog.setDialog(this, isOutsideTouchable, isErrorIconShowable);
        if (!activity.isFinishing()) {
            messageDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), BaseDialogFragment.TAG);
        }
      } catch (Exception ex) {
        LCrashlyticsManager.logException(ex);
        ex.getLocalizedMessage();
      }
    }
  }

  /**
   * Acts only on the MessageDialog from the most recent show call, and resets the shared
   * Utils.isPortraitOrientation flag before dismissing, which dismissAllowingStateLoss does not
   * do.
   */
  @Keep
  public void dismiss() {
    if (messageDialog != null) {
      Utils.isPortraitOrientation = false;
      messageDialog.dismiss();
    }
  }

  /**
   * Skips the saved-state check that dismiss applies, so it can be called after the activity has
   * saved its state.
   */
  @Keep
  public void dismissAllowingStateLoss() {
    if (messageDialog != null) {
      messageDialog.dismissAllowingStateLoss();
    }
  }

  /**
   * Callback for a cancel by the back key or an outside touch, delivered through
   * MessageDialog.onCancel.
   */
  @Keep
  public interface OnCancelListener {

    @Keep
    void onDialogCancelled();

  }
}
