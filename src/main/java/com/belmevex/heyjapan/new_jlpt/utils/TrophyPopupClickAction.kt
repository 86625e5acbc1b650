package com.belmevex.heyjapan.new_jlpt.utils

import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout
import app.callbacks3.ActionCallback
import callbacks.TrophyClickCallback
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import androidx.appcompat.app.AlertDialog as AppDialog
import app.ui.binding.SettingsScreenBinding
import app.functions2.UiTask

/**
 * Kind 3 of LevelRepository.execute, moved here because nothing in the tree creates LevelRepository:
 * the home trophy popup click (event, trophy callback, then UiTask 20 after 100 ms). The fields are what
 * it read; the lines are as they stood there.
 */
class TrophyPopupClickAction(val first: Any?, val second: Any?, val third: Any?) : ActionCallback {
    override fun execute() {
                val trophyCallback = first as TrophyClickCallback
                val binding = second as SettingsScreenBinding
                val dialog = third as AppDialog?
                AnalyticsManager.getInstance().logEvent(null, "home_popuptrophynormal_click")
                trophyCallback.onTrophyClick(binding.rootLayout as RelativeLayout?)
                // The follow-up task runs on the main looper 100 ms after the trophy callback.
                Handler(Looper.getMainLooper()).postDelayed(UiTask(dialog, 20), 100L)
    }
}
