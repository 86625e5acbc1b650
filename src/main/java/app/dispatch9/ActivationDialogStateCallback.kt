package app.dispatch9

import android.view.View
import android.widget.TextView
import app.voucher2.ActivationState
import app.voucher2.Confirm
import app.voucher2.ErrorState
import app.voucher2.Sending
import billing.FrameTier
import enummap2.ErrorDialogFragment
import feedback.ActionType
import feedback.ActivationDialogState
import feedback.DialogEventType
import localization.ResourceText
import localization.RawText
import localization.PluralText
import callbacks.ValueCallback2

/**
 * Listener id 22 of the R8-merged app.dispatch9.LambdaDispatcher, moved here because nothing in the
 * tree creates that id: renders a voucher ActivationState in ErrorDialogFragment (or dismisses it). [target] is the ErrorDialogFragment. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class ActivationDialogStateCallback(
    val target: Any?,
) : ValueCallback2 {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
                val dialog = target as ErrorDialogFragment
                val activation = arg as ActivationState?
                val dialogState = when (activation) {
                    is Confirm -> ActivationDialogState(
                        ui = activation.ui,
                        eventType = DialogEventType.ACTIVATE,
                        primaryBtnRes = 2131955401,
                        primaryBtnEnabled = true,
                        primaryBtnLoading = false,
                        secondaryBtnEnabled = true,
                        secondaryBtnLoading = true,
                        number = null,
                    )
                    is Sending -> ActivationDialogState(
                        ui = activation.ui,
                        eventType = DialogEventType.ACTIVATING,
                        primaryBtnRes = 2131955398,
                        primaryBtnEnabled = false,
                        primaryBtnLoading = true,
                        secondaryBtnEnabled = true,
                        secondaryBtnLoading = false,
                        number = null,
                    )
                    is ErrorState -> run {
                        // RETRY gets a retry event and label. Every other button type closes the
                        // dialog.
                        val useRetry = activation.message.button == ActionType.RETRY
                        ActivationDialogState(
                            ui = activation.ui,
                            eventType = if (useRetry) DialogEventType.RETRY else DialogEventType.CLOSE,
                            primaryBtnRes = if (useRetry) 2131955419 else 2131955400,
                            primaryBtnEnabled = true,
                            primaryBtnLoading = false,
                            secondaryBtnEnabled = activation.message.showLater,
                            secondaryBtnLoading = activation.message.showLater,
                            number = activation.message.textRes,
                        )
                    }
                    else -> null
                }
                // Any state other than Confirm, Sending or ErrorState, including null, closes the
                // dialog. dismissAllowingStateLoss does not throw when called after the state has
                // been saved.
                when (dialogState) {
                    null -> dialog.dismissAllowingStateLoss()
                    else -> {
                    dialog.state = dialogState
                    val resources = dialog.resources
                    val req = dialogState.ui.request
                    val secondaryBtnEnabled = dialogState.secondaryBtnEnabled
                    val secondaryBtnLoading = dialogState.secondaryBtnLoading
                    val primaryBtnLoading = dialogState.primaryBtnLoading
                    val number = dialogState.number
                    val product = req.product
                    val months = product.periodMonths
                    val tier = product.plan
                    val lifetime = product.isLifetime
                    val platinum = tier == FrameTier.PLATINUM
                    val original = product.formattedOriginalPrice
                    val accountLine = dialogState.ui.accountLine
                    // This throws NullPointerException if the binding has already been cleared.
                    val b = dialog.binding!!
                    val title = when {
                        platinum -> PluralText(2131820618, months, listOf(RawText(months.toString())))
                        lifetime -> ResourceText(2131955417)
                        else -> PluralText(2131820619, months, listOf(RawText(months.toString())))
                    }
                    (b.bodyText as TextView).text = title.resolve(dialog.requireContext())
                    val subtitle = when {
                        lifetime -> ResourceText(2131955424)
                        else -> PluralText(2131820620, months, listOf(RawText(months.toString())))
                    }
                    (b.imageView as TextView).text = subtitle.resolve(dialog.requireContext())
                    (b.subtitleText as TextView).text = req.code
                    (b.frameButton as TextView).text = original
                    b.frameButton.visibility =
                        if (original.isNullOrEmpty()) View.GONE else View.VISIBLE
                    (b.relativeContainer as TextView).text = product.formattedPrice
                    b.titleText.text = accountLine
                    b.imageView2.visibility =
                        if (accountLine == null) View.GONE else View.VISIBLE
                    b.dividerView.visibility =
                        if (accountLine == null) View.GONE else View.VISIBLE
                    // A stored errorCode is kept only while it equals the incoming number. The
                    // config holder shows only when number is non-null and no errorCode remains.
                    // For example, with errorCode 5 and number 5 it stays hidden; with number 7
                    // the code is cleared and it shows.
                    if (number != dialog.errorCode) dialog.errorCode = null
                    (b.configHolder as View).visibility =
                        if (number == null || dialog.errorCode != null) View.GONE else View.VISIBLE
                    if (number != null) {
                        // number goes through setText(Int), so it is used as a string resource id,
                        // not shown as digits.
                        (b.furiganaText as TextView).setText(number.toInt())
                    }
                    (b.frameContainer as TextView).setText(dialogState.primaryBtnRes)
                    b.progressBar.visibility = if (primaryBtnLoading) View.VISIBLE else View.GONE
                    b.linearButton.isEnabled = dialogState.primaryBtnEnabled
                    b.linearButton.alpha = if (primaryBtnLoading) 0.7f else 1f
                    b.primaryButton.visibility =
                        if (secondaryBtnEnabled) View.VISIBLE else View.GONE
                    // Visibility follows secondaryBtnEnabled, while the enabled state and alpha
                    // follow secondaryBtnLoading.
                    b.primaryButton.isEnabled = secondaryBtnLoading
                    b.primaryButton.alpha = if (secondaryBtnLoading) 1f else 0.4f
                    }
                }
                result = Unit
        return result
    }
}
