/*
 * Dialog fragment that renders a Dialog model. onCreateDialog inflates the layout, binds the views
 * with ButterKnife, fills in the title, message and up to three buttons, applies a color scheme
 * chosen by the model's color key, and shows the platform dialog. setDialog or setNonDismissDlg
 * has to run before the dialog is created, or the layout stays unfilled. A button click runs the
 * model's listener and then dismisses. The back key cancels unless back dismissal is off, and a
 * cancel is reported to the model's cancel callback.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.alticeusa.alticeone.prod.R;

/**
 * A mssg display by showing some text.
 */
@Keep
public class MessageDialog extends BaseDialogFragment {

  @BindView(R.id.ll_button_items)
  @Keep
  LinearLayout linearButtonItems;

  @BindView(R.id.message_dial_tv_title)
  @Keep
  TextView tvDialTitle;

  @BindView(R.id.message_dial_tv_content)
  @Keep
  TextView tvDialContent;

  @BindView(R.id.message_alert_tv_left)
  @Keep
  TextView tvDialLeft;

  @BindView(R.id.message_alert_tv_right)
  @Keep
  TextView tvDialRight;

  @BindView(R.id.message_alert_tv_centre)
  @Keep
  TextView tvDialCentre;

  @BindView(R.id.ripple_message_alert_tv_centre)
  @Keep
  LinearLayout rippleView_centre;

  @BindView(R.id.ripple_message_alert_tv_left)
  @Keep
  LinearLayout rippleView_left;

  @BindView(R.id.ripple_message_alert_tv_right)
  @Keep
  LinearLayout rippleView_right;

  @BindView(R.id.message_alert_v_divider)
  @Keep
  View vDivider;

  @BindView(R.id.message_iv_error)
  @Keep
  ImageView errorIcon;

  /**
   * Set in onAttach by casting the host context, so the host must be an AppCompatActivity;
   * onCreateDialog uses it for inflation and colors.
   */
  @Keep
  private AppCompatActivity mActivity;

  @Keep
  private Context mContext;

  /**
   * Model supplied by setDialog or setNonDismissDlg; when it is null, onCreateDialog leaves the
   * layout unfilled and adds no key listener.
   */
  @Keep
  Dialog mDialog;

  @Keep
  android.app.Dialog dialog;

  @Keep
  boolean isOutsideTouchable;

  @Keep
  boolean isErrorIconShowable;

  /**
   * True by default; when false the back key is swallowed without cancelling, and onCreateView
   * makes the fragment non-cancelable.
   */
  @Keep
  protected boolean isDismissBackEvent = true;

  @Keep
  public MessageDialog() {
  }

  @Keep
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
    mActivity = (AppCompatActivity) context;
  }

  @Keep
  public void setDialog(Dialog dialog, boolean isOutsideTouchable, boolean isErrorIconShowable) {
    this.mDialog = dialog;
    this.isOutsideTouchable = isOutsideTouchable;
    this.isErrorIconShowable = isErrorIconShowable;
  }

  @Keep
  public void setNonDismissDlg(Dialog dialog, boolean isOutsideTouchable, boolean isErrorIconShowable, boolean isDismissBackEvent) {
    this.mDialog = dialog;
    this.isOutsideTouchable = isOutsideTouchable;
    this.isErrorIconShowable = isErrorIconShowable;
    this.isDismissBackEvent = isDismissBackEvent;
  }

  @Keep
  @Override
  public android.app.Dialog onCreateDialog(final Bundle savedInstanceState) {
    final View view = mActivity.getLayoutInflater().inflate(R.layout.message_dialog, null);
    ButterKnife.bind(this, view);
    dialog = new android.app.Dialog(mActivity, R.style.MessageBoxTheme);
    dialog.setContentView(view);
    if (mDialog != null) {

      // The title is hidden when it is empty or when it equals the error string resource, ignoring
      // case.
      if (!TextUtils.isEmpty(mDialog.getTitle()) && !mDialog.getTitle().equalsIgnoreCase(getString(R.string.error))) {
        tvDialTitle.setText(mDialog.getTitle());
      } else {
        tvDialTitle.setVisibility(View.GONE);
      }

      // The message arrives from Dialog.getMessage with literal \n already turned into <br />, and
      // any HTML tags in it are rendered.
      tvDialContent.setText(Html.fromHtml(mDialog.getMessage()));

      // A null left label hides both the text and its ripple container; otherwise the left button
      // is highlighted only if the model marks it positive.
      if (mDialog.getLeftButton() != null) {
        if (mDialog.isLeftButtonPositive()) {
          highlightLeftButton();
        }
        tvDialLeft.setText(mDialog.getLeftButton());
        // Wrapped so the model's listener runs first and the dialog closes afterwards.
        tvDialLeft.setOnClickListener(new DialogClickListener(mDialog.getLeftButtonClickListener(), dialog));
      } else {
        tvDialLeft.setVisibility(View.GONE);
        rippleView_left.setVisibility(View.GONE);
      }
      if (mDialog.getRightButton() != null) {
        tvDialRight.setText(mDialog.getRightButton());
        tvDialRight.setOnClickListener(new DialogClickListener(mDialog.getRightButtonClickListener(), dialog));
      } else {
        // With no right button, the left one is highlighted as the only action, even if the model
        // did not mark it positive.
        tvDialRight.setVisibility(View.GONE);
        rippleView_right.setVisibility(View.GONE);
        highlightLeftButton();
      }
      if (mDialog.getCentreButton() != null) {
        tvDialCentre.setText(mDialog.getCentreButton());
        tvDialCentre.setOnClickListener(new DialogClickListener(mDialog.getCentreButtonClickListener(), dialog));
      } else {
        // With no centre button, the divider is hidden as well.
        tvDialCentre.setVisibility(View.GONE);
        rippleView_centre.setVisibility(View.GONE);
        vDivider.setVisibility(View.GONE);
      }

      // Both scheme checks run after the highlight steps, so a matching color key overrides the
      // highlight colors set above.
      if (mDialog.getButtonColor() != null && mDialog.getButtonColor().equalsIgnoreCase(getResources().getString(R.string.tvtogo_popup_btn_color))) {
        errorIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_error_popup_blue));
        tvDialLeft.setBackgroundResource(R.color.colorMessageBtn);
        tvDialLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.colorMessageBtntext));
        tvDialRight.setBackgroundResource(R.color.colorFullInfoButtonBG);
        tvDialRight.setTextColor(ContextCompat.getColor(mActivity, R.color.colormainwhite));
        tvDialCentre.setBackgroundResource(R.color.colorFullInfoButtonBG);
        tvDialCentre.setTextColor(ContextCompat.getColor(mActivity, R.color.colormainwhite));
        linearButtonItems.setBackgroundResource(R.color.colorFullInfoButtonBG);
      }

      if (mDialog.getButtonColor() != null && mDialog.getButtonColor().
              equalsIgnoreCase(getResources().getString(R.string.greenmessage_btn_color))) {
        tvDialLeft.setBackgroundResource(R.color.colorMessageBtn);
        tvDialLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.colorMessageBtntext));
        tvDialRight.setBackgroundResource(R.color.black33opacity);
        tvDialRight.setTextColor(ContextCompat.getColor(mActivity, R.color.colormainwhite));
        tvDialCentre.setBackgroundResource(R.color.black33opacity);
        tvDialCentre.setTextColor(ContextCompat.getColor(mActivity, R.color.colormainwhite));
        linearButtonItems.setBackgroundResource(R.color.black33opacity);
      }

      // Hiding the icon also centers the message text, which otherwise keeps the layout's gravity.
      if (isErrorIconShowable)
        errorIcon.setVisibility(View.VISIBLE);
      else {
        errorIcon.setVisibility(View.GONE);
        tvDialContent.setGravity(Gravity.CENTER);
      }
      dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

        @Override
        @Keep
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          // Back always returns true, so it never reaches the default handling; it cancels only
          // when back dismissal is allowed, and that cancel leads to onCancel. Other keys fall
          // through.
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDismissBackEvent)  /*allow dismiss event in normal dlg and block dismiss dlg for toke exipred dlg */
              dialog.cancel();
            return true;
          }
          return false;
        }
      });
    }
    Window window = dialog.getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();

    Resources resources = mActivity.getResources();
    // Width comes from a dimension resource converted to whole pixels, and the height wraps the
    // content.
    int width = (int) resources.getDimension(R.dimen.message_dialog_width);

    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setAttributes(wlp);
    // Follows the flag passed to setDialog or setNonDismissDlg; the Dialog show methods pass false
    // except show(Activity, boolean).
    dialog.setCanceledOnTouchOutside(isOutsideTouchable);
    dialog.show();
    return dialog;
  }

  @Keep
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // Matches the key listener: with back dismissal off, the fragment itself is made
    // non-cancelable.
    if (!isDismissBackEvent) {
      setCancelable(false);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Keep
  @Override
  public void onCancel(DialogInterface dialog) {
    // Forwards a cancel to the model's callback only when both the model and its callback exist.
    if (mDialog != null && mDialog.getCancelCallback() != null) {
      mDialog.getCancelCallback().onDialogCancelled();
    }
  }

  @Keep
  @Override
  public void onPause() {
    super.onPause();
    // Closes the platform dialog whenever the fragment pauses.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Keep
  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Runs the button's listener, if there is one, and then dismisses the platform dialog.
   * Dismissing is not cancelling, so a button never triggers onCancel or the model's cancel
   * callback.
   */
  @Keep
  public class DialogClickListener implements View.OnClickListener {

    @Keep
    View.OnClickListener mListener;

    @Keep
    android.app.Dialog mDialog;

    @Keep
    DialogClickListener(View.OnClickListener listener, android.app.Dialog dialog) {
      mListener = listener;
      mDialog = dialog;
    }

    @Keep
    @Override
    public void onClick(View view) {
      if (mListener != null) {
        mListener.onClick(view);
      }
      mDialog.dismiss();
    }
  }

  /**
   * Gives the left button the pressed colors and the right button the normal ones; this needs the
   * views to be bound already.
   */
  @Keep
  public void highlightLeftButton() {
    tvDialLeft.setBackgroundResource(R.color.colorMessageBtnpressed);
    tvDialRight.setBackgroundResource(R.color.colorMessageBtn);
    tvDialLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.colorMessageBtntextpressed));
    tvDialRight.setTextColor(ContextCompat.getColor(mActivity, R.color.colorMessageBtntext));
  }
}
