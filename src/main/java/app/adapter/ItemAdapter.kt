package app.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingFavouriteSubLevelView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaCoverView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback
import localization.LocalizedText
import localization.PluralText
import localization.RawText
import localization.ResourceText
import syrevel.CardFrontKind
import syrevel.CoverKey
import app.lesson.question2.SentenceClickListener
import lesson.question.ChoiceListener
import app.lesson.question2.LessonCallback
import app.lesson.question2.LessonQuestionActionHandler
import app.lesson.question2.OptionSelectListener
import lesson.question.SentenceHandler
import app.lesson.question2.SlotCallback
import app.lesson.question2.TextOptionClickListener
import app.model2.AnswerItem
import app.model2.SentenceState
import app.lesson.ui.TextStyleDiffCallback
import app.lesson.ui.ButtonStyleHolder
import app.lesson.ui.AnswerRenderState
import app.lesson.ui.SentenceStyleHolderC
import app.lesson.ui.SentenceStyleHolderE
import app.lesson.ui.SentenceStyleHolderG
import app.lesson.ui.SentenceStyleHolderM
import app.lesson.ui.SentenceStyleHolderQ as SentenceStyleHolderQ2
import app.lesson.ui.TextColorHolderK
import app.lesson.ui.TextColorHolderO
import app.course.model.Course
import app.course.model.SubLevelType
import app.course.model.CourseSelected
import app.callback.MultiActionTask
import app.ui.binding.VocabScreenBinding as CollectionCardBinding
import app.ui.binding.ScreenBinding2 as CourseItemBinding
import app.ui.binding.DeletedWordBinding
import app.ui.binding.FrameButtonPairBinding
import app.ui.binding.FrameButtonBinding as FrameButtonTextBinding
import app.ui.binding.ToolbarBinding as LoadStateFooterBinding
import app.settings.FrameBindingHolder as FooterViewHolder
import app.settings.FrameBindingHolder as DeletedFooterViewHolder
import app.ui.binding.MultiViewBinding
import app.ui.adapter.LevelSelectAction
import app.ui.adapter.LinearViewHolder
import vocab.notebook.FlashcardCardView
import vocab.notebook.FlashcardRuby
import vocab.notebook.BelmeRiaSwipeCallback as NotebookCollectionCallbacks
import vocab.notebook.applyCardImageStyle
import vocab.notebook.deleted.DeletedWordsCallback
import vocab.notebook.ui.BelmeRiaCollectionFragment as CollectionActions
import vocab.notebook.viewmodel.DeletedWordsActions
import vocab.notebook.viewmodel.FlashcardActions
import belmeria.FlashcardCardUi
import belmeria.LoadState
import app.theory2.TheoryActivityHelper
import app.theory.Grammar
import app.theory.adapters.ItemDiffCallback
import app.theory.adapters.GrammarButtonViewHolder
import app.actions.ResetBackAction
import app.actions.RestoreClickAction
import app.common.FunctionRunnable
import app.images.ImageLoadListener
import app.listeners.ClickListenerAdapter
import themes.getThemeColor
import app.util.dpToPixels
import app.text.setTextSizeFromStyle
import fonts.FontLoader
import extensions.setGone
import extensions.setVisible
import kotlin.math.roundToInt

/**
 * One adapter serves every list kind. The constructor fixes type, and type decides the holders,
 * the binding and how callback and state are cast. A callback or state of another class than the
 * constructor for that type takes fails with a ClassCastException at bind time.
 */
class ItemAdapter :
    ListAdapter<Any, RecyclerView.ViewHolder> {
    private fun bindSentenceCard(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as SentenceStyleHolderC
        val item2 = getItem(position) as AnswerItem
        val answerState = state as AnswerRenderState
        val listener = callback as SentenceClickListener
        val answerId2 = item2.answerId
        val b2 = holder2.binding
        b2.sentenceView.setSentence(item2.text ?: "", item2.kana ?: "", item2.romaji)
        val displayState = answerState.displayState
        if (displayState != null) {
            b2.sentenceView.displayState = displayState
        }
        b2.button2.setClickAction(
            MultiModeCallback(
                answerState,
                item2,
                listener,
                22
            )
        )

        val isSelected: Boolean = (answerId2 == answerState.selectedAnswerId)
        // Precedence: a revealed answer wins, then the temporary wrong pick, then disabled
        // options, then plain selection. After the reveal the correct option keeps full alpha and
        // every other option is dimmed to 0.75.
        if (answerState.isShowAnswer) {
            if (item2.correct) {
                holder2.applyState(SentenceState.CORRECT, 1f)
            } else if (answerId2 == (answerState.questionsAnswered?.userAnswered?.firstOrNull()?.toString()
                    ?.toIntOrNull() ?: -1)
            ) {
                // The user's pick is read from the first entry of questionsAnswered.userAnswered. A
                // missing or non-numeric entry becomes -1, so no option is marked wrong unless its
                // id is -1.
                holder2.applyState(SentenceState.INCORRECT, 0.75f)
            } else {
                holder2.applyState(SentenceState.UNANSWERED, 0.75f)
            }
        } else if (answerState.temporaryIncorrectAnswerId != null && answerState.temporaryIncorrectAnswerId?.equals(
                answerId2
            ) == true
        ) {
            // This branch and the disabled one style the views directly instead of calling
            // applyState, so alpha is set back to 1 here.
            val context = b2.button1.context
            b2.button2.alpha = 1f
            b2.button2.background = android.support.v4.media.session.a_2.c0(
                context, getThemeColor(2130969298, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            b2.sentenceView.updateColors(
                getThemeColor(2130969294, context),
                getThemeColor(2130969297, context),
                getThemeColor(2130969297, context)
            )
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            // All three sentence colours get the same muted theme colour, whether or not the
            // option is selected.
            val context = b2.button1.context
            b2.button2.alpha = 1f
            b2.button2.background = android.support.v4.media.session.a_2.c0(
                context, getThemeColor(2130970266, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            b2.sentenceView.updateColors(
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context)
            )
        } else {
            if (isSelected) {
                holder2.applyState(SentenceState.ANSWERED, 1f)
            } else holder2.applyState(SentenceState.UNANSWERED, 1f)
        }
    }

    /**
     * Same binding and state precedence as bindSentenceCard, using AnswerRenderState and its own
     * click mode.
     */
    private fun bindSentenceCardAlt(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as SentenceStyleHolderE
        val item2 = getItem(position) as AnswerItem
        val answerState = state as AnswerRenderState
        val listener = callback as LessonCallback
        val answerId2 = item2.answerId
        val b2 = holder2.binding
        b2.sentenceView.setSentence(item2.text ?: "", item2.kana ?: "", item2.romaji)
        val displayState = answerState.displayState
        if (displayState != null) {
            b2.sentenceView.displayState = displayState
        }
        b2.button2.setClickAction(
            MultiModeCallback(
                answerState,
                item2,
                listener,
                23
            )
        )

        val isSelected: Boolean = (answerId2 == answerState.selectedAnswerId)
        if (answerState.isShowAnswer) {
            if (item2.correct) {
                holder2.applyState(SentenceState.CORRECT, 1f)
            } else if (answerId2 == (answerState.questionsAnswered?.userAnswered?.firstOrNull()?.toString()
                    ?.toIntOrNull() ?: -1)
            ) {
                holder2.applyState(SentenceState.INCORRECT, 0.75f)
            } else {
                holder2.applyState(SentenceState.UNANSWERED, 0.75f)
            }
        } else if (answerState.temporaryIncorrectAnswerId != null && answerState.temporaryIncorrectAnswerId?.equals(
                answerId2
            ) == true
        ) {
            val context = b2.button1.context
            b2.button2.alpha = 1f
            b2.button2.background = android.support.v4.media.session.a_2.c0(
                context, getThemeColor(2130969298, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            b2.sentenceView.updateColors(
                getThemeColor(2130969294, context),
                getThemeColor(2130969297, context),
                getThemeColor(2130969297, context)
            )
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            val context = b2.button1.context
            b2.button2.alpha = 1f
            b2.button2.background = android.support.v4.media.session.a_2.c0(
                context, getThemeColor(2130970266, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            b2.sentenceView.updateColors(
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context)
            )
        } else {
            if (isSelected) {
                holder2.applyState(SentenceState.ANSWERED, 1f)
            } else holder2.applyState(SentenceState.UNANSWERED, 1f)
        }
    }

    /**
     * Same binding and state precedence as bindSentenceCard, using AnswerRenderState and its own
     * click mode.
     */
    private fun bindSentenceCardWide(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as SentenceStyleHolderG
        val item2 = getItem(position) as AnswerItem
        val answerState = state as AnswerRenderState
        val listener = callback as SlotCallback
        val answerId2 = item2.answerId
        val b2 = holder2.binding
        b2.sentenceView.setSentence(item2.text ?: "", item2.kana ?: "", item2.romaji)
        val displayState = answerState.displayState
        if (displayState != null) {
            b2.sentenceView.displayState = displayState
        }
        b2.button2.setClickAction(
            MultiModeCallback(
                answerState,
                item2,
                listener,
                24
            )
        )

        val isSelected: Boolean = (answerId2 == answerState.selectedAnswerId)
        if (answerState.isShowAnswer) {
            if (item2.correct) {
                holder2.applyState(SentenceState.CORRECT, 1f)
            } else if (answerId2 == (answerState.questionsAnswered?.userAnswered?.firstOrNull()?.toString()
                    ?.toIntOrNull() ?: -1)
            ) {
                holder2.applyState(SentenceState.INCORRECT, 0.75f)
            } else {
                holder2.applyState(SentenceState.UNANSWERED, 0.75f)
            }
        } else if (answerState.temporaryIncorrectAnswerId != null && answerState.temporaryIncorrectAnswerId?.equals(
                answerId2
            ) == true
        ) {
            val context = b2.button1.context
            b2.button2.alpha = 1f
            b2.button2.background = android.support.v4.media.session.a_2.c0(
                context, getThemeColor(2130969298, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            b2.sentenceView.updateColors(
                getThemeColor(2130969294, context),
                getThemeColor(2130969297, context),
                getThemeColor(2130969297, context)
            )
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            val context = b2.button1.context
            b2.button2.alpha = 1f
            b2.button2.background = android.support.v4.media.session.a_2.c0(
                context, getThemeColor(2130970266, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            b2.sentenceView.updateColors(
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context)
            )
        } else {
            if (isSelected) {
                holder2.applyState(SentenceState.ANSWERED, 1f)
            } else holder2.applyState(SentenceState.UNANSWERED, 1f)
        }
    }

    /**
     * Like bindSentenceCard, but also shows the meaning line, which follows the font size offset.
     * A temporary wrong pick goes through applyState INCORRECT at full alpha instead of custom
     * colours.
     */
    private fun bindSentenceCardWithNote(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as ButtonStyleHolder
        val item2 = getItem(position) as AnswerItem
        val answerState = state as AnswerRenderState
        val listener = callback as ChoiceListener
        val answerId2 = item2.answerId
        val b2 = holder2.binding
        // ButtonStyleHolder's MultiViewBinding: actionView is the sentence, contentView the button
        // (as its applyState reads them), titleView the note label.
        val sentenceView = b2.actionView as JapaneseSentenceView
        val button = b2.contentView as LinearButton
        val labelText = b2.titleView as TextView
        sentenceView.setSentence(
            item2.text ?: "",
            item2.kana ?: "",
            item2.romaji
        )
        labelText.text = item2.mean ?: ""

        val displayState = answerState.displayState
        if (displayState != null) {
            sentenceView.displayState = displayState
            setTextSizeFromStyle(labelText, displayState.textSizeSpace)
        }
        button.setClickAction(
            MultiModeCallback(
                answerState,
                item2,
                listener,
                25
            )
        )

        val isSelected: Boolean = (answerId2 == answerState.selectedAnswerId)
        if (answerState.isShowAnswer) {
            if (item2.correct) {
                holder2.applyState(SentenceState.CORRECT, 1f)
            } else if (answerId2 == (answerState.questionsAnswered?.userAnswered?.firstOrNull()?.toString()
                    ?.toIntOrNull() ?: -1)
            ) {
                holder2.applyState(SentenceState.INCORRECT, 0.75f)
            } else {
                holder2.applyState(SentenceState.UNANSWERED, 0.75f)
            }
        } else if (answerState.temporaryIncorrectAnswerId != null && answerState.temporaryIncorrectAnswerId?.equals(
                answerId2
            ) == true
        ) {
            holder2.applyState(SentenceState.INCORRECT, 1f)
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            val context = (b2.rootLayout as LinearButton).context
            button.alpha = 1f
            button.background = android.support.v4.media.session.a_2.c0(
                context, getThemeColor(2130970266, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            sentenceView.updateColors(
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context)
            )
        } else {
            if (isSelected) {
                holder2.applyState(SentenceState.ANSWERED, 1f)
            } else holder2.applyState(SentenceState.UNANSWERED, 1f)
        }
    }

    /**
     * Plain-text variant. A temporary wrong pick goes through applyState INCORRECT, and a disabled
     * option only recolours the text.
     */
    private fun bindTextCard(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as TextColorHolderK
        val item2 = getItem(position) as AnswerItem
        val answerState = state as AnswerRenderState
        val listener = callback as SentenceHandler
        val answerId2 = item2.answerId
        val b2 = holder2.binding
        val textView = b2.labelText
        textView.text = item2.text ?: ""

        answerState.displayState?.let {
            // Remember the original size in sp so repeated binds don't accumulate the offset.
            if (holder2.lastAlpha == null) holder2.lastAlpha =
                textView.textSize / textView.resources.displayMetrics.scaledDensity
            // Example: 48px at scaledDensity 3 is stored as 16sp, so an offset of 2 sets 18sp on
            // every bind instead of 18, then 20.
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                holder2.lastAlpha!! + it.textSizeSpace
            )
        }
        b2.primaryButton.setClickAction(
            MultiModeCallback(
                answerState,
                item2,
                listener,
                26
            )
        )

        val isSelected: Boolean = (answerId2 == answerState.selectedAnswerId)
        if (answerState.isShowAnswer) {
            if (item2.correct) {
                holder2.applyState(SentenceState.CORRECT, 1f)
            } else if (answerId2 == (answerState.questionsAnswered?.userAnswered?.firstOrNull()?.toString()
                    ?.toIntOrNull() ?: -1)
            ) {
                holder2.applyState(SentenceState.INCORRECT, 0.75f)
            } else {
                holder2.applyState(SentenceState.UNANSWERED, 0.75f)
            }
        } else if (answerState.temporaryIncorrectAnswerId != null && answerState.temporaryIncorrectAnswerId?.equals(
                answerId2
            ) == true
        ) {
            holder2.applyState(SentenceState.INCORRECT, 1f)
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            val context = b2.rootView.context
            b2.primaryButton.alpha = 1f
            b2.primaryButton.background = android.support.v4.media.session.a_2.c0(
                context, getThemeColor(2130970266, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            textView.setTextColor(
                getThemeColor(2130969138, context)
            )
        } else {
            if (isSelected) {
                holder2.applyState(SentenceState.ANSWERED, 1f)
            } else holder2.applyState(SentenceState.UNANSWERED, 1f)
        }
    }

    /**
     * Same precedence as bindSentenceCard, except that a temporary wrong pick goes through
     * applyState INCORRECT at full alpha.
     */
    private fun bindTextCardLarge(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as SentenceStyleHolderM
        val item2 = getItem(position) as AnswerItem
        val answerState = state as AnswerRenderState
        val listener = callback as LessonQuestionActionHandler
        val answerId2 = item2.answerId
        val b2 = holder2.binding
        b2.sentenceView.setSentence(item2.text ?: "", item2.kana ?: "", item2.romaji)
        val displayState = answerState.displayState
        if (displayState != null) {
            b2.sentenceView.displayState = displayState
        }
        b2.button2.setClickAction(
            MultiModeCallback(
                answerState,
                item2,
                listener,
                27
            )
        )

        val isSelected: Boolean = (answerId2 == answerState.selectedAnswerId)
        if (answerState.isShowAnswer) {
            if (item2.correct) {
                holder2.applyState(SentenceState.CORRECT, 1f)
            } else if (answerId2 == (answerState.questionsAnswered?.userAnswered?.firstOrNull()?.toString()
                    ?.toIntOrNull() ?: -1)
            ) {
                holder2.applyState(SentenceState.INCORRECT, 0.75f)
            } else {
                holder2.applyState(SentenceState.UNANSWERED, 0.75f)
            }
        } else if (answerState.temporaryIncorrectAnswerId != null && answerState.temporaryIncorrectAnswerId?.equals(
                answerId2
            ) == true
        ) {
            holder2.applyState(SentenceState.INCORRECT, 1f)
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            val context = b2.button1.context
            b2.button2.alpha = 1f
            b2.button2.background = android.support.v4.media.session.a_2.c0(
                context, getThemeColor(2130970266, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            b2.sentenceView.updateColors(
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context)
            )
        } else {
            if (isSelected) {
                holder2.applyState(SentenceState.ANSWERED, 1f)
            } else holder2.applyState(SentenceState.UNANSWERED, 1f)
        }
    }

    /**
     * Plain-text variant that styles a temporary wrong pick directly, as bindSentenceCard does.
     */
    private fun bindTextCardSmall(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as TextColorHolderO
        val item2 = getItem(position) as AnswerItem
        val answerState = state as AnswerRenderState
        val listener = callback as TextOptionClickListener
        val answerId2 = item2.answerId
        val b2 = holder2.binding
        val textView = b2.labelText
        textView.text = item2.text ?: ""
        answerState.displayState?.let {
            // The base size in sp is cached once per holder, as in bindTextCard, by dividing by
            // the pixel size of 1sp.
            if (holder2.lastAlpha == null) {
                val displayMetrics = textView.resources.displayMetrics
                holder2.lastAlpha =
                    textView.textSize / TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        1f,
                        displayMetrics
                    )
            }
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                holder2.lastAlpha!! + it.textSizeSpace
            )
        }
        b2.primaryButton.setClickAction(
            MultiModeCallback(
                answerState,
                item2,
                listener,
                28
            )
        )

        val isSelected: Boolean = (answerId2 == answerState.selectedAnswerId)
        if (answerState.isShowAnswer) {
            if (item2.correct) {
                holder2.applyState(SentenceState.CORRECT, 1f)
            } else if (answerId2 == (answerState.questionsAnswered?.userAnswered?.firstOrNull()?.toString()
                    ?.toIntOrNull() ?: -1)
            ) {
                holder2.applyState(SentenceState.INCORRECT, 0.75f)
            } else {
                holder2.applyState(SentenceState.UNANSWERED, 0.75f)
            }
        } else if (answerState.temporaryIncorrectAnswerId != null && answerState.temporaryIncorrectAnswerId?.equals(
                answerId2
            ) == true
        ) {
            val context = b2.rootView.context
            b2.primaryButton.alpha = 1f
            b2.primaryButton.background = android.support.v4.media.session.a_2.c0(
                context, getThemeColor(2130969298, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            textView.setTextColor(
                getThemeColor(2130969294, context)
            )
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            val context = b2.rootView.context
            b2.primaryButton.alpha = 1f
            b2.primaryButton.background = android.support.v4.media.session.a_2.c0(
                context, getThemeColor(2130970266, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            textView.setTextColor(
                getThemeColor(2130969138, context)
            )
        } else {
            if (isSelected) {
                holder2.applyState(SentenceState.ANSWERED, 1f)
            } else holder2.applyState(SentenceState.UNANSWERED, 1f)
        }
    }

    /**
     * Only the collection and deleted-word lists mix rows: 0 is a card or word row and 1 is the
     * footer. Every other type has a single layout, which onCreateViewHolder picks from type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            0 -> if (getItem(position) is CardItem) 0 else 1
            1 -> if (getItem(position) is RowItem) 0 else 1
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val item2 = getItem(position) as CollectionListItem
                if (item2 is CardItem) {
                    val holder2 = holder as CollectionViewHolder
                    val e1 = item2.card
                    val binding = holder2.binding
                    val registry = holder2.childViews

                    val v: View = binding.rootView as FrameLayout
                    val buttonTop = binding.buttonView as TextButton
                    val buttonContainer: View = binding.imageView as LinearLayout
                    val context = v.context
                    val vocabularyId = e1.collectionId
                    val resolved = e1.dueBadgeText
                    holder2.label = vocabularyId
                    val coverView = binding.leadingView as BelmeRiaCoverView
                    // A card without a colour is shown as GREEN.
                    val color = e1.cover ?: CoverKey.GREEN
                    val progress = e1.progress

                    // The cover is touched only when it has not been set up yet or its colour or
                    // progress changed.
                    if (!coverView.highlighted || color != coverView.coverData || progress != coverView.progress) {
                        coverView.progress = progress

                        // The drawable is swapped only on first setup or a colour change. A
                        // progress-only change just repaints.
                        if (!coverView.highlighted || color != coverView.coverData)
                            coverView.setImageResource(
                                when (color.ordinal) {
                                    0 -> 2131232440
                                    1 -> 2131232441
                                    2 -> 2131232442
                                    3 -> 2131232443
                                    4 -> 2131232444
                                    5 -> 2131232445
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            )

                        coverView.highlighted = true
                        coverView.coverData = color
                        coverView.progressPaint.color = ContextCompat.getColor(
                            coverView.context,
                            when (color.ordinal) {
                                0 -> 2131101408
                                1 -> 2131101412
                                2 -> 2131101410
                                3 -> 2131101411
                                4 -> 2131101414
                                5 -> 2131101415
                                else -> throw NoWhenBranchMatchedException()
                            }
                        )

                        coverView.invalidate()
                    }

                    (binding.textView as BelmeRiaLineBoxTextView).text = e1.name
                    (binding.secondTextView as BelmeRiaLineBoxTextView).text =
                        e1.wordCountText.resolve(context)

                    buttonTop.visibility =
                        if (resolved != null) View.VISIBLE else View.GONE
                    buttonTop.text = resolved?.resolve(context)
                    // This label is text only. Taps go to the container and the secondary button.
                    buttonTop.isClickable = false

                    buttonContainer.setOnClickListener(CardClickListener(0, this, e1))
                    (binding.trailingView as FrameButton).setClickAction(
                        CardActionCommand(
                            this,
                            e1,
                            0
                        )
                    )

                    // Replace the accessibility actions registered by the previous bind.
                    for (id in registry) ViewCompat.removeAccessibilityAction(buttonContainer, id)

                    // The ids are kept on the holder so the next bind of this view removes exactly
                    // these actions.
                    registry.clear()
                    registry.add(
                        ViewCompat.addAccessibilityAction(
                            buttonContainer,
                            context.getString(2131955088),
                            CardActionCommand(this, e1, 1)
                        )
                    )
                    registry.add(
                        ViewCompat.addAccessibilityAction(
                            buttonContainer,
                            context.getString(2131955086),
                            CardActionCommand(this, e1, 2)
                        )
                    )

                    (callback as NotebookCollectionCallbacks).applyRestingTranslation(holder2)
                } else {
                    // A collection row is either a card or a footer. Any other item throws.
                    if (item2 !is FooterCardItem) throw NoWhenBranchMatchedException()
                    val binding2 = (holder as FooterViewHolder).binding
                    // The collection footer never shows the end text. It shows a spinner while
                    // loading and a retry row after a load-more error.
                    val state = item2.state

                    (binding2.fourthView as BelmeRiaLineBoxTextView).visibility = View.GONE
                    (binding2.thirdView as ProgressBar).visibility =
                        if (state == LoadState.LOADING) View.VISIBLE else View.GONE
                    (binding2.secondView as LinearLayout).visibility =
                        if (state == LoadState.LOAD_MORE_ERROR) View.VISIBLE else View.GONE

                    (binding2.firstView as TextButton).setClickAction(RetryClickAction(this, 0))
                }
            }

            1 -> {
                val item2 = getItem(position) as RowListItem
                if (item2 is RowItem) {
                    val binding = (holder as DeletedWordViewHolder).binding
                    val row = item2.row

                    val view: View = binding.rootView as LinearLayout
                    val meaningView = binding.thirdView as BelmeRiaLineBoxTextView
                    val restoreButton = binding.secondaryButton as TextButton
                    val daysText: TextView = binding.primaryButton as BelmeRiaLineBoxTextView

                    val context = view.context
                    val w = row.item
                    val e1 = row.item

                    val isLoading = row.isRestoring
                    val word = w.word
                    val titleView: TextView = binding.fifthView as BelmeRiaLineBoxTextView
                    val meaning = word.meaning

                    titleView.text = word.word
                    val kanaView = binding.fourthView as BelmeRiaLineBoxTextView
                    val kana = word.wordKana
                    kanaView.text = kana
                    // Blank includes whitespace-only kana, which is hidden too.
                    kanaView.visibility =
                        if (!kana.isBlank()) View.VISIBLE else View.GONE

                    meaningView.text = meaning
                    meaningView.visibility =
                        if (!meaning.isBlank()) View.VISIBLE else View.GONE

                    val days = e1.restoreDaysLeft
                    // There is no label when days is null and a fixed text at 0. Any other value
                    // gives a plural string counted by days.
                    val label: LocalizedText? = when {
                        days == null -> null
                        days == 0 -> ResourceText(2131954929)
                        else -> PluralText(
                            2131820579,
                            days,
                            listOf(RawText(days.toString()))
                        )
                    }

                    (binding.buttonsView as LinearLayout).visibility =
                        if (label != null) View.VISIBLE else View.GONE

                    if (label != null) {
                        // Three days or fewer, including any negative value, switch the text to
                        // the warning colour and font. The icon tint follows the text colour.
                        val daysForColor = e1.restoreDaysLeft
                        val textColor = getThemeColor(
                            if (daysForColor != null && daysForColor <= 3) 2130969294
                            else 2130969142,
                            context
                        )

                        daysText.text = label.resolve(context)
                        daysText.setTextColor(textColor)
                        val daysForFont = e1.restoreDaysLeft
                        daysText.typeface = FontLoader.load(
                            if (daysForFont != null && daysForFont <= 3) 2131296276
                            else 2131296278,
                            context
                        )

                        (binding.secondaryView as ImageView).imageTintList =
                            ColorStateList.valueOf(textColor)
                    }

                    // While a restore runs the button is disabled and drawn at half alpha.
                    restoreButton.isEnabled = !isLoading
                    restoreButton.alpha = if (isLoading) 0.5f else 1f

                    restoreButton.setClickAction(
                        RestoreClickAction(
                            2,
                            this,
                            row
                        )
                    )
                } else {
                    if (item2 !is RowListFooterItem) throw NoWhenBranchMatchedException()
                    val binding2 = (holder as DeletedFooterViewHolder).binding
                    // Unlike the collection footer, this one also shows the end text at
                    // LoadState.END.
                    val state = item2.state

                    (binding2.fourthView as BelmeRiaLineBoxTextView).visibility =
                        if (state == LoadState.END) View.VISIBLE else View.GONE
                    (binding2.thirdView as ProgressBar).visibility =
                        if (state == LoadState.LOADING) View.VISIBLE else View.GONE
                    (binding2.secondView as LinearLayout).visibility =
                        if (state == LoadState.LOAD_MORE_ERROR) View.VISIBLE else View.GONE

                    (binding2.firstView as TextButton).setClickAction(RetryClickAction(this, 3))
                }
            }

            2 -> {
                val holder2 = holder as FlashcardViewHolder
                val cardView = holder2.binding
                val item2 = getItem(position) as FlashcardCardUi

                val v = cardView.binding
                val e1 = item2.frontKind
                val imageUrl = item2.imageUrl
                val e3 = item2.text
                val e4 = item2.isOpen
                val vocabularyId = item2.vocabularyId

                // The text fitting, ruby layout and image loading below run only when a different
                // vocabulary id is bound. Rebinding the same card, for example after isOpen
                // changes, skips them.
                val f = cardView.boundId == vocabularyId
                if (!f) {
                    // This is reset for each new card, so a failure flag left by the previous card
                    // does not hide this card's image when it opens.
                    cardView.imageLoadFailed = false
                    val textWidth = cardView.resources.getDimension(2131168626)
                    val textView: TextView = v.wordView as BelmeRiaLineBoxTextView
                    val backImageView = v.backImageView as ImageView
                    val frontImageView = v.frontImageView as ImageView
                    val bodyTextView = v.romajiView as BelmeRiaLineBoxTextView
                    val ruby = v.rubyView as BelmeRiaLineBoxTextView
                    val romaji = item2.romaji
                    textView.text = e3
                    val headerSize = cardView.wordTextSize
                    // The word shrinks to fit textWidth, down to 75% of wordTextSize. The returned
                    // size is reused to measure the prefix and base.
                    val textWidth2 = cardView.fitTextSize(
                        textView, item2.text, textWidth, headerSize, headerSize * 0.75f, cardView.wordFitConfig
                    )
                    val e2 = item2.kana

                    // Split the word into a shared prefix and suffix and the middle part the reading annotates.
                    val flashcardRuby = if (!e2.isBlank() && e2 != e3) {
                        // Example: word 食べる with kana たべる share no prefix and the suffix べる, so
                        // the annotated base is 食 and its reading is た. The suffix is searched
                        // only in what follows the prefix, so the two never overlap and every
                        // substring stays in range.
                        val common1 = e3.commonPrefixWith(e2).length
                        val middle1 = e3.substring(common1)
                        val middle2 = e2.substring(common1)
                        val common2 = middle1.commonSuffixWith(middle2).length
                        val missing = e3.substring(common1, e3.length - common2)
                        val reading = e2.substring(common1, e2.length - common2)

                        // When either middle part is empty the whole kana goes over the whole word
                        // instead. Example: word あう and kana あいう give prefix あ, suffix う and an
                        // empty base.
                        if (missing.length == 0 || reading.length == 0)
                            FlashcardRuby("", e3, e2, "")
                        else
                            FlashcardRuby(e3.take(common1), missing, reading, e3.takeLast(common2))
                    } else null

                    ruby.visibility = if (flashcardRuby != null) View.VISIBLE else View.GONE
                    ruby.text = flashcardRuby?.reading
                    if (flashcardRuby != null) {
                        val reading = flashcardRuby.reading
                        val fitsWithoutShrinking = cardView.measureTextWidth(textView, e3, textWidth2) <= textWidth
                        val baseRubyWidth = cardView.measureTextWidth(ruby, reading, ruby.textSize)
                        val prefixWidth = cardView.measureTextWidth(textView, flashcardRuby.prefix, textWidth2)
                        val baseWidth = cardView.measureTextWidth(textView, flashcardRuby.base, textWidth2)
                        val chars = Character.codePointCount(reading, 0, reading.length)
                        // There are three placements for the reading. If the word is still wider
                        // than textWidth at its fitted size, there is no padding or spacing. If
                        // the reading is narrower than its base, it starts at the base and is
                        // spread with letter spacing. Otherwise it is centred over the base and
                        // clamped to the row.
                        val (leftPad, extraLetterSpacing) = if (!fitsWithoutShrinking) 0f to 0f
                        else if (baseRubyWidth < baseWidth) {
                            val paddedRubyWidth = prefixWidth
                            val textSize = ruby.textSize
                            // letterSpacing is in ems, so the leftover pixels are divided by
                            // character count times text size. Example: base 120px and reading
                            // 80px, with 4 code points at 20px, give 40 / 80 = 0.5em. Code points
                            // are counted so a surrogate pair counts once.
                            val spacing = if (chars > 0 && textSize > 0f && baseRubyWidth < baseWidth)
                                (baseWidth - baseRubyWidth) / (chars * textSize) else 0f
                            paddedRubyWidth to spacing
                        } else {
                            // Example: base 60px, reading 100px and prefix 30px give (60 - 100) /
                            // 2 + 30 = 10px. The clamp keeps the reading from starting left of the
                            // row or running past textWidth.
                            val maxPad = textWidth - baseRubyWidth
                            ((baseWidth - baseRubyWidth) / 2 + prefixWidth)
                                .coerceIn(0f, maxPad.coerceAtLeast(0f)) to 0f
                        }
                        // Only the reading carries extra spacing. The word's spacing is set back
                        // to 0 on every new card.
                        textView.letterSpacing = 0f
                        ruby.letterSpacing = extraLetterSpacing
                        ruby.setPaddingRelative(
                            leftPad.roundToInt(), ruby.paddingTop,
                            ruby.paddingEnd, ruby.paddingBottom
                        )
                    }
                    bodyTextView.visibility = if (romaji != null) View.VISIBLE else View.GONE
                    bodyTextView.text = romaji
                    if (romaji != null) {
                        val lineHeight = cardView.romajiTextSize
                        // Romaji is fitted the same way, with a floor of about 78.6% of
                        // romajiTextSize.
                        cardView.fitTextSize(
                            bodyTextView, romaji, textWidth, lineHeight, lineHeight * 0.78571427f, cardView.romajiFitConfig
                        )
                    }
                    (v.meaningView as BelmeRiaLineBoxTextView).text = item2.mean
                    val textColumn: View = v.textColumn as LinearLayout
                    // The column is measured at the exact text width with unbounded height, so
                    // measuredHeight is its natural height before the margin is chosen.
                    textColumn.measure(
                        View.MeasureSpec.makeMeasureSpec(textWidth.roundToInt(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    val params = textColumn.layoutParams as ViewGroup.MarginLayoutParams
                    var availableHeight = cardView.resources.getDimensionPixelSize(2131168625)
                    val rubyHeight = cardView.resources.getDimensionPixelSize(2131168624)
                    // When the reading row is shown, its height comes off the space allowed for
                    // the margin, never below zero.
                    if (flashcardRuby != null) availableHeight = (availableHeight - rubyHeight).coerceAtLeast(0)
                    val textHeight = textColumn.measuredHeight
                    // The frame stroke width, the same dimension as bgBack below, is taken off
                    // twice, once for each side.
                    val reservedBottomPadding = cardView.resources.getDimensionPixelSize(2131168630) -
                        cardView.resources.getDimensionPixelSize(2131168627) * 2
                    val measuredMargin = cardView.resources.getDimensionPixelSize(2131168622)
                    val minMargin = cardView.resources.getDimensionPixelSize(2131168623)
                    // Example: with availableHeight 200, reserved 300, measuredMargin 40 and text
                    // 150, the margin is min(200, 110) = 110. It is then raised to at least
                    // minMargin.
                    params.topMargin = minOf(
                        availableHeight,
                        reservedBottomPadding - measuredMargin - textHeight
                    ).coerceAtLeast(minMargin)
                    textColumn.layoutParams = params
                    v.frontWordView.text = e3
                    (v.backWordView as TextView).text = e3
                    (v.frontReadingView as TextView).text = if (e2.isBlank()) e3 else e2
                    (v.backCaptionView as TextView).text = if (!e2.isBlank()) e2 else e3
                    (v.slidePanel as FrameLayout).animate().cancel()

                    val imageItem = if (e1 == CardFrontKind.IMAGE) imageUrl else null
                    // Only image-front cards load images, and only the front request reports to
                    // ImageLoadListener. Other cards clear both views, so a recycled holder drops
                    // the previous image and any pending request.
                    if (imageItem != null) {
                        val frontRequest = Glide.with(cardView).load(imageItem)
                        applyCardImageStyle(frontRequest, frontImageView)
                            .listener(ImageLoadListener(cardView, 1))
                            .into(frontImageView)
                        val backRequest = Glide.with(cardView).load(imageItem)
                        applyCardImageStyle(backRequest, backImageView).into(backImageView)
                    } else {
                        Glide.with(cardView).clear(frontImageView)
                        Glide.with(cardView).clear(backImageView)
                    }
                }

                // True only when the same card is rebound with a changed isOpen. That case
                // animates, while a new card or an unchanged state jumps straight to the end
                // position.
                val wasShowing = f && cardView.boundOpen != e4
                cardView.boundItem = item2
                cardView.boundId = vocabularyId
                // Stored after the comparison above so the next bind can detect a change.
                cardView.boundOpen = e4

                // The seen badge shows only on cards that are both seen and closed.
                val showUI = item2.isSeen && !e4
                val closeBtnView2: View = v.seenBadgeView as ImageView
                val imageFrame: View = v.slidePanel as FrameLayout
                val extraBackSide: View = v.audioButton as FrameLayout
                closeBtnView2.visibility = if (showUI) View.VISIBLE else View.GONE

                // The background is rebuilt only when the seen state flips, not on every bind.
                if (cardView.seenState != showUI) {
                    cardView.seenState = showUI
                    val res2 = cardView.resources
                    val frontSide: View = v.cardFrame as FrameLayout
                    val context2 = cardView.context

                    val radius = res2.getDimension(2131168896)
                    val shadowOffset = res2.getDimensionPixelSize(2131168641)
                    val backStyle = if (showUI) 2130968770 else 2130970272
                    val bgBack = res2.getDimensionPixelSize(2131168627)

                    val cardShadow = GradientDrawable().apply {
                        cornerRadius = radius
                        setColor(getThemeColor(2130970272, context2))
                    }

                    val cardFrame = GradientDrawable().apply {
                        cornerRadius = radius
                        setColor(getThemeColor(2130970268, context2))
                        // A zero-width dimension leaves the frame without a stroke.
                        if (bgBack > 0)
                            setStroke(bgBack, getThemeColor(backStyle, context2))
                    }

                    val shadow = LayerDrawable(arrayOf(cardShadow, cardFrame)).apply {
                        // The frame layer is inset from the bottom by shadowOffset, so the first
                        // layer shows as a strip below it.
                        setLayerInset(1, 0, 0, 0, shadowOffset)
                    }
                    frontSide.background = shadow
                }

                extraBackSide.visibility = if (item2.hasAudio) View.VISIBLE else View.GONE

                val btnBack = if (e4) 2130968771 else 2130970269
                val backBase = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(
                        getThemeColor(btnBack, cardView.context)
                    )
                }
                extraBackSide.background = backBase

                val iconSound = v.audioIconView as ImageView
                iconSound.imageTintList = ColorStateList.valueOf(
                    getThemeColor(if (e4) 2130968768 else 2130969512, cardView.context)
                )

                if (e4) {
                    (v.textColumn as LinearLayout).visibility = View.VISIBLE

                    val hasImage = imageUrl != null
                    val isAnimating = cardView.imageLoadFailed
                    // The image side shows only for image-front cards that have a URL and whose
                    // load has not failed. Otherwise the word is shown.
                    val isMeaningCard = e1 == CardFrontKind.IMAGE && hasImage && !isAnimating

                    val back = cardView.binding
                    (back.frontImageView as ImageView).visibility = View.GONE
                    back.frontWordView.visibility = View.GONE
                    (back.backImageView as ImageView).visibility = if (isMeaningCard) View.VISIBLE else View.GONE
                    (back.backWordView as TextView).visibility = if (isMeaningCard) View.GONE else View.VISIBLE
                    (back.frontReadingView as TextView).visibility = View.GONE
                    (back.backCaptionView as TextView).visibility = if (isMeaningCard) View.VISIBLE else View.GONE
                    imageFrame.visibility = View.VISIBLE

                    val denom = cardView.resources.getDimension(2131168635)
                    val distance = cardView.resources.getDimension(2131168662) + denom
                    imageFrame.animate().cancel()
                    // Opening slides the panel from 0 to distance over 400ms. Without a change of
                    // state it is placed at distance at once.
                    if (wasShowing) {
                        imageFrame.translationX = 0f
                        imageFrame.animate()
                            .translationX(distance)
                            .setDuration(400L)
                            .setInterpolator(DecelerateInterpolator())
                            .start()
                    } else {
                        imageFrame.translationX = distance
                    }
                } else {
                    imageFrame.animate().cancel()
                    val setState = ResetBackAction(6, imageFrame, cardView)
                    // Closing animates back to 0 and resets at the end only if the panel was
                    // visible and the state changed. Otherwise the reset runs right away.
                    if (wasShowing && imageFrame.visibility == View.VISIBLE) {
                        imageFrame.animate().translationX(0f).setDuration(400L)
                            .setInterpolator(DecelerateInterpolator())
                            .withEndAction(FunctionRunnable(setState, 4))
                            .start()
                    } else setState.invoke()
                }
            }

            3 -> {
                val holder2 = holder as GrammarButtonViewHolder
                val item2 = getItem(position) as Grammar
                val contentPosition = item2
                @Suppress("UNCHECKED_CAST")
                val selectedTypes = this.state as List<String>?
                val binding = holder2.binding
                holder2.grammar = contentPosition
                val lessonId = contentPosition.lessonId
                if (lessonId != null) {
                    val title = contentPosition.structure ?: ""
                    val textView = binding.actionView as JapaneseSentenceView
                    val itemTextView = binding.titleView as TextView
                    textView.setSimpleSentence(title)
                    val text = contentPosition.mean ?: ""
                    // An empty meaning hides the line instead of leaving a blank gap.
                    if (text.length > 0) {
                        itemTextView.text = text
                        itemTextView.visibility = View.VISIBLE
                    } else {
                        itemTextView.visibility = View.GONE
                    }
                    // The saved icon is chosen from the id list in state. A null list shows every
                    // row as unsaved.
                    val isSaved = selectedTypes != null && selectedTypes.contains(lessonId)
                    (binding.contentView as ImageButton).setImageResource(if (isSaved) 2131231801 else 2131231808)
                }
            }

            4 -> {
                val holder2 = holder as LinearViewHolder
                val item2 = getItem(position) as Course
                val contentPosition = item2
                val listener = callback as CourseSelected?
                val id = contentPosition.courseKeyId
                val binding = holder2.binding
                val host = holder2.host
                val courseView: View = binding.linearRoot as LinearLayout
                val level1 = binding.progressView as OnboardingFavouriteSubLevelView
                val level3 = binding.bottomView as OnboardingFavouriteSubLevelView
                val level2 = binding.detailView as OnboardingFavouriteSubLevelView
                val level4 = binding.secondTextView as OnboardingFavouriteSubLevelView
                val rvSubLevel: View = binding.contentView as LinearLayout
                val ivChangeSubLevel = binding.buttonRoot as LinearButton
                val tvContinue = binding.textView as TextView
                val ivNext = binding.tabletRoot as ImageView
                val ivBack: View = binding.imageView as ImageView
                Glide.with(courseView.context).load(contentPosition.image ?: "")
                    .into(binding.rootView as ImageView)
                tvContinue.text = contentPosition.courseTitle ?: ""
                // This compares against the callback's current courseId. With no callback it is
                // true only when courseKeyId is null.
                val selected = listener?.courseKeyId == id
                val levels = contentPosition.subLevels
                if (levels != null) {
                    ivBack.setVisible()
                    ivNext.setGone()
                    ivChangeSubLevel.background = android.support.v4.media.session.a_2.c0(
                        courseView.context,
                        getThemeColor(2130970270, courseView.context),
                        null, null, null, null,
                        10.dpToPixels(courseView.context),
                        null, null, null, null, null, 4028
                    )
                    tvContinue.setTextColor(
                        getThemeColor(2130969143, courseView.context)
                    )
                    // Sub-levels collapse for courses that are not selected, except one fixed
                    // course id that always stays expanded. The arrow turns 180 degrees when
                    // collapsed.
                    if (id != "5d36b694fd0d6e5ac8812b77439cf52d" && !selected) {
                        // Zero duration applies the rotation at once, so a recycled row does not
                        // animate its arrow.
                        ivBack.animate().rotation(180f).setDuration(0L).start()
                        rvSubLevel.visibility = View.GONE
                    } else {
                        ivBack.animate().rotation(0f).setDuration(0L).start()
                        rvSubLevel.visibility = View.VISIBLE
                    }
                    // The highest sub-level present, by enum order, is passed to each level view.
                    // An empty list falls back to ALPHABET.
                    val selectedSub = levels.maxByOrNull { it.subLevelId?.ordinal ?: -1 }?.subLevelId
                        ?: SubLevelType.ALPHABET

                    // The views are not in name order: level4 is BEGINNER (index 0), level2 BASIC
                    // (1), level3 INTERMEDIATE (2) and level1 ADVANCED (3).
                    val hasBeginner = levels.any { it.subLevelId == SubLevelType.BEGINNER }
                    level4.visibility = if (hasBeginner) View.VISIBLE else View.GONE
                    if (hasBeginner) {
                        level4.applySelection(
                            listener?.subLevelId == SubLevelType.BEGINNER,
                            selectedSub
                        )
                        level4.levelListener = LevelSelectAction(host, contentPosition, 0)
                    }

                    val hasBasic = levels.any { it.subLevelId == SubLevelType.BASIC }
                    level2.visibility = if (hasBasic) View.VISIBLE else View.GONE
                    if (hasBasic) {
                        level2.applySelection(
                            listener?.subLevelId == SubLevelType.BASIC,
                            selectedSub
                        )
                        level2.levelListener = LevelSelectAction(host, contentPosition, 1)
                    }

                    val hasIntermediate = levels.any { it.subLevelId == SubLevelType.INTERMEDIATE }
                    level3.visibility = if (hasIntermediate) View.VISIBLE else View.GONE
                    if (hasIntermediate) {
                        level3.applySelection(
                            listener?.subLevelId == SubLevelType.INTERMEDIATE,
                            selectedSub
                        )
                        level3.levelListener = LevelSelectAction(host, contentPosition, 2)
                    }

                    val hasAdvanced = levels.any { it.subLevelId == SubLevelType.ADVANCED }
                    level1.visibility = if (hasAdvanced) View.VISIBLE else View.GONE
                    if (hasAdvanced) {
                        level1.applySelection(
                            listener?.subLevelId == SubLevelType.ADVANCED,
                            selectedSub
                        )
                        level1.levelListener = LevelSelectAction(host, contentPosition, 3)
                    }
                } else {
                    // Courses without sub-levels show a next arrow instead, with background, text
                    // and arrow coloured by selection.
                    rvSubLevel.setGone()
                    ivBack.setGone()
                    ivNext.setVisible()
                    ivChangeSubLevel.background = android.support.v4.media.session.a_2.c0(
                        courseView.context,
                        getThemeColor(
                            if (selected) 2130968771 else 2130970270,
                            courseView.context
                        ),
                        null, null, null, null,
                        10.dpToPixels(courseView.context),
                        null, null, null, null, null, 4028
                    )
                    tvContinue.setTextColor(
                        getThemeColor(
                            if (selected) 2130968767 else 2130969143,
                            courseView.context
                        )
                    )
                    ivNext.setImageResource(
                        if (selected) 2131231620 else 2131231621
                    )
                    ivNext.setColorFilter(
                        getThemeColor(
                            if (!selected) 2130968730 else 2130968767,
                            courseView.context
                        )
                    )
                }
                ivChangeSubLevel.setClickAction(
                    MultiActionTask(
                        holder2,
                        host,
                        contentPosition,
                        20
                    )
                )
            }

            5 -> bindSentenceCard(holder, position)
            6 -> bindSentenceCardAlt(holder, position)
            7 -> bindSentenceCardWide(holder, position)
            8 -> bindSentenceCardWithNote(holder, position)
            9 -> bindTextCard(holder, position)
            10 -> bindTextCardLarge(holder, position)
            11 -> bindTextCardSmall(holder, position)
            else -> {
                // Handles type 12 and any unmatched type with the same binding as
                // bindSentenceCard, using AnswerRenderState.
                val holder2 = holder as SentenceStyleHolderQ2
                val item2 = getItem(position) as AnswerItem
                val answerState = state as AnswerRenderState
                val listener = callback as OptionSelectListener
                val answerId2 = item2.answerId
                val b2 = holder2.binding
                b2.sentenceView.setSentence(
                    item2.text ?: "",
                    item2.kana ?: "",
                    item2.romaji
                )
                val displayState = answerState.displayState
                if (displayState != null) {
                    b2.sentenceView.displayState = displayState
                }
                b2.button2.setClickAction(
                    MultiModeCallback(
                        answerState,
                        item2,
                        listener,
                        29
                    )
                )

                val isSelected: Boolean = (answerId2 == answerState.selectedAnswerId)
                if (answerState.isShowAnswer) {
                    if (item2.correct) {
                        holder2.applyState(SentenceState.CORRECT, 1f)
                    } else if (answerId2 == (answerState.questionsAnswered?.userAnswered?.firstOrNull()?.toString()
                            ?.toIntOrNull() ?: -1)
                    ) {
                        holder2.applyState(SentenceState.INCORRECT, 0.75f)
                    } else {
                        holder2.applyState(SentenceState.UNANSWERED, 0.75f)
                    }
                } else if (answerState.temporaryIncorrectAnswerId != null && answerState.temporaryIncorrectAnswerId?.equals(
                        answerId2
                    ) == true
                ) {
                    val context = b2.button1.context
                    b2.button2.alpha = 1f
                    b2.button2.background = android.support.v4.media.session.a_2.c0(
                        context, getThemeColor(2130969298, context), null, null, null, null,
                        10.dpToPixels(context), null, null, null, null, null, 4028
                    )
                    b2.sentenceView.updateColors(
                        getThemeColor(2130969294, context),
                        getThemeColor(2130969297, context),
                        getThemeColor(2130969297, context)
                    )
                } else if (answerState.disabledAnswerIds.contains(answerId2)) {
                    val context = b2.button1.context
                    b2.button2.alpha = 1f
                    b2.button2.background = android.support.v4.media.session.a_2.c0(
                        context, getThemeColor(2130970266, context), null, null, null, null,
                        10.dpToPixels(context), null, null, null, null, null, 4028
                    )
                    b2.sentenceView.updateColors(
                        getThemeColor(2130969138, context),
                        getThemeColor(2130969138, context),
                        getThemeColor(2130969138, context)
                    )
                } else {
                    if (isSelected) {
                        holder2.applyState(SentenceState.ANSWERED, 1f)
                    } else holder2.applyState(SentenceState.UNANSWERED, 1f)
                }
            }
        }
    }

    /**
     * The layout comes from type. viewType matters only for types 0 and 1, where 0 inflates the
     * row and any other value the footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                if (viewType == 0) {
                    val view = inflater.inflate(2131559213, parent, false)
                    // missingId is moved to each id before that id is looked up, so the exception
                    // names the first view that came back null.
                    var missingId = 2131363259
                    val coverView: BelmeRiaCoverView? = androidx.viewbinding.ViewBindings.findChildViewById<BelmeRiaCoverView>(view, 2131363259)
                    if (coverView != null) {
                        missingId = 2131363960
                        val container: LinearLayout? = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, 2131363960)
                        if (container != null) {
                            missingId = 2131363971
                            val moreButton: FrameButton? = androidx.viewbinding.ViewBindings.findChildViewById<FrameButton>(view, 2131363971)
                            if (moreButton != null) {
                                missingId = 2131365570
                                val badgeButton: TextButton? = androidx.viewbinding.ViewBindings.findChildViewById<TextButton>(view, 2131365570)
                                if (badgeButton != null) {
                                    missingId = 2131365573
                                    val titleView: BelmeRiaLineBoxTextView? =
                                        androidx.viewbinding.ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, 2131365573)
                                    if (titleView != null) {
                                        missingId = 2131365575
                                        val subtitleView: BelmeRiaLineBoxTextView? =
                                            androidx.viewbinding.ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, 2131365575)
                                        if (subtitleView != null) {
                                            val root = view as FrameLayout
                                            val binding = CollectionCardBinding(
                                                root, coverView, container, moreButton, badgeButton,
                                                titleView, subtitleView
                                            )
                                            return CollectionViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                return FooterViewHolder(LoadStateFooterBinding.inflateLoadingLineBox(inflater, parent))
            }

            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                if (viewType == 0) {
                    val view = inflater.inflate(2131559219, parent, false)
                    var missingId = 2131362287
                    val restoreButton: TextButton? = androidx.viewbinding.ViewBindings.findChildViewById<TextButton>(view, 2131362287)
                    if (restoreButton != null) {
                        missingId = 2131363286
                        val iconView: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363286)
                        if (iconView != null) {
                            missingId = 2131364032
                            val daysLayout: LinearLayout? = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, 2131364032)
                            if (daysLayout != null) {
                                val root = view as LinearLayout
                                missingId = 2131365680
                                val firstText: BelmeRiaLineBoxTextView? =
                                    androidx.viewbinding.ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, 2131365680)
                                if (firstText != null) {
                                    missingId = 2131365682
                                    val secondText: BelmeRiaLineBoxTextView? =
                                        androidx.viewbinding.ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, 2131365682)
                                    if (secondText != null) {
                                        missingId = 2131365683
                                        val thirdText: BelmeRiaLineBoxTextView? =
                                            androidx.viewbinding.ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, 2131365683)
                                        if (thirdText != null) {
                                            missingId = 2131365685
                                            val fourthText: BelmeRiaLineBoxTextView? =
                                                androidx.viewbinding.ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, 2131365685)
                                            if (fourthText != null) {
                                                val binding = DeletedWordBinding(
                                                    root, restoreButton, iconView, daysLayout,
                                                    firstText, secondText, thirdText, fourthText, 19
                                                )
                                                return DeletedWordViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                return DeletedFooterViewHolder(LoadStateFooterBinding.inflateLoadingLineBox(inflater, parent))
            }

            2 -> {
                val context = parent.context
                val cardView = FlashcardCardView(context)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                cardView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                val holder = FlashcardViewHolder(cardView)
                // Click handlers are attached once per holder at creation, not on each bind, and
                // are given the holder rather than an item.
                val frontClick = FlashcardClickAction(holder, this, 0)
                val audioClick = FlashcardClickAction(holder, this, 1)
                val binding = cardView.binding
                (binding.cardFrame as FrameLayout).setOnClickListener(ClickListenerAdapter(frontClick, 24))
                (binding.audioButton as FrameLayout).setOnClickListener(ClickListenerAdapter(audioClick, 25))
                return holder
            }

            3 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131559164, parent, false)
                var missingId = 2131362522
                val button: ImageButton? = androidx.viewbinding.ViewBindings.findChildViewById<ImageButton>(view, 2131362522)
                if (button != null) {
                    missingId = 2131365969
                    val meaningView: TextView? = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131365969)
                    if (meaningView != null) {
                        missingId = 2131367241
                        val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, 2131367241)
                        if (sentenceView != null) {
                            val root = view as LinearButton
                            val binding = MultiViewBinding(root, button, meaningView, sentenceView, 8)
                            // The grammar holder needs the callback as a TheoryActivityHelper, so
                            // type 3 must be built with one.
                            val helper = callback as TheoryActivityHelper
                            return GrammarButtonViewHolder(binding, helper)
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            4 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131559108, parent, false)
                var missingId = 2131363240
                val firstImage: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363240)
                if (firstImage != null) {
                    missingId = 2131363269
                    val secondImage: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363269)
                    if (secondImage != null) {
                        missingId = 2131363489
                        val thirdImage: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363489)
                        if (thirdImage != null) {
                            missingId = 2131363990
                            val cardButton: LinearButton? = androidx.viewbinding.ViewBindings.findChildViewById<LinearButton>(view, 2131363990)
                            if (cardButton != null) {
                                missingId = 2131365606
                                val titleView: TextView? = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131365606)
                                if (titleView != null) {
                                    missingId = 2131367296
                                    val firstLevel: OnboardingFavouriteSubLevelView? =
                                        androidx.viewbinding.ViewBindings.findChildViewById<OnboardingFavouriteSubLevelView>(view, 2131367296)
                                    if (firstLevel != null) {
                                        missingId = 2131367298
                                        val secondLevel: OnboardingFavouriteSubLevelView? =
                                            androidx.viewbinding.ViewBindings.findChildViewById<OnboardingFavouriteSubLevelView>(view, 2131367298)
                                        if (secondLevel != null) {
                                            missingId = 2131367299
                                            val thirdLevel: OnboardingFavouriteSubLevelView? =
                                                androidx.viewbinding.ViewBindings.findChildViewById<OnboardingFavouriteSubLevelView>(view, 2131367299)
                                            if (thirdLevel != null) {
                                                missingId = 2131367301
                                                val fourthLevel: OnboardingFavouriteSubLevelView? =
                                                    androidx.viewbinding.ViewBindings.findChildViewById<OnboardingFavouriteSubLevelView>(view, 2131367301)
                                                if (fourthLevel != null) {
                                                    missingId = 2131367477
                                                    val levelContainer: LinearLayout? =
                                                        androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, 2131367477)
                                                    if (levelContainer != null) {
                                                        val root = view as LinearLayout
                                                        val binding = CourseItemBinding(
                                                            root, firstImage, secondImage, thirdImage,
                                                            cardButton, titleView, firstLevel, secondLevel,
                                                            thirdLevel, fourthLevel, levelContainer
                                                        )
                                                        return LinearViewHolder(this, binding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            5 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131559094, parent, false)
                val button = view as FrameButton
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, 2131365526)
                if (sentenceView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131365526)
                    )
                }
                // The inflated root fills both button slots of the binding.
                return SentenceStyleHolderC(FrameButtonPairBinding(button, button, sentenceView, 0))
            }

            6 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131559095, parent, false)
                val button = view as FrameButton
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, 2131365526)
                if (sentenceView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131365526)
                    )
                }
                return SentenceStyleHolderE(FrameButtonPairBinding(button, button, sentenceView, 1))
            }

            7 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131559096, parent, false)
                val button = view as FrameButton
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, 2131365526)
                if (sentenceView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131365526)
                    )
                }
                return SentenceStyleHolderG(FrameButtonPairBinding(button, button, sentenceView, 2))
            }

            8 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131559097, parent, false)
                val button = view as LinearButton
                var missingId = 2131365526
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, 2131365526)
                if (sentenceView != null) {
                    missingId = 2131365969
                    val meaningView: TextView? = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131365969)
                    if (meaningView != null) {
                        return ButtonStyleHolder(MultiViewBinding(button, button, sentenceView, meaningView, 4))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            9 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131559098, parent, false)
                val button = view as FrameButton
                val textView: TextView? = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131365526)
                if (textView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131365526)
                    )
                }
                return TextColorHolderK(FrameButtonTextBinding(button, button, textView, 1))
            }

            10 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131559099, parent, false)
                val button = view as FrameButton
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, 2131365526)
                if (sentenceView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131365526)
                    )
                }
                return SentenceStyleHolderM(FrameButtonPairBinding(button, button, sentenceView, 3))
            }

            11 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131559100, parent, false)
                val button = view as FrameButton
                val textView: TextView? = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131365526)
                if (textView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131365526)
                    )
                }
                return TextColorHolderO(FrameButtonTextBinding(button, button, textView, 2))
            }

            else -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131559101, parent, false)
                val button = view as FrameButton
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, 2131365526)
                if (sentenceView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131365526)
                    )
                }
                return SentenceStyleHolderQ2(FrameButtonPairBinding(button, button, sentenceView, 4))
            }
        }
    }

    /**
     * The course list gets only a diff callback, so callback and state stay null.
     */
    constructor(diffCallback: DiffUtil.ItemCallback<Any>) : super(diffCallback) {
        this.type = 4
    }

    /**
     * For flashcards, callback and state are both FlashcardActions.
     */
    constructor(adapter1: FlashcardActions, adapter: FlashcardActions) : super(ItemDiffCallback2.CALLBACK_4) {
        this.type = 2
        this.callback = adapter1
        this.state = adapter
    }

    constructor(adapter1: TheoryActivityHelper?) : super(ItemDiffCallback.grammarDiffCallback) {
        this.type = 3
        this.callback = adapter1
        // Starts null, so no grammar row shows as saved until a list is assigned.
        this.state = null
    }

    constructor(adapter1: SentenceClickListener) : super(TextStyleDiffCallback(0)) {
        this.type = 5
        this.callback = adapter1
        // Answer lists start with nothing selected (-1), the answer hidden and no disabled ids.
        this.state = AnswerRenderState(null, -1, false, null, emptySet(), null)
    }

    constructor(adapter1: LessonCallback) : super(TextStyleDiffCallback(1)) {
        this.type = 6
        this.callback = adapter1
        this.state = AnswerRenderState(null, -1, false, null, emptySet(), null)
    }

    internal constructor(adapter1: SlotCallback) : super(TextStyleDiffCallback(2)) {
        this.type = 7
        this.callback = adapter1
        this.state = AnswerRenderState(null, -1, false, null, emptySet(), null)
    }

    constructor(adapter1: LessonQuestionActionHandler) : super(TextStyleDiffCallback(3)) {
        this.type = 10
        this.callback = adapter1
        this.state = AnswerRenderState(null, -1, false, null, emptySet(), null)
    }

    /**
     * An answer list whose row taps hand the row's answer id straight to [onOptionSelected]; the
     * rows are those of type 12 (the question screens that pass a lambda).
     */
    constructor(onOptionSelected: (Int) -> Unit) : this(object : OptionSelectListener {
        override fun invoke(p1: Any?) = onOptionSelected(p1 as Int)
    })

    constructor(adapter1: OptionSelectListener) : super(TextStyleDiffCallback(4)) {
        // Type 12 has no case of its own and is handled by the else branches.
        this.type = 12
        this.callback = adapter1
        this.state = AnswerRenderState(null, -1, false, null, emptySet(), null)
    }

    constructor(adapter1: ChoiceListener) : super(TextStyleDiffCallback(5)) {
        this.type = 8
        this.callback = adapter1
        this.state = AnswerRenderState(null, -1, false, null, emptySet(), null)
    }

    constructor(adapter1: SentenceHandler) : super(TextStyleDiffCallback(6)) {
        this.type = 9
        this.callback = adapter1
        this.state = AnswerRenderState(null, -1, false, null, emptySet(), null)
    }

    constructor(adapter1: TextOptionClickListener) : super(TextStyleDiffCallback(7)) {
        this.type = 11
        this.callback = adapter1
        this.state = AnswerRenderState(null, -1, false, null, emptySet(), null)
    }

    constructor(adapter1: DeletedWordsCallback, adapter: DeletedWordsActions) : super(ItemDiffCallback2.CALLBACK_1) {
        this.type = 1
        this.callback = adapter1
        this.state = adapter
    }

    constructor(adapter1: NotebookCollectionCallbacks, adapter: CollectionActions) : super(ItemDiffCallback2.CALLBACK_0) {
        this.type = 0
        this.callback = adapter1
        this.state = adapter
    }

    /**
     * Fixed per instance by the constructor: 0 collection cards, 1 deleted words, 2 flashcards, 3
     * grammar rows, 4 courses, 5 to 11 the answer lists. 12, and any other value, falls to the
     * last answer layout.
     */
    val type: Int
    /**
     * Cast on every bind. It stays null for the course list, and then no course counts as selected
     * unless its courseKeyId is null.
     */
    var callback: Any? = null
    /** Opens a course without sub-levels when its row is tapped (course id, sub-level). */
    var onItemClick: ((String?, Any?) -> Unit)? = null
    /**
     * Holds a different class per type: an answer state for 5 to 12, an actions object for 0 to 2,
     * and a List<String> of lesson ids for 3. It stays null for 4.
     */
    var state: Any? = null
}
