/*
 * Shows the end screen of an unscored study session and a study-mode picker sheet on top of it.
 * onCreateView inflates the binding. onViewCreated then shifts the header and result panel down by
 * the status bar height, wires the click handlers and builds the picker before it looks up the
 * host's session controller. Two view-lifecycle coroutines collect that controller's result UI and
 * finished flag, and the cached result UI receives the review, action and animation-end events.
 * deliver must run after onViewCreated, because it uses the picker created there.
 */
package vocab.notebook.ui

import app.collector.PaywallAnalytics
import com.belmevex.heyjapan.utils.instance.AppServiceHolder as TaggedDelegate
import app.fetch.DeliveryCallback
import app.session3.BoardUtils
import app.support2.SystemInfoHelper
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.launch
import localization.ModePickerArg
import vocab.notebook.dialog.ModePickerController
import belmeria.ModePickerViewModel
import session.VocabNotebookSessionHost as SessionHost
import belmeria.BelmeRiaUnscoredResultUi
import syrevel.StudyMode
import app.ui.binding.UnscoredSessionBinding as BelmeRiaBinding

@AndroidEntryPoint(Fragment::class)
class BelmeRiaSessionFragment : Hilt_BelmeRiaSessionFragment(), DeliveryCallback {

    /**
     * Scoped to the activity, so this state survives view recreation and is shared with the picker
     * controller built in onViewCreated.
     */
    internal val viewModel: ModePickerViewModel by activityViewModels()

    private val boardUtils = BoardUtils
    private val taggedDelegate = TaggedDelegate(this, 6)

    private var _binding: BelmeRiaBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws
     * IllegalStateException from checkNotNull.
     */
    private val binding get() = checkNotNull(_binding)

    private lateinit var modePicker: ModePickerController
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    @Inject
    lateinit var analytics: PaywallAnalytics

    /**
     * Latest result UI from the session controller; null before the first emission and after
     * onDestroyView, so the safe-call click handlers do nothing then.
     */
    private var resultUi: BelmeRiaUnscoredResultUi? = null
    /**
     * Read by the picker's close callback; set by deliver and restored from saved state.
     */
    private var finishOnPickerClose = false

    override fun deliver(
        initModeArg: ModePickerArg,
        initialMode: StudyMode,
        finishFlowOnClose: Boolean
    ) {
        // modePicker is lateinit, so calling deliver before onViewCreated throws
        // UninitializedPropertyAccessException.
        finishOnPickerClose = finishFlowOnClose
        modePicker.viewModel.buildModeList(initModeArg, initialMode)
    }

    /**
     * Returns null when the fragment has no activity or the host is not a SessionHost.
     */
    private fun getSessionController(): belmeria.UnscoredSessionController? =
        when (val host = activity) {
            is SessionHost -> {
                // Every SessionHost is assumed to be a BelmeRiaSessionActivity; any other
                // host fails here with a ClassCastException.
                val sessionActivity = host as BelmeRiaSessionActivity
                // The writing flag picks which of the two view models supplies the session flows.
                if (sessionActivity.inWritingMode()) {
                    sessionActivity.writingViewModel()
                } else {
                    sessionActivity.flashcardViewModel()
                }
            }
            else -> null
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = BelmeRiaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_FINISH_ON_PICKER_CLOSE, finishOnPickerClose)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved value takes precedence; on first creation there is no bundle and the field keeps
        // its current value.
        finishOnPickerClose = savedInstanceState?.getBoolean(KEY_FINISH_ON_PICKER_CLOSE)
            ?: finishOnPickerClose

        val header = binding.tabContainer
        val helper = systemInfoHelper
        val headerResources = header.resources
        val scale = BelmeRiaTabletScaleLayout.computeScale(
            headerResources,
            headerResources.getDimensionPixelSize(R.dimen.scale),
        )
        // Push the header below the status bar, scaled for tablets.
        header.setPadding(
            header.paddingLeft,
            header.paddingTop + BelmeRiaTabletScaleLayout.scaleInset(scale, helper.statusBarHeight),
            header.paddingRight,
            header.paddingBottom,
        )
        header.apply {
            binding.currentLabel.text = ""
            binding.nextLabel.text = ""
            setCloseContentDescription(R.string.description_close_screen)
            // Routing through the back dispatcher lets any registered back callbacks handle the
            // close before the default behaviour.
            setOnCloseClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }

        val resultPanel = binding.progressBar
        val closeButton = resultPanel.closeButton
        val statusBarHeight = systemInfoHelper.statusBarHeight
        // The result panel grows by the status bar height and its close button moves down with it.
        resultPanel.root.updateLayoutParams {
            // For example, a 200 px dimension and a 60 px status bar give a 260 px panel.
            height = resources.getDimensionPixelSize(2131169273) + statusBarHeight
        }
        closeButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Each view gets a freshly inflated binding, so the margin grows only once per view.
            topMargin += statusBarHeight
        }
        closeButton.applyStyle {
            requireActivity().finish()
        }

        com.bumptech.glide.UiHelpers2.setCardBackground(binding.reviewContainer)
        binding.reviewContainer.applyStyle {
            // Ignored until the controller has emitted a result UI.
            resultUi?.onReviewMistakesClicked()
        }

        binding.resultActionButton.applyStyle {
            resultUi?.onResultActionClicked?.invoke()
        }

        // Created before the early return below, so deliver still works when no session controller
        // is found.
        modePicker = ModePickerController(this, viewModel, analytics, taggedDelegate)
            .also {
                // The first callback always finishes the activity; the second finishes it only
                // when finishOnPickerClose is set.
                it.showSheet(
                    { requireActivity().finish() },
                    { if (finishOnPickerClose) requireActivity().finish() },
                )
            }

        // Forwards the end of the result animation to the cached UI; this listener is removed in
        // onDestroyView.
        binding.resultList.addAnimatorListener(object : android.animation.AnimatorListenerAdapter() { override fun onAnimationEnd(animation: android.animation.Animator) { resultUi?.onAnimationFinished?.invoke() } })

        // Without a controller, nothing is collected: resultUi stays null and the result panel
        // keeps its inflated visibility.
        val sessionController = getSessionController() ?: return

        // Collection runs in the view lifecycle scope, so it stops at onDestroyView before the
        // binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            sessionController.unscoredResultUi.collect { ui ->
                resultUi = ui
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            sessionController.isSessionFinished.collect { finished ->
                binding.progressBar.root.isVisible = finished
            }
        }
    }

    override fun onDestroyView() {
        // The animation is stopped and its listeners are removed before the binding is dropped, so
        // no end event reaches a stale UI.
        _binding?.resultList?.cancelAnimation()
        _binding?.resultList?.removeAllAnimatorListeners()
        resultUi = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores finishOnPickerClose.
         */
        private const val KEY_FINISH_ON_PICKER_CLOSE =
            "vocab_notebook_unscored_finish_on_picker_close"
    }
}
