package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One of the four answer options of the notebook quiz (options one to four of the quiz screen's
 * layout); the quiz fragment sets its click listener by option index.
 */
class BelmeRiaOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs)
