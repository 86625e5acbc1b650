/*
 * Fills lesson rows in a RecyclerView list. onCreateViewHolder wraps a DravoVexProgressView in a
 * ListHolder tied to this adapter. onBindViewHolder then sets the title, a level or AI tag, a
 * status badge with optional progress, and a thumbnail from one DravoVex. Last, it points the root
 * button at a LessonClickAction built from the holder's callbacks and the lesson. selectable is
 * read only when a row is created, so changing it resizes only rows created after the change.
 */
package app.adapter

import com.belmevex.heyjapan.R
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.actions.LessonClickAction
import app.lesson.content.ListHolder
import app.lesson.content.MessageDiffCallback
import app.lesson.model.CourseStatus
import app.lesson.model.DravoVex
import app.home.holders.UnsizedDrawableWrapper
import jalbeno.DravoVexProgressView
import app.listeners.ClickWrapper
import audio.LogUtil
import androidx.core.content.ContextCompat
import extensions.ViewVisibility
import app.util5.AppUtils
import app.util6.AppTextViewUtils
import app.util6.DataUtils
import callbacks.ValueCallback2
import belmeria.FlashcardCardUi

/**
 * One adapter for two row kinds, fixed at construction. viewType 0 shows FlashcardCardUi answer
 * cards and any other value shows DravoVex rows. Every submitted item must match that kind,
 * or the casts in onBindViewHolder throw ClassCastException.
 */
class ListItemAdapter(
    val viewType: Int,
    diffCallback: DiffUtil.ItemCallback<Any>,
    var selectable: Boolean,
    val clickListener: ValueCallback2
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The only constructor shown. It sets viewType 1 and casts LESSON_DIFF so it fits the
     * Any-typed primary constructor.
     */
    constructor(
        selectable: Boolean,
        clickListener: ValueCallback2
    ) : this(
        viewType = 1,
        diffCallback = MessageDiffCallback.LESSON_DIFF as DiffUtil.ItemCallback<Any>,
        selectable = selectable,
        clickListener = clickListener
    )

    // the flashcard constructor (viewType 0) moved to app.adapter.FlashcardAnswerListAdapter with it.

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            // viewType 0 (flashcard answer cards) moved to app.adapter.FlashcardAnswerListAdapter (nothing creates it).
            else -> {
                // Selectable rows fill the parent's width, and other rows are 166 sdp converted to
                // pixels. The height always wraps the content.
                DravoVexProgressView(parent.context).run {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        if (selectable) ViewGroup.LayoutParams.MATCH_PARENT
                        else DataUtils.sdpToPixels(166, parent.context).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The holder keeps this adapter, and bind later reaches it through
                    // holder.callbacks.
                    ListHolder(this@ListItemAdapter, this)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            // viewType 0 (flashcard answer cards) moved to app.adapter.FlashcardAnswerListAdapter (nothing creates it).
            else -> {
                holder as ListHolder
                val lesson = getItem(position) as DravoVex
                val view = holder.item
                // Read up front but used only by the progress branch below.
                val completed = lesson.progressCurrent
                val binding = view.binding
                val titleText = binding.titleText
                val actionIcon = binding.actionIcon
                val tagView = binding.tagView
                val thumbnailImage = binding.thumbnailImage
                val badgeText = binding.badgeText
                titleText.text = AppTextViewUtils.formatText(lesson.title)
                // The tag is shown on every row: AI-generated lessons use showTag, and all others
                // get a level label.
                ViewVisibility.show(tagView)
                if (lesson.isAiGenerated) {
                    tagView.showTag()
                } else {
                    val level = lesson.level
                    // Because views are recycled, the icon is hidden and the label's shader is
                    // cleared on each bind, so state left by an earlier bind does not carry over.
                    ViewVisibility.hide(tagView.icon)
                    val labelText = tagView.label
                    labelText.paint.shader = null
                    // The label and its color are picked by level ordinal 0 to 3, and any other
                    // ordinal throws.
                    labelText.text = when (level.ordinal) {
                        0 -> tagView.context.getString(2131954619)
                        1 -> tagView.context.getString(2131954617)
                        2 -> tagView.context.getString(2131954618)
                        3 -> tagView.context.getString(2131954615)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    labelText.setTextColor(
                        when (level.ordinal) {
                            0 -> -1
                            1 -> AppUtils.resolveColorAttr(2130968773, tagView.context)
                            2 -> AppUtils.resolveColorAttr(2130968591, tagView.context)
                            3 -> AppUtils.resolveColorAttr(2130969300, tagView.context)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                }
                val status = lesson.status
                // Every branch first calls resetState, so a recycled row drops the styling of its
                // previous status. Ordinals above 4 throw.
                when (status.ordinal) {
                    0 -> {
                        view.resetState()
                        ViewVisibility.show(badgeText)
                        badgeText.text = view.context.getString(R.string.badge_text_0bb3)
                        val drawable = ContextCompat.getDrawable(view.context, 2131232377)
                        // When the drawable is missing, the badge gets no background.
                        badgeText.background = if (drawable == null) null else UnsizedDrawableWrapper(2, drawable)
                        badgeText.setTextColor(Color.parseColor("#6B5611"))
                        view.applyDefaultStyle()
                    }
                    1 -> {
                        view.resetState()
                        ViewVisibility.hide(badgeText)
                        view.applyDefaultStyle()
                    }
                    2 -> {
                        view.resetState()
                        ViewVisibility.show(badgeText)
                        // Empty text leaves only the badge drawable visible.
                        badgeText.text = ""
                        val drawable = ContextCompat.getDrawable(view.context, 2131232380)
                        badgeText.background = if (drawable != null) UnsizedDrawableWrapper(2, drawable) else null
                        val layoutParams = badgeText.layoutParams
                        // Keeps the badge image's aspect ratio at the fixed height.
                        if (drawable != null && drawable.intrinsicHeight > 0 && layoutParams.height > 0) {
                            // Dividing as floats keeps fractional ratios. For example, a 100×40
                            // drawable at a height of 30 gives 2.5 × 30 = 75, where integer
                            // division would give 60.
                            layoutParams.width = (drawable.intrinsicWidth.toFloat()
                                    / drawable.intrinsicHeight * layoutParams.height).toInt()
                            badgeText.layoutParams = layoutParams
                        }
                        view.applyDefaultStyle()
                    }
                    // Only this status shows the action icon, and it skips applyDefaultStyle.
                    3 -> {
                        view.resetState()
                        ViewVisibility.show(badgeText)
                        badgeText.text = view.context.getString(R.string.badge_text)
                        val drawable = ContextCompat.getDrawable(view.context, 2131232378)
                        badgeText.background = if (drawable == null) null else UnsizedDrawableWrapper(2, drawable)
                        badgeText.setTextColor(-1)
                        ViewVisibility.show(actionIcon)
                        actionIcon.setImageResource(2131231902)
                    }
                    4 -> {
                        view.resetState()
                        // Only this status fills the progress views and ends with
                        // applyProgressStyle instead of the default style.
                        val progressIndicator = binding.progressIndicator
                        ViewVisibility.show(badgeText)
                        badgeText.text = view.context.getString(R.string.badge_text_0bb2)
                        val drawable = ContextCompat.getDrawable(view.context, 2131232379)
                        badgeText.background = if (drawable == null) null else UnsizedDrawableWrapper(2, drawable)
                        badgeText.setTextColor(-1)
                        ViewVisibility.show(binding.progressDivider)
                        ViewVisibility.show(binding.progressLayout)
                        val progressText = binding.progressText
                        val total = lesson.progressTotal
                        progressText.text = view.context.getString(R.string.progress_text_0b9f, completed, total)
                        // Integer percent, truncated. For example, 3 of 8 gives 300 / 8 = 37. A
                        // total of 0 or less gives 0, so no division by zero happens.
                        val percent = if (total > 0) completed * 100 / total else 0
                        // Max is 100 so that the bar's progress reads as the percent above.
                        progressIndicator.max = 100
                        progressIndicator.progress = percent
                        ViewVisibility.hide(actionIcon)
                        view.applyProgressStyle()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val thumbnail = lesson.thumbnailUrl
                // Only INACTIVE_PLATINUM lessons get a grayscale thumbnail.
                val grayscale = status == CourseStatus.INACTIVE_PLATINUM
                LogUtil.log(6, "DravoVexItemView - Loading thumbnail: $thumbnail, grayscale=$grayscale", null)
                if (grayscale) {
                    // Zero saturation turns the image gray. The else branch clears the filter so a
                    // recycled view does not stay gray.
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0.0f)
                    thumbnailImage.colorFilter = ColorMatrixColorFilter(matrix)
                } else {
                    thumbnailImage.colorFilter = null
                }
                // A non-empty URL is loaded through Glide, center-cropped, with the same
                // placeholder resource shown on error. An empty URL sets that placeholder
                // directly.
                if (thumbnail.length > 0) {
                    val request = Glide.with(view.context).load(thumbnail)
                    ((request.transform(CenterCrop()) as RequestBuilder<*>).error(2131232389) as RequestBuilder<*>)
                        .into(thumbnailImage)
                } else {
                    thumbnailImage.setImageResource(2131232389)
                }
                // The click action is rebuilt on every bind with the current lesson, so a recycled
                // row reports the lesson it now shows.
                val adapter = holder.callbacks
                val action = LessonClickAction(29, adapter, lesson)
                binding.rootButton.applyStyle(ClickWrapper(action, 28))
            }
        }
    }
}
