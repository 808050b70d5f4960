/*
 * Shows a no-title permission dialog in one of two modes picked by the "type" argument.
 * "firstDialog" shows the first-time text and a settings button; any other value, including a
 * missing one, shows the reminder text, a do-not-show checkbox and a linked word. onViewCreated
 * reads the mode and opens the "ReminderPermissionPref" preferences, so the click and dismiss
 * handlers can only write there after the view exists. In first mode, OK, the settings button and
 * cancel each set "first_shown" to true. In the other mode, dismissal stores the user name joined
 * with the checkbox state and notifies the listener.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.Objects;

@Keep
public class NotificationPermissionDialog extends DialogFragment {

  @BindView(R.id.notification_access_tv_content) @Keep TextView dialogContent;
  @BindView(R.id.notification_do_not_show_checkbox) @Keep CheckBox doNotShowBox;
  @BindView(R.id.ripple_message_alert_tv_left) @Keep LinearLayout buttonLeft;
  @BindView(R.id.message_alert_tv_right) @Keep TextView rightBtnTxt;
  /**
   * onDismiss calls this without a null check in common mode, so it must be set before such a
   * dialog is dismissed.
   */
  @Keep private OnDialogDismissListener callback;
  /**
   * Null until onViewCreated; every write below is skipped while it is null.
   */
  @Keep private SharedPreferences pref = null;
  /**
   * Set in onViewCreated and compared ignoring case, so "FirstDialog" also selects first mode.
   */
  @Keep private String currentType;

  /**
   * @param type firstDialog or commonDialog
   * @return NotificationPermissionDialog
   */
  @Keep
  public static NotificationPermissionDialog newInstance(String type) {
    final NotificationPermissionDialog notificationPermissionDialog =
        new NotificationPermissionDialog();
    final Bundle args = new Bundle();
    args.putString("type", type);
    notificationPermissionDialog.setArguments(args);
    return notificationPermissionDialog;
  }

  @Keep
  public void setOnDialogDismissListener(final OnDialogDismissListener cb) {
    callback = cb;
  }

  @Override
  @Keep
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the dialog is built, which happens after onCreate; theme 0 keeps the default
    // dialog theme.
    setStyle(DialogFragment.STYLE_NO_TITLE, 0);
  }

  @Override
  @Keep
  public void onResume() {
    super.onResume();
    // change dialog width and wrap its height.
    final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
    params.width = getResources().getDimensionPixelSize(R.dimen.notification_dialog_width);
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getDialog().getWindow().setAttributes(params);
  }

  @Override
  @Keep
  public View onCreateView(
      final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle bundle) {
    View view;
    view = inflater.inflate(R.layout.common_permission_dialog, container);
    // Fills the @BindView fields and wires the @OnClick methods through
    // NotificationPermissionDialog_ViewBinding; those fields stay null until this runs.
    ButterKnife.bind(this, view);
    // Outside taps are ignored, but the back key still cancels, which reaches onCancel.
    getDialog().setCanceledOnTouchOutside(false);
    return view;
  }

  @Override
  @Keep
  public void onDismiss(final DialogInterface dialog) {
    // First-mode dismissal writes nothing here and only passes on to the superclass.
    if ("commonDialog".equalsIgnoreCase(this.currentType)) {
      // For example, user name "user1" with the box checked gives "user1true".
      final String keyDoNotShow = Utils.getUserName() + doNotShowBox.isChecked();
      if (pref != null) {
        final SharedPreferences.Editor editor = pref.edit();
        editor.putString("DialogDoNotShow", keyDoNotShow);
        // commit writes synchronously, so the value is stored before the listener runs.
        editor.commit();
      }
      callback.onReminderDialogDismissed();
    }

    super.onDismiss(dialog);
  }

  @Override
  @Keep
  public void onCancel(DialogInterface dialog) {
    // Back in first mode marks the first dialog as shown, as the buttons do; onDismiss follows
    // cancel and adds nothing in this mode.
    if ("firstDialog".equalsIgnoreCase(this.currentType)) {
      if (pref != null) {
        final SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("first_shown", true);
        editor.commit();
      }
    }
    super.onCancel(dialog);
  }

  @Override
  @Keep
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final Bundle bundle = getArguments();
    // An absent or null value yields "commonDialog".
    this.currentType = bundle.getString("type", "commonDialog");
    if ("firstDialog".equalsIgnoreCase(this.currentType)) {
      dialogContent.setText(getResources().getString(R.string.notification_permission_first_content));
      doNotShowBox.setVisibility(View.GONE);
      rightBtnTxt.setText(getResources().getString(R.string.notification_permission_right_dismiss));
      buttonLeft.setVisibility(View.VISIBLE);
    } else {
      dialogContent.setText(getResources().getString(R.string.notification_permission_content));
      doNotShowBox.setVisibility(View.VISIBLE);
      rightBtnTxt.setText(getResources().getString(R.string.notification_permission_right_ok));
      buttonLeft.setVisibility(View.GONE);
      // Replaces the plain text just set with the same string carrying a clickable, underlined
      // span.
      formatSettingText();
    }
    // Opened last, after the views are filled.
    pref = getContext().getSharedPreferences("ReminderPermissionPref", Context.MODE_PRIVATE);
  }

  @OnClick(R.id.ripple_message_alert_tv_right)
  @Keep
  public void onOKClick() {
    if ("firstDialog".equalsIgnoreCase(this.currentType)) {
      if (pref != null) {
        final SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("first_shown", true);
        editor.commit();
      }
    }
    // dismiss leads to onDismiss, so in common mode OK also stores the checkbox state and calls
    // the listener.
    dismiss();
  }

  @OnClick(R.id.ripple_message_alert_tv_left)
  @Keep
  public void goToSettings() {
    // The dialog is not dismissed and stays open behind the settings screen.
    if ("firstDialog".equalsIgnoreCase(this.currentType)) {
      if (pref != null) {
        final SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("first_shown", true);
        editor.commit();
      }
    }
    final Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The package: URI makes the details screen open for LaBoxApplication.packageName.
    final Uri uri = Uri.parse("package:" + LaBoxApplication.packageName);
    intent.setData(uri);
    startActivity(intent);
  }

  /** Change "Settings" text to link. */
  @Keep
  private void formatSettingText() {
    final SpannableString ss = new SpannableString(getString(R.string.notification_permission_content));
    final ClickableSpan clickableSpan =
        new ClickableSpan() {

          @Override
          @Keep
          public void onClick(View widget) {
            final Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            final Uri uri = Uri.parse("package:" + LaBoxApplication.packageName);
            intent.setData(uri);
            startActivity(intent);
          }

          @Override
          @Keep
          public void updateDrawState(TextPaint paint) {
            final Context context = getContext();
            // getContext is null once the fragment is detached; this throws NullPointerException
            // instead of passing null to getColor.
            Objects.requireNonNull(context);
            final TextPaint textPaint = paint;
            textPaint.linkColor = ContextCompat.getColor(context, R.color.colorChannelGuideProgramProgess);
            // super then paints the span in linkColor and underlines it.
            super.updateDrawState(textPaint);
          }
        };
    // The span covers indices 87 to 94 (8 characters, end exclusive); the string must be at least
    // 95 characters long or setSpan throws IndexOutOfBoundsException.
    ss.setSpan(clickableSpan, 87, 95, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new UnderlineSpan(), 87, 95, 0);
    dialogContent.setText(ss);
    // Without LinkMovementMethod the ClickableSpan gets no taps; the transparent highlight hides
    // the press colour.
    dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
    dialogContent.setHighlightColor(Color.TRANSPARENT);
  }

  /**
   * Implemented by the caller and called from onDismiss in common mode only.
   */
  @Keep
  public interface OnDialogDismissListener {
    /** callback. */
    @Keep
    void onReminderDialogDismissed();
  }
}
