package app.dialogs

import alphabet.home.UiActionCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Collects the fragment's UI state while its view lifecycle is at least STARTED.
suspend fun TheoryFlashcardDialogFragment.collectUiStateWhileStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Collection is cancelled when the view stops and restarts each time it returns to
        // STARTED.
        flashcardViewModel.uiState.collect(UiActionCollector(this@collectUiStateWhileStarted, 4))
    }
}
