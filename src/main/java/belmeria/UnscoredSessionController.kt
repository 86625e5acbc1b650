package belmeria

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * A session that ends on the unscored result panel (flashcard, writing), as BelmeRiaSessionFragment
 * reads it: the result to show, and whether the session has reached it.
 */
interface UnscoredSessionController {
    val unscoredResult: Flow<BelmeRiaUnscoredResultUi?>

    val unscoredResultUi: Flow<BelmeRiaUnscoredResultUi?>
        get() = unscoredResult.distinctUntilChanged()

    val isSessionFinished: Flow<Boolean>
        get() = unscoredResult.map { it != null }.distinctUntilChanged()
}
