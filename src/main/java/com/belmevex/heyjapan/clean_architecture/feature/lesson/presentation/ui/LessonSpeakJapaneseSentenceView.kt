package com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui

import android.content.Context
import android.util.AttributeSet
import app.japanese.JapaneseToken
import app.japanese.KanaMatcher
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

/**
 * The sentence view of the lesson speaking and chat screens (declared in their layouts). It renders
 * like [JapaneseSentenceView]; the layouts and adapters use only the inherited setters.
 * The score palette and transcript evaluation that PronunciationFeedbackPopup reads are not here yet.
 */
open class LessonSpeakJapaneseSentenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : JapaneseSentenceView(context, attrs) {

    /**
     * Scores the learner's [spoken] text against the sentence shown. [onScored] gets the server's
     * [serverScore] when there is one (else the local match score) and the shown tokens marked
     * green or red; [onFinished] then gets the local match result.
     */
    fun submitSentence(
        spoken: String,
        serverScore: Int?,
        onScored: (Int, List<JapaneseToken>) -> Unit,
        onFinished: (Any?) -> Any?,
    ) {
        val result = KanaMatcher.compareAnswer(spoken, tokens)
        @Suppress("UNCHECKED_CAST")
        val marked = result.tokens as List<JapaneseToken>
        onScored(serverScore ?: result.score, marked)
        onFinished(result)
    }
}
