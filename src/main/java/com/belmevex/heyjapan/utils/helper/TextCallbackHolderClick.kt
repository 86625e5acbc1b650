package com.belmevex.heyjapan.utils.helper

import android.view.View

/**
 * Moved from [ClickActionListener] kind else (nothing in the tree creates that kind): hands the argument text to y8.s_2.c
 * The fields are what that kind read; the lines are as they stood there.
 */
class TextCallbackHolderClick(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
                val holder = target as y8.s_2
                val text = (argument as String)
                holder.c?.invoke(text)
    }
}
