/*
 * Supplies DiffUtil item callbacks for two element types, chosen by the typeContent code: LESSON
 * compares DravoVex objects, and every other code compares DravoVexContentItem. Identity is
 * decided by the id property and content by equals. The type argument must match the code, as it
 * does in the ready-made LESSON_DIFF, TEXT_DIFF and MESSAGE_DIFF instances; a mismatch fails with
 * ClassCastException on the first comparison.
 */
package app.lesson.content

import androidx.recyclerview.widget.DiffUtil
import app.lesson.model.DravoVex

internal class MessageDiffCallback<T : Any>(private val typeContent: Int) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when(typeContent){
            // Only LESSON compares DravoVex ids. TEXT, MESSAGE and any other value compare
            // DravoVexContentItem ids.
            LESSON -> (oldItem as DravoVex).id == (newItem as DravoVex).id
            else -> (oldItem as DravoVexContentItem).id == (newItem as DravoVexContentItem).id
        }
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when(typeContent){
            LESSON -> (oldItem as DravoVex) == (newItem as DravoVex)
            // TEXT and the else branch perform the same comparison.
            TEXT ->  (oldItem as DravoVexContentItem) == (newItem as DravoVexContentItem)
            else -> (oldItem as DravoVexContentItem) == (newItem as DravoVexContentItem)
        }
    }

    companion object {
        const val LESSON = 0
        const val TEXT = 1
        const val MESSAGE = 2

        val LESSON_DIFF = MessageDiffCallback<DravoVex>(LESSON)
        val TEXT_DIFF = MessageDiffCallback<DravoVexContentItem>(TEXT)
        val MESSAGE_DIFF = MessageDiffCallback<DravoVexContentItem>(MESSAGE)
    }
}
