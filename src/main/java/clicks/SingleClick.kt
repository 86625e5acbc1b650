package clicks

import android.view.View

/**
 * Sets [action] as the view's click listener through [ViewClickListener], so a second tap within
 * 500 ms of an accepted one is dropped (the add-word store sheet's buttons and option rows).
 */
fun View.setOnSingleClickListener(action: () -> Unit) {
    setOnClickListener(object : ViewClickListener() {
        override fun doClick(view: View) {
            action()
        }
    })
}
