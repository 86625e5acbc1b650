package vocab.notebook.ui

import app.collector.PaywallAnalytics
import app.compat.FragmentContextFix
import app.delegate2.TaggedDelegate
import app.di.AppComponent
import app.di.FragmentComponent
import component.GeneratedComponentOwner
import app.fetch.DeliveryCallback
import app.session3.BoardUtils
import app.support2.SystemInfoHelper
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.Volatile
import kotlinx.coroutines.launch
import localization.ModePickerArg
import vocab.notebook.dialog.ModePickerController
import belmeria.ModePickerViewModel
import belmeria.SessionHost
import belmeria.UnscoredResultUi
import syrevel.StudyMode
import app.ui.binding.BelmeRiaBinding

@AndroidEntryPoint
class BelmeRiaSessionFragment : Fragment(), DeliveryCallback, GeneratedComponentOwner {

    internal val viewModel: ModePickerViewModel by activityViewModels()

    private val boardUtils = BoardUtils()
    private val taggedDelegate = TaggedDelegate(this, 6)

    private var _binding: BelmeRiaBinding? = null
    /**
     * Throws IllegalStateException outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    private lateinit var modePicker: ModePickerController
    private lateinit var systemInfoHelper: SystemInfoHelper
    private lateinit var analytics: PaywallAnalytics

    private var resultUi: UnscoredResultUi? = null
    private var finishOnPickerClose = false

    /**
     * modePicker is created in onViewCreated, so a delivery before then throws
     * UninitializedPropertyAccessException.
     */
    override fun deliver(
        initModeArg: ModePickerArg,
        initialMode: StudyMode,
        finishFlowOnClose: Boolean
    ) {
        // This flag is read when the picker closes, to decide whether the activity should finish
        // too.
        finishOnPickerClose = finishFlowOnClose
        modePicker.viewModel.buildModeList(initModeArg, initialMode)
    }

    private fun getSessionController() =
        when (val host = activity) {
            is SessionHost -> {
                // Every SessionHost is assumed to be a BelmeRiaSessionActivity; any other
                // host fails here with a ClassCastException.
                val sessionActivity = host as BelmeRiaSessionActivity
                if (sessionActivity.isWritingMode()) {
                    sessionActivity.writingSessionController()
                } else {
                    sessionActivity.sessionController()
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
        // A saved flag wins over the one set by deliver; with no saved state, the value deliver
        // set earlier is kept.
        finishOnPickerClose = savedInstanceState?.getBoolean(KEY_FINISH_ON_PICKER_CLOSE)
            ?: finishOnPickerClose

        val header = binding.tabContainer
        val helper = systemInfoHelper
        val headerResources = header.resources
        val scale = BelmeRiaTabletScaleLayout.computeScale(
            headerResources,
            headerResources.getDimensionPixelSize(2131168704),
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
            setOnCloseClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }

        val resultPanel = binding.progressBar
        val closeButton = resultPanel.closeButton
        val statusBarHeight = systemInfoHelper.statusBarHeight
        // The result panel grows by the status bar height and its close button moves down with it.
        resultPanel.root.updateLayoutParams {
            // With a base height of 200 px and a 24 px status bar, the panel becomes 224 px.
            height = resources.getDimensionPixelSize(2131169273) + statusBarHeight
        }
        closeButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin += statusBarHeight
        }
        closeButton.applyStyle {
            requireActivity().finish()
        }

        com.bumptech.glide.e_2.c(binding.reviewContainer)
        // resultUi is null until the controller emits and after onDestroyView, and clicks in that
        // window do nothing.
        binding.reviewContainer.applyStyle {
            resultUi?.onReviewMistakesClicked()
        }

        binding.resultActionButton.applyStyle {
            resultUi?.onResultActionClicked?.invoke()
        }

        modePicker = ModePickerController(this, viewModel, analytics, taggedDelegate)
            .also {
                it.setup(
                    { requireActivity().finish() },
                    { if (finishOnPickerClose) requireActivity().finish() },
                )
            }

        binding.resultList.c { resultUi?.onAnimationFinished?.invoke() }

        // Without a session host, no collectors start, so resultUi stays null and the result
        // buttons do nothing.
        val sessionController = getSessionController() ?: return

        // Both collectors are bound to the view lifecycle, so they stop in onDestroyView before
        // the binding is cleared.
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

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val cloned = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here get the component-aware wrapper as their context.
        return cloned.cloneInContext(ComponentContextWrapper(cloned, this))
    }

    override fun onDestroyView() {
        // The result list is released while the binding is still set, because afterwards it can't
        // be reached.
        _binding?.resultList?.g()
        _binding?.resultList?.d()
        // Clearing this stops click handlers from acting on a view that has been torn down.
        resultUi = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_FINISH_ON_PICKER_CLOSE =
            "vocab_notebook_unscored_finish_on_picker_close"
    }

    private var _context: ComponentContextWrapper? = null
    @Volatile private var componentManager: ComponentManager2? = null
    private val componentLock = Any()
    private var injected = false
    private var usesMathJetpackFix = false

    /**
     * Double-checked locking: the volatile field lets callers see the manager that another thread
     * created.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }

        return componentManager!!.generatedComponent()
    }

    /**
     * A second attach to a different activity fails here, because the cached context wrapper would
     * point at the old one.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapperContext = _context
        val contextFromGeneratedComponentOwner =
            wrapperContext == null || ComponentManager2.findActivity(wrapperContext) === activity
        Utils.requireState(
            contextFromGeneratedComponentOwner,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        ensureComponentManager()
        injectIfNeeded()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        injectIfNeeded()
    }

    private fun ensureComponentManager() {
        // The wrapper is built only once, so later calls reuse the first base context.
        if (_context == null) {
            _context = ComponentContextWrapper(super.getContext(), this)
            usesMathJetpackFix = FragmentContextFix.isGetContextFixDisabled(super.getContext())
        }
    }

    protected fun injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting because both onAttach overloads call this, and
            // injection must happen only once.
            injected = true
            val appComponent: AppComponent =
                (generatedComponent() as FragmentComponent).appComponent

            this.systemInfoHelper = appComponent.systemInfoHelperProvider.get() as SystemInfoHelper
            this.analytics = appComponent.paywallAnalyticsProvider.get() as PaywallAnalytics
        }
    }

    override fun getContext(): Context? {
        // Returns null only when detached and the fix flag is off; otherwise it returns the
        // wrapper.
        return if (super.getContext() == null && !usesMathJetpackFix) {
            null
        } else {
            ensureComponentManager()
            return _context
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // The default factory is wrapped rather than replaced, so it still serves as the fallback.
        return Utils.createFragmentViewModelFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        )
    }
}
