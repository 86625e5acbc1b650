/*
 * Answers and applies chip selections for the three filter sections of the owner dialog. It works
 * on the owner's shared sets and access index. Query kinds return a Boolean. Change kinds redraw
 * the section through the owner's static update helpers, so their return value carries no meaning.
 */
package app.wordgame.filter

import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout

/**
 * Even kinds report whether an option is selected; odd kinds toggle it. 0/1 are difficulty, 2/3
 * topic, 4/else access.
 */
class FilterStateHandler(
    private val kind: Int,
    private val owner: FilterDialogFragment,
) : (Int) -> Any {
    override fun invoke(value: Int): Any = when (kind) {
        // Index 0 is the "all" chip. It counts as selected exactly when no other option is.
        0 -> owner.selectedDifficulties.let { sel ->
            if (value == 0) sel.isEmpty() else sel.contains(value)
        }
        1 -> owner.selectedDifficulties.let { sel ->
            if (value == 0) sel.clear() else if (!sel.add(value)) sel.remove(value)
            val c = owner
            FilterDialogFragment.updateMultiSelection(
                layout = c.binding!!.listContainer as FlexboxLayout,
                summary = c.binding!!.titleText,
                labels = c.difficultyLabels,
                selected = sel,
            )
        }
        2 -> owner.selectedTopics.let { sel ->
            if (value == 0) sel.isEmpty() else sel.contains(value)
        }
        3 -> owner.selectedTopics.let { sel ->
            if (value == 0) sel.clear() else if (!sel.add(value)) sel.remove(value)
            val c = owner
            FilterDialogFragment.updateMultiSelection(
                layout = c.binding!!.appBar as FlexboxLayout,
                summary = c.binding!!.subtitleText,
                labels = c.topicLabels,
                selected = sel,
            )
        }
        // Access is single-choice, tracked by selectedAccess.
        4 -> value == owner.selectedAccess
        else -> {
            // Nothing is toggled here: the tapped index replaces the previous choice, and the
            // redraw receives that same index.
            val c = owner
            c.selectedAccess = value
            FilterDialogFragment.updateSingleSelection(
                layout = c.binding!!.backButton as FlexboxLayout,
                summary = c.binding!!.messagesView as TextView,
                labels = c.accessLabels,
                selectedIndex = value,
            )
        }
    }
}
