package app.dispatch9

import android.view.View
import app.voucher2.ActivationState
import app.voucher2.Success
import billing.FrameTier
import callbacks.ValueCallback2
import enummap2.InfoDialogFragment
import localization.ResourceText
import localization.RawText
import localization.PluralText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Moved from LambdaDispatcher kind 23: shows a voucher Success entitlement (plan, months, expiry date)
 * in InfoDialogFragment, or dismisses the dialog for any other state. Nothing in the tree creates
 * LambdaDispatcher with 23. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class InfoDialogEntitlementCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val dialog = target as InfoDialogFragment
                val state = arg as ActivationState?
                val success = state as? Success
                // Every non-Success state, including null, dismisses the dialog.
                when (success) {
                    null -> dialog.dismissAllowingStateLoss()
                    else -> {
                    val entitlement = success.ui
                    val platinum = entitlement.plan == FrameTier.PLATINUM
                    val lifetime = entitlement.lifetime
                    val months = entitlement.periodMonths
                    val tier = when {
                        platinum -> PluralText(2131820618, months, listOf(RawText(months.toString())))
                        lifetime -> ResourceText(2131955417)
                        else -> PluralText(2131820619, months, listOf(RawText(months.toString())))
                    }
                    val b = dialog.binding!!
                    b.bodyText.text = dialog.getString(2131955422, tier.resolve(dialog.requireContext()))
                    val timeExpired = entitlement.timeExpired
                    val zone = TimeZone.getDefault()
                    // timeExpired is epoch milliseconds. It is formatted as dd/MM/yyyy in the
                    // device's default zone, so the shown day can differ between zones.
                    val expiry = if (timeExpired == null) {
                        null
                    } else {
                        val format = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                        format.timeZone = zone
                        format.format(Date(timeExpired))
                    }
                    // The expiry line is hidden when no expiry time is set.
                    b.titleText.visibility =
                        if (expiry == null) View.GONE else View.VISIBLE
                    b.titleText.text = expiry?.let { dialog.getString(2131955421, it) }
                    }
                }
                result = Unit
        return result
    }
}
