package com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.belmevex.heyjapan.R
import app.quiz.ui2.RecordButtonState

/**
 * Record button of a speaking question. A tap while idle calls onRecordClick, a tap while
 * recording calls onStopClick; taps while the recording is being scored do nothing. Its label
 * says what a tap does: Record, Stop, or Scoring while it waits.
 */
class LessonSpeakRecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var onRecordClick: (() -> Unit)? = null
    var onStopClick: (() -> Unit)? = null

    var isAiMode = false
        private set

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setText(R.string.record_button_record)
    }

    var state: RecordButtonState = RecordButtonState.IDLE
        set(value) {
            field = value
            isEnabled = value != RecordButtonState.SCORING
            alpha = if (value == RecordButtonState.SCORING) 0.5f else 1f
            label.setText(
                when (value) {
                    RecordButtonState.IDLE -> R.string.record_button_record
                    RecordButtonState.RECORDING -> R.string.record_button_stop
                    RecordButtonState.SCORING -> R.string.scoring
                }
            )
        }

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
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
