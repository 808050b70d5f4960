/*
 * Hosts the settings list and routes taps on its rows to inner settings panes shown by the host
 * SettingsActivity. onAttach stores the context, and onCreateView binds the list, builds the
 * adapter and may open a first pane. It also prepares the biometric prompt. A tapped item name is
 * turned into an InnerSettingFragment that is passed to the activity's addInnerSettings. Parental
 * controls are gated first by biometrics or a PIN dialog, and renaming boxes works only when the
 * user is at home. onDestroyView shuts down the biometric executor and unbinds the views.
 */
package com.dalrera.labox.settings.presentation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.PinDialog.presentation.PinPresenter
import com.dalrera.labox.guide.presentation.adapter.DividerItemDecoration
import com.dalrera.labox.settings.favorites.presentation.SettingsFavoriteFragment
import com.dalrera.labox.settings.model.Settings
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment
import com.dalrera.labox.settings.parentalcontrols.ParentalControlFragment
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.presentation.adapter.SettingsAdapter
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import com.google.gson.internal.`$Gson$Preconditions`

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 *  Fragment for the Settings screen, listing the settings items and showing the inner settings
 *  of the selected item.
 */
@Keep
class SettingsFragment : LaboxBaseFragment(), SettingsContract.View,
    SettingsAdapter.SettingClickListener {

    /**
     * Set in onAttach; the same object as mContext, used where an AppCompatActivity is needed to
     * show dialogs.
     */
    @Keep
    private var mActivity: AppCompatActivity? = null
    /**
     * Set in onAttach and cast to SettingsActivity throughout, so the host must be that activity
     * or the casts throw ClassCastException.
     */
    @Keep
    private var mContext: Context? = null
    @Keep
    private var unbinder: Unbinder? = null

    /**
     * Injected by ButterKnife.bind in onCreateView; touching it before that throws because it is
     * lateinit.
     */
    @BindView(R.id.settings_recycler_view)
    @Keep
    lateinit var recyclerView: RecyclerView

    @Keep
    private var adapter: SettingsAdapter? = null

    @Keep
    private val ANALYTIC_SCREEN_TAG = "Settings Fragment"

    @Keep
    private var settingsPresenter: SettingsContract.Presenter? = null

    /**
     * Read once in onCreateView and then reset there, so the guide launch affects only the first
     * view creation after setNoFavoritePopupListener(true).
     */
    @Keep
    private var launchFromGuide = false
    /**
     * The inner pane last chosen by showInnerSettings or by the PIN success listeners; it is
     * passed on to addInnerSettings and used to restore the row highlight.
     */
    @Keep
    private var fragment: InnerSettingFragment? = null

    /**
     * Row index the adapter highlights at creation; it defaults to 1 and is replaced by the
     * favorites row index on a guide launch in two-pane mode.
     */
    @Keep
    private var selected = 1

    @Keep
    private var biometricPrompt: BiometricPrompt? = null

    @Keep
    private var promptDialogInfo: BiometricPrompt.PromptInfo? = null

    /**
     * Kept so onDestroyView can shut down the thread created for biometric callbacks.
     */
    private var biometricExecutor: ExecutorService? = null

    @Keep
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG)
        val view = inflater.inflate(R.layout.settings_fragment, container, false)
        unbinder = ButterKnife.bind(this, view)

        // mContext is already set because onAttach runs before onCreateView.
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(DividerItemDecoration(mContext!!, LinearLayoutManager.VERTICAL))
        SettingsPresenter(this, mContext)
        if ((mContext as SettingsActivity).isInnerFragmentAvailable() && launchFromGuide) {
            // In two-pane mode a guide launch highlights the favorites row instead of the default
            // index 1.
            selected = Settings.getFavoritePosition(mContext!!.applicationContext) // get favorite position in config list
            "favorite position in config list".plus(selected)
        }
        // The adapter must exist before showInnerSettings, because the out-of-home and cancel
        // paths read it from the RecyclerView.
        displaySettings()
        if (launchFromGuide) {
            launchFromGuide = false
            // A guide launch opens favorites in both layouts; otherwise only the two-pane layout
            // opens closed captioning, the default first pane.
            showInnerSettings("FAV", "temp")
        } else if ((mContext as SettingsActivity).isInnerFragmentAvailable()) {
            showInnerSettings("CC", "temp")
        }
        // Runs after the opening panes are shown; those use FAV or CC, which never read
        // promptDialogInfo.
        initiateBiometricPrompt()
        return view
    }

    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses mContext!!, which relies on onAttach having run before onCreate.
        OmnitureData.setGlobalContextData(mContext!!.applicationContext, "channel", "settings")
        OmnitureData.trackScreen("settings", "settings")
    }

    @Keep
    fun displaySettings() {
        settingsPresenter!!.getSettings()
        settingsPresenter!!.getWhatsNewSettings(false)
        // The adapter reads Settings.getSettings() at this point and highlights the row at the
        // selected index.
        adapter = SettingsAdapter(mContext!!.applicationContext, this, Settings.getSettings(), selected)
        recyclerView.adapter = adapter
    }

    @Keep
    override fun setPresenter(presenter: SettingsContract.Presenter) {
        // Fails immediately on a null presenter instead of failing later at the !! uses.
        settingsPresenter = `$Gson$Preconditions`.checkNotNull(presenter)
    }

    @Keep
    override fun setPreference() {
    }

    @Keep
    override fun showInnerSettings(itemName: String, displayName: String) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG, "method: showInnerSettings")

        // Tapping the item whose pane is already shown does nothing, since the names match and the
        // method returns early.
        var fragment = fragmentManager!!.findFragmentById(R.id.settings_inner_second_level) as InnerSettingFragment?
        if (fragment != null && itemName.equals(fragment.name)) {
            return
        }
        // In single-pane mode the old choice is cleared, so cases that set no fragment pass null
        // to addInnerSettings.
        if (!(mContext as SettingsActivity).isInnerFragmentAvailable()) {
            this.fragment = null
        }
        when (itemName) {
            "RECPREF" -> this.fragment = RecordingPreferencesFragment()
            "CID" -> this.fragment = CallerIDFragment()
            "REMINDERPREF" -> this.fragment = ProgramReminderFragment()
            "CC" -> this.fragment = ClosedCaptioningFragment()
            "PC" -> {
                PinPresenter(activity, null)
                // Biometrics are tried only if the user turned them on and the brand config holds
                // the exact string "true"; otherwise the PIN prompt is used.
                if (ParentalControlPresenter.STATE.biometricIsOn() && "true" == BrandsUtils.getConfig().biometric_auth_enabled) {
                    val biometricManager = BiometricManager.from(mContext!!.applicationContext)
                    if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
                        Toast.makeText(mContext, getString(R.string.biometric_error_hw_unavailable), Toast.LENGTH_SHORT).show()
                    } else if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
                        Toast.makeText(mContext, getString(R.string.biometric_error_no_hardware), Toast.LENGTH_SHORT).show()
                    } else if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                        Toast.makeText(mContext, getString(R.string.biometric_error_none_enrolled), Toast.LENGTH_SHORT).show()
                        // With no enrolled biometrics, API 28 and newer also get a dialog that
                        // either falls back to the PIN prompt or opens the system security
                        // settings.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            Dialog("Biometric", getString(R.string.biometric_error_redirect), getString(R.string.biometric_negative_button_text), getString(R.string.open_settings), {
                                initiatePinPrompt()
                            }, {
                                val intent = Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS)
                                startActivity(intent)
                            }).show(mActivity)
                        }
                    } else if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                        // Authenticates only if initiateBiometricPrompt has built the prompt info;
                        // when it is null the tap does nothing.
                        promptDialogInfo?.let {
                            biometricPrompt?.authenticate(it)
                        }
                    }
                } else {
                    initiatePinPrompt()
                }
            }
            "SAP" -> this.fragment = SAPVideoDescriptionFragment()
            "FAV" -> this.fragment = SettingsFavoriteFragment()
            "FAQ" -> this.fragment = FAQFragment()
            "BOXNAME" -> {
                // Renaming is offered only in the home; out of home an alert is shown, and in
                // two-pane mode closing it moves the highlight back to row 0.
                if (Utils.isUserInHome()) {
                    val args = Bundle()
                    args.putBoolean("search_boxes", true)
                    fragment = RenameBoxesFragment()
                    this.fragment = fragment
                    fragment.arguments = args
                    // add Omniture data for just rename click
                    OmnitureData.trackAction("rename_dalrera_one", "settings")
                } else {
                    val renameOutOfHomeMessage = getString(R.string.rename_box_ooh_error_msg)
                    val dialog = Dialog(context!!.resources.getString(R.string.rename_box_alert_title), renameOutOfHomeMessage, context!!.resources.getString(R.string.ok), null, {
                        OmnitureData.trackAction("rename_out_of_home", "settings")
                        if ((mContext as SettingsActivity).isInnerFragmentAvailable() &&
                            recyclerView.adapter != null) {
                            (recyclerView.adapter as SettingsAdapter).setSelectedPosition(0)
                        }
                    }, null)
                    dialog.show(mActivity!!)
                }
            }
            "SUPPORT" -> this.fragment = SupportAppFragment.newInstance(displayName)
            "APPDEVICEINFO" -> this.fragment = DeviceInformation.newInstance(displayName)
            "CELLSTREAM" -> this.fragment = CellularStreamingFragment.newInstance(displayName)
            "WHATSNEW" -> this.fragment = WhatsNewFragment()
        }
        // For item names with no case, this.fragment is unchanged, so the previous pane (or null)
        // is passed on.
        updateFragment(this.fragment)
    }

    @Keep
    override fun isInnerFragment(): Boolean {
        // Reports the activity's layout mode: true when inner settings can sit beside the list.
        return (mContext as SettingsActivity).isInnerFragmentAvailable()
    }

    @Keep
    private fun updateFragment(fragment: InnerSettingFragment?) {
        (mContext as SettingsActivity).addInnerSettings(fragment)
    }

    /**
     * Finds each settings row whose itemName matches the fragment's name, ignoring case, and tells
     * the adapter that index. It does nothing in single-pane mode or when the fragment or its name
     * is null.
     */
    @Keep
    private fun updateSelectedTabAdapter(fragment: InnerSettingFragment?) {
        if ((mContext as SettingsActivity).isInnerFragmentAvailable()) {
            val settings = Settings.getSettings()
            for (counter in settings.indices) {
                if (fragment?.name != null && fragment.name.equals(settings[counter].itemName, ignoreCase = true)) {
                    adapter?.notifyDataSet(counter)
                }
            }
        }
    }

    /**
     * Marks that the screen was opened from the guide, so the favorites settings are shown first
     * @param launchFromGuide
     */
    @Keep
    fun setNoFavoritePopupListener(launchFromGuide: Boolean) {
        // Has an effect only when called before onCreateView, which reads and then clears the
        // flag.
        this.launchFromGuide = launchFromGuide
    }

    @Keep
    fun updatePosition() { // for selecting 1st menu
        // Selects the first row; only in two-pane mode, and only once the adapter is set.
        if ((mContext as SettingsActivity).isInnerFragmentAvailable() && recyclerView.adapter != null) {
            (recyclerView.adapter as SettingsAdapter).setSelectedPosition(0)
        }
    }

    @Keep
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // This cast throws if the host is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    /**
     * Once a PIN exists, the PIN prompt is shown in settings change mode; otherwise the user
     * is asked to set a PIN first
     */
    @Keep
    private fun initiatePinPrompt() {
        // A new PinPresenter is created only to ask whether a PIN already exists.
        val pinPresenter = PinPresenter(activity, null)
        if (pinPresenter.isPinEnabled()) {
            // Opens parental controls after the PIN is entered correctly in settings change mode.
            val successListener = PinPopupFragment.PinListener {
                fragment = ParentalControlFragment()
                updateFragment(fragment)
            }
            val cancelListener = PinPopupFragment.PinCancelListener {
                // Puts the highlight back on the row of the pane still shown, undoing the tap on
                // parental controls.
                updateSelectedTabAdapter(fragment)
            }
            PinPopupFragment.showPinDialog(successListener, cancelListener, activity?.supportFragmentManager, PinPopupFragment.Modes.SETTINGSCHANGE, null)
        } else {
            // PIN Success Listener - Launch PIN Success fragment
            val successListener = PinPopupFragment.PinListener {
                // On the first PIN setup the pane gets Parental_Controls = true, and the event is
                // tracked.
                fragment = ParentalControlFragment()
                val args = Bundle()
                args.putBoolean("Parental_Controls", true)
                fragment!!.arguments = args
                updateFragment(fragment)
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "pc_set_pin", "settings")
            }

            // PIN Cancel Listener - Clear actionbar selection flag
            val cancelListener = PinPopupFragment.PinCancelListener {
                updateSelectedTabAdapter(fragment)
            }

            // Show the PIN Set Popup
            PinPopupFragment.showPinDialog(successListener, cancelListener, activity?.supportFragmentManager, PinPopupFragment.Modes.SET, null)
        }
    }

    @Keep
    private fun initiateBiometricPrompt() {
        // A new single-thread executor is made on each view creation; all three callbacks run on
        // its thread, not on the main thread.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        biometricExecutor = executor
        biometricPrompt = BiometricPrompt(
            this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                @Keep
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // Success opens parental controls without the PIN dialog.
                    val fragment = ParentalControlFragment()
                    updateFragment(fragment)
                }

                @Keep
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    // The toast is posted to the UI thread because this callback runs on the
                    // executor thread.
                    mActivity?.runOnUiThread { Toast.makeText(mContext, getString(R.string.biometric_failed), Toast.LENGTH_SHORT).show() }
                }

                @Keep
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // Errors, including a press on the Cancel button, only reach the base class,
                    // so no pane opens.
                    super.onAuthenticationError(errorCode, errString)
                }
            })
        // The negative button text is needed because the prompt offers no device credential
        // fallback.
        promptDialogInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_title))
            .setSubtitle(getString(R.string.biometric_subtitle))
            .setDescription(getString(R.string.biometric_description))
            .setNegativeButtonText(getString(R.string.cancel))
            .build()
    }

    @Keep
    override fun onNetworkCallback(action: String) {
    }

    @Keep
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the executor made in onCreateView; the next view creation makes a new one.
        biometricExecutor?.shutdown()
        biometricExecutor = null
        // Releases the ButterKnife bindings so the destroyed view is not held by this fragment.
        unbinder?.unbind()
        unbinder = null
    }
}
