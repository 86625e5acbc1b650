/*
 * Renders a flashcard study session from an activity-scoped view model's ui flow, showing either a
 * two-column grid or a vertical list depending on the state's layout mode. Taps on cards, kana and
 * buttons become FlashcardEvent values sent to that view model; renderState itself sends no events
 * and only tracks a little view state of its own. A mode picker sheet opens whenever the view is
 * created, and deliver() fills it and records whether closing it should finish the activity, a
 * flag kept across recreation through saved state. onDestroyView clears every view-bound field so
 * the next view renders from scratch.
 */
package vocab.notebook.ui

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CardOnlyItemAdapter
import app.adapter.BelmeRiaFlashcardListAdapter
import app.collector.PaywallAnalytics
import app.lesson.detail.SpacingItemDecoration
import app.session3.BoardUtils
import app.support2.SystemInfoHelper
import app.text.CountFormatter
import theme.ThemeAttrs.resolveThemeAttrData
import com.bumptech.glide.UiHelpers2
import app.ui.binding.FragmentBelmeRiaFlashcardBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import localization.ModePickerArg
import app.fetch.DeliveryCallback
import vocab.notebook.dialog.ModePickerController
import belmeria.FlashcardEvent
import belmeria.onEvent
import belmeria.FlashcardUiState
import belmeria.ModePickerViewModel
import belmeria.BelmeRiaFlashcardViewModel
import syrevel.BoardLayoutMode as LayoutMode
import syrevel.StudyMode
import syrevel.BelmeRiaSessionHeaderStyle
import syrevel.RoundProgress

@AndroidEntryPoint(Fragment::class)
class BelmeRiaFlashcardFragment : Hilt_BelmeRiaFlashcardFragment(), DeliveryCallback {

    /**
     * Activity-scoped, so this view model and its ui flow outlive the fragment's view and are
     * shared with other activityViewModels users in the same activity.
     */
    internal val viewModel: BelmeRiaFlashcardViewModel by activityViewModels()
    private val modePickerViewModel: ModePickerViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; renderState returns early when it is
     * null, while requireBinding throws.
     */
    private var binding: FragmentBelmeRiaFlashcardBinding? = null
    private var gridAdapter: CardOnlyItemAdapter? = null
    private var listAdapter: BelmeRiaFlashcardListAdapter? = null
    /**
     * Read only in renderState, where it disables the show-results and repeat buttons alongside
     * state.isBusy; nothing in this class sets it.
     */
    internal var busy = false
    /**
     * Makes the general tap-hint animation run at most once per view; reset in onDestroyView.
     */
    private var tapHintShown = false
    /**
     * Index of the first open grid card at the last render, or -1 for none; used to skip repeated
     * scroll animations and, in animateTap, to check that the pulsed card is still the open one.
     */
    private var lastSelectedIndex = -1
    /**
     * Header style applied last; null forces the header layout to be chosen on the first render
     * after a new view.
     */
    private var cardStyle: BelmeRiaSessionHeaderStyle? = null
    private val numberFormatter = CountFormatter()

    /**
     * Assigned in onViewCreated, so deliver must not run before the view exists or this throws.
     */
    private lateinit var modePicker: ModePickerController

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: PaywallAnalytics

    private val serviceHolder = AppServiceHolder(this)

    private var finishOnPickerClose = false

    /**
     * Saving the flag lets a picker closed after recreation still finish the activity when deliver
     * asked for it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_FINISH_ON_PICKER_CLOSE, finishOnPickerClose)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val b = FragmentBelmeRiaFlashcardBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no saved state the field keeps its current value instead of being reset to false.
        finishOnPickerClose = savedInstanceState?.getBoolean(KEY_FINISH_ON_PICKER_CLOSE) ?: finishOnPickerClose
        // Needs the injected systemInfoHelper, which Hilt supplies before the view is created.
        applyDisplayScale(requireBinding())
        requireBinding().header.setOnCloseClickListener { viewModel.onEvent(FlashcardEvent.CloseSession) }

        // Card and kana taps are both forwarded with the adapter position as the event's index.
        gridAdapter = CardOnlyItemAdapter(
            onCardClick = { _, pos -> viewModel.onEvent(FlashcardEvent.CardClicked(pos)) },
            onKanaClick = { _, pos -> viewModel.onEvent(FlashcardEvent.KanaClicked(pos)) },
        )
        requireBinding().gridView.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            // Without an item animator, rows changed by submitList are redrawn directly rather
            // than cross-faded.
            itemAnimator = null
            addItemDecoration(
                GridSpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.vocab_notebook_flashcard_grid_spacing),
                    resources.getDimensionPixelSize(R.dimen.vocab_notebook_flashcard_grid_vertical_spacing),
                    0,
                )
            )
            adapter = gridAdapter
        }

        listAdapter = BelmeRiaFlashcardListAdapter(
            onCardClick = { _, pos -> viewModel.onEvent(FlashcardEvent.CardClicked(pos)) },
        )
        requireBinding().listView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
            addItemDecoration(
                SpacingItemDecoration(
                    spacing = resources.getDimensionPixelSize(R.dimen.vocab_notebook_flashcard_list_item_spacing),
                    variant = 1,
                )
            )
            adapter = listAdapter
        }

        // Only the show-results button gets its background here; the done button's background
        // depends on state and is set in renderState.
        UiHelpers2.setDoubleCardBackground(requireBinding().showResultsButton)
        requireBinding().doneButton.setOnClickAction { viewModel.onEvent(FlashcardEvent.DoneClicked) }
        requireBinding().showResultsButton.setOnClickAction { viewModel.onEvent(FlashcardEvent.ShowResultsClicked) }
        requireBinding().repeatExerciseButton.setOnClickAction { viewModel.onEvent(FlashcardEvent.RepeatExerciseClicked) }

        val picker = ModePickerController(
            fragment = this,
            viewModel = modePickerViewModel,
            analytics = analytics,
            router = serviceHolder,
        )
        // The sheet is shown on every view creation; choosing a mode restarts the exercise, and
        // closing finishes the activity only when finishOnPickerClose is true.
        picker.showSheet(
            onModeSelected = { viewModel.onEvent(FlashcardEvent.RepeatExerciseClicked) },
            onClosed = { if (finishOnPickerClose) requireActivity().finish() },
        )
        modePicker = picker

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.ui.collect { state -> renderState(state) }
        }
    }

    // Pushes the session header below the status bar, scaled for tablet layouts.
    private fun applyDisplayScale(binding: FragmentBelmeRiaFlashcardBinding) {
        val header = binding.header
        val resources = header.resources
        // The status bar height is scaled and added to the existing top padding, so this must run
        // once per new view or the padding accumulates.
        val scale = BelmeRiaTabletScaleLayout.resolveScale(
            resources,
            resources.getDimensionPixelSize(R.dimen.vocab_notebook_tablet_base_width),
        )
        header.setPadding(
            header.paddingLeft,
            BelmeRiaTabletScaleLayout.scaledPx(scale, systemInfoHelper.getStatusBarHeight()) + header.paddingTop,
            header.paddingRight,
            header.paddingBottom,
        )
    }

    /**
     * Throws IllegalStateException once the view has been destroyed.
     */
    private fun requireBinding(): FragmentBelmeRiaFlashcardBinding = checkNotNull(binding)

    private fun format(value: Int): String = numberFormatter.format(value)

    /**
     * An empty card list returns before anything is touched, so the previous render stays on
     * screen.
     */
    internal fun renderState(state: FlashcardUiState) {
        val b = binding ?: return
        val repeatExercise = b.repeatExerciseButton
        val showResults = b.showResultsButton
        val cards = state.cards
        val showTapHint = state.showTapHint
        val uiBusy = state.isBusy

        if (cards.isEmpty()) return

        val header = requireBinding().header
        // Switching the header layout only on change avoids rebuilding it on each emission; it
        // always runs on the first render because cardStyle starts null.
        val styleChanged = cardStyle != state.headerStyle
        if (styleChanged) {
            cardStyle = state.headerStyle
            when (state.headerStyle) {
                BelmeRiaSessionHeaderStyle.VOCAB_NOTEBOOK -> header.showCompactLayout()
                BelmeRiaSessionHeaderStyle.TRACK -> header.showTrackLayout()
            }
            header.applyCloseStyle()
        }

        // Titles are rebound every render; for seenCount 3 and total 12 the subtitle gets both
        // numbers through CountFormatter and the plural title is chosen by 12.
        when (state.headerStyle) {
            BelmeRiaSessionHeaderStyle.VOCAB_NOTEBOOK -> {
                header.setTitles(
                    title = resources.getQuantityString(
                        R.plurals.vocab_notebook_flashcard_title,
                        state.total,
                        format(state.total)
                    ),
                    subtitle = getString(
                        R.string.vocab_notebook_train_progress_line,
                        format(state.seenCount),
                        format(state.total)
                    ),
                )
            }
            BelmeRiaSessionHeaderStyle.TRACK -> {
                // The TRACK header shows the same seen/total pair as a RoundProgress with no
                // per-card results.
                header.bindProgress(
                    RoundProgress(
                        state.seenCount,
                        state.total,
                        false,
                    ),
                    countRes = null,
                    formatCount = ::format,
                    results = emptyList(),
                )
            }
        }

        val listMode = state.layout == LayoutMode.LIST
        binding?.gridView?.visibility = if (listMode) View.GONE else View.VISIBLE
        binding?.listView?.visibility = if (listMode) View.VISIBLE else View.GONE

        // The selectable flag is passed before the new list is submitted.
        if (listMode) {
            listAdapter?.let { adapter ->
                adapter.submitSelectable(state.listSelectable)
                adapter.submitList(cards)
            }
        } else {
            gridAdapter?.submitList(cards)
        }

        // Done belongs to grid mode; show results, the results bar and repeat exercise belong to
        // list mode.
        requireBinding().doneButton.visibility = if (listMode) View.GONE else View.VISIBLE
        requireBinding().showResultsButton.visibility = if (listMode) View.VISIBLE else View.GONE
        requireBinding().resultsBar.visibility = if (listMode) View.VISIBLE else View.GONE
        requireBinding().repeatExerciseButton.visibility = if (listMode) View.VISIBLE else View.GONE
        // Either the view model's busy state or the fragment's busy flag disables these two
        // buttons.
        showResults.isEnabled = !uiBusy && !busy
        repeatExercise.isEnabled = !uiBusy && !busy

        val doneEnabled = state.doneEnabled
        requireBinding().doneButton.apply {
            // Enabled depends only on isBusy; doneEnabled changes the button's look, not whether
            // it accepts clicks.
            isEnabled = !uiBusy
            // The tag remembers which style was applied last, so the background is only rebuilt on change.
            if (tag != doneEnabled) {
                tag = doneEnabled
                val ctx = requireContext()
                if (doneEnabled) {
                    UiHelpers2.setDoubleCardBackground(this)
                    setTextColor(resolveThemeAttrData(R.attr.answers_text_color, ctx))
                } else {
                    // The disabled look is a rounded card-coloured fill with a thin
                    // divider-coloured stroke, inset at the bottom by the button spacing.
                    background = GradientDrawable().apply {
                        cornerRadius = this@BelmeRiaFlashcardFragment.resources
                            .getDimension(R.dimen.button_larger_corner_radius)
                        setColor(resolveThemeAttrData(R.attr.cardview_bg_color, ctx))
                        setStroke(
                            this@BelmeRiaFlashcardFragment.resources
                                .getDimensionPixelSize(R.dimen.single_stroke_width),
                            resolveThemeAttrData(R.attr.divider_color, ctx),
                        )
                    }.let {
                        InsetDrawable(
                            it, 0, 0, 0,
                            this@BelmeRiaFlashcardFragment.resources
                                .getDimensionPixelSize(R.dimen.spacing_button)
                        )
                    }
                    setTextColor(resolveThemeAttrData(R.attr.res_color_subtitle, ctx))
                }
            }
        }

        // The hint text is hidden in list mode even when the state asks for it.
        requireBinding().tapHintText.isVisible = showTapHint && !listMode
        if (showTapHint && !listMode && !tapHintShown) {
            tapHintShown = true
            val gridView = requireBinding().gridView
            // Posting delays the animation until after the pending layout pass, so the grid has
            // child views to animate.
            gridView.post {
                BoardUtils.animateKanaRevealHintInViewport(gridView)
            }
        }

        if (!listMode) {
            // With card 2 open, selectedIndex is 2; an identical next render returns here, while
            // closing all cards stores -1 so reopening any card animates again.
            val selectedIndex = cards.indexOfFirst { it.isOpen }
            if (selectedIndex == lastSelectedIndex) return
            lastSelectedIndex = selectedIndex
            if (selectedIndex == -1) return
            val gridView = requireBinding().gridView
            gridView.post {
                BoardUtils.animateKanaRevealHintInViewport(gridView, selectedIndex)
            }
        }
    }

    /**
     * The flag is stored first so it is in place before the mode list is built for the sheet.
     */
    override fun deliver(arg: ModePickerArg, existingDecks: StudyMode, finishActivityOnClose: Boolean) {
        finishOnPickerClose = finishActivityOnClose
        modePicker.viewModel.buildModeList(arg, existingDecks)
    }

    /**
     * Resetting these makes the next view re-apply the header style, replay the tap hint and
     * re-animate the open card.
     */
    override fun onDestroyView() {
        lastSelectedIndex = -1
        tapHintShown = false
        gridAdapter = null
        listAdapter = null
        cardStyle = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Pulses the view to 1.04 scale and back, then sends CardClicked if the index is still the
     * open, unexpanded card; index 0 or a missing view does nothing.
     */
    fun animateTap(startAtIndex: Int, view: View) {
        if (startAtIndex != 0 && binding != null) {
            view.animate().scaleX(1.04f).scaleY(1.04f).setDuration(ANIM_DURATION)
                .withEndAction {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION).withEndAction {
                        // A null adapter after the view is gone, or an index past the current
                        // list, ends the pulse without sending an event.
                        val cardUi = gridAdapter?.currentList?.getOrNull(startAtIndex) ?: return@withEndAction
                        if (startAtIndex == lastSelectedIndex && cardUi.isOpen && !cardUi.isExpanded) {
                            viewModel.onEvent(FlashcardEvent.CardClicked(startAtIndex))
                        }
                    }.start()
                }.start()
        }
    }

    companion object {
        private const val KEY_FINISH_ON_PICKER_CLOSE = "vocab_notebook_flashcard_finish_on_picker_close"
        /**
         * Each scale phase lasts 220 ms, so a full pulse in animateTap takes 440 ms.
         */
        private const val ANIM_DURATION = 220L
    }
}
