package app.learning

import androidx.lifecycle.ViewModel
import belmeria.BelmeRiaSessionUiState
import syrevel.BelmeRiaSessionWord

/**
 * What the speaking presenter of a notebook session reads from the view model that hosts it: the
 * view model, its current state and word, and the two state updates it asks for.
 */
interface LearningViewModelHost {
    val viewModel: ViewModel
    val uiState: BelmeRiaSessionUiState
    val currentItem: BelmeRiaSessionWord?

    fun currentWord(): BelmeRiaSessionWord?

    /** Publishes the progress with the current word counted as answered. */
    fun refreshState()

    /** Hides the feedback of the speaking card. */
    fun dismissFeedback()
}
