/*
 * Collects the survey view model's flows: kind 0 feeds states to render, kind 1 feeds events to
 * the event handler, and any other kind runs both.
 */
package vocab.notebook.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

class SurveyCollectorCoroutine(
    private val owner: BaseBelmeRiaDialog<*>,
    private val kind: Int
) {

    suspend fun invokeSuspend(): Unit {
        when (kind) {
            0 -> owner.surveyViewModel.uiStateFlow.collect(ViewModelCollector(owner, 0))
            1 -> owner.surveyViewModel.eventFlow.collect(ViewModelCollector(owner, 1))
            else -> {
                val viewLifecycleOwner = owner.viewLifecycleOwner
                // Collection is cancelled when the view drops below STARTED and relaunched when it
                // returns.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch { SurveyCollectorCoroutine(owner, 0).invokeSuspend() }
                    launch { SurveyCollectorCoroutine(owner, 1).invokeSuspend() }
                }
            }
        }
    }
}
