/*
 * Handles the two buttons of a paywall prompt sheet: each logs a call-to-action event for the
 * given paywall context, then upgrade opens the paywall screen and later just dismisses.
 */
package vocab.notebook.dialog

import android.content.Intent
import app.callbacks3.ActionCallback
import localization.PaywallContext
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity

class PaywallPromptAction(
        val fragment: BelmeRiaPaywallPromptSheet,
        val paywallContext: PaywallContext,
        val actionType: Int,
    ) : ActionCallback {
        override fun execute() {
            // Only 0 means upgrade, and every other value is treated as later. requireContext
            // throws if the sheet is not attached, so the upgrade path needs an attached fragment.
            when (actionType) {
                0 -> {
                    fragment.analytics.trackPaywallCta(paywallContext, "prompt", "upgrade")
                    val intent = Intent(fragment.requireContext(), BelmeRiaPaywallActivity::class.java)
                    intent.putExtra("extra_vocab_notebook_paywall_context", paywallContext)
                    fragment.startActivity(intent)
                    fragment.dismiss()
                }
                else -> {
                    fragment.analytics.trackPaywallCta(paywallContext, "prompt", "later")
                    fragment.dismiss()
                }
            }
        }
    }
