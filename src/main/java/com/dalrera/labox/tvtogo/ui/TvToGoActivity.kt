/*
 * Hosts the TV to go screen in the navigation shell and moves its tag to the end of the shared
 * activityStack when an instance is constructed. onCreate inflates the layout, hands its frame to
 * the base class and attaches a TvToGoFragment unless one is already present. It also reports the
 * screen to Omniture. onBackPressed restores the matching menu option's page title before the base
 * back handling, and the companion holds the launch helper and the derived key table.
 */
package com.dalrera.labox.tvtogo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import app.integrity.AppContext
import app.integrity.PropertyNameDigest
import app.integrity.PropertyValueDigest
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.global.model.MenuOptionsEntity
import com.dalrera.labox.reminder.ReminderHeadlessActivity
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
@StabilityInferred(parameters = 0)
class TvToGoActivity : NavBaseActivity() {
    @Keep
    private lateinit var tvToGoFragment: TvToGoFragment

    init {
        // Runs with one iterator over activityStack. Once TAG is found, setLast(TAG) is called and
        // every later entry is removed; if TAG never appears it is added. For example, [A,
        // TvToGoActivity, B] keeps A and TvToGoActivity and drops B.
        var exist = false

        // Ensure that TVToGo Activity is always last in stack
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            if (exist) {
                iterator.next()
                iterator.remove()
                continue
            }
            if (TAG == iterator.next()) {
                exist = true
                activityStack.setLast(TAG)
            }
        }

        if (!exist) {
            activityStack.add(TAG)
        }
    }

    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        LCrashlyticsManager.logScreen(TAG)
        setContentView(R.layout.tvtogo_activity)

        // The lookup has to come after setContentView, because before it the frame does not exist
        // and the cast would fail.
        val frameLayout =
            findViewById<View>(R.id.tvtogo_frame_content) as FrameLayout
        super.onCreate(savedInstanceState)
        AppContext.applicationContext = applicationContext
        addContentView(frameLayout)

        // Initialize fragment programmatically
        initializeTvToGoFragment()

        // Initialize Omniture
        OmnitureData.setGlobalContextData(applicationContext, "channel", "tv_to_go")

        // A missing Default_Landing extra counts as false, so the screen is tracked unless the
        // launcher set it to true; the channel is set either way.
        if (!intent.getBooleanExtra("Default_Landing", false)) {
            OmnitureData.trackScreen("tv_to_go", "tv_to_go")
        }
    }

    @Keep
    override fun onResume() {
        super.onResume()
        // Both shared Utils values are reset on every resume, not only the first.
        Utils.backStackCount = 0
        Utils.fullInfoToSearchStackEnable = false
    }

    @Keep
    override fun onStart() {
        super.onStart()
        ReminderHeadlessActivity.checkAndShowPendingNotification(this)
    }

    @Keep
    override fun onBackPressed() {
        LCrashlyticsManager.logAction(TAG, "back pressed")
        // A null or empty config leaves the title unchanged. Otherwise every option whose
        // menu_option equals moduleName ("TVTOGO", ignoring case) updates the title, so with
        // duplicates the last match wins.
        val menuOptionsEntities = Utils.getMenuOptionsFromConfig() as List<MenuOptionsEntity>?
        if (menuOptionsEntities != null && !menuOptionsEntities.isEmpty()) {
            for (menuOptionsEntity in menuOptionsEntities) {
                if (moduleName.equals(menuOptionsEntity.menu_option, ignoreCase = true)) {
                    updateTitle(menuOptionsEntity.page_title)
                }
            }
        }
        super.onBackPressed()
    }

    /**
     * Initializes the TvToGoFragment programmatically
     */
    @Keep
    private fun initializeTvToGoFragment() {
        LCrashlyticsManager.logEvent(TAG, "method: initializeTvToGoFragment")
        
        val existingFragment = supportFragmentManager.findFragmentById(R.id.tvtogo_frame_content)
        // A fragment already in the container, for example one restored after recreation, is kept.
        // The lateinit field is assigned only on this branch.
        if (existingFragment == null || existingFragment !is TvToGoFragment) {
            tvToGoFragment = TvToGoFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.tvtogo_frame_content, tvToGoFragment)
            // commit only schedules the transaction; the fragment is attached when the manager
            // next runs pending transactions.
            transaction.commit()
        }
    }

    @Keep
    public override fun getModuleName(): String {
        // onBackPressed reads this through moduleName to match menu options.
        return "TVTOGO"
    }

    @Keep
    companion object {
        // Key tables, declared with the lengths that their readers index; no values are set.
        @JvmField val FLOW_KEYS = IntArray(16)
        @JvmField val flowKeys = IntArray(15)
        @JvmField val intTable = IntArray(15)
        @JvmField val routeKeys = IntArray(11)
        @JvmField val stateKeys = IntArray(14)
        @JvmField val tvToGoKeys = IntArray(11)
        @JvmField val tvToGoStateKeys = IntArray(1)
        @JvmField
        val keyTable = IntArray(16)

        // Fill the table from the digest seeds, last entry first
        init {
            // Runs once when the companion is first loaded. keyTable[15] holds the seed itself,
            // and each earlier entry comes from the one after it by a wrapping Int multiply, an
            // xor and a signed remainder, so entries can be negative.
            var value = PropertyNameDigest.table[7] xor (PropertyValueDigest.table[13] xor 0x81638745.toInt())
            for (index in 15 downTo 0) {
                keyTable[index] = value
                value = ((value * 1229767871) xor 0x188fea92) % 1860145188
            }
        }

        @Keep
        private val TAG: String =
            TvToGoActivity::class.java.simpleName

        // ----- Section: Public Interface -----
        @Keep
        fun startTvToGoActivity(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context, such as
            // the application context.
            val intent = Intent(context, TvToGoActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        // ----- Section: Public Interface End -----
    }
}
