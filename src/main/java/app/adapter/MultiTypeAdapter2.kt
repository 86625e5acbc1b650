package app.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import alphabet.home.AlphabetHomeFragment2
import app.adapter2.SelectionListener
import app.course.model.CourseUnitItem
import app.platinum.pron.PlatinumPronRowUi
import billing.VideoKOL
import billing.VoucherAdminItem
import home.adapter.ItemClickListener
import onboarding.DailyGoalTimeItem

/**
 * One adapter serves the small single-row lists of several screens (chips, levels, units, courses,
 * themes, vouchers, videos, the alphabet road map). The constructor fixes kind; kind decides the row
 * style and how a click reaches listener. listener is whatever the screen passed: a function for most
 * kinds, the fragment itself for the alphabet road map.
 */
class MultiTypeAdapter2 : ListAdapter<Any, RecyclerView.ViewHolder> {

    /** Fixed per instance: 0 plain list, 1 unit rows, 2 unit grid, 3 course units, 4 alphabet road map. */
    @JvmField
    val kind: Int

    @JvmField
    val listener: Any?

    /** Plain list; a click hands the item (for pronunciation rows, its order) to handler. */
    constructor(handler: (Nothing) -> Any?) : super(SAME_ITEM) {
        kind = KIND_LIST
        listener = handler
    }

    /** Unit rows, one unit per full-width line. */
    constructor(handler: (Nothing) -> Any?, rows: Int) : super(SAME_ITEM) {
        kind = KIND_UNIT_ROWS
        listener = handler
    }

    /** Unit grid cells. */
    constructor(handler: (Nothing) -> Any?, grid: Short) : super(SAME_ITEM) {
        kind = KIND_UNIT_GRID
        listener = handler
    }

    /** Course units; clicks go through [ItemClickListener]. */
    constructor(handler: (Nothing) -> Any?, units: Byte, unused: Boolean) : super(SAME_ITEM) {
        kind = KIND_COURSE_UNITS
        listener = handler
    }

    /** Alphabet road map; clicks go through [SelectionListener] to the fragment. */
    constructor(fragment: AlphabetHomeFragment2) : super(SAME_ITEM) {
        kind = KIND_ALPHABET
        listener = fragment
    }

    public override fun getItem(position: Int): Any = super.getItem(position)

    /** Replaces the shown level groups. */
    fun updateUnits(units: List<Any>?) {
        submitList(units)
    }

    /** Hands item to the listener function; a listener that is not a function is left alone. */
    fun onItemClick(item: Any?) {
        @Suppress("UNCHECKED_CAST")
        (listener as? (Any?) -> Any?)?.invoke(item)
    }

    override fun getItemViewType(position: Int): Int = kind

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val text = TextView(context)
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics
        ).toInt()
        text.setPadding(padding, padding, padding, padding)
        when (viewType) {
            KIND_UNIT_GRID -> {
                text.gravity = Gravity.CENTER
                text.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            KIND_LIST -> {
                text.gravity = Gravity.CENTER_VERTICAL
                text.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            else -> {
                text.gravity = Gravity.CENTER_VERTICAL
                text.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        return RowHolder(text)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as RowHolder
        val item = getItem(position)
        row.text.text = labelOf(item)
        // The onboarding study-goal options show their text resource and mark the chosen one.
        if (item is DailyGoalTimeItem) {
            row.text.setText(item.textResId)
            row.text.isSelected = item.selected
        }
        when (kind) {
            KIND_COURSE_UNITS -> {
                val unit = item as CourseUnitItem
                row.text.text = "${unit.title} (${unit.done}/${unit.total})"
                row.itemView.setOnClickListener(ItemClickListener(this, unit, 0))
            }
            KIND_ALPHABET -> {
                val select = SelectionListener(this, 0)
                row.itemView.setOnClickListener { select.invoke(item) }
            }
            else -> row.itemView.setOnClickListener {
                // Pronunciation rows pass their order, every other item passes itself.
                onItemClick(if (item is PlatinumPronRowUi) item.order else item)
            }
        }
    }

    private fun labelOf(item: Any): CharSequence = when (item) {
        is CharSequence -> item
        is CourseUnitItem -> item.title
        is PlatinumPronRowUi -> item.text
        is VoucherAdminItem -> item.code
        is VideoKOL -> item.author
        else -> item.toString()
    }

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    companion object {
        const val KIND_LIST = 0
        const val KIND_UNIT_ROWS = 1
        const val KIND_UNIT_GRID = 2
        const val KIND_COURSE_UNITS = 3
        const val KIND_ALPHABET = 4

        /** Items are data classes or value objects, so equality decides both identity and content. */
        private val SAME_ITEM = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
