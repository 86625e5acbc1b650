/*
 * Runs one fill-in-the-missing-kana page of a lesson: the learner sees the word's kana with blanks
 * and its romaji, and writes the missing kana. createBinding inflates the page layout and checks
 * that each required child view is present. showQuestion reads this page's content from
 * lessonViewModel() at pageIndex(), builds a UI model, seeds the page view model's render state
 * once, highlights the romaji of the first blank and rebuilds the kana row. observeState then
 * passes each render state to the hint button and CallbackDispatcher. onVisibilityChanged locks
 * the page when the lesson already holds an answer for it.
 */
package app.quiz.ui

import com.belmevex.heyjapan.R
import app.base.BaseBindingFragment
import androidx.viewbinding.ViewBindings

import alphabet.lesson.FillMissingKanaRenderState
import alphabet.lesson.FillMissingKanaViewModel
import alphabet.lesson.viewmodel.AlphabetLessonFillMissingKanaUiModel
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.FillMissingKanaPageContent
import app.japanese.KanaRomaji
import theme.ThemeAttrs.color as resolveThemeColor
import app.ui.binding.QuizFrameState
import dimens.dpToPx
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScreenBinding

@AndroidEntryPoint(BaseBindingFragment::class)
class FillKanaFragment : Hilt_FillKanaFragment<QuizFrameState>() {

    /**
     * The view model belongs to this page (the pages stand in the lesson activity's pager, under no
     * parent fragment), so it outlives this fragment's view.
     */
    internal val viewModel: FillMissingKanaViewModel by viewModels()

    /**
     * Set by every showQuestion call, and null when this page is not a fill-missing-kana page; the
     * audio listener reads its audioUrl at click time, and onDestroyView clears it.
     */
    var currentItem: AlphabetLessonFillMissingKanaUiModel? = null
    var lastText: String? = null
    var hasLoaded = false

    /**
     * Each lookup first stores its id in missingId and only then checks for null, so the first
     * absent view is the one named by the throw below; the numeric-id FrameButton and text_title
     * are only checked for presence and are not kept in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): QuizFrameState {
        val view = inflater.inflate(R.layout.fragment_fill_kana_1, container, false)
        var missingId = R.id.audioButton_0202
        val audioButton: ImageButton? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.audioButton_0202)
        if (audioButton != null) {
            missingId = R.id.picture_button
            val pictureButton: ImageButton? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.picture_button)
            if (pictureButton != null) {
                missingId = R.id.second_button
                val hintButton: ImageButton? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_button)
                if (hintButton != null) {
                    missingId = R.id.kana_flow
                    val kanaFlow: FlowLayout? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.kana_flow)
                    if (kanaFlow != null) {
                        missingId = 2131364606
                        if (ViewBindings.findChildViewById<FrameButton>(view, 2131364606) != null) {
                            missingId = R.id.romaji
                            val romajiText: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.romaji)
                            if (romajiText != null) {
                                missingId = R.id.text_title
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.text_title) != null) {
                                    missingId = R.id.stroke_view
                                    val strokeView: StrokeDrawView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.stroke_view)
                                    if (strokeView != null) {
                                        // The root view must be a LinearLayout, or this cast
                                        // throws ClassCastException.
                                        return QuizFrameState(
                                            view as LinearLayout,
                                            audioButton,
                                            pictureButton,
                                            hintButton,
                                            kanaFlow,
                                            romajiText,
                                            strokeView,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so missingId holds the id of that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Bound to viewLifecycleOwner, so the observer is removed with the view, while the view model
     * and its state survive; the hint button stays disabled until the state reports completion.
     */
    override fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding().hintButton.isEnabled = state.isCompleted
            // Draws the missing kana's strokes and, once written, records the answer (CallbackDispatcher kind 2).
            CallbackDispatcher(this, 2).invoke(state)
        }
    }

    /**
     * Acts only when the page becomes visible and the lesson already holds an answer for this page
     * index; the stroke view is marked done and busy, and all three helper buttons are hidden.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (!isVisible || lessonViewModel().findAnswer(pageIndex()) == null) {
            return
        }
        binding().strokeView.isDone = true
        binding().strokeView.isBusy = true

        binding().hintButton.visibility = View.GONE
        binding().audioButton.visibility = View.GONE
        binding().pictureButton.visibility = View.GONE
    }

    override fun bindListeners() {
        binding().audioButton.setOnClick {
            // currentItem is read at click time, so before showQuestion has produced an item the
            // audio URL passed is null.
            playAudio(currentItem?.audioUrl, null)
        }

        binding().pictureButton.setOnClick {
            app.coroutine4.ActionLambda(this, 18).invoke()
        }

        binding().hintButton.setOnClick {
            LessonHintTask(this, 1).execute()
        }
    }

    /**
     * References are dropped before super so no view-era data outlives the view.
     */
    override fun onDestroyView() {
        currentItem = null
        lastText = null
        super.onDestroyView()
    }

    /**
     * Every step depends on the page at pageIndex() being of kind FILL_MISSING_KANA; otherwise
     * currentItem becomes null and the view is left as it was.
     */
    override fun showQuestion() {
        val lessonViewModel = lessonViewModel()
        val index = pageIndex()
        val type = ExerciseType.FILL_MISSING_KANA
        val page = lessonViewModel.getPathItem(index)
        var item: AlphabetLessonFillMissingKanaUiModel? = null
        // Content is null when the lesson has no page at this index, the page has another kind, or
        // its content is not FillMissingKanaPageContent.
        val content = if (page == null || page.kind != type) {
            null
        } else {
            page.content as? FillMissingKanaPageContent
        }
        if (content != null) {
            item = AlphabetLessonFillMissingKanaUiModel(content.kanaSlots, content.correctAnswer, content.romaji, content.audioUrl)
        }
        currentItem = item
        if (item != null) {
            val kanaSlots = item.kanaSlots
            val correctAnswer = item.correctAnswer

            // The isLoading flag lives in the view model, so the stroke SVG for the correct
            // answer, defaulting to an empty string, is loaded and published only once per view
            // model; a recreated view keeps the state already published.
            if (!viewModel.isLoading) {
                viewModel.isLoading = true
                val word = viewModel.preferences.getStrokeSvg(correctAnswer, "")
                viewModel.currentWord = word
                viewModel.mutableState.value = FillMissingKanaRenderState(word, viewModel.isEnabled)
            }

            val romajiLabel = binding().romajiText
            val romaji = item.romaji
            var romajiDisplay: CharSequence = romaji
            if (!romaji.isBlank()) {
                // Highlight the part of the romaji that belongs to the missing kana
                val blankIndex = kanaSlots.indexOfFirst { it.isBlank() }
                // Nothing is highlighted when no slot is blank or the answer is blank; only the
                // first blank slot is considered.
                if (blankIndex >= 0 && !correctAnswer.isBlank()) {
                    // The span is found by converting the kana before the blank, then that prefix
                    // plus the answer, to romaji and taking both lengths; for example, if these
                    // give "ka" and "kana", the span covers characters 2 to 4.
                    val prefix = kanaSlots.take(blankIndex).joinToString("")
                    val start = KanaRomaji.toRomaji(prefix).length
                    val end = KanaRomaji.toRomaji(prefix + correctAnswer).length
                    // An empty span, or one that runs past the shown romaji, is skipped and the
                    // romaji stays plain.
                    if (end > start && end <= romaji.length) {
                        val spannable = SpannableString(romajiDisplay)
                        val context = requireContext()
                        val color = resolveThemeColor(R.attr.accentColor, context)
                        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        romajiDisplay = spannable
                    }
                }
            }

            romajiLabel.text = romajiDisplay
            // The row is cleared before it is filled, so repeated showQuestion calls rebuild it
            // instead of appending duplicates.
            binding().kanaFlow.removeAllViews()
            binding().kanaFlow.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)

            val context = requireContext()
            val inflater = LayoutInflater.from(context)
            // Both placeholders and kana labels get this 2dp margin on each side.
            val marginDimen = dpToPx(2, context).toInt()

            // Each blank slot becomes a framed placeholder button, and every other slot becomes a
            // plain text label, kept in slot order.
            for (slot in kanaSlots) {
                if (slot.isBlank()) {
                    // Empty slot shown as a framed placeholder button
                    val slotView = inflater.inflate(R.layout.fragment_fill_kana_2, binding().kanaFlow, false)
                    // The same missingId pattern as createBinding: the icon is checked first, then
                    // tv_hint.
                    var missingId = R.id.icon_067b
                    val icon: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById(slotView, R.id.icon_067b)
                    if (icon != null) {
                        // The slot layout's root must be a ConstraintButton for this cast to
                        // succeed.
                        val slotButton = slotView as ConstraintButton
                        val title: TextButton? = androidx.viewbinding.ViewBindings.findChildViewById(slotView, R.id.tv_hint)
                        if (title != null) {
                            title.text = ""
                            val themeColor = resolveThemeColor(R.attr.theme_color, context)
                            // The empty title takes a rectangle background built from the bar and
                            // theme colours with 2dp and 5dp sizes, so it shows as an outlined
                            // box.
                            title.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                                context,
                                resolveThemeColor(R.attr.bar_color, context),
                                null,
                                themeColor,
                                null,
                                dpToPx(2, context).toFloat(),
                                dpToPx(5, context).toFloat(),
                                null,
                                null,
                                null,
                                null,
                                null,
                                3988,
                            )
                            // The icon is tinted with the same theme colour as the outline.
                            icon.setColorFilter(themeColor)
                            icon.visibility = View.VISIBLE
                            val params = ViewGroup.MarginLayoutParams(
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            )
                            params.marginStart = marginDimen
                            params.marginEnd = marginDimen
                            slotButton.layoutParams = params
                            binding().kanaFlow.addView(slotButton)
                            // Skips the label code below; the throw is reached only when one of
                            // the two lookups failed.
                            continue
                        }
                        // Reached when the icon exists but tv_hint does not.
                        missingId = R.id.tv_hint
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + slotView.resources.getResourceName(missingId)
                    )
                }
                // Known kana need no interaction, so a plain TextView is created in code instead
                // of inflating a layout.
                val label = TextView(context)
                label.text = slot
                label.setTextAppearance(2132017803)
                label.setTextColor(resolveThemeColor(2130969141, context))
                label.gravity = Gravity.CENTER
                val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                )
                params.marginStart = marginDimen
                params.marginEnd = marginDimen
                label.layoutParams = params
                binding().kanaFlow.addView(label)
            }
        }
    }
}
