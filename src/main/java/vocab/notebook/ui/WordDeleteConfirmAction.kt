package vocab.notebook.ui

import app.coroutines.CoroutineBuilders
import belmeria.BelmeRiaDetailViewModel
import belmeria.BelmeRiaDetailViewModelLambda
import syrevel.BelmeRiaWordDetail

/**
 * Moved from [BelmeRiaActionInvoker] kind 5 (nothing in the tree creates it): the word detail screen's delete confirm (BelmeRiaDetailViewModel delete job, BelmeRiaWordDetail.copyWith, CoroutineBuilders).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class WordDeleteConfirmAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            5 -> {
                val receiver = this.receiver as BelmeRiaDetailViewModel
                val uiState = receiver.uiState
                // Guards against double deletion: the word must not already be deleted, must have
                // detail, must not be deleting, and no delete job may be active.
                if (!receiver.isDeleted) {
                    val detail = (uiState.value as BelmeRiaWordDetail).detail
                    if (detail != null) {
                        val entry = detail.entry
                        if (!(uiState.value as BelmeRiaWordDetail).isDeleting) {
                            val deleteJob = receiver.deleteJob
                            if (deleteJob == null || !deleteJob.isActive) {
                                receiver.analytics.trackEvent("vnb_word_delete_confirm", emptyMap())
                                // isDeleting is set before the job launches, so a repeated tap
                                // fails the check above.
                                do {
                                    val value = uiState.value
                                } while (!uiState.compareAndSet(value,
                                        BelmeRiaWordDetail.copyWith(value as BelmeRiaWordDetail, false, null, false, false, true, false, 495)))
                                receiver.deleteJob = CoroutineBuilders.launch(androidx.lifecycle.a0_2.j(receiver), null,
                                        BelmeRiaDetailViewModelLambda(receiver, entry, null, 1), 3)
                            }
                        }
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
