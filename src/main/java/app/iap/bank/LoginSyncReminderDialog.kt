/*
 * Shows a sign-in reminder sheet that the user can close only through its action button, because
 * outside taps and the back key do not dismiss it. When the view is created, the dialog registers
 * its tag with DialogGuard, reads the pending purchase to pick the plan name and logs a
 * screen-view event. onDestroyView removes the tag and drops the binding, so these two callbacks
 * must stay paired.
 */
package app.iap.bank

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.analytics.AnalyticsTracker
import app.billing.IapLocalDataSource
import app.dialog4.DialogGuard
import app.dispatch.TaskDispatcher
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.DialogFragment
import app.purchase.SubscriptionRepository
import com.belmevex.heyjapan.R
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class LoginSyncReminderDialog : Hilt_LoginSyncReminderDialog() {
    private var _binding: LoginSyncSheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    @Inject lateinit var iapConfigRepository: SubscriptionRepository
    @Inject lateinit var iapBillingRepository: IapLocalDataSource
    @Inject lateinit var syncHelper: TaskDispatcher
    @Inject lateinit var analytics: AnalyticsTracker
    /**
     * Keeps addTag and removeTag paired one to one: a view recreated after destruction registers
     * the tag again, and the tag is never removed twice.
     */
    private var reminderShown = false
    var planName = "premium"

    override fun getTheme(): Int = R.style.Theme_Dialog_NoActionBar

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        // Returning true for the back key's ACTION_DOWN consumes it, so back presses do nothing
        // while the dialog is up.
        setOnKeyListener { _, keyCode, event ->
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LoginSyncSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!reminderShown) {
            reminderShown = true
            DialogGuard.addTag("LoginSyncReminderDialog")
        }
        // The pending purchase is read from the billing store that keeps it.
        val pendingPlan = iapBillingRepository.getPendingPurchase()
        // A null pending purchase, or one whose isPlatinum is false or null, gives "premium"; only
        // an explicit true gives "platinum".
        planName = if (pendingPlan?.isPlatinum == true) "platinum" else "premium"

        analytics.tracker.trackEventWithParams("iap_login_required_scr_view", mapOf("source" to "home_sync_reminder", "plan" to planName))
        // dismissAllowingStateLoss lets the tap close the dialog even after the host's state has
        // been saved.
        binding.actionButton.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (reminderShown) {
            reminderShown = false
            DialogGuard.removeTag("LoginSyncReminderDialog")
        }
        _binding = null
    }

}
