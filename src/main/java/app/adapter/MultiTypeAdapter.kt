package app.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ai.PlatinumTouchpointDebugScreen
import app.gamification4.GamificationExplainerItem
import app.model3.TestWritingOption
import app.video.ui.VideoSearchHandler

/**
 * One adapter class serves the simple one-row-per-item lists of several screens. The constructor a
 * screen calls fixes [kind], and kind decides where a click on a row goes:
 * - a key function ([listener]): remote-config keys get the key, test-writing options and home
 *   banner slides the row's position as text;
 * - a fixed list with its own click function (debug screens) or a fixed list without clicks
 *   (gamification explainer);
 * - the recent-search handler of the video search screen, which gets the query text;
 * - a plain kind number (7 grouped video summary, 8 chat messages, 10 lesson pages), where [extra]
 *   holds the screen's action, and the report list, whose clicks go to [reportListUiUpdater];
 * - an owner object (the notebook header fragment, the alphabet home popup callbacks), kept in [handler].
 */
class MultiTypeAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    @JvmField
    val kind: Int

    /** The key function of the key-list kind; banner slide clicks pass the slide's position. */
    @JvmField
    val listener: (String) -> Unit

    /** Whatever else the screen passed: the search handler, the debug-screen click, the owner. */
    @JvmField
    val handler: Any?

    /** The screen's extra action or state: a group-state function, a chat action or a selection set. */
    @JvmField
    var extra: Any? = null

    /** The chat screen's action, set through [extra]. */
    val actionCallback: Any?
        get() = extra

    /** Opens a report of the report list. */
    var reportListUiUpdater: ((Any?) -> Unit)? = null

    /** The slides of the home banner, shown when set and notified by the caller. */
    @JvmField
    val slides: MutableList<Any> = ArrayList()

    /** Rows set directly by the screen (remote-config entries, lesson pages); they replace the submitted list. */
    var items: List<Any?>? = null

    /** Per-row counts of the grouped video summary, in row order. */
    @JvmField
    val useDependency: MutableList<Any?> = ArrayList()

    /** The speech bubble the chat shows under one of its messages, if any. */
    var bubbleMessage: Any? = null
        private set

    /** The test-writing options shown now. */
    var options: List<TestWritingOption> = emptyList()
        private set

    /** Remote-config keys, test-writing options and banner slides: clicks hand the key to [handler]. */
    constructor(handler: (String) -> Unit) : super(SAME_ITEM) {
        kind = KIND_KEYS
        listener = handler
        this.handler = null
    }

    /** A fixed list that only shows its items (the gamification explainer). */
    constructor(items: List<GamificationExplainerItem>) : super(SAME_ITEM) {
        kind = KIND_STATIC
        listener = NO_KEY
        handler = null
        submitList(items)
    }

    /** A fixed list whose rows are opened by onClick (the debug screens). */
    constructor(
        sections: List<PlatinumTouchpointDebugScreen>,
        onClick: (PlatinumTouchpointDebugScreen) -> Unit
    ) : super(SAME_ITEM) {
        kind = KIND_SECTIONS
        listener = NO_KEY
        handler = onClick
        submitList(sections)
    }

    /** Recent searches of the video search screen; a click searches the query again. */
    constructor(searchHandler: VideoSearchHandler) : super(SAME_ITEM) {
        kind = KIND_SEARCH
        listener = NO_KEY
        handler = searchHandler
        // The recent queries live here; the search screen fills the list and redraws.
        extra = ArrayList<Any?>()
    }

    /** The report list, compared with the screen's diff callback. */
    @Suppress("UNCHECKED_CAST")
    constructor(diff: DiffUtil.ItemCallback<*>) : super(diff as DiffUtil.ItemCallback<Any>) {
        kind = KIND_REPORTS
        listener = NO_KEY
        handler = null
    }

    /** A list fixed by number: 7 grouped video summary, 8 chat messages, 10 lesson pages. */
    constructor(kind: Int) : super(SAME_ITEM) {
        this.kind = kind
        listener = NO_KEY
        handler = null
    }

    /** A list owned by a screen part (the notebook header, the alphabet home popups). */
    constructor(owner: Any) : super(SAME_ITEM) {
        kind = KIND_OWNER
        listener = NO_KEY
        handler = owner
    }

    /** Replaces the remote-config rows. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: List<Any>) {
        items = ArrayList<Any?>(data)
        notifyDataSetChanged()
    }

    /** Replaces the test-writing options. */
    fun setData(data: List<TestWritingOption>) {
        options = data
        submitList(ArrayList<Any>(data))
    }

    /** Replaces the lesson pages. */
    @SuppressLint("NotifyDataSetChanged")
    fun setSource(source: List<Any>) {
        items = ArrayList<Any?>(source)
        notifyDataSetChanged()
    }

    /**
     * Shows the chat messages, followed by a "thinking" row with the seconds waited so far while the
     * reply is being written; bubble is kept for the message it belongs to.
     */
    fun submitMessages(messages: List<Any?>, isThinking: Boolean, captionSeconds: Long? = null, bubble: Any? = null) {
        bubbleMessage = bubble
        val rows = ArrayList<Any>()
        messages.forEach { if (it != null) rows.add(it) }
        if (isThinking) rows.add(ThinkingRow(captionSeconds))
        submitList(rows)
    }

    /** The same, with the seconds spent thinking given as thinkingDuration. */
    fun submitMessages(messages: List<Any?>, isThinking: Boolean, thinkingDuration: Number? = null, bubbleMessage: Any? = null) {
        submitMessages(messages, isThinking, captionSeconds = thinkingDuration?.toLong(), bubble = bubbleMessage)
    }

    /** The row shown while the chat reply is being written. */
    private data class ThinkingRow(val seconds: Long?) {
        override fun toString(): String = if (seconds != null && seconds > 0) "… ${seconds}s" else "…"
    }

    /** The rows shown now: the banner slides, the recent searches, the rows set directly, or the submitted list. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(): List<Any?> = when {
        slides.isNotEmpty() -> slides
        kind == KIND_SEARCH && extra is List<*> -> extra as List<Any?>
        items != null -> items!!
        else -> currentList
    }

    public override fun getItem(position: Int): Any = rows()[position] ?: ""

    override fun getItemCount(): Int = rows().size

    override fun getItemViewType(position: Int): Int = kind

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        val text = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                // A ViewPager2's pages must fill it (the alphabet home's banner pager sets items, not slides).
                if (viewType == 10 || slides.isNotEmpty() || parent.parent is androidx.viewpager2.widget.ViewPager2) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(pad, pad, pad, pad)
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = pad
        }
        val holder = object : RecyclerView.ViewHolder(text) {}
        text.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onRowClick(pos)
        }
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        val context = view.context
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        view.setTypeface(null, Typeface.NORMAL)
        when (val item = getItem(position)) {
            is GamificationExplainerItem -> {
                view.text = context.getString(item.labelRes) + "\n" + context.getString(item.descRes)
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, item.iconRes), null, null, null)
            }
            is PlatinumTouchpointDebugScreen -> view.text = item.title
            // A sale banner slide of the alphabet home stands for its picture: the offer a tap opens (its name is a tracking key).
            is app.alphabet3.AlphabetHomeBanner -> view.text = context.getString(com.belmevex.heyjapan.R.string.premium)
            // A content error row of the course pronunciation detail: its styled segments in order.
            is app.pronunciation.ContentErrorRow -> view.text = item.segments.joinToString("") { it.text }
            // A dialogue card of the AI lesson content: its title and focus (a card still loading shows nothing).
            is app.lesson.content.DialogueCardItem -> view.text = item.dialogue?.let { it.title + "\n" + it.focus } ?: ""
            is TestWritingOption -> {
                view.text = if (item.subtitle.isNullOrEmpty()) item.title else item.title + "\n" + item.subtitle
                view.setTypeface(null, if (item.selected) Typeface.BOLD else Typeface.NORMAL)
                view.isActivated = item.selected
            }
            else -> {
                val count = if (kind == 7) useDependency.getOrNull(position) else null
                view.text = if (count != null) "$item ($count)" else item.toString()
            }
        }
    }

    /** Sends a click on the row at position where the screen asked. */
    @Suppress("UNCHECKED_CAST")
    fun onRowClick(position: Int) {
        val item = getItem(position)
        when (kind) {
            KIND_KEYS -> listener(if (item is String) item else position.toString())
            KIND_SECTIONS -> (handler as (PlatinumTouchpointDebugScreen) -> Unit)(item as PlatinumTouchpointDebugScreen)
            KIND_SEARCH -> (handler as VideoSearchHandler).invoke(item)
            KIND_REPORTS -> reportListUiUpdater?.invoke(item)
            7 -> (extra as? (Any?) -> Any?)?.invoke(item)
            8 -> (extra as? () -> Any?)?.invoke()
        }
    }

    companion object {
        const val KIND_KEYS = 0
        const val KIND_STATIC = 1
        const val KIND_SECTIONS = 2
        const val KIND_SEARCH = 3
        const val KIND_REPORTS = 4
        const val KIND_OWNER = 5

        private val NO_KEY: (String) -> Unit = {}

        /** Rows are the same when they are equal; each screen hands in fresh lists. */
        private val SAME_ITEM = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
