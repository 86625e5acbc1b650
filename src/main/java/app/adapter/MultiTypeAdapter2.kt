package app.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import alphabet.home.AlphabetHomeFragment2
import app.adapter2.SelectionListener
import app.course.model.CourseUnitItem
import app.course.selection.CourseCard
import app.dispatch9.LambdaDispatcher
import app.settings.ClickActionHandler
import app.settings.SettingRowUiModel
import app.settings.SettingsKey
import app.listener.ActionDispatcher
import app.platinum.pron.PlatinumPronRowUi
import billing.VideoKOL
import com.belmevex.heyjapan.R
import content.text.AwardUiModel
import content.text.GroupFiveUiModel
import content.text.GroupSixUiModel
import content.text.LessonNodeUiModel
import content.text.ReviewNodeUiModel
import billing.VoucherAdminItem
import belmeria.BelmeRiaTopicCardUi
import belmeria.BelmeRiaUnitUi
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

    /** Settings rows take the full width, as unit rows do. */
    override fun getItemViewType(position: Int): Int = if (getItem(position) is SettingRowUiModel) KIND_UNIT_ROWS else kind

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // A road-map row holds one line per unit of its group, each opening its own unit.
        if (viewType == KIND_ALPHABET) {
            val box = LinearLayout(context)
            box.orientation = LinearLayout.VERTICAL
            box.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return GroupHolder(box)
        }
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
        if (holder is GroupHolder) {
            bindRoadMap(holder.box, getItem(position))
            return
        }
        val row = holder as RowHolder
        val item = getItem(position)
        row.text.text = labelOf(item)
        // The onboarding study-goal options show their text resource and mark the chosen one.
        if (item is DailyGoalTimeItem) {
            row.text.setText(item.textResId)
            row.text.isSelected = item.selected
        }
        // A settings row (the settings sheet's list, whose listener is LambdaDispatcher kind 4 around the
        // sheet's SharedWrapper) shows its title and value; a tap runs ClickActionHandler kind 0, whose
        // action hands the row's key to the sheet (kind 1; the log-out row's is ActionDispatcher kind 3).
        if (item is SettingRowUiModel) {
            row.text.text = listOfNotNull(row.text.context.getString(item.titleResId), item.value).joinToString("\n")
            val wrapper = (listener as LambdaDispatcher).target
            val action: app.callbacks3.ActionCallback = if (item.actionId == SettingsKey.LOG_OUT) ActionDispatcher(wrapper, 3) else ClickActionHandler(1, wrapper, item.actionId)
            row.itemView.setOnClickListener {
                ClickActionHandler(0, item, { action.execute() }).execute()
            }
            return
        }
        when (kind) {
            KIND_COURSE_UNITS -> {
                val unit = item as CourseUnitItem
                row.text.text = "${unit.title} (${unit.done}/${unit.total})"
                row.itemView.setOnClickListener(ItemClickListener(this, unit, 0))
            }
            else -> row.itemView.setOnClickListener {
                // Pronunciation rows pass their order, course cards their course's key, every other item passes itself.
                onItemClick(if (item is PlatinumPronRowUi) item.order else if (item is CourseCard) item.course.courseKeyId else item)
            }
        }
    }

    /**
     * A road-map row: a group's topic, then a line per lesson (its title) and one for the review, or the
     * award line; a tap on a line hands that unit's unlock request to the fragment through [SelectionListener].
     */
    private fun bindRoadMap(box: LinearLayout, item: Any) {
        box.removeAllViews()
        val context = box.context
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics
        ).toInt()
        val line = { label: CharSequence, target: Any? ->
            val text = TextView(context)
            text.setPadding(padding, padding, padding, padding)
            text.text = label
            if (target != null) {
                val select = SelectionListener(this, 0)
                text.setOnClickListener { select.invoke(target) }
            }
            box.addView(text)
        }
        val (topic, lessons, review) = when (item) {
            is GroupFiveUiModel -> Triple(item.topic, item.lessons, item.review)
            is GroupSixUiModel -> Triple(item.topic, item.lessons, item.review)
            else -> Triple(null, emptyList<LessonNodeUiModel>(), null as ReviewNodeUiModel?)
        }
        if (item is AwardUiModel) {
            line(context.getString(R.string.trophy), item.actionTarget)
            return
        }
        if (topic == null) {
            line(labelOf(item), null)
            return
        }
        line(topic, null)
        for (lesson in lessons) line(lesson.title, lesson.actionTarget)
        if (review != null) line(context.getString(R.string.txt_review), review.actionTarget)
    }

    private fun labelOf(item: Any): CharSequence = when (item) {
        is CharSequence -> item
        is CourseUnitItem -> item.title
        is CourseCard -> item.course.courseTitle ?: ""
        is PlatinumPronRowUi -> item.text
        is VoucherAdminItem -> item.code
        is VideoKOL -> item.author
        is BelmeRiaTopicCardUi -> item.name
        is BelmeRiaUnitUi -> item.name
        else -> item.toString()
    }

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    class GroupHolder(val box: LinearLayout) : RecyclerView.ViewHolder(box)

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
