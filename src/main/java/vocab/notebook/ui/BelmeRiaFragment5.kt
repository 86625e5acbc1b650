package vocab.notebook.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.session3.BoardUtils
import app.coroutines.CoroutineBuilders
import app.di.FragmentComponentImpl
import app.hilt.annotations.AndroidEntryPoint
import component.GeneratedComponentOwner
import app.hilt.fix.ContextFix
import app.hilt.utils.HiltUtils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import app.support2.SystemInfoHelper
import app.ui.binding.ItemLayoutBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaOptionView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizScrollView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import vocab.notebook.DisplayScale
import vocab.notebook.BelmeRiaQuizRunnerSnapshot
import vocab.notebook.listeners.IndexedClickListener
import belmeria.BelmeRiaViewModel4

/**
 * Hilt-injected fragment that owns its component. Injection runs from both onAttach overloads and
 * is idempotent, so it happens once per instance.
 */
@AndroidEntryPoint
class BelmeRiaFragment : Fragment(), GeneratedComponentOwner {
    var contextWrapper: ComponentContextWrapper? = null
    /**
     * Volatile because generatedComponent reads it outside the lock as the first check of
     * double-checked locking.
     */
    @Volatile
    var componentManager: ComponentManager2? = null
    var _binding: ItemLayoutBinding? = null
    var scaleHelper: BelmeRiaQuizRunnerSnapshot? = null
    lateinit var systemInfoHelper: SystemInfoHelper
    var contextInjected = false
    val componentLock = Any()
    var fragmentInjected = false
    val viewModel: BelmeRiaViewModel4 by activityViewModels()
    val audioController = BoardUtils()
    var optionViews: List<BelmeRiaOptionView> = emptyList()

    /**
     * Returns null only before attach, when the fix flag is unset. Otherwise it always hands out
     * the component-aware wrapper, never the raw context.
     */
    override fun getContext() = if (super.getContext() == null && !contextInjected) {
        null
    } else {
        injectContext()
        contextWrapper
    }

    override fun getDefaultViewModelProviderFactory() = HiltUtils.viewModelFactory(this, super.getDefaultViewModelProviderFactory())

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window checkNotNull throws
     * IllegalStateException.
     */
    val binding: ItemLayoutBinding get() = checkNotNull(_binding)

    /**
     * Builds the wrapper once. Later attaches reuse it, and onAttach(Activity) checks that it
     * still wraps the same activity.
     */
    fun injectContext() {
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            contextInjected = ContextFix.isFixDisabled(super.getContext())
        }
    }

    /**
     * The flag is set before the lookup so that the second onAttach overload does not inject
     * again.
     */
    fun injectFragment() {
        if (!fragmentInjected) {
            fragmentInjected = true
            systemInfoHelper = (generatedComponent() as FragmentComponentImpl).singletonComponent.systemInfoHelperProvider.get() as SystemInfoHelper
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectContext()
        injectFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        val rootView = inflater.inflate(2131558980, container, false)
        // Tracks the id of the first required child that is missing.
        var missingId = R.id.pbt
        // Each lookup first records its id in missingId, so a failed cast-or-null exits the block
        // and the error below names the first absent child.
        run {
            val quizContainer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pbt) as FrameLayout? ?: return@run
            missingId = R.id.pbu
            // This child and the one at psp are required to exist but are not stored in the
            // binding.
            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pbu) as LinearLayout? == null) return@run
            missingId = R.id.pkt
            val optionOneView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pkt) as BelmeRiaOptionView? ?: return@run
            missingId = R.id.pku
            val optionTwoView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pku) as BelmeRiaOptionView? ?: return@run
            missingId = R.id.pkv
            val optionThreeView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pkv) as BelmeRiaOptionView? ?: return@run
            missingId = R.id.pkw
            val optionFourView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pkw) as BelmeRiaOptionView? ?: return@run
            missingId = R.id.png
            val quizScrollView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.png) as BelmeRiaQuizScrollView? ?: return@run
            missingId = R.id.pso
            val lessonHintView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pso) as TextView? ?: return@run
            missingId = R.id.psp
            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.psp) as TextView? == null) return@run
            missingId = R.id.psq
            val lessonTwoView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.psq) as TextView? ?: return@run
            missingId = R.id.psr
            val lessonThreeView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.psr) as TextView? ?: return@run
            missingId = R.id.pts
            val sessionHeaderView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pts) as BelmeRiaSessionHeaderView? ?: return@run
            missingId = R.id.ptt
            val runnerView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.ptt) as BelmeRiaQuizRunnerView? ?: return@run
            // The argument order must match the binding's constructor; the root itself must be a
            // FrameLayout.
            _binding = ItemLayoutBinding(rootView as FrameLayout, quizContainer, optionOneView, optionTwoView, optionThreeView, optionFourView, quizScrollView, lessonHintView, lessonTwoView, lessonThreeView, sessionHeaderView, runnerView)
            return binding.root
        }
        // Reached only when some required child was missing.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The sound listener is cleared while the binding still exists; once _binding is null the
     * getter would throw.
     */
    override fun onDestroyView() {
        (binding.runner as BelmeRiaQuizRunnerView).setOnSound(null)
        scaleHelper = null
        // Dropped so the list does not keep the destroyed views alive.
        optionViews = emptyList()
        _binding = null
        super.onDestroyView()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get a context that resolves to this fragment's component, not only the
        // activity's.
        return baseInflater.cloneInContext(ComponentContextWrapper(baseInflater, this))
    }

    /**
     * Cancels the pending play job before stopping both players, so a queued clip cannot start
     * after the stop.
     */
    override fun onStop() {
        val soundController = viewModel.soundController
        soundController.playJob?.cancel(null)
        soundController.player.stop()
        soundController.speechPlayer.stop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sessionHeaderView: View = binding.sessionHeader as BelmeRiaSessionHeaderView
        val currentHelper = systemInfoHelper
        val resources = sessionHeaderView.resources
        // The top inset is scaled by the tablet display scale, then added to the header's existing
        // top padding.
        val scale = DisplayScale.scaleFactor(BelmeRiaTabletScaleLayout.displayScale, resources, resources.getDimensionPixelSize(2131168704))
        sessionHeaderView.setPadding(sessionHeaderView.paddingLeft, sessionHeaderView.paddingTop + DisplayScale.scaledInset(scale, currentHelper.topInset()), sessionHeaderView.paddingRight, sessionHeaderView.paddingBottom)
        (binding.sessionHeader as BelmeRiaSessionHeaderView).setOnCloseClickListener(viewModel::onCloseClicked)
        (binding.quizContainer as FrameLayout).outlineProvider = RoundedOutlineProvider(this.resources.getDimension(2131168896))
        (binding.quizContainer as FrameLayout).clipToOutline = true
        // The quiz container collapses as the list scrolls. Its height is read from layout params
        // before any collapse changes it.
        val quizScrollView = binding.quizScroll as BelmeRiaQuizScrollView
        val quizContainer = binding.quizContainer as FrameLayout
        quizScrollView.collapsingView = quizContainer
        quizScrollView.collapsingViewHeight = quizContainer.layoutParams.height
        optionViews = listOf(binding.optionOne as BelmeRiaOptionView, binding.optionTwo as BelmeRiaOptionView, binding.optionThree as BelmeRiaOptionView, binding.optionFour as BelmeRiaOptionView)
        // Indices 0 to 3 follow the option order in the list above.
        optionViews.forEachIndexed { optionIndex, optionView ->
            optionView.setOnClickListener(IndexedClickListener(this, optionIndex, 1))
        }
        (binding.runner as BelmeRiaQuizRunnerView).setOnSound(OnSoundLambda(this, 0))
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        CoroutineBuilders.launch(androidx.lifecycle.a0_2.h(viewLifecycleOwner), null, UnitLambda(this, null, 1), 3)
    }

    /**
     * Double-checked locking creates at most one ComponentManager2 even with concurrent first
     * calls.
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
     * Fails if the fragment is re-attached to a different activity; the same activity passes.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val originalContext = contextWrapper
        HiltUtils.checkState(originalContext == null || ComponentManager2.unwrapContext(originalContext) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        injectContext()
        injectFragment()
    }
}
