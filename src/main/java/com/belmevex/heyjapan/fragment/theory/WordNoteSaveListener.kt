package com.belmevex.heyjapan.fragment.theory

import app.callbacks3.ValueListener
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper

/**
 * The note editor's result for TheoryWordFragment (opened by [WordNoteEditListener]): hides the
 * keyboard and stores the note on word [position]. This was kind 19 (the default branch of
 * onResult) of the R8-merged app.dispatch5.TaggedListener, moved here beside its owner because
 * TheoryWordFragment is not in the tree; the lines are as they stood there.
 */
class WordNoteSaveListener(val owner: Any, val arg: Int) : ValueListener {
    override fun onResult(result: String?) {
        val position = arg
        val ownerFragment = (owner as WordNoteEditListener).fragment
        HeyJapanHelper.hideKeyboard(ownerFragment.activity)
        ownerFragment.updateNote(position, result)
    }
}
