package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.practice2.PronunciationRepository
import app.pronunciation3.PronunciationPath

/**
 * Body of the R8-merged suspend lambda com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask (kind 18: sends a pronunciation attempt (PronunciationPath) to PronunciationRepository.analyze), moved here because
 * nothing in the tree creates this kind. The lines are as they stood there; [primary] is the captured
 * value and [secondary] the captured or received argument, as in BelmeRiaTask.
 */
class PronunciationAnalyzeTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun run(): Any? {
        return when (kind) {
            18 -> {
                val repository = primary as PronunciationRepository
                val request = secondary as PronunciationPath
                val submittedText = request.recognizedText
                // Whitespace-only recognized text counts as blank and falls back to the reference
                // text.
                val resolvedText = if (submittedText.isBlank()) request.referenceText else submittedText
                repository.analyze(
                    "course_practice_attempts_analyze",
                    resolvedText,
                )
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
