/*
 * Blurs each sound card as it attaches to the binder's recyclerTwo when its adapter position is at
 * or past firstNewPosition, and unblurs it otherwise.
 */
package app.lesson.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ChildAttachListener(
    private val presenter: PronunciationViewBinder,
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        val position = (presenter.binding.recyclerTwo as RecyclerView).getChildAdapterPosition(view)
        PronunciationViewBinder.applyBlur(view, position >= presenter.firstNewPosition)
    }

    override fun onChildViewDetachedFromWindow(view: View) {}
}
