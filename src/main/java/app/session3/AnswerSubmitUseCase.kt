package app.session3

import app.vocab.notebook2.BelmeRiaRepository
import app.vocab.notebook2.BelmeRiaRepository2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withTimeoutOrNull
import syrevel.AnswerSaveFailed
import syrevel.AnswerSaveResult
import syrevel.AnswerSaveTimeout
import syrevel.AnswerSaved
import syrevel.AnswerSessionGone
import syrevel.BelmeRiaAnswerSubmission
import syrevel.StudySessionExpiredError
import syrevel.VocabChange
import app.di.AppComponent
import com.belmevex.heyjapan.App
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub

/**
 * The stored repository must match each method: observeState needs a VocabDaoHolder and submitting
 * needs an AnswerRepository. Any other type throws ClassCastException.
 */
class AnswerSubmitUseCase {
    val repository: Any

    // the VocabDaoHolder constructor moved with observeState to app.session3.VocabChangeStateSource (nothing creates it).

    constructor(repository: BelmeRiaRepository2) {
        this.repository = repository
    }

    constructor(repository: BelmeRiaRepository) {
        this.repository = repository
    }

    // the AnswerRepository constructor moved with submitAnswerWithRetry/submitAnswerWithTimeout to app.session3.AnswerSendRetry (nothing creates it).

    // observeState moved to app.session3.VocabChangeStateSource (its only caller, belmeria/DelayedRunnable.kt, is proposed for leave-out).

    /**
     * Sends one answer of a notebook session (the BelmeRiaRepository role) under the same
     * 10-second cap the tree's answer sending uses; an expired session reads as gone.
     */
    suspend fun submit(request: BelmeRiaAnswerSubmission): AnswerSaveResult {
        val result = withTimeoutOrNull(10_000L) { (repository as BelmeRiaRepository).sendAnswer(request) }
            ?: return AnswerSaveTimeout
        return result.fold(
            onSuccess = { submitted.tryEmit(request); AnswerSaved(it) },
            onFailure = { error -> if (error is StudySessionExpiredError) AnswerSessionGone else AnswerSaveFailed(error) },
        )
    }

    /**
     * The notebook's changes (words, favourites and collections) as the app graph's change hub sends
     * them, whichever repository this instance holds (the graph's notebook repositories share that
     * hub); the collection detail screen reloads on each.
     */
    val changes: SharedFlow<VocabChange>
        get() = AppComponent.of(App.getAppContext()!!).instance(BelmeRiaChangeHub::class.java).changeFlow

    /** Every answer a notebook session has saved, from any instance (the units screen reloads on each). */
    val submittedAnswers: SharedFlow<BelmeRiaAnswerSubmission> get() = submitted

    private companion object {
        /** Shared by all instances: the screens that listen hold other instances than the session that sends. */
        val submitted = MutableSharedFlow<BelmeRiaAnswerSubmission>(extraBufferCapacity = 16)
    }

    // submitAnswerWithRetry and submitAnswerWithTimeout moved to app.session3.AnswerSendRetry (nothing creates the AnswerRepository role; its callers are proposed for leave-out).
}
