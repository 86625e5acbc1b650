/*
 * Shows one of four debug lists (API calls, events, log lines, questions) in a RecyclerView, with
 * the list type fixed when the adapter is built. Each public constructor picks a viewType, the
 * matching shared diff callback from the companion and a time format. onCreateViewHolder then
 * inflates the layout for that viewType and onBindViewHolder fills it, both switching on the
 * adapter's viewType rather than on anything per item. Because the two switches must agree, the
 * holder class and item class each branch casts to are tied to that same number. Tapping a row
 * passes its item to the listener.
 */
package app.click

import com.belmevex.heyjapan.R
import android.view.LayoutInflater

import app.schedule.ActionDispatcher
import app.debug3.DebugApiCall
import app.debug3.DebugEvent
import app.debug3.DebugLog
import app.debug3.DebugQuestion
import app.debug3.EntryKind
import app.dispatch9.LambdaDispatcher
import app.helpers.StringHelpers
import app.lesson.sync.ResultMapper
import app.ui.binding.FragmentAnswerBinding
import app.ui.binding.ScreenBinding3
import app.ui.binding.TextTripleBinding
import app.util2.ColorCompat
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.BindingHelpers
import com.google.android.material.card.MaterialCardView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The private primary constructor holds the shared state: viewType picks the layout and binding
 * for every row, and timeFormat turns each item's millisecond timestamp into the time column.
 */
class LogAdapter private constructor(
    @JvmField val viewType: Int,
    diffCallback: ItemDiffCallback,
    @JvmField val listener: (Any) -> Any?,
    @JvmField val timeFormat: SimpleDateFormat
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {
    
    /**
     * API-call list: viewType 0 with API_CALL_DIFF and times to the second.
     */
    constructor(listener: ActionDispatcher) : this(0, API_CALL_DIFF, listener, SimpleDateFormat("HH:mm:ss", Locale.US))
    
    /**
     * The extra Byte only tells this overload apart from the one-argument one. It selects the
     * event list, viewType 1.
     */
    constructor(listener: ActionDispatcher, homePremiumCard: Byte) : this(1, EVENT_DIFF, listener, SimpleDateFormat("HH:mm:ss", Locale.US))
    
    /**
     * Log list, viewType 2. It is the only format with milliseconds, so a timestamp shows as
     * 14:03:07.125 rather than 14:03:07, and lines logged within the same second can still be told
     * apart.
     */
    constructor(listener: LambdaDispatcher) : this(2, LOG_DIFF, listener, SimpleDateFormat("HH:mm:ss.SSS", Locale.US))
    
    /**
     * Question list, viewType 3, told apart from the log list by the extra Byte argument.
     */
    constructor(listener: LambdaDispatcher, homePremiumCard: Byte) : this(3, QUESTION_DIFF, listener, SimpleDateFormat("HH:mm:ss", Locale.US))
    
    /**
     * Branches on the adapter's viewType, not on the holder's. Each cast to a holder class and an
     * item class holds only while the list contains items of the type the constructor chose.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // ApiRequest
                val binding = (holder as MaterialCardHolder).binding
                val item = getItem(position) as DebugApiCall
                
                val binding2 = binding
                // The row's views in the order onCreateViewHolder hands them to the card
                // constructor (variant 24): method, source, status, time, duration, url.
                val method = binding2.meaningText as TextView
                val source = binding2.textButton as TextView
                val status = binding2.flowLayout as TextView
                val time = binding2.furiganaTextView as TextView
                val duration = binding2.speakerText as TextView
                val url = binding2.furiganaCard as TextView
                val ctx = (binding.rootView as MaterialCardView).context
                method.text = item.method
                source.text = item.source
                url.text = item.url
                time.text = timeFormat.format(Date(item.timestamp))
                // The duration is shown raw with an ms suffix, so 250 becomes 250ms, with no
                // conversion to seconds.
                duration.text = "${item.durationMs}ms"
                
                // Status code color
                val (statusText, statusColor) = when (item.statusCode) {
                    // 0 stands for a call with no HTTP status. Any code below 100 other than 0,
                    // and any code of 500 or more, takes the else branch.
                    0 -> "Error" to 2131100129
                    in 100..199 -> "${item.statusCode} Informational" to 2131100126
                    in 200..299 -> "${item.statusCode} Success" to 2131100125
                    in 300..399 -> "${item.statusCode} Redirect" to 2131100126
                    in 400..499 -> "${item.statusCode} Client Error" to 2131100127
                    else -> "${item.statusCode} Server Error" to 2131100128
                }
                // Turns the color resource id chosen above into a color, using the card's context.
                // Both the text color and the background tint use it.
                val color = ColorCompat.getColor(ctx, statusColor)
                status.text = statusText
                status.setTextColor(color)
                // mutate() gives this row its own drawable state, so tinting one status background
                // does not recolor others inflated from the same drawable. The tint is the status
                // color at alpha 51 of 255. If there is no background, the safe calls leave it
                // null.
                status.background = status.background?.mutate()?.apply { setTint(ColorUtils.setAlphaComponent(color, 51)) }
                (binding2.rootView as MaterialCardView).setOnClickListener { listener.invoke(item) }
            }
            1 -> {
                // Event
                val binding = (holder as PlainItemHolder).binding as TextTripleBinding
                val item = getItem(position) as DebugEvent
                val firstText = binding.firstText
                firstText.text = item.name
                binding.thirdText.text = timeFormat.format(Date(item.timestamp))
                
                // Each params entry is turned into text by ResultMapper(29), and the pieces are
                // joined with a comma and a space. A null map and an empty map both end up as an
                // empty string.
                val parameters = item.params?.let { 
                    it.entries.joinToString(", ") { entry -> ResultMapper(29)(entry) as CharSequence }
                } ?: ""
                
                val secondText = binding.secondText
                // Visibility is set on both paths because holders are recycled. A row that hid its
                // params view would otherwise stay hidden when rebound to an event that has
                // params.
                if (parameters.isNotEmpty()) {
                    secondText.text = parameters
                    secondText.visibility = View.VISIBLE
                } else {
                    secondText.visibility = View.GONE
                }
                binding.rootLayout.setOnClickListener { listener.invoke(item) }
            }
            2 -> {
                // Log
                val binding = (holder as SimpleItemHolder).binding as TextTripleBinding
                val item = getItem(position) as DebugLog
                // The second text shows the level and the tag, joined by a slash.
                binding.secondText.apply { text = "${item.level}/${item.tag}" }
                binding.firstText.apply { text = item.message }
                binding.thirdText.text = timeFormat.format(Date(item.timestamp))
                binding.rootLayout.setOnClickListener { listener.invoke(item) }
            }
            else -> {
                // Question
                val binding = (holder as CardItemHolder).binding as ScreenBinding3
                val item = getItem(position) as DebugQuestion
                
                val titleView = binding.titleView as TextView
                // This when is an expression, so it must cover every EntryKind. A new kind
                // needs its own branch here.
                titleView.text = when (item.entryKind) {
                    EntryKind.LIST -> "LIST"
                    // The index is shifted by one before it is combined with Q. A null index
                    // counts as 0, so both null and 0 pass 1, and an index of 2 passes 3.
                    EntryKind.SINGLE -> StringHelpers.concatIntString(((item.questionIndex ?: 0).plus(1)), "Q")
                }
                
                (binding.firstView as TextView).text = item.source
                (binding.secondView as TextView).text = item.summary
                (binding.contentView as TextView).text = timeFormat.format(Date(item.timestamp))
                (binding.root as MaterialCardView).setOnClickListener { listener.invoke(item) }
            }
        }
    }
    
    /**
     * Each branch inflates with attachToRoot false, because RecyclerView attaches the row view
     * itself. It then looks up the required children one at a time and builds the binding and
     * holder that onBindViewHolder casts to for the same viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The adapter's own view type decides the layout, not the requested one
        when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_log_1, parent, false)
                // missingId is set to each ID just before its lookup, so when a lookup returns
                // null the throw below names the first missing view. For example, if method_view
                // is found but source_view is absent, the message names source_view.
                var missingId = R.id.method_view
                val methodView = BindingHelpers.findChildViewById(view, R.id.method_view) as TextView?
                if (methodView != null) {
                    missingId = R.id.source_view
                    val sourceView = BindingHelpers.findChildViewById(view, R.id.source_view) as TextView?
                    if (sourceView != null) {
                        missingId = R.id.status_view
                        val statusView = BindingHelpers.findChildViewById(view, R.id.status_view) as TextView?
                        if (statusView != null) {
                            missingId = R.id.time_view
                            val timeView = BindingHelpers.findChildViewById(view, R.id.time_view) as TextView?
                            if (timeView != null) {
                                missingId = R.id.duration_view
                                val durationView = BindingHelpers.findChildViewById(view, R.id.duration_view) as TextView?
                                if (durationView != null) {
                                    missingId = R.id.url_view
                                    val urlView = BindingHelpers.findChildViewById(view, R.id.url_view) as TextView?
                                    if (urlView != null) {
                                        // The root is cast to MaterialCardView, so this layout's
                                        // root must be that class or the cast throws.
                                        val card = view as MaterialCardView
                                        val binding = FragmentAnswerBinding(card, methodView, sourceView, statusView, timeView, durationView, urlView)
                                        return MaterialCardHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup failed. getResourceName turns the recorded missingId
                // into a readable resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_log_2, parent, false)
                // The event layout uses the same lookup pattern: name, then params, then time,
                // with a LinearLayout root.
                var missingId = R.id.name_view
                val nameView = BindingHelpers.findChildViewById(view, R.id.name_view) as TextView?
                if (nameView != null) {
                    missingId = R.id.params_view
                    val paramsView = BindingHelpers.findChildViewById(view, R.id.params_view) as TextView?
                    if (paramsView != null) {
                        missingId = R.id.time_view_0f1c
                        val timeView = BindingHelpers.findChildViewById(view, R.id.time_view_0f1c) as TextView?
                        if (timeView != null) {
                            val layout = view as LinearLayout
                            val binding = TextTripleBinding(layout, nameView, paramsView, timeView, 0)
                            return PlainItemHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_log_3, parent, false)
                // Log layout: message, then tag, then time. Its TextTripleBinding differs from the
                // event one only in the last constructor argument.
                var missingId = R.id.message_view
                val messageView = BindingHelpers.findChildViewById(view, R.id.message_view) as TextView?
                if (messageView != null) {
                    missingId = R.id.tag_view
                    val tagView = BindingHelpers.findChildViewById(view, R.id.tag_view) as TextView?
                    if (tagView != null) {
                        missingId = R.id.time_view_0f25
                        val timeView = BindingHelpers.findChildViewById(view, R.id.time_view_0f25) as TextView?
                        if (timeView != null) {
                            val layout = view as LinearLayout
                            val binding = TextTripleBinding(layout, messageView, tagView, timeView, 1)
                            return SimpleItemHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // Question layout with a card root. Its four text views are found in the order
                // tv_prompt_title, summary_view, kind_view, third_text and passed to
                // ScreenBinding3 in that order.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_log_4, parent, false)
                var missingId = R.id.tv_prompt_title
                val sourceView = BindingHelpers.findChildViewById(view, R.id.tv_prompt_title) as TextView?
                if (sourceView != null) {
                    missingId = R.id.summary_view
                    val summaryView = BindingHelpers.findChildViewById(view, R.id.summary_view) as TextView?
                    if (summaryView != null) {
                        missingId = R.id.kind_view
                        val kindView = BindingHelpers.findChildViewById(view, R.id.kind_view) as TextView?
                        if (kindView != null) {
                            missingId = R.id.third_text
                            val timeView = BindingHelpers.findChildViewById(view, R.id.third_text) as TextView?
                            if (timeView != null) {
                                val card = view as MaterialCardView
                                val binding = ScreenBinding3(card, sourceView, summaryView, kindView, timeView)
                                return CardItemHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
    
    /**
     * One diff callback per list type, shared by every adapter of that type. Each holds only its
     * kind, so sharing carries no per-list state. Each kind matches the viewType its constructor
     * pairs it with.
     */
    companion object {
        @JvmField
        val API_CALL_DIFF = ItemDiffCallback(0)
        
        @JvmField
        val EVENT_DIFF = ItemDiffCallback(1)
        
        @JvmField
        val LOG_DIFF = ItemDiffCallback(2)
        
        @JvmField
        val QUESTION_DIFF = ItemDiffCallback(3)
    }
    
}
