package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity

/**
 * Moved from [ApiClient2] (nothing in the tree creates that kind or calls these members): the DravoVexQuestionsActivity speech role's onSpeechReset (speechResetEvent absent).
 * [target] and [kind] are the fields it read; the lines are as they stood there.
 */
class QuestionSpeechResetCall(
    var target: Any?,
    val kind: Int,
) {
    fun onSpeechReset() {
        val activity = target as DravoVexQuestionsActivity
        activity.questionViewModel.onRecognizeError()
        activity.questionViewModel.speechResetEvent.k(Unit)
    }
}
