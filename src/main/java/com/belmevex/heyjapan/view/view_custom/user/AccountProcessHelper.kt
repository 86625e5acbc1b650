package com.belmevex.heyjapan.view.view_custom.user

import android.widget.ProgressBar
import android.widget.TextView
import app.ui.binding.BelmeRiaBinding
import com.belmevex.heyjapan.utils.helper.GlobalHelper

/**
 * Fills the account header's level row (the viewType 9 BelmeRiaBinding that bind() builds): the
 * bar shows how far the experience is from the current level's threshold to the next one, and the
 * first label shows the login streak in days.
 */
object AccountProcessHelper {
    @JvmStatic
    fun updateProcess(binding: BelmeRiaBinding, streak: Int, exp: Int) {
        (binding.progressBar as? ProgressBar)?.progress = GlobalHelper.getProcessLevel(exp, 5)
        (binding.emptyLabel as? TextView)?.text = streak.toString()
    }
}
