package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import app.util5.AppUtils
import app.model2.QuestionKind
import app.model2.RecordState
import app.toast.ToastType
import speech2.SpeechError
import speech2.SpeechErrorCode

/**
 * Moved from [ApiClient2] (nothing in the tree creates ApiClient2 with a DravoVexQuestionsActivity target or hands it to a recognizer as its SpeechCallback):
 * the DravoVexQuestionsActivity speech role's onResult (the activity's speechController is absent). [target] and [kind] are the fields it read; the lines are as they stood there.
 */
class QuestionSpeechResultCall(
    var target: Any?,
    val kind: Int,
) {
    fun onResult(error: SpeechError) {
        val activity = target as DravoVexQuestionsActivity
        val question = activity.questionViewModel.currentQuestion()
        val kind = question?.kind?.let { QuestionKind.fromCode(it) }
        // Stage-3 dialogue questions get no toast and no failure dialog, but recognition is still
        // cancelled.
        val isDialogue = kind == QuestionKind.STAGE_3_DIALOGUE
        if (!isDialogue) {
            val state = activity.questionViewModel.recordState.value ?: RecordState.IDLE
            // The toast appears only while recognition is in progress. A null state counts as
            // IDLE.
            if (state != RecordState.IDLE) {
                AppUtils.showStyledToast(
                    activity,
                    activity.getString(
                        when (error.code) {
                            // Recognition unavailable maps to the "not supported" message; every other code maps
                            // to "not recognized".
                            SpeechErrorCode.GOOGLE_RECOGNITION_UNAVAILABLE -> R.string.speech_support_error
                            else -> R.string.speech_not_recognized
                        }
                    ),
                    ToastType.ERROR,
                    0
                )
            }
        }
        activity.questionViewModel.onRecognizeError()
        if (!isDialogue) activity.speechController.showFailureDialog()
    }
}
