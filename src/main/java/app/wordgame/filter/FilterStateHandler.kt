package app.wordgame.filter

/**
 * Even kinds report whether an option is selected; odd kinds toggle it. 0/1 are difficulty, 2/3
 * topic, 4/else type.
 */
class FilterStateHandler(
    private val kind: Int,
    private val owner: FilterDialogFragment,
) : (Int) -> Any {
    override fun invoke(value: Int): Any = when (kind) {
        // Option 0 is "all", selected exactly when no other option is.
        0 -> owner.selectedDifficulties.let { sel ->
            if (value == 0) sel.isEmpty() else sel.contains(value)
        }
        // Choosing "all" clears the set; any other tap adds the option, or removes it if already
        // present.
        1 -> owner.selectedDifficulties.let { sel ->
            if (value == 0) sel.clear() else if (!sel.add(value)) sel.remove(value)
            val c = owner
            FilterDialogFragment.updateMultiSelection(
                container = c.binding.flexVideoFilterDifficulty,
                summaryView = c.binding.titleText,
                items = c.difficultyLabels.value,
                selection = sel,
            )
        }
        2 -> owner.selectedTopics.let { sel ->
            if (value == 0) sel.isEmpty() else sel.contains(value)
        }
        3 -> owner.selectedTopics.let { sel ->
            if (value == 0) sel.clear() else if (!sel.add(value)) sel.remove(value)
            val c = owner
            FilterDialogFragment.updateMultiSelection(
                container = c.binding.flexVideoFilterTopic,
                summaryView = c.binding.subtitleText,
                items = c.topicLabels.value,
                selection = sel,
            )
        }
        // Type is single-choice, tracked by topicIndex.
        4 -> value == owner.topicIndex
        else -> {
            val c = owner
            c.topicIndex = value
            FilterDialogFragment.updateSingleSelection(
                container = c.binding.flexVideoFilterType,
                summaryView = c.binding.messagesView,
                items = c.typeLabels.value,
                index = value,
            )
        }
    }
}
