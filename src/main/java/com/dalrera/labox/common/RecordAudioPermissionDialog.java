/*
 * Shows a no-title dialog with the audio permission text, a do-not-show checkbox, one OK button
 * and a linked word that opens the system details screen for this app. onViewCreated fills the
 * views the same way for any type and opens the "record_audio_permission" preferences. Every
 * dismissal then stores the user name joined with the checkbox state under
 * "RecordAudioDialogDoNotShow". Taps outside the dialog are ignored.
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
public class RecordAudioPermissionDialog extends DialogFragment {

  @BindView(R.id.notification_access_tv_content) @Keep TextView dialogContent;
  @BindView(R.id.notification_do_not_show_checkbox) @Keep CheckBox doNotShowBox;
  @BindView(R.id.ripple_message_alert_tv_left) @Keep LinearLayout buttonLeft;
  @BindView(R.id.message_alert_tv_right) @Keep TextView rightBtnTxt;
  /**
   * Null until onViewCreated; onDismiss skips its write while it is null.
   */
  @Keep
  private SharedPreferences pref = null;

  /**
   * @param type dialog type, stored in the arguments
   * @return RecordAudioPermissionDialog
   */
  @Keep
  public static RecordAudioPermissionDialog newInstance(String type) {
    final RecordAudioPermissionDialog notificationPermissionDialog =
            new RecordAudioPermissionDialog();
    final Bundle args = new Bundle();
    args.putString("type", type);
    notificationPermissionDialog.setArguments(args);
    return notificationPermissionDialog;
  }


  @Override
  @Keep
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the dialog is built; theme 0 keeps the default theme.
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
    // Binds the fields and click methods through RecordAudioPermissionDialog_ViewBinding; the
    // fields are null before this.
    ButterKnife.bind(this, view);
    // Outside taps no longer close the dialog.
    getDialog().setCanceledOnTouchOutside(false);
    return view;
  }

  @Override
  @Keep
  public void onDismiss(final DialogInterface dialog) {
      // There is no mode check, so every dismissal writes this; for example, user name "user1"
      // with the box unchecked gives "user1false".
      final String keyDoNotShow = Utils.getUserName() + doNotShowBox.isChecked();
      if (pref != null) {
        final SharedPreferences.Editor editor = pref.edit();
        editor.putString("RecordAudioDialogDoNotShow", keyDoNotShow);
        // commit writes synchronously before the superclass finishes dismissal.
        editor.commit();
      }

    super.onDismiss(dialog);
  }

  @Override
  @Keep
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
      dialogContent.setText(getResources().getString(R.string.audio_permission_content));
      doNotShowBox.setVisibility(View.VISIBLE);
      rightBtnTxt.setText(getResources().getString(R.string.notification_permission_right_ok));
      // With the left button hidden, the linked word set up by formatSettingText is the way to
      // reach settings here.
      buttonLeft.setVisibility(View.GONE);
      formatSettingText();
    // Opened last, after the views are filled.
    pref = getContext().getSharedPreferences("record_audio_permission", Context.MODE_PRIVATE);
  }

  @OnClick(R.id.ripple_message_alert_tv_right)
  @Keep
  public void onOKClick() {
    // dismiss leads to onDismiss, which stores the checkbox state.
    dismiss();
  }

  @OnClick(R.id.ripple_message_alert_tv_left)
  @Keep
  public void goToSettings() {
    // Opens the details screen for LaBoxApplication.packageName without dismissing the dialog.
    final Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    final Uri uri = Uri.parse("package:" + LaBoxApplication.packageName);
    intent.setData(uri);
    startActivity(intent);
  }

  /** Change "Settings" text to link. */
  @Keep
  private void formatSettingText() {
    final SpannableString ss = new SpannableString(getString(R.string.audio_permission_content));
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
                // getContext is null after detach; this throws NullPointerException instead of
                // passing null to getColor.
                Objects.requireNonNull(context);
                final TextPaint textPaint = paint;
                textPaint.linkColor = ContextCompat.getColor(context, R.color.colorChannelGuideProgramProgess);
                // super paints the span in linkColor and underlines it.
                super.updateDrawState(textPaint);
              }
            };
    // The span covers indices 83 to 90 (8 characters, end exclusive); the string must be at least
    // 91 characters or setSpan throws IndexOutOfBoundsException.
    ss.setSpan(clickableSpan, 83, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new UnderlineSpan(), 83, 91, 0);
    dialogContent.setText(ss);
    // The ClickableSpan only gets taps with LinkMovementMethod; the transparent highlight hides
    // the press colour.
    dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
    dialogContent.setHighlightColor(Color.TRANSPARENT);
  }

  // Cancelling does nothing and is not passed on to the superclass.
  @Override
  @Keep
  public void onCancel(DialogInterface dialog) {}

  @Keep
  public interface OnDialogDismissListener {
  }
}
