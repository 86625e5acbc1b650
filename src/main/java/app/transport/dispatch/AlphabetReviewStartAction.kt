package app.transport.dispatch

import questions.AlphabetReviewView

/**
 * Kind 26 of the R8-merged TaskDispatcher, moved here because nothing in the tree creates it:
 * another version's AlphabetReviewView (in no file) starting its question. The lines are as they stood there.
 */
class AlphabetReviewStartAction(
    val target: Any,
) : app.callbacks3.ActionCallback {
    override fun execute() {
                (target as AlphabetReviewView).startQuestion()
    }
}
