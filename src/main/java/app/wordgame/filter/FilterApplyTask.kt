package app.wordgame.filter

import app.callbacks3.ActionCallback
import app.video.VideoFilter

/**
 * kind 0 resets every section and redraws it; any other kind publishes the chosen filter and
 * closes.
 */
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
                // topicIndex selects the type (it indexes typeKeys), so this resets the type
                // choice to its first option.
                c.topicIndex = 0
                // An empty selection set means the "all" option is the active one.
                FilterDialogFragment.updateMultiSelection(
                    container = c.binding.flexVideoFilterDifficulty,
                    summaryView = c.binding.titleText,
                    items = c.difficultyLabels.value,
                    selection = c.selectedDifficulties,
                )
                FilterDialogFragment.updateMultiSelection(
                    container = c.binding.flexVideoFilterTopic,
                    summaryView = c.binding.subtitleText,
                    items = c.topicLabels.value,
                    selection = c.selectedTopics,
                )
                FilterDialogFragment.updateSingleSelection(
                    container = c.binding.flexVideoFilterType,
                    summaryView = c.binding.messagesView,
                    items = c.typeLabels.value,
                    index = 0,
                )
            }
            else -> {
                val c = owner
                // Sorting keeps keys in option order whatever the tap order; null keys are
                // dropped. Hidden sections always send empty lists, even with a selection.
                c.onSelectionChanged?.invoke(
                    VideoFilter(
                        type = c.typeKeys[c.topicIndex],
                        difficulties = if (c.hideDifficulty) emptyList()
                            else c.selectedDifficulties.sorted().mapNotNull { index ->
                                c.difficultyKeys[index]
                            },
                        topics = if (c.hideTopic) emptyList()
                            else c.selectedTopics.sorted().mapNotNull { index ->
                                c.topicKeys.value[index]
                            },
                    )
                )
                // Runs after the callback, so the filter is delivered before the dialog closes.
                c.dismissWithAnimation()
            }
        }
    }
}
