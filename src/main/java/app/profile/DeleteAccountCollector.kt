/*
 * Renders delete-account state into the activity's views, or shows a toast for a one-off error,
 * depending on the type it was built with. For state, the step picks the badge child, and a
 * non-blank reason with no submit in progress enables the footer button and sets its colors. A
 * FAILED step also sets the failure texts and wires the header click to a DeferredAction. Errors
 * are mapped to a string resource and shown through the activity's toast controller.
 */
package app.profile

import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
import app.account.state.TransientError
import android.view.View
import com.belmevex.heyjapan.R
import app.account.state.DeleteAccountUiState
import app.account.state.DeleteAccountStep
import profile.FormError
import theme.ThemeAttrs.resolveThemeAttrData
import app.util5.AppUtils.resolveThemeColorHex

/**
 * Type 0 expects DeleteAccountUiState and any other type TransientError; a value of the wrong
 * class throws ClassCastException.
 */
class DeleteAccountCollector(
    private val activity: ProfileDeleteAccountActivity,
    private val type: Int
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(type) {
        0 -> {
                val state = value as DeleteAccountUiState
                val binding = activity.binding
                // The badge's child order must follow DeleteAccountStep's declaration order, since
                // the ordinal picks the child; for example, the enum's third constant shows child
                // 2.
                binding.badgeView.displayedChild = state.step.ordinal
                // isBlank also treats whitespace-only reasons as empty, so a reason of two spaces
                // keeps the button disabled.
                val canSubmit = !state.isSubmitting && !state.reason.isBlank()

                binding.footerView.apply {
                    // Background, text color and enabled state are rebuilt on every emission, so
                    // the button follows canSubmit in both directions.
                    val radius = resources.getDimension(R.dimen.dp_16)
                    // 4028 marks every argument left as null to take its default value
                    background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                        context,
                        resolveThemeColorHex(if (canSubmit) R.attr.primary_color else R.attr.button_disable_color, context),
                        null, null, null, null,
                        radius,
                        null, null, null, null, null,
                        4028
                    )
                    setTextColor(resolveThemeAttrData(if (canSubmit) R.attr.text_color_white else R.attr.textColor, context))
                    isEnabled = canSubmit
                }

                com.bumptech.glide.UiHelpers.styleTextButton(binding.iconView, true)
                binding.descriptionView.secondaryButton.visibility =
                    if (state.isSubmitting) View.VISIBLE else View.GONE
                // INVISIBLE rather than GONE keeps the content view's space in the layout on
                // SUCCESS.
                binding.titleView.contentView.visibility = if (state.step == DeleteAccountStep.SUCCESS) View.INVISIBLE else View.VISIBLE

                // Failure texts and the header action are set only for FAILED; other steps leave
                // whatever an earlier FAILED emission set.
                if (state.step == DeleteAccountStep.FAILED) {
                    // A FormError failure selects the contact texts, shows the body view and
                    // passes true to DeferredAction, so the header opens the subscription page
                    // instead of sending a support email.
                    val isNetworkError = state.failure is FormError
                    binding.overlayView.setText(
                        if (isNetworkError) R.string.profile_activity_contact_warning_text_uppercase else R.string.toast_delete_account_failed
                    )
                    binding.headerView.apply {
                        setText(
                            if (isNetworkError) R.string.profile_activity_contact_text else R.string.my_app_support_text
                        )
                        com.bumptech.glide.UiHelpers.styleTextButton(this, true)
                        setOnClickAction(DeferredAction(isNetworkError, activity))
                    }
                    binding.bodyView.visibility = if (isNetworkError) View.VISIBLE else View.GONE
                }
        }
        else -> {
            val error = value as TransientError
            activity.toastController.showToast(
                activity.getString(android.support.v4.media.session.ShapeBackgrounds.authErrorMessage(error.error))
            )
        }
        }
    }

}
