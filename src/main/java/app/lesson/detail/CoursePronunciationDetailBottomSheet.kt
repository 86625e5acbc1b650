package app.lesson.detail

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.collector.BelmeRiaFragmentCallbacks
import app.dialog4.DialogGuard
import app.lesson.pronunciation2.PronunciationDetailViewModel
import app.lesson5.QuestionListener
import app.practice.PronunciationViewModel
import app.ui.binding.FragmentAnswerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.launch
import reminders.ReminderManager
import theme.ThemeColors
import app.di.FragmentComponentImpl

@AndroidEntryPoint
class CoursePronunciationDetailBottomSheet :
    BottomSheetDialogFragment(),
    GeneratedComponentManager<Any> {

    val pronunciationViewModel: PronunciationDetailViewModel by viewModels()

    val courseViewModel: PronunciationViewModel by viewModels()

    private var componentContext: ContextWrapper? = null
    @Volatile private var componentManager: FragmentComponentManager? = null
    var binding: FragmentAnswerBinding? = null
    var pronunciationAdapters: PronunciationViewBinder? = null
    private val resultListener = BelmeRiaFragmentCallbacks(this, 2)
    private var contextInitialized = false
    private val componentLock = Any()
    private var injected = false

    override fun getContext(): Context? {
        // Before the fragment is attached this returns null, unless an earlier wrap recorded the
        // context fix as disabled.
        if (super.getContext() == null && !contextInitialized) return null
        ensureComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getTheme(): Int = 2132017475

    fun getPronunciationViewModel() = pronunciationViewModel

    fun getCourseViewModel() = courseViewModel

    private fun ensureComponentContext() {
        if (componentContext == null) {
            // The wrapper is made once; later calls reuse it until the field is cleared.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        // Both onAttach overloads can run for one attach; this flag limits the component lookup to
        // the first.
        if (!injected) {
            injected = true
            generatedComponent() as FragmentComponentImpl
        }
    }

    override fun onCreateDialog(state: Bundle?): Dialog = BottomSheetDialog(requireContext(), 2132017475).apply {
        setOnShowListener(BottomSheetShowListener(this@CoursePronunciationDetailBottomSheet, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        FragmentAnswerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        DialogGuard.addTag("CoursePronunciationDetailBottomSheet")
        // The binding was set in onCreateView, so it is non-null here.
        val bind = binding!!

        pronunciationAdapters = PronunciationViewBinder(
            bind.layoutRv,
            requireContext(),
            ReminderManager(
                SheetAction(this, 0),
                SheetAction(this, 1),
                SheetItemAction(this, 0),
                SheetAction(this, 2),
                SheetItemAction(this, 1),
                SheetItemAction(this, 2),
                SheetAction(this, 3),
            ),
            PracticeConfig(ActionListener.DEFAULT, true),
        )

        bind.platinumLock.onUnlockClick = SheetAction(this, 4)

        // With recursive false, only fragments directly in the parent manager are observed. This
        // is undone in onDestroyView.
        parentFragmentManager.registerFragmentLifecycleCallbacks(resultListener, false)
        // Pending course work is flushed only while no upgrade sheet is present.
        if (parentFragmentManager.findFragmentByTag("IapUpgradeBottomSheet") == null) {
            getCourseViewModel().flushPending()
        }

        bind.btnClose.setOnClickListener { dismiss() }
        bind.btnNext.applyStyle(SheetViewListener(this))
        ViewCompat.setOnApplyWindowInsetsListener(bind.layoutContent, SheetViewListener(this))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects the view models' state and event flows while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { ObserveStateCoroutine(this@CoursePronunciationDetailBottomSheet, 0).invokeSuspend() }
                launch { ObserveStateCoroutine(this@CoursePronunciationDetailBottomSheet, 1).invokeSuspend() }
                launch { ObserveStateCoroutine(this@CoursePronunciationDetailBottomSheet, 2).invokeSuspend() }
                launch { ObserveStateCoroutine(this@CoursePronunciationDetailBottomSheet, 3).invokeSuspend() }
            }
        }
        // This runs before the collectors begin, since they start only once the view reaches
        // STARTED.
        getPronunciationViewModel().initDetailTabState()
    }

    override fun onDestroyView() {
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(resultListener)
        DialogGuard.removeTag("CoursePronunciationDetailBottomSheet")
        // The adapters are detached before the references are dropped, so the lists hold none
        // after the view is gone.
        pronunciationAdapters?.binding?.run {
            recyclerTwo.adapter = null
            recyclerOne.adapter = null
        }
        pronunciationAdapters = null
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss can arrive after removal, so the recorder and activity are touched only while
        // attached.
        if (isAdded) {
            getPronunciationViewModel().recorder.stop()
            (activity as? QuestionListener)?.onBottomSheetDismissed()
        }
    }

    override fun onGetLayoutInflater(state: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(state)
        // The inflater is cloned over a wrapped context so that inflated views resolve the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Recording stops on every pause as well as on dismiss.
     */
    override fun onPause() { super.onPause(); getPronunciationViewModel().recorder.stop() }
    override fun onResume() { super.onResume(); getPronunciationViewModel().refresh() }

    override fun onStart() {
        super.onStart()
        TypedValue().run {
            // The dim amount is changed only when the theme attribute resolves to a float;
            // otherwise the window keeps its own.
            if (requireContext().theme.resolveAttribute(2130969117, this, true) && type == TypedValue.TYPE_FLOAT) float
            else null
        }?.let { dialog?.window?.setDimAmount(it) }
        dialog?.window?.let { window ->
            val barColor = ThemeColors.resolveColor(2130970268, requireContext())
            window.navigationBarColor = barColor
            WindowCompat.getInsetsController(window, window.decorView)
                .isAppearanceLightNavigationBars = ColorUtils.calculateLuminance(barColor) > 0.5
        }
    }

    /**
     * Double-checked locking: the volatile field is read without the lock first, so the manager is
     * built at most once.
     */
    override fun generatedComponent(): Any = (componentManager ?: synchronized(componentLock) {
        componentManager ?: FragmentComponentManager(this).also { componentManager = it }
    }).generatedComponent()

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // A wrapper from an earlier attach must belong to this same activity, because the wrapper
        // stays tied to the first one.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as FragmentComponentImpl
        }
    }
}
