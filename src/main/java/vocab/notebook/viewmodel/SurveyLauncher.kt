package vocab.notebook.viewmodel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import syrevel.CompletionStatus
import javax.inject.Inject

/**
 * Hands the survey the notebook home decided to show to the screen, which opens the matching
 * sheet ([prompts]). Buffered, so a survey decided before the screen collects is kept; each one
 * goes to a single collector.
 */
class SurveyLauncher @Inject constructor() {

    private val channel = Channel<CompletionStatus>(Channel.BUFFERED)

    val prompts: Flow<CompletionStatus> = channel.receiveAsFlow()

    /** A null prompt shows nothing. */
    fun show(prompt: CompletionStatus?) {
        if (prompt != null) channel.trySend(prompt)
    }
}
