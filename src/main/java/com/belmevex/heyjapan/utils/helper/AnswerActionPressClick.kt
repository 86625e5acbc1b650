package com.belmevex.heyjapan.utils.helper

import android.view.View
import app.events.persistence.ContentMappers
import com.belmevex.heyjapan.activity.practice.answer.AnswerAction
import com.belmevex.heyjapan.activity.practice.answer.AnswerActionRunnable

/**
 * Moved from [ClickActionListener] kind 3 (nothing in the tree creates that kind): press-scale animation, then AnswerActionRunnable kind 8 with the dialog
 * The fields are what that kind read; the lines are as they stood there.
 */
class AnswerActionPressClick(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
                val dialog = argument as androidx.appcompat.app.AlertDialog
                val animationFactory = AnswerActionRunnable(8, target as AnswerAction, dialog)
                ContentMappers.animatePressScale(view, animationFactory, 0.98f)
    }
}
