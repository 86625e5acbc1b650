package app.session3

import app.vocab.notebook2.VocabDaoHolder

/**
 * The VocabDaoHolder role of the R8-merged app.session3.AnswerSubmitUseCase (its VocabDaoHolder
 * constructor and observeState), moved here because nothing in the tree constructs AnswerSubmitUseCase
 * and observeState's only caller, belmeria/DelayedRunnable.kt, is proposed for leave-out (the tree's
 * VocabDaoHolder holds a BelmeRiaChangeHub as dataSource, with no source.state). The lines are as they
 * stood there.
 */
class VocabChangeStateSource {
    val repository: Any

    constructor(repository: VocabDaoHolder) {
        this.repository = repository
    }

    fun observeState() = (repository as VocabDaoHolder).source.state
}
