package com.belmevex.heyjapan.utils.helper

import android.view.View
import com.belmevex.heyjapan.new_jlpt.adapter.ResultQuestionAdapter
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResult3

/**
 * Moved from [ClickActionListener] kind 14 (nothing in the tree creates that kind): JLPT result question row: passes part/content/question numbers to ResultQuestionAdapter.questionListener
 * The fields are what that kind read; the lines are as they stood there.
 */
class ResultQuestionClick(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
                val target = this.target as ResultQuestionAdapter
                val item = this.argument as ObjectResult3.Questions3
                target.questionListener?.c(
                    item.partNumber,
                    item.contentNumber,
                    item.questionNumber,
                    item.pos_fragment,
                    item.correct_answersNumber
                )
    }
}
