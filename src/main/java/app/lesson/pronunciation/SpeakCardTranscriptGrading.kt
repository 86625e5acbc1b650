package app.lesson.pronunciation

import androidx.lifecycle.lifecycleScope
import bindings.SpeakSentenceBinding
import callbacks.TranscriptCallback
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView
import feedback.EngineConfig
import feedback.EngineMode
import feedback.FeedbackStates
import feedback.HiddenFeedback
import feedback.TranscriptInput
import feedback.WordColors
import app.lesson.question2.BaseLessonFragment
import grading.ScoreGrades
import kotlinx.coroutines.launch
import lesson.PronunciationTask
import app.model2.RecordState
import state.EngineState
import app.japanese.JapaneseToken

// First-commit members of PronunciationFeedbackPopup (its speak-sentence card role), moved here unchanged (only the receiver
// added to their headers): nothing in the tree calls them. They grade a transcript or the ASR entry through the multi-engine
// pronunciation scoring of another version (feedback.*, lesson.PronunciationTask, engine/requests packages are in no file).

    fun PronunciationFeedbackPopup.hasAsrResult(): Boolean {
        val viewModel = viewModel()
        val asrResult = if (viewModel != null) viewModel.entryFor(currentRequest())?.asrResult else null
        return asrResult != null
    }

    fun PronunciationFeedbackPopup.runWithEntry(onDone: () -> Unit) {
        val viewModel = viewModel()
        if (viewModel != null) {
            val request = currentRequest()
            // When the question is unsupported or has no entry, nothing is launched and onDone is
            // never called.
            if (viewModel.isSupported(request) && viewModel.entryFor(request) != null) {
                val viewLifecycleOwner = (host as BaseLessonFragment<*>).viewLifecycleOwner
                viewLifecycleOwner.lifecycleScope.launch(
                    block = PronunciationTask(viewModel, this, request, onDone, null, 7)
                )
            }
        }
    }

    /** Grades a transcript with the engine the current question allows; returns whether it was graded here. */
    fun PronunciationFeedbackPopup.onTranscript(text: String, position: Int?, onResult: (PronunciationScoreResult) -> Unit): Boolean {
        val binding = anchorOrBinding as SpeakSentenceBinding?
        if (binding != null) {
            val sentenceView = binding.sentenceView as LessonSpeakJapaneseSentenceView
            val viewModel = viewModel()
            if (viewModel != null) {
                val request = currentRequest()
                val entry = viewModel.entryFor(request)
                val engineState = attachListenerOrEngineState as EngineState
                val supported = viewModel.isSupported(request)
                // The order of checks matters. An unsupported question goes to LEGACY without
                // marking a fallback. A missing entry, or a transcript the preview would hide,
                // sets fellBackToLegacy so updateFeedback stops treating this attempt as
                // multi-engine. An ASR result takes priority over the transcript.
                val mode = if (!supported) {
                    EngineMode.LEGACY
                } else if (entry == null) {
                    engineState.fellBackToLegacy = true
                    EngineMode.LEGACY
                } else if (entry.asrResult != null) {
                    EngineMode.ASR
                } else if (FeedbackStates.preview(
                        RecordState.IDLE, null, TranscriptInput(text), engineState.config as EngineConfig
                    ) == HiddenFeedback
                ) {
                    engineState.fellBackToLegacy = true
                    EngineMode.LEGACY
                } else {
                    // Stored so that updateFeedback can build a TranscriptInput from it while no
                    // ASR result exists.
                    engineState.pendingText = text
                    EngineMode.GOOGLE
                }
                when (mode) {
                    // Returns false so the caller grades with its own path; feedback is not
                    // refreshed here.
                    EngineMode.LEGACY -> return false
                    EngineMode.ASR -> {
                        if (entry == null) {
                            return false
                        }
                        val alreadyShown = entry.alreadyShown
                        val asrResult = entry.asrResult ?: return false
                        val score = asrResult.score
                        applyScoreColors(sentenceView, true)
                        var tokens = offsetListenerOrTokens as List<JapaneseToken>
                        val words = asrResult.words
                        val severityOrder = WordColors.severityOrder
                        if (words.isNotEmpty()) {
                            // One color per character of the joined sentence.
                            val charColors = WordColors.gradesFor(tokens.joinToString("") { it.surface }, words)
                                .map { grade ->
                                    when (grade?.ordinal) {
                                        null -> null
                                        0 -> "green"
                                        1 -> "yellow"
                                        2 -> "red"
                                        else -> "gray"
                                    }
                                }
                            var start = 0
                            // Splits the per-character colors back onto tokens by length. For
                            // tokens "日本" and "語", the first takes charColors[0..1] and the second
                            // charColors[2]. This assumes gradesFor returns at least one entry per
                            // character of the joined text.
                            tokens = tokens.map { token ->
                                val colors = (start until start + token.surface.length).map { charColors[it] }
                                start += token.surface.length
                                // The token takes its most severe character color.
                                val strongest = colors.filterNotNull().maxByOrNull { severityOrder.indexOf(it) }
                                token.copy(
                                    highlight = strongest,
                                    highlightChars = if (colors.distinct().size > 1) colors else null,
                                )
                            }
                        }
                        sentenceView.setTokens(tokens)
                        // A score of 70 or more passes. The last flag is true only the first time
                        // this entry is shown.
                        onResult(PronunciationScoreResult(score, score >= 70, !alreadyShown))
                        // Logged at most once per result id, because add returns false for an id
                        // already in loggedResultIds. Unlike the per-character map, any grade past
                        // yellow is reported as "red".
                        if (!alreadyShown && viewModel.loggedResultIds.add(asrResult.id)) {
                            val analytics = viewModel.analytics
                            val grade = when (ScoreGrades.gradeOf(score).ordinal) {
                                0 -> "green"
                                1 -> "yellow"
                                else -> "red"
                            }
                            analytics.log(
                                "lesson_pron_score_view",
                                mapOf(
                                    "question_kind" to marginOrQuestionKind,
                                    "score" to score,
                                    "grade" to grade,
                                )
                            )
                        }
                    }
                    EngineMode.GOOGLE -> {
                        applyScoreColors(sentenceView, true)
                        sentenceView.evaluate(text, position, TranscriptCallback(onResult), TranscriptCallback(this, 8))
                    }
                }
                updateFeedback(RecordState.IDLE, true)
                return true
            }
        }
        return false
    }

    fun PronunciationFeedbackPopup.requestGrading(skip: Boolean, onGraded: (Any?, Any?) -> Unit, onDone: () -> Unit) {
        // When skipping, or with scoring off, neither callback runs.
        if (!skip) {
            val viewModel = viewModel()
            if (viewModel != null) {
                val request = currentRequest()
                val viewLifecycleOwner = (host as BaseLessonFragment<*>).viewLifecycleOwner
                viewLifecycleOwner.lifecycleScope.launch(
                    block = PronunciationTask(viewModel, request, onGraded, onDone, null, 8)
                )
                return
            }
        }
    }
