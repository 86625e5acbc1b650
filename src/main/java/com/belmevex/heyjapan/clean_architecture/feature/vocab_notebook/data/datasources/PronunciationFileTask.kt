package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.practice2.PronunciationFileProvider
import java.io.File
import java.util.regex.Pattern

/**
 * Body of the R8-merged suspend lambda com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask (kind 19: the sanitized recording file under PronunciationFileProvider.baseDir()), moved here because
 * nothing in the tree creates this kind. The lines are as they stood there; [primary] is the captured
 * value and [secondary] the captured or received argument, as in BelmeRiaTask.
 */
class PronunciationFileTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun run(): Any? {
        return when (kind) {
            19 -> {
                val provider = primary as PronunciationFileProvider
                val base2 = provider.baseDir()
                // Every character outside letters, digits, '_' and '-' becomes '_', so "a b/c.wav"
                // gives "a_b_c_wav". This keeps '/' from creating subdirectories under the base
                // directory.
                val sanitized = Pattern.compile(
                    "[^A-Za-z0-9_-]",
                )
                    .matcher(secondary as String)
                    .replaceAll("_")
                Mo.l.H(
                    File(base2, sanitized),
                )
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
