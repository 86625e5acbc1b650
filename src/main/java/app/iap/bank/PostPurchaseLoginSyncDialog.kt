/*
 * Shows a sign-in prompt after a purchase, with an image chosen from the "is_platinum" argument
 * and the device language read through AppPreferences. onViewCreated registers the dialog's tag
 * with DialogGuard, sets the image, logs a screen-view event and makes the image start the auth
 * flow. onDestroyView removes the tag and clears the binding. SyncAbandonListener holds this
 * dialog, reads its arguments, analytics and iapConfigRepository, and dismisses it after sign-in
 * succeeds or when the user is already signed in.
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
import app.dialog4.DialogGuard
import app.dispatch.TaskDispatcher
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.DialogFragment
import app.ads3.CommonUtils
import com.belmevex.heyjapan.utils.instance.AppPreferences
import app.purchase.SubscriptionRepository
import com.belmevex.heyjapan.R
import java.util.Locale
import javax.inject.Inject

/**
 * Dialog asking the user to sign in after a purchase. Cannot be dismissed by
 * tapping outside.
 *
 * The shown image depends on the plan (the "is_platinum" argument) and on the
 * language.
 */
@AndroidEntryPoint(DialogFragment::class)
class PostPurchaseLoginSyncDialog : Hilt_PostPurchaseLoginSyncDialog() {
    private var _binding: LoginSyncSheetBinding? = null
    private val binding get() = _binding!!
    @Inject lateinit var iapConfigRepository: SubscriptionRepository
    @Inject lateinit var syncHelper: TaskDispatcher
    @Inject lateinit var analytics: AnalyticsTracker
    /**
     * Guards the DialogGuard tag so it is added once per created view and removed once when that
     * view is destroyed.
     */
    private var reminderShown = false

    override fun getTheme(): Int = R.style.Theme_Dialog_NoActionBar

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false // cannot be dismissed by tapping outside
        // Consuming the back key's ACTION_DOWN means back presses cannot close the dialog either.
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
            DialogGuard.addTag("PostPurchaseLoginSyncDialog")
        }
        val img = binding.secondaryView
        // Missing arguments or a missing key both yield false, which selects the premium images.
        val isPlatinum = arguments?.getBoolean("is_platinum") ?: false

        // Lowercased with Locale.ROOT so the comparisons below do not depend on the device's case
        // rules; for example "pt-BR" becomes "pt-br".
        val deviceLang = AppPreferences.getInstance(requireContext()).getLanguageDeviceOrDefault(requireContext()).lowercase(Locale.ROOT)
        // Chinese variants map to "zhcn"/"zhtw", other codes keep the part before '-'
        val legalLang = when (deviceLang) {
            "zh-hans", "zh_cn", "zh-cn", "cn" -> "zhcn"
            "zh-hant", "zh_tw", "zh-tw", "tw" -> "zhtw"
            else -> deviceLang.substringBefore('-')
        }

        // Worked example: "pt-br" reduces to "pt" and picks login_required_platinum_pt here, or
        // login_required_premium_pt below; any code not listed, including "en", falls back to the
        // _en image.
        val resId = if (isPlatinum) {
            when (legalLang) {
                "vi" -> R.drawable.login_required_platinum_vi
                "fr" -> R.drawable.login_required_platinum_fr
                "ko" -> R.drawable.login_required_platinum_ko
                "ru" -> R.drawable.login_required_platinum_ru
                "pt" -> R.drawable.login_required_platinum_pt
                "ar" -> R.drawable.login_required_platinum_ar
                "es" -> R.drawable.login_required_platinum_es
                "de" -> R.drawable.login_required_platinum_de
                "it" -> R.drawable.login_required_platinum_it
                "ms" -> R.drawable.login_required_platinum_ms
                "th" -> R.drawable.login_required_platinum_th
                "id" -> R.drawable.login_required_platinum_id
                "zhcn" -> R.drawable.login_required_platinum_zhcn
                "zhtw" -> R.drawable.login_required_platinum_zhtw
                else -> R.drawable.login_required_platinum_en
            }
        } else {
            // Same language table as the platinum branch, so a new language needs an entry in both
            // branches and a drawable for each plan.
            when (legalLang) {
                "vi" -> R.drawable.login_required_premium_vi
                "fr" -> R.drawable.login_required_premium_fr
                "ko" -> R.drawable.login_required_premium_ko
                "ru" -> R.drawable.login_required_premium_ru
                "pt" -> R.drawable.login_required_premium_pt
                "ar" -> R.drawable.login_required_premium_ar
                "es" -> R.drawable.login_required_premium_es
                "de" -> R.drawable.login_required_premium_de
                "it" -> R.drawable.login_required_premium_it
                "ms" -> R.drawable.login_required_premium_ms
                "th" -> R.drawable.login_required_premium_th
                "id" -> R.drawable.login_required_premium_id
                "zhcn" -> R.drawable.login_required_premium_zhcn
                "zhtw" -> R.drawable.login_required_premium_zhtw
                else -> R.drawable.login_required_premium_en
            }
        }
        img.setImageResource(resId)

        // Reads the argument again with the same false default, so the logged plan always matches
        // the image chosen above.
        val plan = if (arguments?.getBoolean("is_platinum") ?: false) "platinum" else "premium"
        analytics.tracker.trackEventWithParams("iap_login_required_scr_view", mapOf("source" to "post_purchase_sync", "plan" to plan))

        // Tapping the image is the only action wired here; the dialog stays open until
        // SyncAbandonListener dismisses it.
        binding.secondaryView.setOnClickListener {
            // A new listener is built on each tap and passed as both callbacks, so one object
            // handles both the auth result and the abandon action.
            val listener = SyncAbandonListener(this)
            CommonUtils.launchAuth(requireActivity(), "post_purchase_sync", listener, listener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (reminderShown) {
            reminderShown = false
            DialogGuard.removeTag("PostPurchaseLoginSyncDialog")
        }
        _binding = null
    }

}
