/*
 * Styles each RecyclerView child as it attaches: it sets the drawable resource as the background
 * and the same pixel padding on all four sides, overwriting earlier padding. On detach the view is
 * left as it is.
 */
package app.lesson.detail

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

class BackgroundPaddingStyle(
    @param:DrawableRes private val backgroundRes: Int,
    @param:Px
    private val padding: Int,
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        view.setBackgroundResource(backgroundRes)
        view.setPadding(padding, padding, padding, padding)
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // Nothing to undo when a child is detached.
    }
}
