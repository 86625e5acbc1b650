/*
 * Shows a bottom sheet for choosing a study mode and its answer and hint options. onViewCreated
 * adds one hidden BelmeRiaModeView for each study-chip mode to one of two rows, then wires the
 * option toggles, the two display cards, the start and restart buttons and a back-press callback.
 * While the view is at least STARTED, it collects uiState from a view model shared with the host
 * activity and passes each value to EventCollector kind 5. The listener and action helpers all
 * receive the sheet itself, and the public @JvmField fields and requireBinding give them the state
 * they share with it. onDestroyView drops the view references, and cancelling the dialog reports
 * the dismissal to the view model.
 */
package vocab.notebook.dialog

import com.belmevex.heyjapan.R
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.activity.ComponentDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.adapter.ClickActionHandler
import app.collector.EventCollector
import app.dialog.TouchDelegateLayoutListener
import app.gamification3.SortComparator
import app.ui.binding.ModePickerBinding
import app.ui.binding.ModePickerStubBinding
import app.ui.binding.UnlockBannerBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaDisplayCardView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaModeRowView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView
import app.dialog.BaseBottomSheetFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import vocab.notebook.BelmeRiaModeView
import belmeria.ModePickerViewModel as NotebookEventsViewModel
import belmeria.PendingModeState
import belmeria.SessionKind
import syrevel.StudyMode

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class BelmeRiaModePickerSheet : Hilt_BelmeRiaModePickerSheet<ModePickerBinding>() {

    /**
     * This is the root's background as it was when the view was created, and it is reset to null
     * in onDestroyView.
     */
    @JvmField
    var originalBackground: Drawable? = null

    /**
     * Reset to null every time the view is created, so no pending choice carries over to a
     * recreated view.
     */
    @JvmField
    var pendingState: PendingModeState? = null

    /**
     * Cleared on each view creation together with pendingState.
     */
    @JvmField
    var modeChanged = false

    /**
     * Set outside onViewCreated, and released in onDestroyView together with toastView.
     */
    @JvmField
    var stubBinding: ModePickerStubBinding? = null

    @JvmField
    var toastView: BelmeRiaToastView? = null

    /** The session kind whose layout is applied (EventCollector kind 5 switches it once per change). */
    @JvmField
    var collectionKind: SessionKind? = null

    @JvmField
    var favoriteLayout = false

    /** The unlock banner, inflated from its stub on first use. */
    @JvmField
    var unlockBinding: UnlockBannerBinding? = null

    /**
     * Public accessor so helpers that receive the sheet can reach its views.
     */
    fun requireBinding(): ModePickerBinding = binding

    override val screenName: String = "BelmeRiaModePickerSheet"

    /**
     * The view model is scoped to the host activity, so its state outlives this sheet and is
     * shared with the activity's other fragments.
     */
    val viewModel: NotebookEventsViewModel by activityViewModels()

    /**
     * Rebuilt on every view creation and emptied in onDestroyView, so the sheet does not keep
     * views from a destroyed hierarchy.
     */
    @JvmField
    var modeViews: Map<StudyMode, BelmeRiaModeView> = emptyMap()

    /**
     * A single callback instance lives as long as the fragment, and it is registered again with
     * each new view lifecycle.
     */
    @JvmField
    val backPressedCallback = SwitchableBackCallback(this, 0)

    /**
     * A dialog cancel, such as a tap outside the sheet, is passed on as a dismissal to the shared
     * view model.
     */
    override fun onCancel(dialog: DialogInterface) {
        viewModel.dismissModePicker()
    }

    /**
     * View references are cleared before super so that no field points at views being torn down.
     */
    override fun onDestroyView() {
        modeViews = emptyMap()
        originalBackground = null
        stubBinding = null
        toastView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root background is captured before anything else can change it.
        originalBackground = binding.root.background
        pendingState = null
        modeChanged = false

        // One hidden view per study mode, placed in the row that matches the mode's kind.
        // Only the study chips BelmeRiaModeView draws (FLASHCARD to SPELLING): StudyMode also holds
        // the merged game and app modes, which have no chip.
        modeViews = StudyMode.entries.filter { it.sortOrder <= StudyMode.SPELLING.sortOrder }
            .sortedWith(SortComparator(13)).associateWith { mode ->
            val parent: ViewGroup = if (mode.isMasteryMode) binding.rowSingleMode
                                    else binding.rowQuizMode
            val modeView = BelmeRiaModeView(requireContext())
            modeView.setMode(mode)
            modeView.visibility = View.GONE
            // Each chip's click handler carries that chip's own mode, so one handler type serves
            // every chip.
            modeView.setOnClickListener(ClickActionHandler(18, this, mode))
            // associateWith keeps the sorted order, so SortComparator(13) (sortOrder) decides the left-to-right
            // order of modes within each row.
            parent.addView(
                modeView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            // The returned view becomes the map value for its mode key.
            modeView
        }

        val b = binding
        val meaningCard = b.cardMeaning
        val English      = b.cardEnglish

        // The ModePickerClickListener index selects the action: 0 for the meaning button, 1 for
        // the English button, and 2 and 3 for the English and meaning cards below.
        b.buttonMeaning.setOnClickListener(ModePickerClickListener(this, 0))
        b.buttonEnglish.setOnClickListener(ModePickerClickListener(this, 1))

        // Each of the five option toggles gets its own index, from 0 to 4, on a shared listener
        // type.
        b.checkEnterMeaningAnswer.setOnToggleListener(ModePickerToggleListener(this, 0))
        b.checkShowMeaningHint.setOnToggleListener(ModePickerToggleListener(this, 1))
        b.checkEnterEnglishAnswer.setOnToggleListener(ModePickerToggleListener(this, 2))
        b.checkShowRomajiHint.setOnToggleListener(ModePickerToggleListener(this, 3))
        b.checkShowEnglishHint.setOnToggleListener(ModePickerToggleListener(this, 4))

        val englishBox = English.boxBinding
        (englishBox.titleText as BelmeRiaLineBoxTextView).setText(R.string.belme_ria_line_box_text_view_0d0d)
        (englishBox.descriptionText as BelmeRiaLineBoxTextView).setText(R.string.belme_ria_line_box_text_view_0d0a)
        // The accessibility description uses only the card's description text, not its title.
        English.contentDescription = English.context.getString(R.string.belme_ria_line_box_text_view_0d0a)

        val meaningBox = meaningCard.boxBinding
        (meaningBox.titleText as BelmeRiaLineBoxTextView).setText(R.string.belme_ria_line_box_text_view_0d0c)
        (meaningBox.descriptionText as BelmeRiaLineBoxTextView).setText(R.string.belme_ria_line_box_text_view_0d09)
        meaningCard.contentDescription = meaningCard.context.getString(R.string.belme_ria_line_box_text_view_0d09)

        English.setOnClickListener(ModePickerClickListener(this, 2))
        meaningCard.setOnClickListener(ModePickerClickListener(this, 3))

        // The start button starts the selected mode, the restart button retries the failed load.
        b.startButton.setOnClick(ModePickerClickAction(0, this))
        // The start button takes its action object directly, while the restart button builds a new
        // kind-3 action on every click and runs it.
        b.restartButton.setOnClickListener { ModePickerClickAction(3, this).execute() }

        // This is a dimension converted to pixels, and it is handed to both touch-delegate
        // listeners below.
        val bottomPad = resources.getDimensionPixelSize(R.dimen.bottom_pad)

        // Each time this expandable section is laid out, its button and bottomPad are handed to
        // TouchDelegateLayoutListener, so whatever touch area it sets up is recomputed whenever
        // the section's bounds change.
        b.expandableMeaningAnswer.addOnLayoutChangeListener(
            TouchDelegateLayoutListener(
                listOf(b.buttonMeaning),
                bottomPad,
                b.expandableMeaningAnswer
            )
        )
        b.expandableEnglish.addOnLayoutChangeListener(
            TouchDelegateLayoutListener(
                listOf(b.buttonEnglish),
                bottomPad,
                b.expandableEnglish
            )
        )

        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, backPressedCallback
        )

        // repeatOnLifecycle starts collecting again each time the view reaches STARTED and cancels
        // collection when it drops below that state, so no state is handled while the sheet is
        // stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(EventCollector(this@BelmeRiaModePickerSheet, 5))
            }
        }
    }

    /**
     * Always reports that the sheet does not take the full height.
     */
    fun isFullHeight(): Boolean = false

    // Looks up every child the binding needs; the last id tried is reported when one is missing.
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ModePickerBinding {
        val view = inflater.inflate(R.layout.sheet_belme_ria_mode_picker, group, false)
        var missingId = R.id.button_english
        run {
            val buttonEnglish = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.check_enter_english_answer
            val checkEnterEnglishAnswer = ViewBindings.findChildViewById<TextButton>(view, missingId) ?: return@run
            missingId = R.id.check_show_meaning_hint
            val checkShowMeaningHint = ViewBindings.findChildViewById<TextButton>(view, missingId) ?: return@run
            missingId = R.id.button_meaning
            val buttonMeaning = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.check_show_english_hint
            val checkShowEnglishHint = ViewBindings.findChildViewById<TextButton>(view, missingId) ?: return@run
            missingId = R.id.check_show_romaji_hint
            val checkShowRomajiHint = ViewBindings.findChildViewById<TextButton>(view, missingId) ?: return@run
            missingId = R.id.check_enter_meaning_answer
            val checkEnterMeaningAnswer = ViewBindings.findChildViewById<TextButton>(view, missingId) ?: return@run
            missingId = R.id.card_meaning
            val cardMeaning = ViewBindings.findChildViewById<BelmeRiaDisplayCardView>(view, missingId) ?: return@run
            missingId = R.id.card_english
            val cardEnglish = ViewBindings.findChildViewById<BelmeRiaDisplayCardView>(view, missingId) ?: return@run
            // Views whose ids are not named through R are checked for presence only and are not
            // passed to the binding.
            missingId = 2131364053
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.expandable_english
            val expandableEnglish = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.options_layout
            val optionsLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.settings_layout
            val settingsLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.action_button_09b6
            val actionButton = ViewBindings.findChildViewById<LinearButton>(view, missingId) ?: return@run
            missingId = R.id.expandable_meaning_answer
            val expandableMeaningAnswer = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = 2131364281
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = 2131364282
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = 2131364283
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            // The inflated root must be a LinearButton, otherwise this cast throws a
            // ClassCastException.
            val root = view as LinearButton
            missingId = R.id.footer_layout
            val footerLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.row_single_mode
            val rowSingleMode = ViewBindings.findChildViewById<BelmeRiaModeRowView>(view, missingId) ?: return@run
            missingId = R.id.row_quiz_mode
            val rowQuizMode = ViewBindings.findChildViewById<BelmeRiaModeRowView>(view, missingId) ?: return@run
            missingId = 2131365286
            ViewBindings.findChildViewById<NestedScrollView>(view, missingId) ?: return@run
            missingId = R.id.toast_stub
            // The toast stub is only located here and is not inflated.
            val toastStub = ViewBindings.findChildViewById<ViewStub>(view, missingId) ?: return@run
            missingId = 2131365715
            ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, missingId) ?: return@run
            missingId = 2131365716
            ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, missingId) ?: return@run
            missingId = 2131365988
            ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, missingId) ?: return@run
            missingId = 2131365989
            ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, missingId) ?: return@run
            missingId = R.id.title_view_1066
            val titleView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.subtitle_view
            val subtitleView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.hint_view
            val hintView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131365994
            ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, missingId) ?: return@run
            missingId = R.id.first_line_box
            val firstLineBox = ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, missingId) ?: return@run
            missingId = R.id.second_line_box
            val secondLineBox = ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, missingId) ?: return@run
            missingId = R.id.mode_flipper
            val modeFlipper = ViewBindings.findChildViewById<ViewFlipper>(view, missingId) ?: return@run
            // The same root view fills two constructor slots: the first one and the one after
            // expandableMeaningAnswer.
            return ModePickerBinding(
                root, buttonEnglish, checkEnterEnglishAnswer, checkShowMeaningHint,
                buttonMeaning, checkShowEnglishHint, checkShowRomajiHint, checkEnterMeaningAnswer, cardMeaning,
                cardEnglish, expandableEnglish, optionsLayout, settingsLayout,
                actionButton, expandableMeaningAnswer, root, footerLayout,
                rowSingleMode, rowQuizMode, toastStub, titleView, subtitleView, hintView,
                firstLineBox, secondLineBox, modeFlipper
            )
        }
        // This is reached only after a null lookup, and missingId then names the first view that
        // was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
