package com.belmevex.heyjapan.utils.helper

import android.view.View

/**
 * Moved from [ClickActionListener] kind 13 (nothing in the tree creates that kind): hands the target to p7.d_2.k, then runs the argument function
 * The fields are what that kind read; the lines are as they stood there.
 */
class ObfuscatedTargetRunClick(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
                p7.d_2.k(target as p7.h_2)
                (argument as Function0<*>).invoke()
    }
}
