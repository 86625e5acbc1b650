package belmeria

import kotlinx.coroutines.flow.Flow

/** A notebook session view model as the game host sees it: its UI state, its one-off effects, and the result panel's actions. */
interface BelmeRiaGameHost {
    fun getUiState(): Flow<*>

    fun getUiEffects(): Flow<*>

    fun onResultAction(action: ResultAction)
}
