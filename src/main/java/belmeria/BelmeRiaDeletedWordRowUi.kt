/*
 * Row model for a deleted word, with its restoring flag.
 */
package belmeria

import syrevel.BelmeRiaDeletedWord

data class BelmeRiaDeletedWordRowUi(
    val item: BelmeRiaDeletedWord,
    val isRestoring: Boolean
) {
    val text: String
        get() = item.word.vocabularyId
}
