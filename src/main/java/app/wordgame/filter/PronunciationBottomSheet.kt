/*
 * Shows one pronunciation result in a bottom sheet: a score circle, a colored sample sentence, the
 * spoken text, and two tabs, one listing the errors and one with the pitch chart. The host sets
 * `state`, the callbacks and `videoId` before the view is created. It later calls `updateState` or
 * `handleConfig` when loading ends, and both redraw through `updateUi`. The play buttons only
 * invoke the host callbacks and leave `playbackState` unchanged; `updatePlayIcons` reads
 * `playbackState` when the view is set up. When `isExpanded` is false, the sheet's peek height
 * follows the height of `components` so the content stays in view.
 */
package app.wordgame.filter

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.dialogs2.BottomSheetShowListener
import app.alphabet.adapter.LessonItemAdapter
import app.databinding.BottomSheetPronunciationBinding
import pronunciation.PronunciationGrade
import pronunciation.PronunciationPitch
import app.playback.PlaybackAction
import app.playback.PlaybackState
import app.video.PronunciationDetail
import app.video.PronunciationTab
import app.japanese.JapaneseToken
import app.ui.gradientBg
import app.util5.AppUtils
import app.util6.DataUtils
import app.util6.Utils
import app.video.ui.VideoAnalytics
import app.video.ui.VideoDetailHandler
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PronunciationBottomSheet : Hilt_PronunciationBottomSheet() {
    /**
     * Non-null only between `onCreateView` and `onDestroyView`; the `binding!!` calls need that
     * window, which is why `updateState` and `handleConfig` check for null first.
     */
    var binding: BottomSheetPronunciationBinding? = null
    @Inject lateinit var videoAnalytics: VideoAnalytics

    /**
     * Must be set before the view is created, or `onViewCreated` dismisses the sheet at once.
     */
    var state: PronunciationDetail? = null

    /**
     * While true, `updateUi` shows the shimmer and hides the chart, the feedback list and its
     * title.
     */
    var isLoading = false

    var onPlayback: (() -> Unit)? = null
    var onSamplePlay: (() -> Unit)? = null
    var onSpokenPlay: (() -> Unit)? = null
    /**
     * Called by `togglePlayback`; the sheet never changes `playbackState` itself.
     */
    var onStop: (() -> Unit)? = null

    /**
     * Sent as `video_id` with the tab-switch analytics event.
     */
    var videoId: String = ""

    private val adapter = LessonItemAdapter(R.layout.items_feedback_error, R.attr.neutral)
    private var selectedTab: PronunciationTab = PronunciationTab.PRONUNCIATION
    /**
     * False means compact mode: the hide button shows, peek height tracks `components`, and the
     * feedback title stays INVISIBLE so its space is kept.
     */
    var isExpanded: Boolean = true
    /**
     * Read by `updatePlayIcons` to show a stop icon and by `togglePlayback` to choose between stop
     * and play.
     */
    var playbackState = PlaybackState.NONE

    override fun getTheme(): Int = R.style.AppBottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(BottomSheetShowListener())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetPronunciationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() { super.onDestroyView(); binding = null }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no result there is nothing to draw; `dismissAllowingStateLoss` also works when the
        // host's state has already been saved.
        if (state == null) { dismissAllowingStateLoss(); return }

        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        binding!!.rvFeedback.adapter = adapter
        // The feedback rows report an expanded error to analytics (VideoDetailHandler kind 2, the
        // listener type of the list's adapter).
        adapter.listener = VideoDetailHandler(this, 2)
        // Binding the result also runs `updateUi`, so the first tab is drawn before the listeners
        // are attached.
        bindResult()
        binding!!.btnClose.onClickThrottle { dismiss() }
        binding!!.btnPlaySample.setOnClickListener { togglePlayback(PlaybackState.SAMPLE) }
        binding!!.btnPlaySpoken.setOnClickListener { togglePlayback(PlaybackState.SPOKEN) }
        binding!!.btnTabSupport.onClickThrottle { selectTab(PronunciationTab.PRONUNCIATION) }
        binding!!.btnTabFeedback.onClickThrottle { selectTab(PronunciationTab.PITCH) }
        updatePlayIcons()
        updateControlsVisibility()
        // In compact mode, every layout pass of `components` (for example, a feedback row
        // expanding) reapplies the peek height.
        if (!isExpanded) {
            binding!!.components.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                scrollToBottom()
            }
        }
        // Expanded goes to collapsed; any other state, such as dragging or half-expanded, goes to
        // expanded.
        binding!!.btnToggleSize.onClickThrottle {
            val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return@onClickThrottle
            behavior.state = when (behavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
                else -> BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun bindResult() {
        val pd = state ?: return
        val spoken = pd.spokenText
        val score = pd.score

        binding!!.ivScoreCircle.setScore(score)
        // Example: a score of 70 or more shows great, 41 to 69 shows good, and 40 or less shows
        // bad.
        binding!!.tvEvaluation.setText(when {
            score >= 70 -> R.string.great
            score >= 41 -> R.string.good
            else -> R.string.bad
        })
        // Coloring comes from the first source that applies: per-character color names from
        // `buildScoreColors`, then the highlighted tokens, then local matching against the spoken
        // text. Each name at index i colors only character i.
        binding!!.tvSampleJp.text = DataUtils.buildScoreColors(pd.sampleJp, pd.charHighlights)?.let { colors ->
            SpannableStringBuilder(pd.sampleJp).also { sb ->
                colors.forEachIndexed { i, name ->
                    colorFromName(name)?.let { c -> sb.setSpan(ForegroundColorSpan(c), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                }
            }
        } ?: run {
            // Each token's surface is appended in order and colored over its own span, so the text
            // is the concatenation of the surfaces.
            val tokens: List<JapaneseToken> = pd.sampleTokens
            if (tokens.isNotEmpty()) {
                SpannableStringBuilder().also { sb ->
                    tokens.forEach { token ->
                        val start = sb.length
                        sb.append(token.surface)
                        colorFromName(token.highlight)?.let { sb.setSpan(ForegroundColorSpan(it), start, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    }
                }
            } else {
                // Sample characters matched against the spoken text are colored as good, the others as bad
                val spokenText = spoken ?: ""
                val jp = pd.sampleJp
                val positions = ArrayList<Int>()
                val sampleChars = ArrayList<Char>()
                // Only characters that `normalizeChar` accepts take part, and `positions` maps
                // each compact index back to its place in `jp`. For example, if the middle of
                // three characters normalizes to null, `positions` is [0, 2].
                jp.forEachIndexed { i, c ->
                    DataUtils.normalizeChar(c)?.let { normalized ->
                        positions.add(i)
                        sampleChars.add(normalized)
                    }
                }
                val spokenChars = spokenText.mapNotNull { DataUtils.normalizeChar(it) }
                // `matched` holds indices into `jp`, converted through `positions`, for the
                // characters paired by the longest-common-subsequence match.
                val matched = DataUtils.lcsIndexPairs(sampleChars, ArrayList(spokenChars)).map { positions[it.second] }.toSet()

                val goodColor = AppUtils.resolveThemeAttrData(Utils.getGradeColorRes(PronunciationGrade.GOOD), requireContext())
                val badColor = AppUtils.resolveThemeAttrData(Utils.getGradeColorRes(PronunciationGrade.BAD), requireContext())

                SpannableStringBuilder(jp).also { sb ->
                    var jpIndex = 0
                    // `jpIndex` advances with `i`, so `start` equals `i`; characters that
                    // normalize to null get no span and keep the default text color.
                    jp.forEachIndexed { i, c ->
                        val start = jpIndex++
                        if (DataUtils.normalizeChar(c) != null) {
                            sb.setSpan(ForegroundColorSpan(if (start in matched) goodColor else badColor), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
        }
        // A missing spoken text shows as empty instead of null.
        binding!!.tvSampleSpoken.text = spoken ?: ""
        updateUi()
    }

    /** The analysis the sheet was loading arrived: the sheet shows [item] and stops loading. */
    fun updateState(item: PronunciationDetail) {
        state = item
        isLoading = false
        // Before the view exists, only the fields change; `onViewCreated` binds the stored result
        // later.
        if (binding != null) bindResult()
    }

    /** The analysis could not be loaded: the sheet stops loading and keeps showing the result it has. */
    fun handleConfig() {
        isLoading = false
        // Redraws with the result already held, which removes the shimmer.
        if (binding != null) updateUi()
    }

    /**
     * Redraws the active tab from `state` and `selectedTab`, and returns early while loading or
     * when there is no result.
     */
    fun updateUi() {
        val pd = state ?: return
        binding!!.cShimmer.isVisible = isLoading
        updateControlsVisibility()

        if (isLoading) {
            binding!!.flPitchChart.isVisible = false
            binding!!.rvFeedback.isVisible = false
            binding!!.tvFeedbackTitle.isVisible = false
            return
        }

        val isPron = selectedTab == PronunciationTab.PRONUNCIATION
        binding!!.flPitchChart.isVisible = !isPron

        if (isPron) {
            val errors = pd.errors
            updateFeedbackVisibility(errors.isEmpty())
            binding!!.rvFeedback.isVisible = errors.isNotEmpty()
            // The list is replaced as a whole and its expanded rows are reset, so a row expanded
            // for an earlier result does not stay open.
            adapter.items.apply { clear(); addAll(errors) }
            adapter.expandedPositions.clear()
            adapter.notifyDataSetChanged()
            scrollToBottom()
            return
        }

        // The pitch tab empties the error list so no stale rows remain behind the chart.
        adapter.items.apply { clear(); addAll(emptyList()) }
        adapter.expandedPositions.clear()
        adapter.notifyDataSetChanged()
        binding!!.rvFeedback.isVisible = false

        // A pitch object reporting `isEmpty2` is treated the same as no pitch at all.
        val pitch: PronunciationPitch? = pd.pitch?.takeIf { !it.isEmpty2 }
        binding!!.flPitchChart.isVisible = pitch != null

        updateFeedbackVisibility(pitch == null)

        binding!!.pitchChartView.setData(pitch)
        // Each redraw starts the syllable timeline from its left edge.
        binding!!.svSyllableTimeline.scrollTo(0, 0)

        if (pitch == null) {
            binding!!.containerVideoPronunciationSyllables.removeAllViews()
        } else {
            // The user's chart and its playback only show when the result carries any user pitch data
            val chartVisibility = if (pitch.syllables.any { it.userSt != null } ||
                pitch.userContourHz.isNotEmpty() ||
                pitch.userContourSt.isNotEmpty() ||
                pitch.userContour.isNotEmpty()
            ) View.VISIBLE else View.GONE
            binding!!.flUserChart.isVisible = chartVisibility == View.VISIBLE
            binding!!.ivPlaybackPitchChart.isVisible = chartVisibility == View.VISIBLE

            // When syllables exist but the result has low confidence or every grade is NEUTRAL, a
            // message (or the default text if blank) replaces the region pane, and region taps are
            // unhooked.
            if (pitch.syllables.isNotEmpty() && (pitch.lowConfidence || pitch.syllables.all { it.grade == PronunciationGrade.NEUTRAL })) {
                binding!!.tvLowConfidence.text = pitch.lowConfidenceMessage.ifBlank { getString(R.string.pitch_contour_unreliable) }
                binding!!.tvLowConfidence.isVisible = true
                binding!!.paneRegions.isVisible = false
                binding!!.containerVideoPronunciationSyllables.removeAllViews()
                binding!!.pitchChartView.setOnRegionSelected(null)
                scrollToBottom()
                return
            }

            binding!!.tvLowConfidence.isVisible = false
            binding!!.paneRegions.isVisible = true
            binding!!.pitchChartView.setOnRegionSelected { showRegion(it) }
            // Draws whichever region the chart currently has selected; later taps redraw through
            // the listener.
            showRegion(binding!!.pitchChartView.selectedRegion)
        }
        scrollToBottom()
    }

    /**
     * An index outside the chart's regions leaves the current syllable rows unchanged.
     */
    fun showRegion(index: Int) {
        val region = binding!!.pitchChartView.regions.getOrNull(index) ?: return
        binding!!.tvRegionWord.text = region.surface

        binding!!.containerVideoPronunciationSyllables.apply {
            removeAllViews()
            val inflater = LayoutInflater.from(requireContext())
            region.syllables.forEach { syl ->
                val color = if (syl.grade == PronunciationGrade.GOOD) {
                    AppUtils.resolveThemeAttrData(R.attr.textSecondary, requireContext())
                } else {
                    AppUtils.resolveThemeAttrData(Utils.getGradeColorRes(syl.grade), requireContext())
                }
                addView((inflater.inflate(R.layout.text_suggestion, this, false) as TextView).apply {
                    text = SpannableStringBuilder().also { sb ->
                        val start = sb.length; sb.append(syl.kana)
                        sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // The message is preferred over the note, and at most one of them follows
                        // the bold kana after two spaces.
                        syl.message.takeIf { it.isNotBlank() }?.let { msg -> sb.append("  $msg") }
                            ?: syl.note.takeIf { it.isNotBlank() }?.let { note -> sb.append("  $note") }
                    }
                    setTextColor(color)
                })
            }
        }
    }

    /**
     * The title reads great at a score of 70 or more and encouragement otherwise, but it is only
     * shown when there are no errors.
     */
    private fun updateFeedbackVisibility(errorsEmpty: Boolean) {
        val score = state?.score ?: 0
        binding!!.tvFeedbackTitle.setText(
            if (score >= 70) R.string.feedback_title_great
            else R.string.feedback_title_encouragement
        )
        binding!!.tvFeedbackTitle.visibility = when {
            !errorsEmpty -> View.GONE
            !isExpanded -> View.INVISIBLE
            else -> View.VISIBLE
        }
    }

    /**
     * Despite its name, this sets the peek height to the full height of `components`. The post
     * runs after layout, so the height has been measured.
     */
    private fun scrollToBottom() {
        if (isExpanded) return
        binding?.components?.post {
            val height = binding?.components?.height ?: return@post
            (dialog as? BottomSheetDialog)?.behavior?.peekHeight = height
        }
    }

    /**
     * Selecting the tab that is already shown does nothing, which avoids duplicate analytics
     * events and redraws.
     */
    private fun selectTab(tab: PronunciationTab) {
        if (selectedTab == tab) return
        selectedTab = tab
        val isPron = tab == PronunciationTab.PRONUNCIATION
        videoAnalytics.trackEvent("video_pronunciation_tab_switch", mapOf(
            "video_id" to videoId,
            "tab" to if (isPron) "pronunciation" else "pitch"
        ))
        binding!!.btnTabSupport.setTabSelected(isPron)
        binding!!.btnTabFeedback.setTabSelected(!isPron)
        updateUi()
    }

    private fun updatePlayIcons() {
        val b = binding ?: return
        b.btnPlaySample.setImageResource(if (playbackState == PlaybackState.SAMPLE) R.drawable.ic_stop else R.drawable.ic_volume)
        b.btnPlaySpoken.setImageResource(if (playbackState == PlaybackState.SPOKEN) R.drawable.ic_stop else R.drawable.ic_volume)
    }

    /**
     * Example: while SAMPLE plays, tapping sample calls `onStop` and tapping spoken calls
     * `onSpokenPlay`. A target of NONE never stops playback and plays nothing.
     */
    private fun togglePlayback(targetState: PlaybackState) {
        // Tapping the clip that is already playing stops it, any other tap plays the chosen clip
        when (if (playbackState == targetState && targetState != PlaybackState.NONE) PlaybackAction.STOP else PlaybackAction.PLAY) {
            PlaybackAction.PLAY -> when (targetState) {
                PlaybackState.SAMPLE -> onSamplePlay?.invoke()
                PlaybackState.SPOKEN -> onSpokenPlay?.invoke()
                PlaybackState.NONE -> Unit
            }
            PlaybackAction.STOP -> onStop?.invoke()
        }
    }

    /**
     * Matching is case-insensitive; any other name or null gives no color, so that character or
     * token keeps its default color.
     */
    private fun colorFromName(name: String?): Int? = when (name?.lowercase()) {
        "red"    -> AppUtils.resolveThemeAttrData(Utils.getGradeColorRes(PronunciationGrade.BAD), requireContext())
        "yellow" -> AppUtils.resolveThemeAttrData(Utils.getGradeColorRes(PronunciationGrade.FAIR), requireContext())
        "green"  -> AppUtils.resolveThemeAttrData(Utils.getGradeColorRes(PronunciationGrade.GOOD), requireContext())
        else     -> null
    }

    private fun updateControlsVisibility() {
        // The hide button only appears in compact mode once loading has finished.
        binding!!.btnHide.isVisible = !isExpanded && !isLoading
    }

    companion object {
        /**
         * The selected tab gets a rounded dark gradient with reversed text color; an unselected
         * tab has no background and uses primary text.
         */
        private fun TextButton.setTabSelected(selected: Boolean) {
            if (selected) {
                val cornerRadius = DataUtils.run { (12).sdpToPixels(context) }
                background = gradientBg(context, AppUtils.resolveThemeColorHex(R.attr.neutral900, context), cornerRadius = cornerRadius)
                setTextColor(AppUtils.resolveThemeAttrData(R.attr.textReverse, context))
            } else {
                background = null
                setTextColor(AppUtils.resolveThemeAttrData(R.attr.textPrimary, context))
            }
        }

    }
}
