package com.belmevex.heyjapan.activity

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.belmevex.heyjapan.activity.charts.UserChartsActivity

/**
 * Opens the main screen's secondary screens by name ("charts": the user charts). A screen asked for
 * while the main screen is not resumed waits as the pending screen and opens on the next resume.
 */
class ScreenRouter(private val activity: AppCompatActivity) {

    private var pendingScreen: String? = null

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                val screen = pendingScreen ?: return
                pendingScreen = null
                openScreen(screen)
            }
        })
    }

    /** True while a screen waits for the main screen to resume. */
    fun hasPendingScreen(): Boolean = pendingScreen != null

    fun openScreen(name: String) {
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            pendingScreen = name
            return
        }
        when (name) {
            "charts" -> activity.startActivity(Intent(activity, UserChartsActivity::class.java))
        }
    }
}
