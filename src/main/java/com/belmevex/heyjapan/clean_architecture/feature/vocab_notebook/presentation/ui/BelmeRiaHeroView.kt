/*
 * A vertical LinearLayout that also holds an optional ReminderManager set by callers.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import reminders.ReminderManager

class BelmeRiaHeroView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : LinearLayout(context, attrs) {
    var hero: ReminderManager? = null

    init {
        orientation = VERTICAL
    }
}
