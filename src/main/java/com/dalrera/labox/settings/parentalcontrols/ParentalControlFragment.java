/*
 * Shows the parental-controls settings list and turns row taps into preference toggles, PIN
 * prompts or nested block screens. onCreateView builds a ParentalControlPresenter and subscribes
 * it, and the presenter later hands back the rows through loadParentalControls, which installs the
 * adapter. Taps arrive in onParentalControlItemClick; with popPin set they pass through
 * validatePin, which either applies the change, warns that no PIN is set, or opens the PIN dialog,
 * whose success comes back through onAuthSuccess. Toggles go through setCheckedListener to the
 * presenter, block rows open a child fragment on the back stack, and back-stack changes refresh
 * the list.
 */
package com.dalrera.labox.settings.parentalcontrols;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.guide.presentation.adapter.DividerItemDecoration;
import com.dalrera.labox.settings.parentalcontrols.adapter.ParentalControlAdapter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlSettings;
import com.dalrera.labox.settings.parentalcontrols.options.BlockFragment;
import com.dalrera.labox.settings.parentalcontrols.options.ChannelBlockFragment;
import com.dalrera.labox.settings.parentalcontrols.options.RatingBlockFragment;
import com.dalrera.labox.settings.presentation.SettingsActivity;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class ParentalControlFragment extends InnerSettingFragment implements ParentalControlAdapter.ParentalControlClickListener, ParentalControlContract.view, PinPopupFragment.PinListener, FragmentManager.OnBackStackChangedListener {


    @Keep
    private Unbinder unbinder;
    @BindView(R.id.parental_control_items)
    @Keep
    RecyclerView parentalControlItems;
    /**
     * Stays null until the presenter delivers the first list, so refreshAdapter checks for null
     * before using it.
     */
    @Keep
    ParentalControlAdapter parentalControlAdapter;
    /**
     * Set in onAttach; onCreate and onCreateView rely on it already being set, which holds because
     * the fragment lifecycle calls onAttach first.
     */
    @Keep
    private Context mContext;
    /**
     * The host cast to AppCompatActivity, used to show dialogs and to reach the fragment manager
     * for the PIN popup.
     */
    @Keep
    private AppCompatActivity mActivity;
    /**
     * Created anew on each onCreateView, so every rebuilt view gets its own presenter.
     */
    @Keep
    private ParentalControlContract.Presenter presenter;

    @Keep
    public ParentalControlFragment() {}

    @Override
    @Keep
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen("ParentalControl Fragment");
        View view = inflater.inflate(R.layout.parental_control_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        parentalControlItems.setLayoutManager(layoutManager);
        parentalControlItems.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Registered here and removed in onDestroyView, so back-stack changes only refresh the
        // list while the view exists.
        getFragmentManager().addOnBackStackChangedListener(this);
        presenter = new ParentalControlPresenter(mContext, this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A true Parental_Controls argument flips that preference once; removing the key keeps
            // a later recreated view from flipping it again.
            if (bundle.getBoolean("Parental_Controls", false)) {
                presenter.updateParentalControlPreference("Parental_Controls");
                bundle.remove("Parental_Controls");
            }
        }
        // Loads the rows off the main thread; the list appears later through loadParentalControls,
        // not before this method returns.
        presenter.subscribe();
        return view;
    }

    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");
        OmnitureData.trackScreen("parental_controls", "settings");
    }

    @Override
    @Keep
    public void onStart() {
        super.onStart();
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    @Keep
    public void onDestroyView() {
        super.onDestroyView();
        getFragmentManager().removeOnBackStackChangedListener(this);
        unbinder.unbind();
    }

    @Override
    @Keep
    public void onNetworkCallback(String result) {
    }

    /**
     * Gatekeeper for a tapped row. The module name travels in the intent extra so onAuthSuccess
     * can recover it after the PIN dialog. Every name except Parental_Control_PIN takes the same
     * path: it is applied at once when a PIN exists, otherwise showPCDialog explains that one is
     * needed. The PIN row itself always opens the PIN dialog in modify mode.
     */
    @Keep
    public void validatePin(String moduleName) {
        Intent intent = new Intent();
        intent.putExtra("module", moduleName);
        switch (moduleName) {
            case "Enable_Biometric_Authentication":
            case "Hide_Blocked_Titles":
            case "Block_Not_Rated":
            case "Parental_Controls":
                if(presenter.isPinEnabled()){
                    onParentalControlItemClick(moduleName, false);
                }else {
                    showPCDialog();
                }
                break;
            case "Parental_Control_PIN":
                PinPopupFragment.showPinDialog(this, mActivity.getSupportFragmentManager(), PinPopupFragment.Modes.MODIFY, intent);
                break;
            default:
                if(presenter.isPinEnabled()){
                    onParentalControlItemClick(moduleName, false);
                }else {
                    showPCDialog();
                }
        }
    }

    @Override
    @Keep
    public void onParentalControlItemClick(String name, boolean popPin) {
        LCrashlyticsManager.logEvent("ParentalControl Fragment","method: onParentalControlItemClick");
        if (popPin) {
            validatePin(name);
            return;
        }
        BlockFragment childFragment = null;
        switch (name) {
            case "Parental_Control_PIN":
                // The PIN row has nothing to toggle here; the list is only redrawn.
                parentalControlItems.getAdapter().notifyDataSetChanged();
                break;
            case "Parental_Controls":
                // Flipping the master switch also marks the PIN row's model as on before
                // redrawing.
                setCheckedListener(name);
                ParentalControlAdapter adapter = (ParentalControlAdapter) parentalControlItems.getAdapter();
                ParentalControlSettings pcPinSettings = adapter.getSettings("Parental_Control_PIN");
                pcPinSettings.setOn(true);
                parentalControlItems.getAdapter().notifyDataSetChanged();
                break;
            case "Channel_Blocks":
                // Only the two block rows set childFragment, so only they open a nested screen.
                childFragment = new ChannelBlockFragment();
                break;
            case "Rating_Blocks":
                childFragment = new RatingBlockFragment();
                break;
            case "Block_Not_Rated":
            case "Hide_Blocked_Titles":
            case "Enable_Biometric_Authentication":
                setCheckedListener(name);
                break;
        }
        updateFragment(childFragment);
    }

    @Keep
    private void setCheckedListener(String name) {
        new StringBuilder().append("ParentalControlFragment setCheckedListener: ").append(name);
        if("Enable_Biometric_Authentication".equals(name) && !ParentalControlPresenter.STATE.biometricIsOn()){
            BiometricManager biometricManager = BiometricManager.from(mContext);
            if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE){
                Toast.makeText(mContext, getString(R.string.biometric_error_hw_unavailable), Toast.LENGTH_SHORT).show();
            }else if(biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE){
                Toast.makeText(mContext, getString(R.string.biometric_error_no_hardware), Toast.LENGTH_SHORT).show();
            }else if(biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED){
                Toast.makeText(mContext, getString(R.string.biometric_error_none_enrolled), Toast.LENGTH_SHORT).show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Dialog dialog = new Dialog("Biometric", getString(R.string.biometric_error_redirect),
                            getString(R.string.cancel), getString(R.string.guide_set_fav_ok), null, view -> {
                        // The confirm button opens the system security settings so the user can
                        // enrol a biometric.
                        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });
                    dialog.show(mActivity);
                }
            }else if(biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                // Takes the layout manager's child at the row's adapter position, then its view
                // holder, flips the switch on screen and then stores the flipped value.
                int position = ((ParentalControlAdapter) parentalControlItems.getAdapter()).getPosition(name);
                View view = parentalControlItems.getLayoutManager().getChildAt(position);
                ParentalControlAdapter.ParentalControlItemViewHolder viewHolder = (ParentalControlAdapter.ParentalControlItemViewHolder) parentalControlItems.findContainingViewHolder(view);
                viewHolder.setCheckedListener(position, true);
                presenter.updateParentalControlPreference(name);
            }
        }else {
            int position = ((ParentalControlAdapter) parentalControlItems.getAdapter()).getPosition(name);
            View view = parentalControlItems.getLayoutManager().getChildAt(position);
            ParentalControlAdapter.ParentalControlItemViewHolder viewHolder = (ParentalControlAdapter.ParentalControlItemViewHolder) parentalControlItems.findContainingViewHolder(view);
            viewHolder.setCheckedListener(position, true);
            presenter.updateParentalControlPreference(name);
        }
    }

    @Keep
    private void updateFragment(InnerSettingFragment childFragment) {
        LCrashlyticsManager.logEvent("ParentalControl Fragment","method: updateFragment");
        if (null != childFragment) {
            FragmentTransaction fragmentTransaction;
            if (!((SettingsActivity) mContext).isInnerFragmentAvailable()) {
                fragmentTransaction = getFragmentManager().beginTransaction().add(R.id.parental_content_inner_content, childFragment, Fragment.class.getSimpleName());
            } else {
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0);
                fragmentTransaction.add(R.id.parental_content_inner_content, childFragment, Fragment.class.getSimpleName());
            }
            fragmentTransaction.addToBackStack(childFragment.getDisplayName());
            fragmentTransaction.commit();
        }
    }


    @Override
    @Keep
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Keep
    private void refreshAdapter() {
        // The adapter is null until the first list arrives, and an empty one has nothing to
        // redraw; both cases are skipped.
        if (null != parentalControlAdapter) {
            if (parentalControlAdapter.getItemCount() > 0) {
                parentalControlAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @Keep
    public void loadParentalControls(ArrayList parentalControlList) {
        // Each delivered list replaces the adapter instead of updating the old one.
        parentalControlAdapter = new ParentalControlAdapter(mContext, parentalControlList, this);
        parentalControlItems.setAdapter(parentalControlAdapter);
    }

    @Override
    @Keep
    public void onAuthSuccess(Intent intent) {
        // The module name that validatePin put into the intent; the change is applied with popPin
        // false so no second PIN check runs.
        String module = intent.getStringExtra("module");
        onParentalControlItemClick(module, false);
        OmnitureData.trackActionWithContextData("managesetting", "managesetting", "modify", "settings");
    }

    @Override
    @Keep
    public void onBackStackChanged() {
        LCrashlyticsManager.logEvent("ParentalControl Fragment","method: onBackStackChanged");
        int backStackCount = getFragmentManager().getBackStackEntryCount();
        // While an inner fragment is shown, the list refreshes only once the back stack is empty,
        // for example after the last block screen is popped; otherwise every back-stack change
        // refreshes it.
        if (((SettingsActivity) mContext).isInnerFragmentAvailable()) {
            if (backStackCount == 0) {
                refreshAdapter();
            }
        } else {
            refreshAdapter();
        }
    }

    @Keep
    private void showPCDialog() {
        LCrashlyticsManager.logEvent("ParentalControl Fragment", "method: showPCDialog");
        Dialog dialog = new Dialog(mContext.getResources().getString(R.string.nav_parental_control_title),
                mContext.getResources().getString(R.string.nav_parental_control_message),
                null, mContext.getResources().getString(R.string.ok),
                null, null, null, null);
        dialog.show(mActivity);
    }

    @Override
    @Keep
    public String getDisplayName() {
        return "Parental Controls";
    }

    @Override
    @Keep
    public String getName() {
        return "PC";
    }
}
