package app.fetch

import androidx.recyclerview.widget.RecyclerView
import app.dispatch6.MultiScrollListener
import app.dispatch8.ActionRunnable

/**
 * Merged holder: each use keeps its state in the shared slots [target], [extra], [aux], [buffer]
 * and [runnable], and the code working on it casts each slot to the type it put there.
 *
 * As the notebook lists' visible-words tracker, [target] is the list, [extra] its adapter, [aux]
 * the callback that receives the audio URLs of the rows on screen and [runnable] the task that
 * collects them; it runs each time scrolling comes to rest.
 */
class FlexLayoutHelper {
    @JvmField var target: Any? = null
    @JvmField var extra: Any? = null
    @JvmField var aux: Any? = null
    @JvmField var buffer: Any? = null
    @JvmField var runnable: Any? = null
    @JvmField var listener: Any? = null

    constructor(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        onAtEnd: (List<String>) -> Any?,
    ) {
        target = recyclerView
        extra = adapter
        aux = onAtEnd
        val task = ActionRunnable(this, 10)
        runnable = task
        val scroll = MultiScrollListener(this, 7)
        listener = scroll
        recyclerView.addOnScrollListener(scroll)
    }

    val recyclerView: RecyclerView
        get() = target as RecyclerView

    val adapter: RecyclerView.Adapter<*>
        get() = extra as RecyclerView.Adapter<*>

    @Suppress("UNCHECKED_CAST")
    val onVisibleWords: (List<String>) -> Any?
        get() = aux as (List<String>) -> Any?

    val scrollListener: RecyclerView.OnScrollListener
        get() = listener as RecyclerView.OnScrollListener

    val scrollRunnable: Runnable
        get() = runnable as Runnable
}
