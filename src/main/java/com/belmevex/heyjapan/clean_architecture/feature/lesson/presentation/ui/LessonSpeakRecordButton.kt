package com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.quiz.ui2.RecordButtonState

/**
 * Record button of a speaking question. A tap while idle calls onRecordClick, a tap while
 * recording calls onStopClick; taps while the recording is being scored do nothing.
 */
class LessonSpeakRecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var onRecordClick: (() -> Unit)? = null
    var onStopClick: (() -> Unit)? = null

    var isAiMode = false
        private set

    var state: RecordButtonState = RecordButtonState.IDLE
        set(value) {
            field = value
            isEnabled = value != RecordButtonState.SCORING
            alpha = if (value == RecordButtonState.SCORING) 0.5f else 1f
        }

    init {
        setOnClickListener {
            when (state) {
                RecordButtonState.IDLE -> onRecordClick?.invoke()
                RecordButtonState.RECORDING -> onStopClick?.invoke()
                RecordButtonState.SCORING -> Unit
            }
        }
    }

    fun setAiMode(aiMode: Boolean) {
        isAiMode = aiMode
    }
}
