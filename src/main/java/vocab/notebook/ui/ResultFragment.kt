/*
 * Shows the end-of-session result screen: a tile area scaled for large displays, a word list whose
 * continue and review actions go to the result view model, and an exit button. A
 * ModePickerController bound to the shared picker view model handles mode selection, deletion and
 * review-done events, and deliver() feeds it a mode list from the host. Action buttons are enabled
 * or disabled on each uiState emission while STARTED. finishOnPickerClose is written in
 * onSaveInstanceState and read back in onViewCreated, so it survives recreation.
 */
package vocab.notebook.ui

import adapter.BelmeRiaAdapter
import app.collector.PaywallAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import localization.ModePickerArg
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import com.belmevex.heyjapan.utils.instance.AppServiceHolder as PaywallLauncher
import vocab.notebook.dialog.ModePickerController
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.VocabResultBinding as ScreenLayoutBinding
import app.lesson.detail.SpacingItemDecoration
import app.support2.SystemInfoHelper
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.fetch.DeliveryCallback as ModePickerHost
import render.ResultRenderer
import syrevel.StudyMode
import app.util5.AppUtils
import belmeria.ModePickerViewModel as PickerAction
import belmeria.BelmeRiaSessionUiState as ResultScreenState
import belmeria.BelmeRiaViewModel4 as ResultViewModel
import vocab.notebook.BelmeRiaResultUi as ResultUiState

@AndroidEntryPoint(Fragment::class)
class ResultFragment : Hilt_ResultFragment(), ModePickerHost {

    private var _binding: ScreenLayoutBinding? = null
    val binding get() = checkNotNull(_binding)
    /**
     * Only ever cleared in onDestroyView; nothing here assigns it.
     */
    private var tileAdapter: ResultUiState? = null
    /**
     * Set by deliver() from the host's finishActivityOnModeSelect flag.
     */
    internal var finishOnPickerClose = false

    @Inject
    lateinit var analytics: PaywallAnalytics

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    private lateinit var modePicker: ModePickerController

    val resultViewModel: ResultViewModel by activityViewModels()
    private val pickerViewModel: PickerAction by activityViewModels()

    /**
     * Created once per fragment instance, so the adapter outlives individual views and is detached
     * in onDestroyView.
     */
    private val resultRenderer = ResultRenderer()
    private val wordListAdapter = BelmeRiaAdapter(
        { resultViewModel.onContinueClicked() },
        { resultViewModel.onReviewAgainClicked() },
    )
    private val paywallLauncher = PaywallLauncher(this)
    private var layoutScale = 1f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Restored in onViewCreated under the same key.
        outState.putBoolean(STATE_FINISH_ON_PICKER_CLOSE, finishOnPickerClose)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved value wins; with no bundle the in-memory value stays.
        finishOnPickerClose = savedInstanceState?.getBoolean(STATE_FINISH_ON_PICKER_CLOSE) ?: finishOnPickerClose

        val tileReferenceDp = resources.getDimensionPixelSize(R.dimen.result_tile_padding_horizontal)
        val displayRatio = BelmeRiaTabletScaleLayout.scaleFactor(resources, tileReferenceDp)
        val widthPixels = resources.displayMetrics.widthPixels
        // Scaling applies only when the display ratio is not 1 and the reference is positive,
        // which also avoids dividing by zero; the result never drops below 1. Example: width 1600,
        // ratio 2, reference 400 gives 1600 / 2 / 400 = 2; a result of 0.8 becomes 1.
        layoutScale = if (displayRatio != 1f && tileReferenceDp > 0) {
            max(1f, widthPixels / displayRatio / tileReferenceDp)
        } else {
            1f
        }

        val screenScale = BelmeRiaTabletScaleLayout.topInset(displayRatio, systemInfoHelper.statusBarHeight)
        // Height is the tile height times layoutScale, rounded, plus the top inset; e.g. 200 px ×
        // 1.5 = 300, plus a 48 px inset, gives 348.
        binding.clTiles.updateLayoutParams {
            height = resources.getDimensionPixelSize(R.dimen.result_tile_height)
                .times(layoutScale)
                .roundToInt()
                .plus(screenScale)
        }

        binding.btnExit.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Adds to the inflated margin; each new view starts from fresh layout params, so the
            // inset is added once per view.
            topMargin += screenScale
        }

        binding.btnExit.setOnClick {
            resultViewModel.onExit()
        }

        binding.rvWords.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = wordListAdapter
            val itemSpacing = resources.getDimensionPixelSize(R.dimen.vocab_notebook_review_item_margin)
            addItemDecoration(SpacingItemDecoration(itemSpacing, 2))
        }

        // Rebuilt on every onViewCreated; deliver() relies on it, so calling deliver() before the
        // first view exists throws UninitializedPropertyAccessException.
        modePicker = ModePickerController(
            fragment = this,
            viewModel = pickerViewModel,
            analytics = analytics,
            router = paywallLauncher,
        ).apply {
            bind(
                onDismissed = { resultViewModel.onPickerDismissed() },
                onDeleteWord = ::confirmDeleteWord,
                onReviewDoneToday = resultViewModel::onReviewDoneToday,
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                resultViewModel.uiState.collect(::updateActionButtons)
            }
        }
    }

    override fun deliver(
        action: ModePickerArg,
        mode: StudyMode,
        finishActivityOnModeSelect: Boolean,
    ) {
        // The flag is stored before the list is built, so any picker closing that follows sees the
        // current value.
        finishOnPickerClose = finishActivityOnModeSelect
        modePicker.viewModel.buildModeList(action, mode)
    }

    override fun onDestroyView() {
        tileAdapter = null
        // Detaches the long-lived adapter so it no longer points at the destroyed RecyclerView.
        binding.rvWords.adapter = null
        _binding = null
        super.onDestroyView()
    }

    fun updateActionButtons(state: ResultScreenState) {
        // Skips updates while no view exists or before a session result is present.
        if (_binding == null || state.result == null) return

        // All three buttons share one rule: enabled only when nothing is left to learn and review
        // is not locked. For example, hasItemsToLearn false with reviewLocked false enables them;
        // either flag true disables all three.
        val reviewActionsEnabled = !state.hasItemsToLearn && !reviewLocked
        binding.btnDone.apply {
            isEnabled = reviewActionsEnabled
            com.bumptech.glide.UiHelpers2.setCardBackground(this)
            // Text colour comes from a theme attribute
            setTextColor(AppUtils.resolveThemeAttrData(R.attr.textPrimary, requireContext()))
        }
        binding.btnDelete.apply {
            isEnabled = reviewActionsEnabled
        }
        binding.btnShare.apply {
            isEnabled = reviewActionsEnabled
        }
    }

    /**
     * Read only inside updateActionButtons, so a change takes effect on the next uiState emission.
     */
    internal var reviewLocked: Boolean = false

    /**
     * Passed to the picker as onDeleteWord; the delete is confirmed on the picker view model.
     */
    private fun confirmDeleteWord() {
        pickerViewModel.onDeleteConfirmed()
    }

    companion object {
        private const val STATE_FINISH_ON_PICKER_CLOSE = "vocab_notebook_result_finish_on_picker_close"
    }
}
