/*
 * ItemAdapter drives many different RecyclerView lists from one ListAdapter, and the integer
 * `type` fixed by the chosen constructor decides which one. Each constructor picks a diff
 * callback, keeps the screen's listener in `callback` and puts a type-specific object in `state`.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all switch on `type` before anything
 * else. Types 0 and 1 split their items into content rows (view type 0) and a load-state footer
 * (view type 1). Type 3 shows grammar rows, type 4 course cards, and types 5 to 12 lesson answer
 * options whose look is derived from an AnswerRenderState. setData swaps the saved-id list of type
 * 3 and redraws every row.
 */
package app.adapter

import com.belmevex.heyjapan.R
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import vocab.notebook.BelmeRiaSwipeCallback as NotebookCollectionCallbacks
import vocab.notebook.deleted.DeletedWordsCallback
import vocab.notebook.ui.BelmeRiaCollectionFragment as CollectionActions
import vocab.notebook.viewmodel.DeletedWordsActions
import belmeria.LoadState
import app.theory2.TheoryActivityHelper
import app.theory.Grammar
import app.theory.adapters.ItemDiffCallback
import app.theory.adapters.GrammarButtonViewHolder
import app.actions.RestoreClickAction
import themes.getThemeColor
import app.util.dpToPixels
import util.AppUtils.animateTextScale as setTextSizeFromStyle
import fonts.FontLoader
import extensions.setGone
import extensions.setVisible

/**
 * Items are typed Any, so every binder casts getItem(position), the holder, `callback` and `state`
 * to the classes its type expects. If a screen hands in the wrong item or listener class, the
 * language's cast throws ClassCastException during bind, not when the adapter is built.
 */
class ItemAdapter :
    ListAdapter<Any, RecyclerView.ViewHolder> {
    /**
     * Binds a type 5 answer option. It fills the sentence, wires the button through
     * MultiModeCallback with mode 22, then picks exactly one look. The precedence is: revealed
     * answer (correct, the user's wrong pick, others faded to 0.75), then a temporary wrong pick,
     * then a disabled id, and finally selected or unselected at full alpha.
     */
    private fun bindSentenceCard(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as SentenceStyleHolderC
        val item2 = getItem(position) as AnswerItem
        val answerState = state as AnswerRenderState
        // `callback` was stored as a SentenceClickListener by the type 5 constructor, so this cast
        // matches how the adapter was built.
        val listener = callback as SentenceClickListener
        val answerId2 = item2.answerId
        val b2 = holder2.binding
        // A null text or kana is shown as an empty string rather than failing. Romaji is handed on
        // unchanged, so the sentence view decides how a null romaji looks.
        b2.sentenceView.setSentence(item2.text ?: "", item2.kana ?: "", item2.romaji)
        val displayState = answerState.displayState
        // Only a non-null displayState is pushed into the view. When it is null, a recycled view
        // keeps whatever displayState an earlier bind gave it.
        if (displayState != null) {
            b2.sentenceView.displayState = displayState
        }
        // The click action is built from this bind's answerState and item. The mode number 22 is
        // unique to this binder; the other answer binders pass 23 to 29.
        b2.button2.setClickAction(
            MultiModeCallback(
                answerState,
                item2,
                listener,
                22
            )
        )

        // isSelected is only read in the last branch. It has no effect once the answer is shown or
        // while the row is a temporary wrong pick or disabled.
        val isSelected: Boolean = (answerId2 == answerState.selectedAnswerId)
        // While isShowAnswer is true, temporaryIncorrectAnswerId and disabledAnswerIds are ignored
        // for every row.
        if (answerState.isShowAnswer) {
            // The correct option is marked CORRECT at full alpha whatever the user picked, so it
            // stands out against the faded rows.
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
                // Options that are neither correct nor the user's pick are faded to 0.75 alpha.
                // Together with the INCORRECT row this leaves only the correct one fully opaque.
                holder2.applyState(SentenceState.UNANSWERED, 0.75f)
            }
        } else if (answerState.temporaryIncorrectAnswerId != null && answerState.temporaryIncorrectAnswerId?.equals(
                answerId2
            ) == true
        ) {
            // The temporary wrong pick is painted by hand instead of through applyState. In
            // onCreateViewHolder type 5, button1 and button2 are the same FrameButton, so taking
            // the context from button1 is equivalent.
            val context = b2.button1.context
            // Alpha is set explicitly because this path skips applyState, which receives the alpha
            // in the other branches.
            b2.button2.alpha = 1f
            // A rectangle background is filled with the wrong_02d2 theme color, with 10dp
            // converted to pixels for the current display. Most other arguments are left null.
            b2.button2.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context, getThemeColor(R.attr.wrong_02d2, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            // The sentence's three colors get `wrong` for the first and `wrong_02d1` for the other
            // two, matching the tinted background.
            b2.sentenceView.updateColors(
                getThemeColor(R.attr.wrong, context),
                getThemeColor(R.attr.wrong_02d1, context),
                getThemeColor(R.attr.wrong_02d1, context)
            )
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            // Disabled options get the same hand-built background and sentence recolouring, but
            // with neutral theme attributes. One attribute is used for all three sentence colors,
            // so the text reads as one flat color.
            val context = b2.button1.context
            b2.button2.alpha = 1f
            b2.button2.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context, getThemeColor(2130970266, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            b2.sentenceView.updateColors(
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context),
                getThemeColor(2130969138, context)
            )
        } else {
            // Before the answer is revealed, only the row matching selectedAnswerId shows
            // ANSWERED. Every other row shows UNANSWERED, both at full alpha.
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
        // The type 6 constructor stores a LessonCallback in `callback`, which this cast relies on.
        val listener = callback as LessonCallback
        val answerId2 = item2.answerId
        val b2 = holder2.binding
        b2.sentenceView.setSentence(item2.text ?: "", item2.kana ?: "", item2.romaji)
        val displayState = answerState.displayState
        if (displayState != null) {
            b2.sentenceView.displayState = displayState
        }
        // Mode 23 marks clicks coming from type 6 rows.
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
            b2.button2.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context, getThemeColor(R.attr.wrong_02d2, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            b2.sentenceView.updateColors(
                getThemeColor(R.attr.wrong, context),
                getThemeColor(R.attr.wrong_02d1, context),
                getThemeColor(R.attr.wrong_02d1, context)
            )
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            val context = b2.button1.context
            b2.button2.alpha = 1f
            b2.button2.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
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
        // SlotCallback comes from the internal type 7 constructor. The mode passed just below is
        // 24.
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
            b2.button2.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context, getThemeColor(R.attr.wrong_02d2, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            b2.sentenceView.updateColors(
                getThemeColor(R.attr.wrong, context),
                getThemeColor(R.attr.wrong_02d1, context),
                getThemeColor(R.attr.wrong_02d1, context)
            )
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            val context = b2.button1.context
            b2.button2.alpha = 1f
            b2.button2.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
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
     * Binds a type 8 option, which adds a meaning label under the sentence. It differs from types
     * 5 to 7 in two ways. The label's text size follows displayState. A temporary wrong pick goes
     * through applyState(INCORRECT, 1f) instead of being painted by hand.
     */
    private fun bindSentenceCardWithNote(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as ButtonStyleHolder
        val item2 = getItem(position) as AnswerItem
        val answerState = state as AnswerRenderState
        // `callback` holds the ChoiceListener given to the type 8 constructor.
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
        // A null meaning leaves the label empty but still visible; it is never hidden here.
        labelText.text = item2.mean ?: ""

        val displayState = answerState.displayState
        if (displayState != null) {
            // The sentence and the label take their size from the same displayState, so both scale
            // together when textSizeSpace changes.
            sentenceView.displayState = displayState
            setTextSizeFromStyle(labelText, displayState.textSizeSpace)
        }
        // Mode 25 tags clicks from type 8 rows.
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
            // Here the temporary wrong pick reuses the holder's INCORRECT look at full alpha,
            // unlike the hand-painted version for types 5 to 7.
            holder2.applyState(SentenceState.INCORRECT, 1f)
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            // In onCreateViewHolder type 8 the root LinearButton fills both the rootLayout and
            // button slots, so this cast and `button` refer to the same view.
            val context = (b2.rootLayout as LinearButton).context
            button.alpha = 1f
            button.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context, getThemeColor(2130970266, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            // Only the sentence is recoloured for a disabled option; the meaning label keeps its
            // current color.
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
     * Binds a type 9 option, which is a plain TextView with no kana or romaji. Text size comes
     * from displayState, a temporary wrong pick uses applyState, and a disabled option only
     * recolours the text and background.
     */
    private fun bindTextCard(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as TextColorHolderK
        val item2 = getItem(position) as AnswerItem
        val answerState = state as AnswerRenderState
        val listener = callback as SentenceHandler
        val answerId2 = item2.answerId
        val b2 = holder2.binding
        val textView = b2.labelText
        // Only `text` is shown; a null becomes an empty string.
        textView.text = item2.text ?: ""

        answerState.displayState?.let {
            // Remember the original size in sp so repeated binds don't accumulate the offset.
            if (holder2.lastAlpha == null) holder2.lastAlpha =
                textView.textSize / textView.resources.displayMetrics.scaledDensity
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                holder2.lastAlpha!! + it.textSizeSpace
            )
        }
        // Mode 26 identifies clicks from type 9 rows.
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
            // Like type 8, this type reuses the holder's INCORRECT state for a temporary wrong
            // pick.
            holder2.applyState(SentenceState.INCORRECT, 1f)
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            // rootView is the inflated FrameButton, the same view as primaryButton (see
            // onCreateViewHolder type 9).
            val context = b2.rootView.context
            b2.primaryButton.alpha = 1f
            b2.primaryButton.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context, getThemeColor(2130970266, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            // A plain TextView has a single text color, so the disabled state sets just that one
            // color, where sentence views set three.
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
     * Binds a type 10 option with a sentence view. A temporary wrong pick uses
     * applyState(INCORRECT, 1f), while a disabled option is painted by hand with neutral colors.
     */
    private fun bindTextCardLarge(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as SentenceStyleHolderM
        val item2 = getItem(position) as AnswerItem
        val answerState = state as AnswerRenderState
        // `callback` is the LessonQuestionActionHandler passed to the type 10 constructor.
        val listener = callback as LessonQuestionActionHandler
        val answerId2 = item2.answerId
        val b2 = holder2.binding
        b2.sentenceView.setSentence(item2.text ?: "", item2.kana ?: "", item2.romaji)
        val displayState = answerState.displayState
        if (displayState != null) {
            b2.sentenceView.displayState = displayState
        }
        // Mode 27 tags clicks from type 10 rows.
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
            // button1 and button2 are the same FrameButton here too, so either one supplies the
            // context.
            val context = b2.button1.context
            b2.button2.alpha = 1f
            b2.button2.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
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
     * Binds a type 11 plain-text option. It works out its base size through applyDimension, and it
     * paints a temporary wrong pick by hand with a wrong background and text color.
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
            // The base size is computed once per holder and reused on later binds, so offsets
            // never stack.
            if (holder2.lastAlpha == null) {
                val displayMetrics = textView.resources.displayMetrics
                // applyDimension(SP, 1) gives pixels per sp, so the quotient is the size in sp.
                // For example, 42px at 2.625px per sp gives 16sp, and a textSizeSpace of -1 then
                // sets 15sp.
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
        // Mode 28 tags clicks from type 11 rows.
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
            // Unlike type 9, a temporary wrong pick is painted manually: a wrong_02d2 background
            // and `wrong` text.
            val context = b2.rootView.context
            b2.primaryButton.alpha = 1f
            b2.primaryButton.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context, getThemeColor(R.attr.wrong_02d2, context), null, null, null, null,
                10.dpToPixels(context), null, null, null, null, null, 4028
            )
            textView.setTextColor(
                getThemeColor(R.attr.wrong, context)
            )
        } else if (answerState.disabledAnswerIds.contains(answerId2)) {
            val context = b2.rootView.context
            b2.primaryButton.alpha = 1f
            b2.primaryButton.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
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
     * For types 0 and 1, content rows (CardItem or RowItem) get view type 0 and every other item,
     * the footer, gets 1. All other types use RecyclerView's default view type 0, and their
     * onCreateViewHolder branch does not read viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            0 -> if (getItem(position) is CardItem) 0 else 1
            1 -> if (getItem(position) is RowItem) 0 else 1
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Dispatches on `type`. Types 0 and 1 then split further by item class, type 3 and 4 bind
     * inline, and types 5 to 11 go to their binder methods. Type 12 and any unmatched type fall to
     * the final branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                // Type 0 items must be CollectionListItem, either a CardItem or a FooterCardItem.
                // Any other subclass reaches the throw in the footer branch.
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
                    // The holder's label is set to the collection id on every bind, so it always
                    // names the row's current collection.
                    holder2.label = vocabularyId
                    val coverView = binding.leadingView as BelmeRiaCoverView
                    // A collection without a cover key is drawn with GREEN.
                    val color = e1.cover ?: CoverKey.GREEN
                    val progress = e1.progress

                    // highlighted marks a cover view that has already been configured. Work is
                    // skipped when the cover and progress are unchanged. For example, a rebind
                    // where only progress changes enters this block but skips setImageResource,
                    // because the cover matches.
                    if (!coverView.highlighted || color != coverView.coverData || progress != coverView.progress) {
                        coverView.progress = progress

                        if (!coverView.highlighted || color != coverView.coverData)
                            // The drawable is picked by the CoverKey ordinal, with six covers
                            // mapped. Any other ordinal throws NoWhenBranchMatchedException, so
                            // adding a CoverKey value needs a new branch here and in the paint
                            // color below.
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

                        // The state recorded here is what the check above compares against on the
                        // next bind.
                        coverView.highlighted = true
                        coverView.coverData = color
                        // The progress paint color is chosen per cover by the same ordinal mapping
                        // as the drawable.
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

                        // invalidate makes the view redraw with the new progress and paint, which
                        // are plain fields set directly.
                        coverView.invalidate()
                    }

                    (binding.textView as BelmeRiaLineBoxTextView).text = e1.name
                    (binding.secondTextView as BelmeRiaLineBoxTextView).text =
                        e1.wordCountText.resolve(context)

                    // The badge shows only when dueBadgeText is non-null. Its text is resolved
                    // with the row's context.
                    buttonTop.visibility =
                        if (resolved != null) View.VISIBLE else View.GONE
                    buttonTop.text = resolved?.resolve(context)
                    // The badge is for display only, so taps go to the container listener instead.
                    buttonTop.isClickable = false

                    // Tapping the card body sends code 0 with the collection to CardClickListener.
                    // The more button gets a CollectionActionHandler with code 0.
                    buttonContainer.setOnClickListener(CardClickListener(0, this, e1))
                    (binding.trailingView as FrameButton).setClickAction(
                        CollectionActionHandler(
                            this,
                            e1,
                            0
                        )
                    )

                    // Replace the accessibility actions registered by the previous bind.
                    for (id in registry) ViewCompat.removeAccessibilityAction(buttonContainer, id)

                    // addAccessibilityAction returns an action id. The registry keeps those ids so
                    // the next bind on this recycled view can remove exactly those actions before
                    // adding new ones for its collection.
                    registry.clear()
                    // Accessibility action with code 1, labelled by a string resource and bound to
                    // this row's collection.
                    registry.add(
                        ViewCompat.addAccessibilityAction(
                            buttonContainer,
                            context.getString(2131955088),
                            CollectionActionHandler(this, e1, 1)
                        )
                    )
                    // Accessibility action with code 2 for the same collection.
                    registry.add(
                        ViewCompat.addAccessibilityAction(
                            buttonContainer,
                            context.getString(2131955086),
                            CollectionActionHandler(this, e1, 2)
                        )
                    )

                    (callback as NotebookCollectionCallbacks).applyRestingTranslation(holder2)
                } else {
                    // In type 0 the end-of-list text is always hidden. Only the spinner (LOADING)
                    // and the error row (LOAD_MORE_ERROR) depend on state.
                    if (item2 !is FooterCardItem) throw NoWhenBranchMatchedException()
                    val binding2 = (holder as FooterViewHolder).binding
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
                // Type 1 items are RowListItem: a RowItem for a deleted word, or a
                // RowListFooterItem.
                val item2 = getItem(position) as RowListItem
                if (item2 is RowItem) {
                    val binding = (holder as DeletedWordViewHolder).binding
                    val row = item2.row

                    val view: View = binding.rootView as LinearLayout
                    val meaningView = binding.thirdView as BelmeRiaLineBoxTextView
                    val restoreButton = binding.secondaryButton as TextButton
                    val daysText: TextView = binding.primaryButton as BelmeRiaLineBoxTextView

                    val context = view.context
                    // w and e1 are the same row.item. The word comes from w, the days left from
                    // e1.
                    val w = row.item
                    val e1 = row.item

                    // While a restore is running, the restore button is disabled and dimmed below.
                    val isLoading = row.isRestoring
                    val word = w.word
                    val titleView: TextView = binding.fifthView as BelmeRiaLineBoxTextView
                    val meaning = word.meaning

                    titleView.text = word.word
                    val kanaView = binding.fourthView as BelmeRiaLineBoxTextView
                    val kana = word.wordKana
                    kanaView.text = kana
                    // Kana and meaning lines collapse when blank, so a word with no kana shows no
                    // empty gap.
                    kanaView.visibility =
                        if (!kana.isBlank()) View.VISIBLE else View.GONE

                    meaningView.text = meaning
                    meaningView.visibility =
                        if (!meaning.isBlank()) View.VISIBLE else View.GONE

                    // days null gives no label, and the whole days row is hidden below. Zero uses
                    // a single fixed string. Any other count uses a plural resource with the
                    // number as its argument; for example, 5 gives the plural form for 5 filled
                    // with "5".
                    val days = e1.restoreDaysLeft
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

                    // With 3 or fewer days left (0 included), the label uses the `wrong` color and
                    // the first font; otherwise it uses `disabled` and the second font. For
                    // example, 2 days shows in `wrong` and 7 in `disabled`. The icon tint follows
                    // the same color.
                    if (label != null) {
                        val daysForColor = e1.restoreDaysLeft
                        val textColor = getThemeColor(
                            if (daysForColor != null && daysForColor <= 3) R.attr.wrong
                            else R.attr.disabled,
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

                    // Half alpha matches the disabled state, so a row being restored cannot be
                    // tapped twice.
                    restoreButton.isEnabled = !isLoading
                    restoreButton.alpha = if (isLoading) 0.5f else 1f

                    // RestoreClickAction gets code 2 and the whole row, so the handler knows which
                    // word to restore.
                    restoreButton.setClickAction(
                        RestoreClickAction(
                            2,
                            this,
                            row
                        )
                    )
                } else {
                    // Unlike type 0, this footer shows its end text when the state is END. The
                    // retry action uses code 3 instead of 0.
                    if (item2 !is RowListFooterItem) throw NoWhenBranchMatchedException()
                    val binding2 = (holder as DeletedFooterViewHolder).binding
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

            // type 2 (flashcards) moved to app.adapter.FlashcardItemAdapter (nothing creates it).
            3 -> {
                val holder2 = holder as GrammarButtonViewHolder
                val item2 = getItem(position) as Grammar
                val contentPosition = item2
                @Suppress("UNCHECKED_CAST")
                val selectedTypes = this.state as List<String>?
                val binding = holder2.binding
                // The grammar is stored on the holder before the lessonId check, so the holder
                // always refers to the current item.
                holder2.grammar = contentPosition
                val lessonId = contentPosition.lessonId
                // Only rows with a lessonId have their sentence, meaning and icon filled.
                if (lessonId != null) {
                    val title = contentPosition.structure ?: ""
                    val textView = binding.actionView as JapaneseSentenceView
                    val itemTextView = binding.titleView as TextView
                    textView.setSimpleSentence(title)
                    val text = contentPosition.mean ?: ""
                    // An empty or null meaning hides the label; otherwise it is shown with the
                    // text.
                    if (text.length > 0) {
                        itemTextView.text = text
                        itemTextView.visibility = View.VISIBLE
                    } else {
                        itemTextView.visibility = View.GONE
                    }
                    // The saved icon is chosen when lessonId appears in the saved list, and the
                    // unsaved icon otherwise.
                    val isSaved = selectedTypes != null && selectedTypes.contains(lessonId)
                    (binding.contentView as ImageButton).setImageResource(if (isSaved) 2131231801 else 2131231808)
                }
            }

            4 -> {
                val holder2 = holder as LinearViewHolder
                val item2 = getItem(position) as Course
                val contentPosition = item2
                // The type 4 constructor leaves `callback` null. Until a CourseSelected is
                // assigned, `selected` below is true only for a course whose courseKeyId is null.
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
                // Glide loads the course image into the root image view; a null image is passed as
                // an empty string.
                Glide.with(courseView.context).load(contentPosition.image ?: "")
                    .into(binding.rootView as ImageView)
                tvContinue.text = contentPosition.courseTitle ?: ""
                val selected = listener?.courseKeyId == id
                val levels = contentPosition.subLevels
                // Courses with a sub-level list render as an expandable card with level chips.
                // Courses without one render as a single row whose colors and arrow follow
                // `selected`.
                if (levels != null) {
                    ivBack.setVisible()
                    ivNext.setGone()
                    ivChangeSubLevel.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                        courseView.context,
                        getThemeColor(R.attr.color_fill, courseView.context),
                        null, null, null, null,
                        10.dpToPixels(courseView.context),
                        null, null, null, null, null, 4028
                    )
                    tvContinue.setTextColor(
                        getThemeColor(R.attr.color_tertiary, courseView.context)
                    )
                    // One fixed course id and the selected course start expanded with the arrow at
                    // 0°. Other courses are collapsed with the arrow turned 180°. Duration 0
                    // applies the rotation at once, without animating on rebind.
                    if (id != "5d36b694fd0d6e5ac8812b77439cf52d" && !selected) {
                        ivBack.animate().rotation(180f).setDuration(0L).start()
                        rvSubLevel.visibility = View.GONE
                    } else {
                        ivBack.animate().rotation(0f).setDuration(0L).start()
                        rvSubLevel.visibility = View.VISIBLE
                    }
                    // selectedSub is the sub-level with the largest ordinal among the entries,
                    // with null ids ranked -1. An empty list, or a list whose ids are all null,
                    // falls back to ALPHABET.
                    val selectedSub = levels.maxByOrNull { it.subLevelId?.ordinal ?: -1 }?.subLevelId
                        ?: SubLevelType.ALPHABET

                    // Each of the four level views appears only if some entry has that sub-level.
                    // It is marked selected when the listener's subLevelId matches, and its
                    // LevelSelectAction index is BEGINNER 0, BASIC 1, INTERMEDIATE 2, ADVANCED 3.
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
                    // Without sub-levels the chip container and down arrow are hidden and the next
                    // arrow is shown. Background, title color, arrow image and tint each switch on
                    // `selected`.
                    rvSubLevel.setGone()
                    ivBack.setGone()
                    ivNext.setVisible()
                    ivChangeSubLevel.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                        courseView.context,
                        getThemeColor(
                            if (selected) 2130968771 else R.attr.color_fill,
                            courseView.context
                        ),
                        null, null, null, null,
                        10.dpToPixels(courseView.context),
                        null, null, null, null, null, 4028
                    )
                    tvContinue.setTextColor(
                        getThemeColor(
                            if (selected) R.attr.accentColor else R.attr.color_tertiary,
                            courseView.context
                        )
                    )
                    ivNext.setImageResource(
                        if (selected) 2131231620 else 2131231621
                    )
                    ivNext.setColorFilter(
                        getThemeColor(
                            if (!selected) 2130968730 else R.attr.accentColor,
                            courseView.context
                        )
                    )
                }
                // Every course card's main button gets a MultiActionTask with code 20, built from
                // the holder, the host and the course.
                ivChangeSubLevel.setClickAction(
                    MultiActionTask(
                        holder2,
                        host,
                        contentPosition,
                        20
                    )
                )
            }

            // Types 5 to 11 each go to a binder method that assumes the holder class created for
            // that type in onCreateViewHolder.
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
                // The type 12 constructor stores an OptionSelectListener, either given directly or
                // wrapped around a lambda.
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
                // Mode 29 tags clicks from type 12 rows.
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
                    b2.button2.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                        context, getThemeColor(R.attr.wrong_02d2, context), null, null, null, null,
                        10.dpToPixels(context), null, null, null, null, null, 4028
                    )
                    b2.sentenceView.updateColors(
                        getThemeColor(R.attr.wrong, context),
                        getThemeColor(R.attr.wrong_02d1, context),
                        getThemeColor(R.attr.wrong_02d1, context)
                    )
                } else if (answerState.disabledAnswerIds.contains(answerId2)) {
                    val context = b2.button1.context
                    b2.button2.alpha = 1f
                    b2.button2.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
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
     * Each type inflates its layout and looks up required children by id. missingId is advanced
     * before every lookup, so the NullPointerException names the first child not found. The
     * nesting means no binding is built unless every child exists.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                // View type 0 builds a collection card, and anything else builds the load-state
                // footer.
                if (viewType == 0) {
                    val view = inflater.inflate(R.layout.item_item_11, parent, false)
                    var missingId = R.id.cover_view
                    val coverView: BelmeRiaCoverView? = androidx.viewbinding.ViewBindings.findChildViewById<BelmeRiaCoverView>(view, R.id.cover_view)
                    if (coverView != null) {
                        missingId = 2131363960
                        val container: LinearLayout? = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, 2131363960)
                        if (container != null) {
                            missingId = R.id.more_button
                            val moreButton: FrameButton? = androidx.viewbinding.ViewBindings.findChildViewById<FrameButton>(view, R.id.more_button)
                            if (moreButton != null) {
                                missingId = R.id.badge_button_0ec2
                                val badgeButton: TextButton? = androidx.viewbinding.ViewBindings.findChildViewById<TextButton>(view, R.id.badge_button_0ec2)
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
                                            // CollectionViewHolder wraps the card binding. Its
                                            // childViews list starts out holding the accessibility
                                            // ids the first bind removes.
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
                // The footer reuses a shared loading layout, and onBindViewHolder switches its
                // parts by LoadState.
                return FooterViewHolder(LoadStateFooterBinding.inflateLoadingLineBox(inflater, parent))
            }

            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                if (viewType == 0) {
                    val view = inflater.inflate(R.layout.item_item_12, parent, false)
                    var missingId = 2131362287
                    val restoreButton: TextButton? = androidx.viewbinding.ViewBindings.findChildViewById<TextButton>(view, 2131362287)
                    if (restoreButton != null) {
                        missingId = R.id.icon_view_05d6
                        val iconView: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.icon_view_05d6)
                        if (iconView != null) {
                            missingId = R.id.days_layout
                            val daysLayout: LinearLayout? = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, R.id.days_layout)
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
                                                // DeletedWordViewHolder holds the binding that the
                                                // RowItem branch of onBindViewHolder reads.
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

            // type 2 (flashcards) moved to app.adapter.FlashcardItemAdapter (nothing creates it).
            3 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_item_10, parent, false)
                var missingId = R.id.btn1_grammar
                val button: ImageButton? = androidx.viewbinding.ViewBindings.findChildViewById<ImageButton>(view, R.id.btn1_grammar)
                if (button != null) {
                    missingId = R.id.meaning_view
                    val meaningView: TextView? = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.meaning_view)
                    if (meaningView != null) {
                        missingId = R.id.first_view
                        val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, R.id.first_view)
                        if (sentenceView != null) {
                            val root = view as LinearButton
                            val binding = MultiViewBinding(root, button, meaningView, sentenceView, 8)
                            // The type 3 constructor accepts a null helper, but this cast needs a
                            // non-null TheoryActivityHelper. Grammar rows can only be created
                            // while `callback` holds one.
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
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_item_9, parent, false)
                var missingId = R.id.arrow
                val firstImage: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.arrow)
                if (firstImage != null) {
                    missingId = R.id.course_image
                    val secondImage: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.course_image)
                    if (secondImage != null) {
                        missingId = R.id.third_image_06a1
                        val thirdImage: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.third_image_06a1)
                        if (thirdImage != null) {
                            missingId = R.id.card_button
                            val cardButton: LinearButton? = androidx.viewbinding.ViewBindings.findChildViewById<LinearButton>(view, R.id.card_button)
                            if (cardButton != null) {
                                missingId = R.id.lessons_text
                                val titleView: TextView? = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.lessons_text)
                                if (titleView != null) {
                                    missingId = R.id.advanced_level
                                    val firstLevel: OnboardingFavouriteSubLevelView? =
                                        androidx.viewbinding.ViewBindings.findChildViewById<OnboardingFavouriteSubLevelView>(view, R.id.advanced_level)
                                    if (firstLevel != null) {
                                        missingId = R.id.basic_level
                                        val secondLevel: OnboardingFavouriteSubLevelView? =
                                            androidx.viewbinding.ViewBindings.findChildViewById<OnboardingFavouriteSubLevelView>(view, R.id.basic_level)
                                        if (secondLevel != null) {
                                            missingId = R.id.beginner_level
                                            val thirdLevel: OnboardingFavouriteSubLevelView? =
                                                androidx.viewbinding.ViewBindings.findChildViewById<OnboardingFavouriteSubLevelView>(view, R.id.beginner_level)
                                            if (thirdLevel != null) {
                                                missingId = R.id.intermediate_level
                                                val fourthLevel: OnboardingFavouriteSubLevelView? =
                                                    androidx.viewbinding.ViewBindings.findChildViewById<OnboardingFavouriteSubLevelView>(view, R.id.intermediate_level)
                                                if (fourthLevel != null) {
                                                    missingId = R.id.sub_levels_layout
                                                    val levelContainer: LinearLayout? =
                                                        androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, R.id.sub_levels_layout)
                                                    if (levelContainer != null) {
                                                        val root = view as LinearLayout
                                                        val binding = CourseItemBinding(
                                                            root, firstImage, secondImage, thirdImage,
                                                            cardButton, titleView, firstLevel, secondLevel,
                                                            thirdLevel, fourthLevel, levelContainer
                                                        )
                                                        // The course holder receives the adapter itself
                                                        // along with the binding.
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
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_item_1, parent, false)
                // The layout's root is the FrameButton itself, and it fills both button slots of
                // the binding, which is why binders can use either one.
                val button = view as FrameButton
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, R.id.sentence_view)
                if (sentenceView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.sentence_view)
                    )
                }
                return SentenceStyleHolderC(FrameButtonPairBinding(button, button, sentenceView, 0))
            }

            6 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_item_2, parent, false)
                val button = view as FrameButton
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, R.id.sentence_view)
                if (sentenceView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.sentence_view)
                    )
                }
                return SentenceStyleHolderE(FrameButtonPairBinding(button, button, sentenceView, 1))
            }

            7 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_item_3, parent, false)
                val button = view as FrameButton
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, R.id.sentence_view)
                if (sentenceView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.sentence_view)
                    )
                }
                return SentenceStyleHolderG(FrameButtonPairBinding(button, button, sentenceView, 2))
            }

            8 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_item_4, parent, false)
                // The type 8 layout's root is a LinearButton, which is why
                // bindSentenceCardWithNote casts rootLayout and contentView to LinearButton.
                val button = view as LinearButton
                var missingId = R.id.sentence_view
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, R.id.sentence_view)
                if (sentenceView != null) {
                    missingId = R.id.meaning_view
                    val meaningView: TextView? = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.meaning_view)
                    if (meaningView != null) {
                        return ButtonStyleHolder(MultiViewBinding(button, button, sentenceView, meaningView, 4))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            9 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_item_5, parent, false)
                val button = view as FrameButton
                // Types 9 and 11 look up the same sentence_view id but as a plain TextView,
                // matching the text-only binders.
                val textView: TextView? = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.sentence_view)
                if (textView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.sentence_view)
                    )
                }
                return TextColorHolderK(FrameButtonTextBinding(button, button, textView, 1))
            }

            10 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_item_6, parent, false)
                val button = view as FrameButton
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, R.id.sentence_view)
                if (sentenceView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.sentence_view)
                    )
                }
                return SentenceStyleHolderM(FrameButtonPairBinding(button, button, sentenceView, 3))
            }

            11 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_item_7, parent, false)
                val button = view as FrameButton
                val textView: TextView? = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.sentence_view)
                if (textView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.sentence_view)
                    )
                }
                return TextColorHolderO(FrameButtonTextBinding(button, button, textView, 2))
            }

            else -> {
                // Type 12 and any type without its own branch inflate this layout, matching the
                // final branch of onBindViewHolder.
                val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_item_8, parent, false)
                val button = view as FrameButton
                val sentenceView: JapaneseSentenceView? = androidx.viewbinding.ViewBindings.findChildViewById<JapaneseSentenceView>(view, R.id.sentence_view)
                if (sentenceView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.sentence_view)
                    )
                }
                return SentenceStyleHolderQ2(FrameButtonPairBinding(button, button, sentenceView, 4))
            }
        }
    }

    constructor(diffCallback: DiffUtil.ItemCallback<Any>) : super(diffCallback) {
        // The type 4 constructor sets only the diff callback. `callback` and `state` stay null
        // until assigned.
        this.type = 4
    }

    // the flashcards constructor (type 2) moved to app.adapter.FlashcardItemAdapter with it.

    constructor(adapter1: TheoryActivityHelper?) : super(ItemDiffCallback.grammarDiffCallback) {
        // Grammar rows start with no saved-id list, so every row shows unsaved until setData is
        // called.
        this.type = 3
        this.callback = adapter1
        this.state = null
    }

    constructor(adapter1: SentenceClickListener) : super(TextStyleDiffCallback(0)) {
        this.type = 5
        this.callback = adapter1
        // Every answer-option constructor starts `state` from the same initial AnswerRenderState,
        // so the binders can cast it without a null check.
        this.state = AnswerRenderState(null, -1, false, null, emptySet(), null)
    }

    /**
     * The TextStyleDiffCallback index does not follow the type number: 0→5, 1→6, 2→7, 3→10, 4→12,
     * 5→8, 6→9, 7→11.
     */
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
        // The listener's argument is cast to Int before reaching the lambda, so anything other
        // than an Int answer id throws ClassCastException.
        override fun invoke(p1: Any?) = onOptionSelected(p1 as Int)
    })

    constructor(adapter1: OptionSelectListener) : super(TextStyleDiffCallback(4)) {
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
        // For type 1, `state` holds the DeletedWordsActions, not a render state. It must not be
        // replaced with an AnswerRenderState.
        this.state = adapter
    }

    constructor(adapter1: NotebookCollectionCallbacks, adapter: CollectionActions) : super(ItemDiffCallback2.CALLBACK_0) {
        this.type = 0
        this.callback = adapter1
        // For type 0, `state` holds the collection actions and `callback` the swipe callbacks used
        // by applyRestingTranslation during bind.
        this.state = adapter
    }

    /**
     * `type` is set once by the constructor and selects the branch in all three adapter overrides.
     */
    val type: Int
    /**
     * `callback` is public and mutable. The binders and onCreateViewHolder type 3 cast it on each
     * use, so replacing it with another class breaks the next bind.
     */
    var callback: Any? = null
    /** Opens a course without sub-levels when its row is tapped (course id, sub-level). */
    var onItemClick: ((String?, Any?) -> Unit)? = null
    /**
     * state means something different per type: the saved-id list for 3, an AnswerRenderState for
     * 5 to 12, and action objects for 0 and 1. It is read fresh on every bind.
     */
    @JvmField var state: Any? = null

    /**
     * Type 3: the saved (favourite) grammar ids, which pick each row's saved icon. Every row is
     * redrawn, since a new id list gives no per-row change (ListObserver type 1).
     */
    fun setData(savedIds: List<String>) {
        // The list is stored as given and read on every bind of a type 3 row.
        state = savedIds
        notifyDataSetChanged()
    }
}
