package host

import androidx.lifecycle.ViewModel
import app.learning.LearningViewModelHost
import belmeria.BelmeRiaSessionUiState
import belmeria.BelmeRiaViewModel4
import kotlinx.coroutines.flow.update
import syrevel.BelmeRiaSessionWord

/** The notebook session view model as the host its speaking and CTA delegates reach back into. */
class VocabNotebookSessionHost(private val owner: BelmeRiaViewModel4) : LearningViewModelHost {
    override val viewModel: ViewModel get() = owner

    override val uiState: BelmeRiaSessionUiState get() = owner.stateFlow.value

    override val currentItem: BelmeRiaSessionWord? get() = owner.words.getOrNull(owner.currentIndex)

    override fun currentWord(): BelmeRiaSessionWord? = currentItem

    override fun refreshState() {
        owner.state.update { it.copy(progress = owner.buildProgress(true)) }
    }

    override fun dismissFeedback() {
        owner.state.update { current ->
            val speaking = current.speaking ?: return@update current
            current.copy(speaking = speaking.copy(feedback = null))
        }
    }
}
