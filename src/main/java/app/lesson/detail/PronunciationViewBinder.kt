/*
 * Sets up one pronunciation result screen's views once, in the constructor, and then redraws them
 * through three public calls. applyState sets visibility, button labels and the error-frame blur
 * from a LessonUiState. bindHeader draws the score ring and the grade-coloured sentence and romaji
 * text. bindContent fills the tab badges, the sound-card and content-error lists and the pitch
 * section. Sound cards are blurred from firstNewPosition onward: bindContent sets that field
 * before replacing the cards and reblurs cards already on screen, while ChildAttachListener
 * handles cards attached later. Blurring needs API 31, so on older devices cards past that
 * position are left out and a blurred error frame is hidden.
 */
package app.lesson.detail

import android.content.Context
import theme.ThemeAttrs
import fonts.FontLoader
import android.content.res.ColorStateList
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.forEach
import androidx.core.view.isVisible
import app.adapter.MultiActionHandler
import app.alphabet.adapter.LessonItemAdapter
import app.adapter.MultiTypeAdapter
import app.pronunciation.CountDetail
import app.pronunciation.CoursePronunciationDetailContent
import app.pronunciation.CoursePronunciationDetailHeader
import app.pronunciation.DetailTab
import app.pronunciation.ExtraDetail
import app.pronunciation.LessonUiState
import app.pronunciation.CoursePronunciationBadge
import app.pronunciation.SectionStyle
import app.pronunciation.TextSpanRange
import app.ui.binding.CoursePronunciationDetailContentBinding
import app.util6.Utils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import pitch.chart.model.PitchChartStyle
import pitch.chart.model.PronunciationScoreRingStyle
import pronunciation.PronunciationGrade
import reminders.ReminderManager
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Binds the pronunciation result content to the views of one [CoursePronunciationDetailContentBinding].
 */
class PronunciationViewBinder(
    val binding: CoursePronunciationDetailContentBinding,
    private val context: Context,
    @JvmField val navigator: ReminderManager,
    private val settings: PracticeConfig,
) {
    private val resources = context.resources
    private val phonemeAdapter = LessonItemAdapter(
        layoutId = R.layout.item_sound_card,
        colorAttr = R.attr.selectableItemBackgroundBorderless,
    )
    /**
     * Starts with an empty list, so the equality check in bindContent treats the first non-empty
     * error list as a change.
     */
    private val chartAdapter = MultiTypeAdapter(0).also { it.items = emptyList() }

    /** Adapter position from which sound cards are blurred. */
    @JvmField var firstNewPosition = Int.MAX_VALUE

    /** Last value of [LessonUiState.canNotReadAgain] that was applied. */
    var showingAnswer = false

    init {
        binding.scoreRingView.setStyle(
            PronunciationScoreRingStyle(
                // Positional, in the order the other score rings pass them: ring width, label
                // top offset, default score colour attr, label text size, label font.
                resources.getDimension(R.dimen.pronunciation_ring_width),
                resources.getDimension(R.dimen.pronunciation_ring_label_top_margin),
                R.attr.theme_secondary,
                resources.getDimension(R.dimen.text_size_6xl),
                FontLoader.load(R.font.cabin_bold, this.context),
            ),
        )
        binding.pitchChartView.setStyle(PitchChartStyle.COURSE)

        binding.recyclerTwo.adapter = phonemeAdapter
        binding.recyclerTwo.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.pronunciation_card_spacing),
                0,
            ),
        )
        // recyclerOne shows the content errors and recyclerTwo the sound cards.
        binding.recyclerOne.adapter = chartAdapter

        // Only the HIGHLIGHTED style adds a BackgroundPaddingStyle attach listener, given the
        // highlighted card drawable and the sum of the two padding dimensions; DEFAULT adds
        // nothing.
        val newBgRes = when (settings.style) {
            ActionListener.DEFAULT -> null
            ActionListener.HIGHLIGHTED -> R.drawable.bg_pronunciation_card_highlighted
        }
        if (newBgRes != null) {
            binding.recyclerTwo.addOnChildAttachStateChangeListener(
                BackgroundPaddingStyle(
                    newBgRes,
                    resources.getDimensionPixelSize(R.dimen.pronunciation_card_horizontal_padding) +
                        resources.getDimensionPixelSize(R.dimen.pronunciation_card_new_horizontal_padding),
                ),
            )
        }

        // Both card callbacks use the same handler type and are told apart only by the integer
        // passed with this binder.
        phonemeAdapter.onHintClick = IntThresholdHandler(this, 0)
        phonemeAdapter.onExpandClick = IntThresholdHandler(this, 1)
        // Registered once; it reads firstNewPosition on every attach, which stays Int.MAX_VALUE,
        // so nothing is blurred, until bindContent first runs with sound cards.
        binding.recyclerTwo.addOnChildAttachStateChangeListener(ChildAttachListener(this))

        binding.imageTwo.setOnClickListener(ClickHandler(this, 0))
        binding.imageOne.setOnClickListener(ClickHandler(this, 1))

        // These are the pronunciation and pitch tab containers that bindSection styles.
        binding.secondaryPanel.setOnClickListener(ClickHandler(this, 2))
        binding.containerLayout.setOnClickListener(ClickHandler(this, 3))

        binding.primaryButton.applyStyle(MultiActionHandler(this, 21))
    }

    /**
     * Sets only visibility, labels and the error-frame blur; content comes from bindContent and
     * bindHeader. Each call sets every view it touches, so a later state fully replaces an earlier
     * one for those views.
     */
    fun applyState(state: LessonUiState) {
        val showAnswerCta = state.showSummaryLayout
        val blurNonPriority = state.remediationActive
        val showProgress = state.showProgress
        val showingAnswer = state.canNotReadAgain

        binding.containerC.isVisible = state.showScoreSubtitle
        binding.footerThree.isVisible = state.showScoreSubtitle
        binding.containerE.isVisible = state.showScoreSubtitle
        binding.textTen.isVisible = state.detailSpokenPattern
        binding.rowFull.isVisible = state.rowFullVisible
        binding.separator.isVisible = state.separatorVisible

        // The local of the same name shadows the field, so the this qualifier is needed to store
        // it.
        this.showingAnswer = showingAnswer
        // While the answer is shown the button stays visible even if readAgainCta is false, and
        // the label below switches from try again to next.
        binding.primaryButton.isVisible = (state.readAgainCta || showingAnswer)

        binding.textTwo.setText(if (showingAnswer) R.string.btn_next else R.string.txt_try_again)

        // Continue takes priority over both listen labels while the answer is shown; otherwise
        // listenWithoutWords picks between them.
        binding.textOne.setText(
            if (showingAnswer) R.string.btn_continue else if (state.listenWithoutWords) R.string.listen_without_words else R.string.listen,
        )

        binding.imageThree.isVisible = state.remediationWithPitch

        binding.chartContainer.isVisible = state.isPronunciationTab
        binding.footerTwo.isVisible = showProgress
        binding.spacer.isVisible = showProgress
        binding.containerLayout.isVisible = state.detailOverallPattern
        binding.recyclerTwo.isVisible = state.hasSoundCards

        binding.containerD.isVisible = state.hasNoSoundCards
        binding.containerF.isVisible = state.hasNoContentErrors

        val blur = blurNonPriority
        // A blurred frame is only shown where the blur can be drawn (API 31+).
        val n = state.hasContentErrors && (!blur || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        // Example: with content errors and blur on, the frame is hidden on API 30 and shown
        // blurred on API 31; with blur off it shows on any API.
        binding.chartListFrame.isVisible = n
        // Runs even when the frame is hidden, so turning blur off always clears the effect and
        // restores accessibility.
        applyBlur(binding.chartListFrame, blur)

        binding.layoutS.isVisible = state.pitchAllMatch
        binding.layoutW.isVisible = state.hasPitchTab
        // Comes from the settings rather than the state, so it does not change between calls.
        binding.scoreCircle.isVisible = settings.showExtras
        binding.layoutX.isVisible = state.hasSentenceIssues
        binding.containerScore.isVisible = state.hasWordIssues
        // footerOne and containerB are always opposite: the summary footer or the other container,
        // never both.
        binding.footerOne.isVisible = showAnswerCta
        val isVisible = !showAnswerCta
        binding.containerB.isVisible = isVisible
    }

    /**
     * Draws one content snapshot; expandedSounds is passed to the card adapter as the set of cards
     * that start expanded.
     */
    fun bindContent(
        content: CoursePronunciationDetailContent,
        activeTab: DetailTab,
        expandedSounds: Set<Any?>,
        state: LessonUiState,
    ) {
        val allCards = content.soundCards
        // soundHeaderMaxLines is used here as the adapter position where blurring starts.
        val tabSelectionKey = state.soundHeaderMaxLines

        // The pronunciation tab is always styled, but the pitch tab only when the content has a
        // pitch badge; without one it keeps its previous styling.
        bindSection(DetailTab.PRONUNCIATION, activeTab, content.pronunciationBadge)
        content.pitchBadge?.let { bindSection(DetailTab.PITCH, activeTab, it) }

        if (state.hasSoundCards) {
            // Set before the cards are replaced, so cards attached afterwards are checked against
            // the new position.
            firstNewPosition = tabSelectionKey
            // Blurring needs API 31; below it, only the cards before that position are listed.
            val visibleCards = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                allCards
            } else {
                // Example: 5 cards and a position of 3 list all 5 on API 31+, with cards 3 and 4
                // blurred, but only cards 0 to 2 below it.
                allCards.take(tabSelectionKey)
            }
            phonemeAdapter.replaceCards(
                items = visibleCards.map { it.item },
                audioAvailability = visibleCards.map { it.audio != null },
                initiallyExpanded = expandedSounds,
            )
            // Views already attached won't deliver a state-change callback.
            val recycler = binding.recyclerTwo
            recycler.forEach {
                applyBlur(it, recycler.getChildAdapterPosition(it) >= firstNewPosition)
            }
        }

        // The list is swapped and redrawn only when it is not equal to the current one, so
        // repeated binds of the same errors cause no redraw.
        if (state.hasContentErrors && content.contentErrors != chartAdapter.items) {
            chartAdapter.items = content.contentErrors
            chartAdapter.notifyDataSetChanged()
        }

        // Without pitch data or a pitch tab the method stops here, leaving the chart, cells and
        // rows from an earlier call in place.
        val sentence = content.pitch?.takeIf { state.hasPitchTab } ?: return
        val pronunciationPitchChartView = binding.pitchChartView
        val layoutA = binding.layoutA
        val layoutX = binding.layoutX
        val layoutU = binding.layoutU
        val chart = sentence.chart
        val cells = sentence.cells

        pronunciationPitchChartView.setData(chart)
        val matchText = binding.scoreCircle
        // The chip's text colour comes from gradeColorAttr, while its background tint uses the
        // separate per-grade mapping below.
        matchText.text = context.getString(R.string.pronunciation_match_fmt, sentence.matchPercent)
        val matchGrade = sentence.matchGrade
        matchText.setTextColor(ThemeAttrs.resolveThemeAttrData(gradeColorAttr(matchGrade), context))
        matchText.backgroundTintList = ColorStateList.valueOf(
            ThemeAttrs.resolveThemeAttrData(
                when (matchGrade) {
                    PronunciationGrade.GOOD -> R.attr.theme_good_2
                    PronunciationGrade.FAIR -> R.attr.theme_warning_2
                    PronunciationGrade.BAD -> R.attr.theme_primary_2
                    PronunciationGrade.NEUTRAL -> R.attr.theme_secondary
                },
            context),
        )
        // The cell row is at least one per-unit dimension wide for each cell; for example, 6 cells
        // at 40.4 px give 242.4, rounded to 242.
        binding.row1.minimumWidth = (
            cells.size *
                resources.getDimension(R.dimen.pronunciation_chart_per_unit_dim)
            ).roundToInt()
        val inflater = LayoutInflater.from(binding.rootView.context)
        // Cleared before inflating so repeated binds do not pile up cells; the two row lists below
        // are cleared the same way.
        layoutU.removeAllViews()
        cells.forEach { cell ->
            val pill = inflater.inflate(R.layout.item_pron_pitch_cell, layoutU, false)
            layoutU.addView(pill)
            (pill as FrameLayout).let { frame ->
                val label = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(frame, R.id.textView) as LineHeightTextView?
                    ?: throw missingView(frame, R.id.textView)
                // A pill without a textView child throws the NullPointerException from missingView
                // instead of binding.
                label.setText(cell.kana)
                label.setTextColor(ThemeAttrs.resolveThemeAttrData(gradeColorAttr(cell.grade), context))
                // Only BAD cells get the red rounded background; other cells keep the background
                // from the layout.
                if (cell.grade == PronunciationGrade.BAD) {
                    label.setBackgroundResource(R.drawable.btn_light_red_rounded_white_right_bottom)
                }
            }
        }

        layoutX.removeAllViews()
        sentence.sentenceIssues.forEach { issue ->
            val row = inflater.inflate(
                R.layout.item_pron_pitch_sentence_detail,
                layoutX,
                false,
            )
            layoutX.addView(row)
            (row as LinearLayout).let { layout ->
                val textThree = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(layout, R.id.textThree) as LineHeightTextView?
                    ?: throw missingView(layout, R.id.textThree)
                val textFour = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(layout, R.id.textFour) as LineHeightTextView?
                    ?: throw missingView(layout, R.id.textFour)
                // The issue's text goes into textFour and its meaning into textThree.
                textFour.text = issue.text
                textThree.text = issue.meaning
            }
        }

        layoutA.removeAllViews()
        sentence.words.forEach { word ->
            val row = inflater.inflate(R.layout.item_pron_pitch_word_row, layoutA, false)
            layoutA.addView(row)
            (row as LinearLayout).let { layout ->
                val imageOne = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(layout, R.id.imageOne) as ImageView?
                    ?: throw missingView(layout, R.id.imageOne)
                val textOne = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(layout, R.id.textOne) as LineHeightTextView?
                    ?: throw missingView(layout, R.id.textOne)
                val textTwo = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(layout, R.id.textTwo) as LineHeightTextView?
                    ?: throw missingView(layout, R.id.textTwo)
                val surface = word.surface
                val correct = word.correct
                textOne.text = surface
                // Text colour and icon both depend on correct: correct words get the plain surface
                // colour and a check, others a cross tinted with theme_secondary_2.
                textOne.setTextColor(ThemeAttrs.resolveThemeAttrData(if (correct) R.attr.theme_surface_5 else R.attr.theme_positive, context))
                textTwo.text = word.text
                if (!correct) {
                    imageOne.setImageResource(R.drawable.ic_x)
                    imageOne.imageTintList =
                        ColorStateList.valueOf(ThemeAttrs.resolveThemeAttrData(R.attr.theme_secondary_2, context))
                } else {
                    // The check keeps whatever tint the layout gives it.
                    imageOne.setImageResource(R.drawable.ic_check)
                }
            }
        }
    }

    /**
     * Draws the score, the grade label and the two graded sentence lines from the header alone,
     * without reading any state from applyState or bindContent.
     */
    fun bindHeader(header: CoursePronunciationDetailHeader) {
        binding.scoreRingView.setScore(header.score)
        val gradeText = when (header.grade) {
            PronunciationGrade.GOOD -> R.string.good
            PronunciationGrade.FAIR -> R.string.fair
            PronunciationGrade.BAD -> R.string.poor
            PronunciationGrade.NEUTRAL -> null
        }
        // The grade label is hidden for NEUTRAL, but its colour is still set.
        binding.payoutNine.isVisible = gradeText != null
        gradeText?.let { binding.payoutNine.setText(it) }
        binding.payoutNine.setTextColor(ThemeAttrs.resolveThemeAttrData(Utils.getGradeColorRes(header.grade), context))

        val japanese = binding.payoutTwelve
        val words = header.sentence
        val tokenGrades = header.sentenceGrades
        val japaneseSpans = ArrayList<TextSpanRange>()
        // Group consecutive tokens with the same grade into one span.
        val startTokenIndex = 1
        // Example: grades [A, A, B] give spans (0, 2, A) and (2, 3, B); one grade gives (0, 1); an
        // empty list makes the range empty and adds no span. The index equal to size closes the
        // last run.
        var runStart = 0
        ;(startTokenIndex..tokenGrades.size).forEach { tokenIndex ->
            if (tokenIndex == tokenGrades.size || tokenGrades[tokenIndex] != tokenGrades[runStart]) {
                if (tokenIndex > runStart) {
                    // Token indices are used directly as character offsets into sentence;
                    // buildHighlightedText skips any span that ends past its length.
                    japaneseSpans.add(TextSpanRange(runStart, tokenIndex, tokenGrades[runStart]))
                }
                runStart = tokenIndex
            }
        }
        japanese.text = buildHighlightedText(words, japaneseSpans)

        val romaji = header.romaji
        val romajiBuilder = StringBuilder()
        // One span per entry, measured on the built text so the separators are accounted for.
        val romajiEntries = ArrayList<TextSpanRange>(romaji.size)
        romaji.forEach { entry ->
            val prompt = romajiBuilder
            // The space goes only between entries. Example: entries ko and n build "ko n" with
            // spans (0, 2) and (3, 4).
            if (prompt.isNotEmpty()) {
                prompt.append(" ")
            }
            val length = romajiBuilder.length
            romajiBuilder.append(entry.text)
            romajiEntries.add(TextSpanRange(length, romajiBuilder.length, entry.grade))
        }
        binding.payoutTen.apply {
            // Hidden when there are no entries or every entry's text is empty.
            isVisible = romajiBuilder.isNotEmpty()
            text = buildHighlightedText(romajiBuilder.toString(), romajiEntries)
        }

        // The spoken text is set plain, without grade colours.
        binding.payoutEleven.text = header.spoken
    }

    /**
     * Styles one tab and its container for the current selection.
     */
    private fun bindSection(tab: DetailTab, activeTab: DetailTab, detail: CoursePronunciationBadge) {
        // Each tab maps to its own container, label, count text and icon views.
        val isPitch = tab == DetailTab.PITCH
        val container = (if (isPitch) binding.containerLayout else binding.secondaryPanel)
        val textView = (if (isPitch) binding.markerTwo else binding.markerThree)
        val textView2 = (if (isPitch) binding.dividerTwo else binding.markerOne)
        val imageView = (if (isPitch) binding.imageFour else binding.imageFive)
        val selected = tab == activeTab
        val style = if (selected) {
            SectionStyle(
                selected = true,
                textColor = R.attr.theme_surface_4,
                countChipBackground = R.attr.theme_surface_4,
                extraChipIcon = R.attr.theme_secondary_2,
            )
        } else {
            SectionStyle(
                selected = false,
                textColor = R.attr.theme_primary_3,
                countChipBackground = R.attr.theme_secondary_2,
                extraChipIcon = R.attr.theme_surface_4,
            )
        }
        container.apply {
            // Background 0 removes an earlier selected background; only the end padding switches,
            // and start, top and bottom padding are kept.
            setBackgroundResource(if (style.selected) R.drawable.bg_answer_japanese_selected else 0)
            val paddingRes = if (style.selected) {
                R.dimen.bottom_navigation_height
            } else {
                R.dimen.cat_checklist_grid_spacing
            }
            val paddingPx = resources.getDimensionPixelSize(paddingRes)
            setPaddingRelative(paddingStart, paddingTop, paddingPx, paddingBottom)
            isSelected = style.selected
        }
        textView.setTextColor(ThemeAttrs.resolveThemeAttrData(style.textColor, context))

        // Which of the count text and the icon shows depends on the detail type; for any other
        // type both are hidden.
        textView2.isVisible = detail is CountDetail
        imageView.isVisible = detail is ExtraDetail
        (detail as? CountDetail)?.let { countDetail ->
            textView2.text = countDetail.count.toString()
            // The count selects the plural form and is also its format argument.
            textView2.contentDescription =
                resources.getQuantityString(R.plurals.pronunciation_words_count, countDetail.count, countDetail.count)
        }
        // Both tints are set whatever the detail type.
        imageView.backgroundTintList =
            ColorStateList.valueOf(ThemeAttrs.resolveThemeAttrData(style.countChipBackground, context))
        imageView.imageTintList = ColorStateList.valueOf(ThemeAttrs.resolveThemeAttrData(style.extraChipIcon, context))
    }

    private fun buildHighlightedText(
        words: String,
        spans: List<TextSpanRange>,
    ): SpannableStringBuilder {
        val result = SpannableStringBuilder(words)
        spans.forEach { span ->
            if (span.end > words.length) return@forEach
            val color = gradeColorAttr(span.grade)
            // Exclusive bounds keep a colour from spreading to text inserted at a span's edges.
            result.setSpan(
                ForegroundColorSpan(ThemeAttrs.resolveThemeAttrData(color, context)),
                span.start,
                span.end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        return result
    }

    /** Text colour attribute for a graded piece of text; ungraded text uses the plain colour. */
    private fun gradeColorAttr(grade: PronunciationGrade?): Int = when (grade) {
        null -> R.attr.theme_surface_5
        // NEUTRAL is mapped here and never reaches the shared grade lookup.
        PronunciationGrade.NEUTRAL -> R.attr.theme_surface_6
        else -> Utils.getGradeColorRes(grade)
    }

    /**
     * Returned rather than thrown so each call site can throw it from an elvis; the message gives
     * the resource name of the missing id.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    companion object {
        /** Blurs [view] on API 31+ and hides its descendants from accessibility while blurred. */
        fun applyBlur(view: View, blurred: Boolean) {
            if (blurred) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // 8 dp in pixels: at density 2.75 the radius is 22 px on both axes.
                    val radius = 8f * view.resources.displayMetrics.density
                    view.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP))
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                view.setRenderEffect(null)
            }
            // Set on every API, so below 31 a blurred view is hidden from accessibility while
            // still drawn sharp.
            view.importantForAccessibility =
                if (blurred) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }
    }
}
