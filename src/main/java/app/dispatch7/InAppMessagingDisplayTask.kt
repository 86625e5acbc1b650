package app.dispatch7

import Gn.g_2
import answerview.ViewAnimatorListener
import android.app.Activity
import android.app.Application
import android.graphics.Point
import android.graphics.Rect
import android.view.WindowManager

/**
 * Moved from [DispatchTask] (app.dispatch7) kind 26: Firebase In-App Messaging's display, with no app caller. Nothing in the tree
 * creates it; an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields
 * they read as constructor parameters.
 */
class InAppMessagingDisplayTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            26 -> {
                val request = target as Xg.d_2
                val display = request.i
                val manager = display.g
                val binding = request.f
                val activity: Activity = request.g
                val active = manager.a
                // A new message is not added while one is already shown, or when the activity is
                // finishing or destroyed.
                if (active != null && active.j().isShown) {
                    Zg.d_2.d("Fiam already active. Cannot show new Fiam.")
                } else if (!activity.isFinishing && !activity.isDestroyed) {
                    val config = binding.e()
                    val params = WindowManager.LayoutParams(config.g, config.h, 1003, config.e, -3)
                    val rect: Rect = Zg.h_2.a(activity)
                    // With top gravity (Gravity.TOP is 0x30) the window is pushed down by
                    // rect.top.
                    if ((config.f and 0x30) == 48) {
                        params.y = rect.top
                    }
                    params.dimAmount = 0.3f
                    params.gravity = config.f
                    params.windowAnimations = 0
                    val windowManager = activity.getSystemService("window") as WindowManager
                    windowManager.addView(binding.j(), params)
                    val insets: Rect = Zg.h_2.a(activity)
                    Zg.d_2.c("Inset (top, bottom)", insets.top.toFloat(), insets.bottom.toFloat())
                    Zg.d_2.c("Inset (left, right)", insets.left.toFloat(), insets.right.toFloat())
                    if (binding is ah.a_2) {
                        val callback = W6.r_2(binding)
                        // A width of -1 (MATCH_PARENT) gets the plain touch listener; other widths
                        // get one that also takes the window params and manager.
                        val touchListener: Zg.p_2 = if (config.g == -1) Zg.p_2(binding.f(), callback)
                        else Zg.g_2(binding.f(), callback, params, windowManager, binding)
                        binding.f().setOnTouchListener(touchListener)
                    }
                    // Recorded only after addView succeeds, so the check above sees it next time.
                    manager.a = binding
                } else {
                    Zg.d_2.d("Activity is finishing or does not have valid window token. Cannot show FIAM.")
                }
                // Runs whichever branch was taken: the view starts invisible and one measured
                // height up, and the 1 ms animation's listener takes over.
                if (binding.e().j) {
                    val application: Application = display.i
                    val view = binding.j()
                    view.alpha = 0.0f
                    view.measure(-2, -2)
                    val point = Point(0, view.measuredHeight * -1)
                    view.animate().translationX(point.x.toFloat()).translationY(point.y.toFloat()).setDuration(1L)
                        .setListener(ViewAnimatorListener(4, view, application))
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
