package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.auth.listeners.StateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Moved from BelmeRiaTask kind 14: launched the four StateCollector flows (kinds 0-3) of an
 * AuthBottomSheet in the received scope. Nothing in the tree creates BelmeRiaTask with 14. The lines
 * are as they stood there; [primary] is the captured value and [secondary] the received argument.
 */
class AuthSheetCollectTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    fun run(): Any? {
        return when (kind) {
            14 -> {
                val sheet = primary
                val scope = secondary as CoroutineScope
                // The four collectors run concurrently in the given scope and end when that scope
                // is cancelled.
                scope.launch(
                    block = StateCollector(
                        sheet as app.auth.listeners.AuthBottomSheet,
                        0,
                    ),
                )
                scope.launch(
                    block = StateCollector(
                        sheet as app.auth.listeners.AuthBottomSheet,
                        1,
                    ),
                )
                scope.launch(
                    block = StateCollector(
                        sheet as app.auth.listeners.AuthBottomSheet,
                        2,
                    ),
                )
                scope.launch(
                    block = StateCollector(
                        sheet as app.auth.listeners.AuthBottomSheet,
                        3,
                    ),
                )
                Unit
            }
            else -> Unit
        }
    }
}
