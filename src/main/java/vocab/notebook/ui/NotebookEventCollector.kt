package vocab.notebook.ui

import kotlinx.coroutines.flow.FlowCollector
import belmeria.MediaWaitUi
import belmeria.SessionEndedEvent
import syrevel.StudyMode
import vocab.notebook.BelmeRiaStyles

/**
 * Collector for [BelmeRiaGameFragment]'s flows; [type] picks what is done with each value.
 */
class NotebookEventCollector(
    val fragment: BelmeRiaGameFragment,
    val type: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // Unchecked cast; null (nothing awaited) passes, a value of any other type throws ClassCastException.
                val mediaWaitUi = value as MediaWaitUi?
                // requireActivity throws if the fragment is no longer attached.
                val activity = fragment.requireActivity()
                BelmeRiaStyles.updateMediaWaitOverlay(activity, mediaWaitUi)
            }
            else -> {
                // Every type other than 0 lands here, and its value is reported under
                // MEMORY_MATCH.
                fragment.notebookViewModel.handleEvent(
                    StudyMode.MEMORY_MATCH,
                    value as SessionEndedEvent
                )
            }
        }
    }
}
