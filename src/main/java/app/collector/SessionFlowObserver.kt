/*
 * Runs one flow collection chosen by caseIndex, linking the activity's flashcard, writing or
 * session view model to a collector. Each view model takes four cases in a row. Its ui state goes
 * to SessionStateCollector and its state holder's state to NotebookEventCollector. Its events go
 * to one of the two, and the fourth case starts SessionLaunchSuspend under repeatOnLifecycle.
 * observe stays suspended for as long as the chosen collection or lifecycle loop runs.
 */
package app.collector

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity

class SessionFlowObserver(
    private val activity: BelmeRiaSessionActivity,
    private val caseIndex: Int,
) {
    suspend fun observe() {
        // Cases 0 to 3 use the flashcard view model and 4 to 7 the writing one. Cases 8 to 10 and
        // every other index use the session one.
        when (caseIndex) {
            0 -> {
                activity.flashcardViewModel().uiState
                    .collect(SessionStateCollector(activity, 0))
            }
            1 -> {
                // The number handed to each collector picks how it casts an emission, so it must
                // match the type this flow emits.
                activity.flashcardViewModel().stateHolder.state
                    .collect(NotebookEventCollector(activity, 0))
            }
            2 -> {
                activity.flashcardViewModel().events
                    .collect(SessionStateCollector(activity, 1))
            }
            3 -> {
                // repeatOnLifecycle runs the block each time the activity reaches STARTED and
                // cancels it when the activity drops below that state. It returns only once the
                // lifecycle is destroyed.
                activity.repeatOnLifecycle(Lifecycle.State.STARTED, SessionLaunchSuspend(activity, null, 0) as suspend CoroutineScope.() -> Unit)
            }
            4 -> {
                activity.writingViewModel().uiState
                    .collect(SessionStateCollector(activity, 2))
            }
            5 -> {
                activity.writingViewModel().stateHolder.state
                    .collect(NotebookEventCollector(activity, 1))
            }
            6 -> {
                activity.writingViewModel().events
                    .collect(NotebookEventCollector(activity, 2))
            }
            7 -> {
                activity.repeatOnLifecycle(Lifecycle.State.STARTED, SessionLaunchSuspend(activity, null, 1) as suspend CoroutineScope.() -> Unit)
            }
            8 -> {
                activity.sessionViewModel().uiState
                    .collect(SessionStateCollector(activity, 3))
            }
            9 -> {
                activity.sessionViewModel().stateHolder.state
                    .collect(NotebookEventCollector(activity, 3))
            }
            10 -> {
                activity.sessionViewModel().events
                    .collect(SessionStateCollector(activity, 4))
            }
            else -> {
                // Any index outside 0 to 10 lands here, including negative ones.
                activity.repeatOnLifecycle(Lifecycle.State.STARTED, SessionLaunchSuspend(activity, null, 2) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
