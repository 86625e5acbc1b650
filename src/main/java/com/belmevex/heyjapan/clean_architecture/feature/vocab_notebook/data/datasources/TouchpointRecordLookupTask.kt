package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.command.CardType
import app.command.PlatinumTouchpointRecord
import app.lesson.sync3.TouchpointSettingsSource

/**
 * Body of the R8-merged suspend lambda com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask (kind 12: looks up the platinum touchpoint record of a card type in TouchpointSettingsSource's store), moved here because
 * nothing in the tree creates this kind. The lines are as they stood there; [primary] is the captured
 * value and [secondary] the captured or received argument, as in BelmeRiaTask.
 */
class TouchpointRecordLookupTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun run(): Any? {
        return when (kind) {
            12 -> {
                val source = primary as TouchpointSettingsSource
                val kv = source.storeProvider.current()
                // With no current store, the default record is returned.
                if (kv != null) {
                    val cardType =
                        (secondary as CardType).type
                    kv.findRecord(cardType)
                } else {
                    PlatinumTouchpointRecord.DEFAULT
                }
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
