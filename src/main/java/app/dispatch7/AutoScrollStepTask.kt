package app.dispatch7

import android.os.SystemClock
import android.view.MotionEvent
import android.view.animation.AnimationUtils

/**
 * Moved from [DispatchTask] (app.dispatch7) kind 27: androidx AutoScrollHelper's scroll step, with no app caller. Nothing in the tree
 * creates it; an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields
 * they read as constructor parameters.
 */
class AutoScrollStepTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            27 -> {
                val helper = target as Y.f_2
                val targetView = helper.d
                val scroller = helper.b
                if (helper.p) {
                    // The start times are reset only on the first frame after n is set.
                    if (helper.n) {
                        helper.n = false
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = now
                        scroller.g = -1L
                        scroller.f = now
                        scroller.h = 0.5f
                    }
                    // Scrolling stops once g is set and i ms have passed since it, or when e() is
                    // false; the task is then not reposted.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !helper.e()) {
                        helper.p = false
                    } else {
                        // The cancel event is sent only once per scroll, while o is set.
                        if (helper.o) {
                            helper.o = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // Cancel event so the target view drops its current touch handling
                            val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(event)
                            event.recycle()
                        }
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.a(currentTime)
                        val elapsed = currentTime - scroller.f
                        // f moves forward every frame, so elapsed is the time since the previous
                        // frame.
                        scroller.f = currentTime
                        // 4v − 4v² peaks at 1 for v = 0.5: elapsed 16, v 0.5, d 2 gives 32.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d).toInt()
                        helper.r.scrollListBy(delta)
                        targetView.postOnAnimation(this)
                    }
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
