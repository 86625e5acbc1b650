package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.lesson.sync3.VocabDataSource
import app.quasalia.QuasaLiaTestOverride

/**
 * Body of the R8-merged suspend lambda com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask (kind 10: stores the test-mode platinum touchpoint expiry override of a VocabDataSource), moved here because
 * nothing in the tree creates this kind. The lines are as they stood there; [primary] is the captured
 * value and [secondary] the captured or received argument, as in BelmeRiaTask.
 */
class TouchpointExpiryOverrideSaveTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun run(): Any? {
        return when (kind) {
            10 -> {
                val dataSource = primary as VocabDataSource
                val override = secondary as QuasaLiaTestOverride?
                var store = dataSource.expiryStore.preferences
                // A null override removes the stored value.
                if (override == null) {
                    store.remove("test_mode_platinum_touchpoint_expiry")
                } else {
                    // The stored form is "expiresAt|daysLeft|1 or 0". A null daysLeft leaves the
                    // middle empty, for example "X||0".
                    store.putString(
                        listOf(
                            override.expiresAt.toString(),
                            override.daysLeft?.toString() ?: "",
                            if (override.isEnabled) "1" else "0",
                        ).joinToString("|"),
                        "test_mode_platinum_touchpoint_expiry",
                    )
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
