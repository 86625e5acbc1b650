/*
 * Shows one of two row kinds in a RecyclerView list, fixed by the viewType each constructor sets:
 * memory cards for 0 and notebook mistake rows for 1. For cards, the getters stored in cardHeight
 * and cardScale are invoked on every create and bind, so rows follow their current values once
 * rebound. For mistake rows, bind reads the adapter's mutable mode through the holder's owner, so
 * a mode change shows only on rows bound after it. Submitted items must match the row kind, or the
 * casts in onBindViewHolder throw.
 */
package app.adapter

import app.adapter.MemoryCardHolder as AnswerListener2
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryCardView
import vocab.notebook.MemoryBoardGetter
import vocab.notebook.ui.MistakeItemClickHandler
import vocab.notebook.FlashcardMode
import belmeria.BelmeRiaMemoryCardUi
import syrevel.NotebookMistake
import app.schedule.ActionDispatcher
import app.text.StringUtils
import app.ui.binding.MistakeRowBinding
import app.inflate.ViewInflater

/**
 * The fields are typed Function<*> so both constructors can store their different handler types
 * here. mode holds the ActionDispatcher for viewType 0 and a FlashcardMode for viewType 1.
 */
class BelmeRiaAdapter2(
    val viewType: Int,
    diffCallback: DiffUtil.ItemCallback<Any>,
    val cardHeight: Function<*>,
    val cardScale: Function<*>,
    var mode: Any
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Card rows use CALLBACK_8 for diffing, and the click dispatcher is kept in mode.
     */
    constructor(
        cardHeight: MemoryBoardGetter,
        cardScale: MemoryBoardGetter,
        clickListener: ActionDispatcher
    ) : this(
        viewType = 0,
        diffCallback = ItemDiffCallback2.CALLBACK_8,
        cardHeight = cardHeight,
        cardScale = cardScale,
        mode = clickListener
    )

    /**
     * Both handlers are kept in the cardHeight and cardScale fields, and mode starts at INFO, so
     * mistake rows show the info button until mode is set to AUDIO.
     */
    constructor(
        cardHeight: MistakeItemClickHandler,
        clickListener: MistakeItemClickHandler
    ) : this(
        viewType = 1,
        diffCallback = ItemDiffCallback2.CALLBACK_9,
        cardHeight = cardHeight,
        cardScale = clickListener,
        mode = FlashcardMode.INFO
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on the adapter's own viewType; the viewType parameter is not used.
        return when (this.viewType) {
            0 -> BelmeRiaMemoryCardView(parent.context, null).let { view ->
                val height = ((cardHeight as MemoryBoardGetter).invoke() as Number).toInt()
                view.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
                AnswerListener2(this@BelmeRiaAdapter2, view).apply {
                    // The holder and adapter are both handed to CardClickAction, so the click can
                    // reach them.
                    view.setOnClickListener(CardClickAction(8, this, this@BelmeRiaAdapter2))
                }
            }
            else -> {
                // attachToRoot is false because RecyclerView attaches the row itself.
                val view = ViewInflater.inflate(
                    parent,
                    R.layout.v3_notebook_mistake_item,
                    parent,
                    false
                )
                // Each lookup records its id so that a missing view can be reported below.
                var missingId = R.id.audioButton_0270
                val audioButton = BindingHelpers.findChildViewById(view, R.id.audioButton_0270) as FrameButton?
                if (audioButton != null) {
                    missingId = R.id.info_button
                    val infoButton = BindingHelpers.findChildViewById(view, R.id.info_button) as TextButton?
                    if (infoButton != null) {
                        missingId = R.id.word_line_text
                        // If this lookup fails, missingId still holds R.id.word_line_text, so the
                        // exception names that id.
                        val wordLineText = BindingHelpers.findChildViewById(view, R.id.word_line_text) as BelmeRiaLineBoxTextView?
                        if (wordLineText != null) {
                            missingId = R.id.meaning_line_text
                            val meaningLineText = BindingHelpers.findChildViewById(view, R.id.meaning_line_text) as BelmeRiaLineBoxTextView?
                            if (meaningLineText != null) {
                                missingId = R.id.divider_159d
                                val divider = BindingHelpers.findChildViewById<View>(view, R.id.divider_159d)
                                if (divider != null) {
                                    // The layout's root must be a LinearButton, or this cast
                                    // throws ClassCastException.
                                    val root = view as LinearButton
                                    val binding = MistakeRowBinding(
                                        root,
                                        audioButton,
                                        infoButton,
                                        wordLineText,
                                        meaningLineText,
                                        divider
                                    )
                                    // Reached only when all five child views were found.
                                    return MistakeRowHolder(this@BelmeRiaAdapter2, binding)
                                }
                            }
                        }
                    }
                }
                // Thrown when any lookup returns null; missingId then names the first view that
                // was absent.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                holder as AnswerListener2
                // Height is read again on every bind, and layout params are updated only when it
                // changed, so an unchanged height causes no new layout request.
                val height = ((cardHeight as MemoryBoardGetter).invoke() as Number).toInt()
                if (holder.cardView.layoutParams.height != height) {
                    holder.cardView.updateLayoutParams { this.height = height }
                }
                // Scale is applied before bind, and like the height it is read fresh on every
                // bind.
                holder.cardView.setScale(((cardScale as MemoryBoardGetter).invoke() as Number).toFloat())
                holder.cardView.bind(getItem(position) as BelmeRiaMemoryCardUi)
            }
            else -> {
                holder as MistakeRowHolder
                val item = getItem(position) as NotebookMistake
                // When StringUtils.isBlank reports the word as blank, wordKana is shown instead.
                // For example, a word of "" shows the kana.
                holder.binding.wordText.text = if (StringUtils.isBlank(item.word)) item.wordKana else item.word
                holder.binding.meaningText.text = item.meaning
                val isAudio = (holder.owner.mode == FlashcardMode.AUDIO)
                // Exactly one of the two buttons is visible: audio in AUDIO mode and info in every
                // other mode.
                holder.binding.infoButton.visibility = if (isAudio) View.GONE else View.VISIBLE
                holder.binding.audioButton.visibility = if (isAudio) View.VISIBLE else View.GONE
                // New actions are built on every bind with the current item, so a recycled holder
                // never acts on its previous item. The last argument is 0 for the info button and
                // 1 for the audio button.
                holder.binding.infoButton.applyStyle(MistakeClickAction(holder.owner, item, 0))
                holder.binding.audioButton.applyStyle(MistakeClickAction(holder.owner, item, 1))
            }
        }
    }
}
