package com.belmevex.heyjapan.utils.helper

import android.view.View
import app.lesson.question2.a1

/**
 * Moved from [ClickActionListener] kind 20 (nothing in the tree creates that kind): a1 (lesson question) key click: passes the key to E().r unless l().X.d() is true
 * The fields are what that kind read; the lines are as they stood there.
 */
class QuestionKeyClick(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
                val m = target as a1
                val key = argument as q8.d_2
                // A null value counts as not true, so the key is still used in that case.
                if (m.l().X.d() != true) {
                    m.E().r(key.a)
                }
    }
}
