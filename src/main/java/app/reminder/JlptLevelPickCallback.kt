package app.reminder

import syrevel.JlptLevel
import vocabnavigation.JlptUnitsRoute
import belmeria.JlptLevelsViewModel
import belmeria.NavigateEffect

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 12 (nothing in the tree creates it): the JLPT level list's level pick (JlptLevelsViewModel, NavigateEffect, vocabnavigation.JlptUnitsRoute: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class JlptLevelPickCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            12 -> {
                val level = p1 as JlptLevel
                val viewModel = boundReceiver as JlptLevelsViewModel
                // A level missing from the current list is not navigated to.
                if (viewModel.uiState.value.levels.any { it.level == level }) {
                    viewModel.effects.post(NavigateEffect(JlptUnitsRoute(level, null)))
                }
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
