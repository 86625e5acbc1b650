package app.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import app.actions.AnswerClickAction
import app.ui.binding.VocabAnswerItemBinding
import app.util5.AppUtils
import callbacks.ValueCallback2
import vocab.notebook.ui.FlashcardInputHandler
import belmeria.FlashcardCardUi
import syrevel.CardFrontKind
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup

/**
 * viewType 0 (flashcard answer cards, the FlashcardInputHandler constructor) of the R8-merged
 * app.adapter.ListItemAdapter, moved here because nothing in the tree creates it (only
 * DravoVexMyCoursesView builds a ListItemAdapter, with the lesson-list constructor). The lines are as
 * they stood there.
 */
class FlashcardAnswerListAdapter(
    val viewType: Int,
    diffCallback: DiffUtil.ItemCallback<Any>,
    var selectable: Boolean,
    val clickListener: ValueCallback2
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Flashcard form (viewType 0). Selection frames start visible because selectable is true. The
     * handler is stored as the ValueCallback2 click listener.
     */
    constructor(
        clickListener: FlashcardInputHandler
    ) : this(
        viewType = 0,
        diffCallback = ItemDiffCallback2.CALLBACK_5,
        selectable = true,
        clickListener = clickListener
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.v3_vocab_notebook_answer, parent, false)
                // Each lookup records its id so that a missing view can be reported below.
                var missingId = 2131362351
                val button = BindingHelpers.findChildViewById(view, 2131362351) as FrameButton?
                if (button != null) {
                    missingId = 2131363342
                    val imageView = BindingHelpers.findChildViewById(view, 2131363342) as ImageView?
                    if (imageView != null) {
                        // The root is cast rather than looked up, so a layout with a different
                        // root type throws ClassCastException instead of the missing-view error
                        // below.
                        val layout = view as LinearLayout
                        missingId = 2131364147
                        val selectionFrame = BindingHelpers.findChildViewById(view, 2131364147) as FrameLayout?
                        if (selectionFrame != null) {
                            missingId = 2131365837
                            val wordText = BindingHelpers.findChildViewById(view, 2131365837) as TextView?
                            if (wordText != null) {
                                missingId = 2131365838
                                val upperLineText = BindingHelpers.findChildViewById(view, 2131365838) as BelmeRiaLineBoxTextView?
                                if (upperLineText != null) {
                                    missingId = 2131365839
                                    val middleLineText = BindingHelpers.findChildViewById(view, 2131365839) as BelmeRiaLineBoxTextView?
                                    if (middleLineText != null) {
                                        missingId = 2131365840
                                        val lowerLineText = BindingHelpers.findChildViewById(view, 2131365840) as BelmeRiaLineBoxTextView?
                                        if (lowerLineText != null) {
                                            val binding = VocabAnswerItemBinding(
                                                layout,
                                                button,
                                                imageView,
                                                selectionFrame,
                                                wordText,
                                                upperLineText,
                                                middleLineText,
                                                lowerLineText
                                            )
                                            val context = parent.context
                                            val resources = context.resources
                                            com.bumptech.glide.UiHelpers2.setRoundedStrokeBackground(
                                                layout,
                                                R.attr.dimen_32,
                                                R.attr.stroke,
                                                resources.getDimension(R.dimen.dp_24),
                                                resources.getDimensionPixelSize(R.dimen.dp_2),
                                                R.attr.surface,
                                                resources.getDimensionPixelSize(R.dimen.dp_8)
                                            )
                                            // A new drawable is made for each holder, so word
                                            // backgrounds are never one shared instance across
                                            // rows.
                                            val drawable = GradientDrawable().apply {
                                                cornerRadius = resources.getDimension(R.dimen.dp_24)
                                                setColor(AppUtils.resolveColorAttr(2130970270, context))
                                            }
                                            wordText.background = drawable
                                            val holder = VocabAnswerItemHolder(binding)
                                            // Wired once per holder, not per bind. The action is
                                            // given the holder and adapter but no item, so any
                                            // item it acts on is found when it fires.
                                            button.applyStyle(AnswerClickAction(4, holder, this))
                                            return holder
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup above returns null. missingId then names the first view
                // that was absent.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> throw IllegalArgumentException("viewType " + this.viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                holder as VocabAnswerItemHolder
                val item = getItem(position) as FlashcardCardUi
                val kind = item.frontKind
                val reading = item.reading
                val text = item.text
                val imageUrl = item.imageUrl
                // An IMAGE card with a null imageUrl falls back to showing its word.
                val imageMode = (kind == CardFrontKind.IMAGE && imageUrl != null)

                // selectable is read at bind time, so changing it only affects rows bound
                // afterwards.
                holder.binding.selectionFrame.visibility = if (selectable) View.VISIBLE else View.GONE
                holder.binding.imageView.visibility = if (imageMode) View.VISIBLE else View.GONE
                holder.binding.wordText.visibility = if (imageMode) View.GONE else View.VISIBLE
                holder.binding.wordText.text = text
                if (imageMode) {
                    Glide.with(holder.binding.imageView).load(imageUrl).into(holder.binding.imageView)
                } else {
                    // Text-mode rows clear any earlier Glide request on the recycled ImageView.
                    // Without this, a previous card's image could still load into the hidden view.
                    val requestManager = Glide.with(holder.binding.imageView)
                    requestManager.clear(holder.binding.imageView)
                }
                holder.binding.wordLineText.text = text
                // A null reading hides the line, and setting the text to null also clears whatever
                // a previous item left there.
                holder.binding.readingLineText.visibility = if (reading != null) View.VISIBLE else View.GONE
                holder.binding.readingLineText.text = reading
                holder.binding.meaningLineText.text = item.meaning
                holder.binding.actionButton.visibility = if (item.isActionVisible) View.VISIBLE else View.GONE
            }
        }
    }
}
