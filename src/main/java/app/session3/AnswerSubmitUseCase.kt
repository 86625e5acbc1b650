package app.session3

import app.vocab.notebook2.BelmeRiaRepository
import app.vocab.notebook2.BelmeRiaRepository2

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

    // submitAnswerWithRetry and submitAnswerWithTimeout moved to app.session3.AnswerSendRetry (nothing creates the AnswerRepository role; its callers are proposed for leave-out).
}
