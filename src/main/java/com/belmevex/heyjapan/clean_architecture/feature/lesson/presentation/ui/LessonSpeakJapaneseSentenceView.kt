package com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui

import android.content.Context
import android.util.AttributeSet
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

/**
 * The sentence view of the lesson speaking and chat screens (declared in their layouts). It renders
 * like [JapaneseSentenceView]; the layouts and adapters use only the inherited setters.
 * The score palette and transcript evaluation that PronunciationFeedbackPopup reads are not here yet.
 */
open class LessonSpeakJapaneseSentenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : JapaneseSentenceView(context, attrs)
