package extensions

import android.view.View

/**
 * Fades a shown view out and leaves it GONE (alpha restored for its next showing); a view that is
 * not visible is simply set GONE. Used by LessonQuestionFragment9 to drop the review badge when a
 * question is shown.
 */
fun View.fadeOutWithAnim(durationMs: Long = 200L) {
    animate().cancel()
    if (visibility != View.VISIBLE) {
        visibility = View.GONE
        return
    }
    animate().alpha(0f).setDuration(durationMs).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}
