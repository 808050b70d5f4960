/*
 * Shows a help screen about box names inside settings. onAttach keeps the host activity, onCreate
 * records analytics, and onCreateView inflates and binds the layout. setUpInitialView then swaps
 * in the "don't see box" title and HTML description when the arguments show that
 * DiscoveredBoxesFragment opened it, and shows the inner title bar when SettingsActivity reports
 * an inner fragment. The back button pops the fragment back stack, and onStop removes the caller
 * marker from the arguments.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;

/**
 * This screen will give help articles for renaming boxes
 */
@Keep
public class RenameBoxInfoFragment extends InnerSettingFragment {

  private final String ANALYTIC_SCREEN_TAG = "RenameBoxInfo Fragment";
  @BindView(R.id.box_help_title)
  CustomTextView titleView;
  @BindView(R.id.box_help_desc)
  CustomTextView descriptionView;
  @BindView(R.id.inner_title)
  CustomTextView innerTitle;
  @BindView(R.id.inner_title_container)
  ConstraintLayout innerTitleContainer;
  private Context mContext;
  private AppCompatActivity mActivity;
  private Unbinder unbinder;

  @Override
  public String getDisplayName() {
    return "Rename";
  }

  @Override
  public String getName() {
    return "";
  }

  @Override
  public void onNetworkCallback(String Network) {

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
    mActivity = (AppCompatActivity) mContext;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // mContext is already set here because onAttach runs before onCreate.
    OmnitureData.setGlobalContextData(mContext, "channel", "settings");
    OmnitureData.trackScreen("i_dont_see_the_name", "settings");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
    View view = inflater.inflate(R.layout.fragment_rename_box_info, container, false);
    unbinder = ButterKnife.bind(this, view);
    setUpInitialView();
    return view;
  }

  private void setUpInitialView() {
    LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: setUpInitialView");
    // Without the marker, the title and description keep the text from the inflated layout.
    if (isContainsKey("box_calling_fragment", DiscoveredBoxesFragment.class.getSimpleName())) {
      titleView.setText(R.string.dont_see_box_title);
      // Html.fromHtml renders the markup in the string resource, so its tags show as formatting.
      descriptionView.setText(Html.fromHtml(getResources().getString(R.string.dont_see_box_desc)));
    }
    // The cast assumes the host is SettingsActivity; any other host throws ClassCastException.
    if (((SettingsActivity) mActivity).isInnerFragmentAvailable()) {
      innerTitleContainer.setVisibility(View.VISIBLE);
      innerTitle.setText(R.string.predefined_boxes_title);
    }
  }

  private boolean isContainsKey(String key, String value) {
    // True only when arguments exist, contain the key and hold a value equal to value; for
    // example, box_calling_fragment set to "DiscoveredBoxesFragment" matches the simple class name
    // checked above.
    return (getArguments() != null && getArguments().containsKey(key) && getArguments().get(key).equals(value));
  }

  @OnClick(R.id.img_btn_back)
  public void onBackButtonPressed() {
    LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "back pressed");
    // Skips the pop when the back stack is empty, so the tap then does nothing.
    if (getFragmentManager().getBackStackEntryCount() != 0) {
      getFragmentManager().popBackStackImmediate();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (getArguments() != null) {
      // With the marker removed, a later view creation from the same arguments shows the default
      // text unless the caller sets the marker again.
      getArguments().remove("box_calling_fragment");
    }
  }
}
