package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.lesson.sync3.SpeechFetcher
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive

/**
 * Body of the R8-merged suspend lambda com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask (kind 13: stores the disabled platinum touchpoints ("ptc_disabled") as JSON through SpeechFetcher.settingsStore), moved here because
 * nothing in the tree creates this kind. The lines are as they stood there; [primary] is the captured
 * value and [secondary] the captured or received argument, as in BelmeRiaTask.
 */
class PtcDisabledSaveTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun run(): Any? {
        return when (kind) {
            13 -> {
                val tts = primary as SpeechFetcher
                // A null list stores JSON null. Null items become JSON null elements, so ["a",
                // null] keeps both positions.
                val blocked = secondary as List<String?>?
                val jsonList = blocked?.let {
                    val array = JsonArray()
                    for (item in it) {
                        val adapted = item
                        array.add(
                            if (adapted == null) {
                                JsonNull.INSTANCE
                            } else {
                                JsonPrimitive(adapted)
                            }
                        )
                    }
                    array
                }
                tts.settingsStore.putJson("ptc_disabled", jsonList)
                Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
