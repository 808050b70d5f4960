/*
 * Lets the user type a new name for one discovered box and hands it to the rename screen after a
 * confirmation dialog. onAttach stores the host as both context and activity, and onCreate uses
 * that context for analytics. onCreateView reads the box index and any rename result from the
 * arguments, fills the title with the box's current name and, after a same-name result, puts the
 * rejected name back and shows an error. Save rejects an empty field, otherwise asks for
 * confirmation, and on continue opens RenameBoxesFragment with the index and the upper-cased name.
 * onStop clears the one-shot argument keys so a rebuilt view starts clean.
 */
package com.dalrera.labox.settings.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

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
import com.dalrera.labox.common.CustomEditText;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

@Keep
public class CustomBoxNameFragment extends InnerSettingFragment {

    @BindView(R.id.custom_box_name_title) @Keep CustomTextView titleTv;
    @BindView(R.id.custom_box_name_et) @Keep CustomEditText customNameEt;
    @BindView(R.id.inner_title_container) @Keep ConstraintLayout innerTitleContainer;
    @BindView(R.id.inner_title) @Keep CustomTextView innerTitle;
     /**
      * mContext and mActivity hold the same object, set in onAttach, so every use of them relies
      * on the fragment being attached first.
      */
     @Keep private Context mContext;
    @Keep private AppCompatActivity mActivity;
    /**
     * Stays 0 when the arguments carry no index, so the first discovered box is used.
     */
    @Keep private int selectedBoxIndex;
    /**
     * Stays null when the index is past the end of the discovered list.
     */
    @Keep private String selectedBoxName;
    @Keep private final String ANALYTIC_SCREEN_TAG = "CustomBoxName Fragment";
    @Keep private Unbinder unbinder;

    @Keep
    @Override
    public void onNetworkCallback(String message) {

    }

    @Keep
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because the fragment lifecycle runs onAttach before
        // onCreate.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");
        OmnitureData.trackScreen("custom_name", "settings");
    }

    @Keep
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        View root = inflater.inflate(R.layout.fragment_box_custom_name, container, false);
        // The unbinder is kept so onDestroyView can release the bound views and button listeners.
        unbinder = ButterKnife.bind(this, root);

        if(getArguments() != null && getArguments().containsKey("selected_box_index")){
             selectedBoxIndex = getArguments().getInt("selected_box_index");
        }

        // Bounds check with an example: with 3 boxes an index of 2 passes (3 >= 3) and reads the
        // third box, while an index of 3 fails (3 >= 4) and leaves selectedBoxName unset.
        if(Utils.currentDiscoveredBoxes.size() >= selectedBoxIndex+1){
             selectedBoxName =   Utils.currentDiscoveredBoxes.get(selectedBoxIndex).getFriendlyName();
        }

        // set title
        titleTv.setText(String.format( getResources().getString(R.string.custom_box_name_title), selectedBoxName));

        if(getArguments() != null &&  getArguments().containsKey("rename_box_response")){
            //  check if box name exists
            if(getArguments().getString("rename_box_response").equals("SETBE-202")){
                String customName = "";
                // Falls back to an empty field when no name came back with the result.
                if(getArguments() != null &&  getArguments().containsKey("friendly_box_name")){
                    customName = getArguments().getString("friendly_box_name");
                }
                customNameEt.setText(customName);
                showErrorDialog(getString(R.string.custom_boxname_same_name_msg));
            }
        }

        // if shown as an inner fragment assign title
        if(((SettingsActivity) mContext).isInnerFragmentAvailable()){
            // The cast above requires the host to be a SettingsActivity; the inner title bar is
            // made visible only when that activity reports an inner fragment.
            innerTitleContainer.setVisibility(View.VISIBLE);
            innerTitle.setText(R.string.predefined_boxes_title);
        }

        // The listener only hides the keyboard and lets the key through to the field.
        customNameEt.setOnKeyListener(onSoftKeyboardPressed);

        return root;
    }

    @Keep
    @OnClick(R.id.img_btn_back)
    public void onBackButtonPressed() {
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "back pressed");
        // With an empty back stack a tap does nothing; popBackStackImmediate finishes the pop
        // before returning.
        if(getFragmentManager().getBackStackEntryCount() != 0){
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Keep
    @OnClick(R.id.save_btn)
    public void onSaveButtonClicked() {
        OmnitureData.trackActionWithContextData("action_button", "rename_dalrera_one_actions", "save_custom_name", OmnitureData.getChannelGlobalContextData());
        // Only an empty field is rejected; a name of a single space has length 1 and goes on to
        // the confirmation dialog.
        if(customNameEt.getText().toString().length() > 0){
            showConfirmationDialog();
        } else {
            showErrorDialog(getString(R.string.custom_boxname_empty_msg));
        }
    }

    @Keep
    @OnClick(R.id.cancel_btn)
    public void onCancelButtonClicked() {
        OmnitureData.trackActionWithContextData("action_button", "rename_dalrera_one_actions", "cancel_custom_name", OmnitureData.getChannelGlobalContextData());
        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "cancel btn clicked");
        // Leaves the screen through the activity's back handling rather than popping the fragment
        // stack directly as the back arrow does.
        mActivity.onBackPressed();
    }

    @Keep
    private void showConfirmationDialog(){
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: showConfirmationDialog");
        // The description is formatted with the box's current name, not the newly typed one.
        String description = String.format(getResources().getString(R.string.rename_box_restart_alert_desc), selectedBoxName);

        Dialog simpleDialog = new Dialog(
                getContext().getResources().getString(R.string.tvtogo_popup_btn_color),
                getString(R.string.rename_box_alert_title),
                description,
                getString(R.string.cancel),
                getString(R.string.predefined_box_alert_continue_btn),
                new View.OnClickListener() {
                    // This first listener has an empty body.
                    @Keep
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                // open the rename screen with the custom name
                Bundle args = new Bundle();
                // The rename screen gets the same index so it works on the same box; the name is
                // upper-cased, so "den tv" is sent as "DEN TV".
                args.putInt("selected_box_index", selectedBoxIndex);
                args.putString("friendly_box_name", customNameEt.getText().toString().toUpperCase());
                // Passes this class's simple name, "CustomBoxNameFragment", under the
                // show_box_loader key.
                args.putString("show_box_loader", CustomBoxNameFragment.class.getSimpleName());

                RenameBoxesFragment frag= new RenameBoxesFragment();
                frag.setArguments(args);
                ((SettingsActivity) mContext).addInnerSettings(frag, true);
            }
        });
        simpleDialog.show(mActivity);
    }

    @Keep
    private void showErrorDialog(String msg) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: showErrorDialog");
        // Only the title, message, OK label and OK listener are given; the remaining slots are
        // null.
        Dialog simpleDialog = new Dialog(getContext().getResources().getString(R.string.rename_box_alert_title),
                msg,
                null,
                getContext().getResources().getString(R.string.ok),
                null,
                null,
                new View.OnClickListener() {
                    @Keep
                    @Override
                    public void onClick(View v) {
                        LCrashlyticsManager.logAction(ANALYTIC_SCREEN_TAG, "Error Dialog Ok clicked");
                        // The field is cleared only for the same-name error, so the rejected name
                        // disappears after OK, while the empty-name error leaves the field as it
                        // is.
                        if(msg.equals(getResources().getString(R.string.custom_boxname_same_name_msg))){
                            customNameEt.setText("");
                        }
                    }
                },
                null);
        simpleDialog.show(mActivity);
    }

    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = ((AppCompatActivity) context);
    }

    @Keep
    @Override
    public String getName() {
        return "";
    }

    @Keep
    @Override
    public String getDisplayName() {
        return "Rename";
    }

    @Keep
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a second onDestroyView from calling unbind again, which
        // the binding would reject with an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Keep
    @Override
    public void onStop() {
        // Arguments outlive the view. Clearing the response and name keys stops a view rebuilt from
        // the back stack from showing the same-name error and old name again. The box index is kept
        // in the arguments so a recreated fragment still knows its box.
        super.onStop();
        if(getArguments() != null &&  getArguments().containsKey("rename_box_response")){
            getArguments().remove("rename_box_response");
        }
        if(getArguments() != null && getArguments().containsKey("selected_box_index")){
            // The index is written back only when the key already exists, so a fragment created
            // without an index never gains one.
            getArguments().putInt("selected_box_index", selectedBoxIndex);
        }
        if(getArguments() != null && getArguments().containsKey("friendly_box_name")){
            getArguments().remove("friendly_box_name");
        }

    }

    @Keep
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service there is no keyboard to hide, so the call is skipped.
        if (imm != null) {
            imm.hideSoftInputFromWindow(customNameEt.getWindowToken(), 0);
        }
    }

    @Keep
    private View.OnKeyListener onSoftKeyboardPressed = new View.OnKeyListener() {
        @Keep
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // hide the keyboard on the "enter" key
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard();
            }

            // Returning false leaves the event unconsumed so the field still handles the key.
            return false;
            }
     };

}
