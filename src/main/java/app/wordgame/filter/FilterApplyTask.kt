/*
 * Runs one of two actions for the filter dialog, chosen by kind. Kind 0 clears every filter choice
 * and redraws the three chip sections. Any other value builds a VideoFilter from the current
 * choices, hands it to the owner's selection callback and closes the dialog. It reads and writes
 * the owner's selection sets and access index directly, so it must run while the owner's binding
 * is non-null.
 */
package app.wordgame.filter

import app.callbacks3.ActionCallback
import app.video.VideoFilter
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout

class FilterApplyTask(
    private val kind: Int,
    private val owner: FilterDialogFragment,
) : ActionCallback {

    override fun execute() {
        when (kind) {
            0 -> {
                val c = owner
                c.onDismissed?.invoke()
                c.selectedDifficulties.clear()
                c.selectedTopics.clear()
                // selectedAccess indexes accessKeys, so this resets the access choice to its first
                // option.
                c.selectedAccess = 0
                // binding!! throws if the dialog's view has already been destroyed.
                val b = c.binding!!
                FilterDialogFragment.updateMultiSelection(
                    layout = b.listContainer as FlexboxLayout,
                    summary = b.titleText,
                    labels = c.difficultyLabels,
                    selected = c.selectedDifficulties,
                )
                FilterDialogFragment.updateMultiSelection(
                    layout = b.appBar as FlexboxLayout,
                    summary = b.subtitleText,
                    labels = c.topicLabels,
                    selected = c.selectedTopics,
                )
                FilterDialogFragment.updateSingleSelection(
                    layout = b.backButton as FlexboxLayout,
                    summary = b.messagesView as TextView,
                    labels = c.accessLabels,
                    selectedIndex = 0,
                )
            }
            else -> {
                val c = owner
                c.onSelectionChanged?.invoke(
                    VideoFilter(
                        difficulties = if (c.hideDifficulty) emptyList()
                            else c.selectedDifficulties.sorted().mapNotNull { index ->
                                c.difficultyKeys[index]
                            },
                        topics = if (c.hideTopic) emptyList()
                            else c.selectedTopics.sorted().mapNotNull { index ->
                                c.topicKeys[index]
                            },
                        accessType = c.accessKeys[c.selectedAccess],
                    )
                )
                c.dismissWithAnimation()
            }
        }
    }
}
