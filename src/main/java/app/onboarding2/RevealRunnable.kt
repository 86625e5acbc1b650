/*
 * Runs the delayed reveal steps of the splash screen. kind 0 shows the two greeting texts and
 * starts the welcome voice, storing the player in owner.loadingDialog so the fragment can release
 * it. Any other kind shows the button. Both do nothing once the owner's binding is null.
 */
package app.onboarding2

import com.belmevex.heyjapan.R

import android.view.View
import android.widget.TextView
import app.callback2.MultiTaskHolder
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView

class RevealRunnable(val owner: SplashFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val binding = owner.binding ?: return
                (binding.auxView as HighlightTextView).visibility = View.VISIBLE
                (binding.bodyView as TextView).visibility = View.VISIBLE
                owner.loadingDialog = MultiTaskHolder(owner.requireContext()).apply {
                    playRawSound(R.raw.heyjapan_welcome_voice)
                }
            }
            else -> (owner.binding?.actionButton as TextButton?)?.visibility = View.VISIBLE
        }
    }
}
