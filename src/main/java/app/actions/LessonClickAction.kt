package app.actions

import app.adapter.ListItemAdapter
import app.callbacks3.ActionCallback

/**
 * A tap on a course row of [ListItemAdapter] (kind 29, the only one the adapter builds): hands the
 * row's item to the adapter's click listener.
 */
class LessonClickAction(
    private val kind: Int,
    private val adapter: ListItemAdapter,
    private val item: Any,
) : ActionCallback {
    override fun execute() {
        adapter.clickListener(item)
    }
}
