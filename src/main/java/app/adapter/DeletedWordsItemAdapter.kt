package app.adapter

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
 * Type 1 (deleted words) of the R8-merged app.adapter.ItemAdapter, moved here because nothing in the tree
 * creates it: its only creator, src/vocab/notebook/ui/BelmeRiaFragment4.kt, is left out, and its click
 * actions (app.actions.RestoreClickAction) and callback types (vocab.notebook.deleted.DeletedWordsCallback,
 * vocab.notebook.viewmodel.DeletedWordsActions) are in no file. The lines are as they stood there;
 * [callback] and [state] hold what the constructor gives.
 */
class DeletedWordsItemAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    constructor(adapter1: DeletedWordsCallback, adapter: DeletedWordsActions) : super(ItemDiffCallback2.CALLBACK_1) {
        this.type = 1
        this.callback = adapter1
        this.state = adapter
    }

    val type: Int
    var callback: Any? = null
    var state: Any? = null

    override fun getItemViewType(position: Int): Int {
        return when (type) {
            1 -> if (getItem(position) is RowItem) 0 else 1
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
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
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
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
        }
        throw IllegalArgumentException("type " + type)
    }
}
