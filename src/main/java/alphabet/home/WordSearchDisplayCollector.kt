package alphabet.home

import app.model2.SettingDisplay
import kotlinx.coroutines.flow.FlowCollector
import question.WordSearchFragment

/**
 * Kind 24 of the R8-merged alphabet.home.UiActionCollector, moved here because nothing in the tree
 * creates that kind: applies the display setting to a WordSearchFragment. The lines are as they stood there.
 */
class WordSearchDisplayCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        applyQuestionDisplay(value)
    }

    private fun applyQuestionDisplay(value: Any?) {
        val settingDisplay = value as SettingDisplay
        val holder = target as WordSearchFragment
        holder.applyDisplayState(settingDisplay)
    }
}
