/*
 * Observer callback for GamificationRepairBottomSheet, and every kind value runs the same branch.
 * It takes the content of an Event holding a PendingCelebrationBatch and opens
 * GamificationCelebrationActivity with its celebrations. It then saves the batch keys through the
 * view model's navigator. It always returns Unit.
 */
package app.debug.testmode

import app.celebration.PendingCelebrationBatch
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import com.belmevex.heyjapan.model.Event

internal class GamificationEventObserver(
    private val fragment: GamificationRepairBottomSheet,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(model: Any?): Any {
        val event = model as Event<*>?
        val dialog = fragment
        when (kind) {
            // kind 0 moved to app.debug.testmode.GamificationRepairLabelUpdate (nothing creates it).

            else -> {
                // A null event, null content, a fragment without a context or a null intent each
                // end the call with nothing started.
                if (event == null) return Unit
                val value = event.getContentIfNotHandled() as PendingCelebrationBatch? ?: return Unit
                val ctx = dialog.context ?: return Unit
                val intent = GamificationCelebrationActivity.createIntent(
                    context = ctx,
                    celebrations = value.celebrations as List<*>,
                    preserveOnComplete = false
                ) ?: return Unit
                // Keys are saved only after the activity has been started, and never when
                // createIntent gives null.
                dialog.startActivity(intent)
                @Suppress("UNCHECKED_CAST")
                dialog.viewModel.navigator.saveShownEvents(value.keys as List<String>)
            }
        }
        return Unit
    }
}
