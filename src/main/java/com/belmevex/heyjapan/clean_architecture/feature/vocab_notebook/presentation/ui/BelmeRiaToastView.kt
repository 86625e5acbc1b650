package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.dispatch8.ActionRunnable

/**
 * The notebook's in-screen toast: a text line that stays hidden until [show] puts a message on
 * it, and hides again after [DURATION_MS]. A new message restarts the wait.
 */
class BelmeRiaToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /** Hides the toast (kind 9 of ActionRunnable). */
    private val hideTask = ActionRunnable(this, 9)

    init {
        visibility = View.GONE
    }

    fun show(message: CharSequence) {
        removeCallbacks(hideTask)
        text = message
        visibility = View.VISIBLE
        postDelayed(hideTask, DURATION_MS)
    }

    fun showMessage(message: CharSequence) = show(message)

    override fun onDetachedFromWindow() {
        removeCallbacks(hideTask)
        super.onDetachedFromWindow()
    }

    companion object {
        const val DURATION_MS = 2000L
    }
}
