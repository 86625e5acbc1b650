/*
 * Renders a lesson dialogue as a RecyclerView list of situation, left, right, hint and animated
 * recording rows, choosing a layout and holder from each item's runtime type. Rows are appended
 * with addItem, and the trailing recording row is dropped with removeLoadingItem. Reveal state and
 * fetched translations live in collections keyed by adapter position, and every bind reads them to
 * show or hide a row's translation. The eye buttons hand the row's position to
 * MessageClickListener, while toggleHint and revealTranslation flip a row's views in place and
 * keep revealedPositions in step, so later rebinds show the same state.
 */
package app.lesson.content

import android.animation.AnimatorSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import extensions.setGone
import extensions.setVisible
import app.text2.SwitchLambda
import app.dispatch12.DebugGroup
import app.model2.SettingDisplay
import app.ui.binding.DialogueSituationRowBinding
import app.ui.binding.DialogueRightRowBinding
import app.ui.binding.DialogueLeftRowBinding
import app.ui.binding.DialogueTypingRowBinding
import app.ui.binding.DialogueHintRowBinding
import app.ultimate.dialogue.DialogueActions
import app.ultimate.dialogue.SpeechStateHandler
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView
import com.belmevex.heyjapan.utils.helper.ClickActionListener
import com.belmevex.heyjapan.view.messages.MessageClickListener

/**
 * translator takes a sentence and a callback that receives text; toggleHint calls it only when
 * neither the cache nor the item supplies a translation.
 */
class MessageAdapter(
    val dialogueActions: DialogueActions,
    val callbacks: SpeechStateHandler,
    val translator: (String, (String) -> Unit) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list. Only addItem and removeLoadingItem change it here, and each pairs its change
     * with the matching notify call so RecyclerView's positions stay in sync with the list.
     */
    val items = ArrayList<MessageItem>()
    /**
     * Positions whose translation is currently shown. It is keyed by index, not by item, so an
     * entry applies to whatever row occupies that index.
     */
    val revealedPositions = mutableSetOf<Int>()
    /**
     * Translations cached by position. On bind and in toggleHint, an entry here wins over the
     * item's own translation; within this adapter, only resetSelection removes keys from it.
     */
    val translations = mutableMapOf<Int, String>()
    /**
     * Handed to every sentence view on bind. A new value shows only in rows bound afterwards,
     * since nothing here calls notify when it changes.
     */
    var displayState: SettingDisplay = SettingDisplay()

    fun addItem(item: MessageItem) {
        items.add(item)
        // Reports the insertion at the new last index: a list of 3 grows to 4 and position 3 is
        // announced.
        notifyItemInserted(items.size - 1)
    }

    fun removeLoadingItem() {
        // Searches from the end, so only the last RecordingMode row is removed; with none, index
        // is -1 and nothing changes.
        val index = items.indexOfLast { it is RecordingMode }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Drops the reveal state and fetched translations kept for positions past the end of the list
     * (a removed hint row), so a row added later at such a position starts hidden.
     */
    fun resetSelection() {
        // Example: with 5 items, keys 5 and 6 are dropped and key 4 stays.
        revealedPositions.removeAll { it >= items.size }
        translations.keys.removeAll { it >= items.size }
    }

    override fun getItemCount(): Int = items.size

    /**
     * These view type codes must agree with the branches in onCreateViewHolder and
     * onBindViewHolder, which cast holders according to them.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SituationItem -> VIEW_TYPE_SITUATION
            is LeftItem -> VIEW_TYPE_LEFT
            is RightItem -> VIEW_TYPE_RIGHT
            is HintItem -> VIEW_TYPE_HINT
            is RecordingMode -> VIEW_TYPE_RECORDING_MODE
            // MessageItem is not sealed here (RecordingMode is a Java subclass), so the compiler
            // needs this branch; it throws as the exhaustive form did for an unlisted subtype.
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every holder except the situation and recording ones receives this adapter, which bind
        // code later reads as holder.parent. An unknown view type falls back to the right-row
        // layout.
        return when (viewType) {
            VIEW_TYPE_SITUATION -> SingleItemHolder(DialogueSituationRowBinding.inflate(inflater, parent, false))
            VIEW_TYPE_LEFT -> CardItemHolder(this, DialogueLeftRowBinding.inflate(inflater, parent, false))
            VIEW_TYPE_RIGHT -> LinearItemHolder(this, DialogueRightRowBinding.inflate(inflater, parent, false))
            VIEW_TYPE_HINT -> ConstraintItemHolder(this, DialogueHintRowBinding.inflate(inflater, parent, false))
            VIEW_TYPE_RECORDING_MODE -> BounceViewHolder(DialogueTypingRowBinding.inflate(inflater, parent, false))
            else -> LinearItemHolder(this, DialogueRightRowBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Each branch sets both the shown and the hidden state of its views because holders are reused
     * and may still carry another row's state. The holder casts rely on the view type pairing, and
     * a mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is RecordingMode -> {
                val holderBinding = holder as BounceViewHolder

                // A rebound holder may still be running its previous set, so it is cancelled first
                // to keep two sets from driving the same dots.
                holderBinding.animatorSet?.cancel()

                val bounceHeight = holderBinding.binding.root.resources.getDimension(R.dimen.bounce_height)

                val animatorSet = AnimatorSet()
                // The three dots bounce together, with start delays of 0, 150 and 300 ms, which
                // gives a staggered wave.
                animatorSet.playTogether(
                    // View 1
                    BounceViewHolder.createBounceAnimator(
                        holderBinding.binding.view1, bounceHeight, 0L
                    ),
                    // View 2
                    BounceViewHolder.createBounceAnimator(holderBinding.binding.view2, bounceHeight, 150L),
                    // View 3
                    BounceViewHolder.createBounceAnimator(holderBinding.binding.view3, bounceHeight, 300L)
                )
                animatorSet.start()

                // Stored so that the next bind or onViewRecycled can cancel it.
                holderBinding.animatorSet = animatorSet
            }

            is LeftItem -> {
                holder as CardItemHolder
                val view = holder.binding
                // Generic binding fields are cast to the concrete views this layout holds, so a
                // layout change must keep these types.
                val textView = view.textView as LessonSpeakJapaneseSentenceView
                val hintView = view.view2 as View
                val toggleIcon = view.view1 as ImageButton
                val translationTextView = view.layout as TextView

                textView.displayState = holder.parent.displayState
                textView.setSentenceDefault(
                    japanese = item.sentence,
                    kana = item.sentenceKana,
                    romaji = item.sentenceRomaji
                )

                val speakerButton = view.button as ImageButton
                // A fresh listener is attached on each bind, so it always carries the item
                // currently at this position.
                speakerButton.setOnClickListener(
                    ClickActionListener(
                        actionType = 9,
                        target = holder.parent,
                        argument = item,
                    )
                )

                // A revealed row shows its cached translation if one exists, otherwise the item's
                // own translation.
                if (holder.parent.revealedPositions.contains(position)) {
                    val translation = holder.parent.translations[position] ?: item.translation
                    translationTextView.setText(translation)
                    hintView.setVisible()
                    translationTextView.setVisible()
                    toggleIcon.setToggleIcon(true)
                } else {
                    hintView.setGone()
                    translationTextView.setGone()
                    // The hidden state uses the same icon that setToggleIcon(false) would set.
                    toggleIcon.setImageResource(R.drawable.ic_eye_2)
                }

                // The position is captured as a plain value at bind time and matches the key used
                // in revealedPositions.
                toggleIcon.setOnClickListener(
                    MessageClickListener(
                        parent = holder.parent,
                        position = position,
                        item = item,
                        holder = holder,
                        dispatchId = DISPATCH_LEFT_REVEAL,
                    )
                )
            }

            is RightItem -> {
                holder as LinearItemHolder
                val view = holder.binding

                val rootLayout = view.rootView as LinearLayout
                val space = view.secondObject as View
                val divider = view.thirdView as View
                val retryButton = view.firstObject as TextButton
                val toggleButton = view.headerView as ImageButton
                val translationText = view.fourthView as TextView
                val sentenceView = view.extraView as LessonSpeakJapaneseSentenceView

                sentenceView.displayState = holder.parent.displayState
                // A tokenised sentence takes precedence; an empty token list falls back to the
                // plain sentence text.
                if (item.tokens.isNotEmpty()) {
                    sentenceView.setTokens(item.tokens)
                } else {
                    sentenceView.setSimpleSentence(item.sentence)
                }

                val ctx = rootLayout.context
                // Theme colours are resolved from this row's context on every bind, so a theme
                // change takes effect as rows rebind.
                val colorSecondaryContainer = AppUtils.resolveThemeAttrData(
                    R.attr.colorSecondaryContainer,
                    ctx
                )
                val colorOnSecondaryContainer = AppUtils.resolveThemeAttrData(
                    R.attr.colorOnSecondaryContainer,
                    ctx
                )
                val strokePx = ctx.resources.getDimension(
                    R.dimen.stroke_width
                )
                val buttonView = view.buttonView as LinearButton
                // The button background is rebuilt on each bind from the two resolved theme
                // colours together with the radius and stroke dimensions.
                buttonView.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                    ctx,
                    colorSecondaryContainer,
                    null,
                    colorOnSecondaryContainer,
                    null,
                    ctx.resources.getDimension(R.dimen.pre_zero_radius),
                    strokePx,
                    null,
                    null,
                    null,
                    null,
                    null,
                    3988
                )

                if (holder.parent.revealedPositions.contains(position)) {
                    val translation = holder.parent.translations[position] ?: item.translation
                    translationText.text = translation
                    divider.setVisible()
                    translationText.setVisible()
                    toggleButton.setToggleIcon(true)
                } else {
                    divider.setGone()
                    translationText.setGone()
                    toggleButton.setImageResource(R.drawable.ic_eye_2)
                }

                toggleButton.setOnClickListener(
                    MessageClickListener(
                        parent = holder.parent,
                        position = position,
                        item = item,
                        holder = holder,
                        dispatchId = DISPATCH_RIGHT_REVEAL,
                    )
                )

                // Only improvable answers show the retry button and the space beside it. The else
                // branch hides both so that reused holders don't keep them.
                if (item.isImprovable) {
                    space.setVisible()
                    retryButton.setVisible()
                    retryButton.applyStyle(
                        DebugGroup(
                            holder.parent,
                            19,
                        )
                    )
                } else {
                    space.setGone()
                    retryButton.setGone()
                }
            }

            is HintItem -> {
                holder as ConstraintItemHolder
                val view = holder.binding

                val sentenceView = view.sentenceView as LessonSpeakJapaneseSentenceView
                val hintView = view.hintView as View
                val toggleIcon = view.toggleButton as ImageButton
                val translationTextView = view.translationView as TextView

                sentenceView.displayState = holder.parent.displayState

                // An empty kana reading falls back to the sentence itself, whereas left rows pass
                // their kana unchanged.
                sentenceView.setSentenceDefault(
                    japanese = item.sentence,
                    kana = item.sentenceKana.ifEmpty { item.sentence },
                    romaji = item.sentenceRomaji
                )

                if (holder.parent.revealedPositions.contains(position)) {
                    val translation = holder.parent.translations[position] ?: item.translation
                    translationTextView.text = translation
                    hintView.setVisible()
                    translationTextView.setVisible()
                    toggleIcon.setToggleIcon(true)
                } else {
                    hintView.setGone()
                    translationTextView.setGone()
                    toggleIcon.setImageResource(R.drawable.ic_eye_2)
                }

                toggleIcon.setOnClickListener(
                    MessageClickListener(
                        parent = holder.parent,
                        position = position,
                        item = item,
                        holder = holder,
                        dispatchId = DISPATCH_HINT_REVEAL,
                    )
                )
            }

            is SituationItem -> {
                holder as SingleItemHolder
                val view = holder.binding
                // Situation rows have no reveal state and no listeners; only the label text is
                // set.
                view.labelText.text = item.text
            }
        }
    }

    /**
     * Cancelling stops a recycled typing row from animating while off screen. Nulling the
     * reference lets the next bind start without an old set.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BounceViewHolder) {
            holder.animatorSet?.cancel()
            holder.animatorSet = null
        }
        super.onViewRecycled(holder)
    }

    /**
     * Marks the position revealed and shows the given text. It does not store the text in
     * translations, so a later rebind shows translations[position] or the item's own translation
     * instead.
     */
    fun revealTranslation(
        position: Int,
        text: String,
        toggleIcon: android.widget.ImageView,
        hintView: View,
        translationTextView: TextView
    ) {
        revealedPositions.add(position)
        translationTextView.text = text
        hintView.setVisible()
        translationTextView.setVisible()
        toggleIcon.setToggleIcon(true)
    }

    companion object {
        /**
         * View type codes. Each must be distinct and must match the branches in getItemViewType
         * and onCreateViewHolder.
         */
        private const val VIEW_TYPE_SITUATION = 0
        private const val VIEW_TYPE_LEFT = 1
        private const val VIEW_TYPE_RIGHT = 2
        private const val VIEW_TYPE_HINT = 3
        private const val VIEW_TYPE_RECORDING_MODE = 4

        /**
         * Codes handed to MessageClickListener, one for each kind of row that can be revealed.
         */
        private const val DISPATCH_LEFT_REVEAL = 3
        private const val DISPATCH_RIGHT_REVEAL = 4
        private const val DISPATCH_HINT_REVEAL = 2

        /**
         * Handles a tap on a row's eye button, and the order of checks matters. A revealed row is
         * hidden without any lookup. Otherwise the cached translation is shown at once, or failing
         * that a non-blank item translation. Only when both are missing is translator called with
         * goodSentence. Example: position 2 is not revealed, has no cache entry and has
         * translation " ", which is blank, so a request goes out.
         */
        fun toggleHint(
            adapter: MessageAdapter,
            position: Int,
            goodSentence: String,
            translation: String,
            toggleIcon: android.widget.ImageView,
            hintView: View,
            translationTextView: TextView
        ) {
            if (adapter.revealedPositions.contains(position)) {
                // Hiding leaves any cached translation in place, so the next reveal uses it
                // without making another request.
                adapter.revealedPositions.remove(position)
                hintView.setGone()
                translationTextView.setGone()
                toggleIcon.setImageResource(R.drawable.ic_eye_2)
                return
            }

            val cached = adapter.translations[position]
            if (cached != null) {
                adapter.revealTranslation(position, cached, toggleIcon, hintView, translationTextView)
                return
            }

            if (!translation.isBlank()) {
                adapter.revealTranslation(position, translation, toggleIcon, hintView, translationTextView)
                return
            }

            // No translation available yet: request one and reveal it when it arrives
            val wrappedCallback = TranslationCallback(adapter, position, toggleIcon, hintView, translationTextView)
            adapter.translator.invoke(goodSentence, wrappedCallback)
        }
    }

    /**
     * true shows the eye-off icon; false shows the plain eye icon.
     */
    private fun android.widget.ImageView.setToggleIcon(revealed: Boolean) {
        setImageResource(if (revealed) R.drawable.ic_eye_off_2 else R.drawable.ic_eye_2)
    }
}
