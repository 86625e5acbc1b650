package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import com.belmevex.heyjapan.new_jlpt.utils.GoogleTranslator

/**
 * Body of the R8-merged suspend lambda com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask (kind 9: translates a text to Japanese with GoogleTranslator (the tree's GoogleTranslator has no translate)), moved here because
 * nothing in the tree creates this kind. The lines are as they stood there; [primary] is the captured
 * value and [secondary] the captured or received argument, as in BelmeRiaTask.
 */
class JapaneseTranslateTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun run(): Any? {
        return when (kind) {
            9 -> {
                // Any translation failure yields null instead of throwing.
                try {
                    GoogleTranslator.translate("ja", primary as String, secondary as String)
                } catch (e: Exception) {
                    null
                }
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
