package app.adapter

import syrevel.BelmeRiaWord

// A normal vocabulary row in the notebook list.
data class WordItem3(val word: BelmeRiaWord) : GameScreenCallbacks {
    /**
     * Identity uses only word.vocabularyId, while contents use full data-class equality.
     */
    override fun toString(): String = "Word(word=$word)"
}
