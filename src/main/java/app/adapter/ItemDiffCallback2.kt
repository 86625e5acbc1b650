/*
 * Supplies DiffUtil comparisons for many different lists from one class, choosing the rules by the
 * integer given at construction. areItemsTheSame decides identity, mostly by an id field.
 * areContentsTheSame falls back to equals. getChangePayload lets types 3 and 11 report a
 * favorite-only change so a row can be rebound partially. The companion keeps one shared instance
 * per type; each holds only its immutable type.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import belmeria.FlashcardCardUi
import belmeria.GroupChipUi
import belmeria.BelmeRiaJlptUi
import belmeria.BelmeRiaMemoryCardUi
import belmeria.BelmeRiaTopicUi
import belmeria.BelmeRiaWritingCellUi
import syrevel.NotebookMistake

/**
 * A list must pass items of the classes its branch casts to: types 4 to 10 cast without checking
 * and throw ClassCastException on anything else.
 */
class ItemDiffCallback2(
    val callbackType: Int
) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        // Types 0 to 3 and 11 match content rows by id and treat footer-like items as one item, so
        // a footer is kept across updates rather than removed and reinserted. Any unlisted type,
        // such as 12, calls every pair the same item and leaves the decision to
        // areContentsTheSame.
        when (callbackType) {
            0 -> {
                return when {
                    oldItem is CardItem && newItem is CardItem ->
                        oldItem.card.collectionId == newItem.card.collectionId
                    else -> oldItem is FooterCardItem && newItem is FooterCardItem
                }
            }
            1 -> {
                return when {
                    oldItem is RowItem && newItem is RowItem ->
                        oldItem.row.text == newItem.row.text
                    else -> oldItem is RowListFooterItem && newItem is RowListFooterItem
                }
            }
            2 -> {
                return when {
                    oldItem is Entry && newItem is Entry ->
                        oldItem.row.entry.entryId == newItem.row.entry.entryId
                    else -> oldItem == FormRow && newItem == FormRow
                }
            }
            // Besides Word rows matched by vocabularyId, any two items of the same runtime class
            // count as the same item.
            3 -> {
                return when {
                    oldItem is Word && newItem is Word ->
                        oldItem.word.vocabularyId == newItem.word.vocabularyId
                    else -> oldItem::class.java == newItem::class.java
                }
            }
            4, 5 -> return (oldItem as FlashcardCardUi).vocabularyId == (newItem as FlashcardCardUi).vocabularyId
            6 -> return (oldItem as GroupChipUi).group == (newItem as GroupChipUi).group
            7 -> return (oldItem as BelmeRiaJlptUi).level == (newItem as BelmeRiaJlptUi).level
            8 -> return (oldItem as BelmeRiaMemoryCardUi).cardId == (newItem as BelmeRiaMemoryCardUi).cardId
            9 -> return (oldItem as NotebookMistake).vocabularyId == (newItem as NotebookMistake).vocabularyId
            10 -> return (oldItem as BelmeRiaTopicUi).topicId == (newItem as BelmeRiaTopicUi).topicId
            WORD_OR_FOOTER -> {
                return when {
                    oldItem is WordItem3 && newItem is WordItem3 ->
                        oldItem.word.vocabularyId == newItem.word.vocabularyId
                    // Any two FooterItem2s match regardless of their LoadState, so a state change
                    // shows up only through areContentsTheSame.
                    oldItem is FooterItem2 && newItem is FooterItem2 ->
                        true
                    else -> false
                }
            }
            else -> return true
        }
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return when (callbackType) {
            // Content checks rely on equals; for the data classes shown here, that compares every
            // property.
            // Collection list rows (CardItem / FooterCardItem, as areItemsTheSame type 0 reads them).
            0 -> (oldItem as CollectionListItem).equals(newItem as CollectionListItem)
            1 -> (oldItem as RowListItem).equals(newItem as RowListItem)
            2 -> (oldItem as ListRow).equals(newItem as ListRow)
            3 -> (oldItem as ListItem).equals(newItem as ListItem)
            4 -> (oldItem as FlashcardCardUi).equals(newItem as FlashcardCardUi)
            5 -> (oldItem as FlashcardCardUi).equals(newItem as FlashcardCardUi)
            6 -> (oldItem as GroupChipUi).equals(newItem as GroupChipUi)
            7 -> (oldItem as BelmeRiaJlptUi).equals(newItem as BelmeRiaJlptUi)
            8 -> (oldItem as BelmeRiaMemoryCardUi).equals(newItem as BelmeRiaMemoryCardUi)
            9 -> (oldItem as NotebookMistake).equals(newItem as NotebookMistake)
            10 -> (oldItem as BelmeRiaTopicUi).equals(newItem as BelmeRiaTopicUi)
            // The else branch below covers type 12 and every unlisted type, casting both items to
            // BelmeRiaWritingCellUi.
            11 -> (oldItem as GameScreenCallbacks).equals(newItem as GameScreenCallbacks)
            else -> (oldItem as BelmeRiaWritingCellUi).equals(newItem as BelmeRiaWritingCellUi)
        }
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        when (callbackType) {
            11 -> {
                if (oldItem is WordItem3 && newItem is WordItem3) {
                    val oldWord = oldItem.word
                    val newWord = newItem.word
                    // Copying the old word with the new favorite flag and comparing it to the new
                    // word checks that nothing but isFavorite changed. For example, old false and
                    // new true with all other fields equal gives a match and the payload. A
                    // changed meaning as well makes the copy differ and falls through to the
                    // default.
                    if (oldWord.copy(isFavorite = newWord.isFavorite) == newWord && oldWord.isFavorite != newWord.isFavorite) {
                        return "payload_favorite"
                    }
                }
            }

            3 -> {
                if (oldItem is Word && newItem is Word) {
                    val oldVertical = oldItem.shape
                    val newWord = newItem.word
                    // Type 3 also requires an unchanged shape, so a row whose shape changed gets a
                    // full rebind.
                    if (oldVertical == newItem.shape
                        && oldItem.word.copy(isFavorite = newWord.isFavorite) == newWord
                        && oldItem.word.isFavorite != newWord.isFavorite
                    ) {
                        return "payload_favorite"
                    }
                }
            }
        }
        // DiffUtil.ItemCallback's default returns null, so every other change gets a full rebind.
        return super.getChangePayload(oldItem, newItem)
    }

    companion object {
        /**
         * Type used for the notebook word list of WordItem3 rows plus a FooterItem2.
         */
        const val WORD_OR_FOOTER: Int = 11

        /**
         * One ready-made instance per type, 0 to 12, for adapters to hand to ListAdapter.
         */
        val CALLBACK_0 = ItemDiffCallback2(0)
        val CALLBACK_1 = ItemDiffCallback2(1)
        val CALLBACK_2 = ItemDiffCallback2(2)
        val CALLBACK_3 = ItemDiffCallback2(3)
        val CALLBACK_4 = ItemDiffCallback2(4)
        val CALLBACK_5 = ItemDiffCallback2(5)
        val CALLBACK_6 = ItemDiffCallback2(6)
        val CALLBACK_7 = ItemDiffCallback2(7)
        val CALLBACK_8 = ItemDiffCallback2(8)
        val CALLBACK_9 = ItemDiffCallback2(9)
        val CALLBACK_10 = ItemDiffCallback2(10)
        val CALLBACK_11 = ItemDiffCallback2(11)
        val CALLBACK_12 = ItemDiffCallback2(12)
    }
}
