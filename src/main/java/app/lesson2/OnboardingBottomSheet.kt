package app.lesson2

import com.belmevex.heyjapan.R

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.dialogs2.BottomSheetShowListener
import component.GeneratedComponentOwner
import app.di.AppComponent
import app.instrument.InstrumentHelper
import app.state.StepState
import app.support2.SystemInfoHelper
import app.ui.binding.ScreenBinding2
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import home.adapter.LessonPagerAdapter

/**
 * Hilt-injected bottom sheet that pages through onboarding screens and owns its own component
 * manager and context wrapper.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class OnboardingBottomSheet : Hilt_OnboardingBottomSheet(), GeneratedComponentOwner {
    var binding: ScreenBinding2? = null
    var pagerAdapter: LessonPagerAdapter? = null
    private var pageChangeCallback: PageChangeRouter? = null
    var stepState: StepState? = null
    private var componentContext: ComponentContextWrapper? = null
    private var isComponentReady = false
    private var isInjected = false

    lateinit var systemInfoHelper: SystemInfoHelper

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    override fun getTheme(): Int = R.style.ThemeOnboardingBottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(BottomSheetShowListener(2))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_screen_one, container, false)
        // Each required view must exist in the layout; a missing one fails at once with its
        // resource name.
        val contentView = root.findViewById<View?>(R.id.contentView) as ImageButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.contentView))
        val buttonView = root.findViewById<View?>(R.id.buttonView) as TextButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.buttonView))
        val primaryView = root.findViewById<View?>(R.id.primaryView) as ImageButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.primaryView))
        val layoutGroup = root.findViewById<View?>(R.id.layoutGroup) as ImageButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.layoutGroup))
        // The root is the ConstraintLayout itself, so it fills two slots in the binding.
        val layout = root as ConstraintLayout
        // secondaryView and fifthView are only checked for presence and are not kept.
        root.findViewById<View?>(R.id.secondaryView) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.secondaryView))
        val thirdView = root.findViewById<View?>(R.id.thirdView) as ViewPager2? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.thirdView))
        val fourthView = root.findViewById<View?>(R.id.fourthView) as CustomProgressBar? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.fourthView))
        root.findViewById<View?>(R.id.fifthView) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.fifthView))
        val sixthView = root.findViewById<View?>(R.id.sixthView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.sixthView))
        val seventhView = root.findViewById<View?>(R.id.seventhView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.seventhView))
        val eighthView = root.findViewById<View?>(R.id.eighthView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.eighthView))
        binding = ScreenBinding2(
            layout,
            contentView,
            buttonView,
            primaryView,
            layoutGroup,
            layout,
            thirdView,
            fourthView,
            sixthView,
            seventhView,
            eighthView,
            6,
        )
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes the sheet full height and opens it expanded; with skipCollapsed set, it never
        // stops at the collapsed state.
        val bottomSheet = dialog as? BottomSheetDialog
        bottomSheet?.let { dialog ->
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }

        // binding is non-null only between onCreateView and onDestroyView.
        val activityBinding = binding!!
        (activityBinding.root as ConstraintLayout).layoutParams.height = resources.displayMetrics.heightPixels

        // Example: a 24 px top inset plus a 16 px dimension gives a 40 px bottom margin on all
        // three buttons.
        val topInset = SystemInfoHelper.getTopInset(activity)
        val margin = topInset + resources.getDimensionPixelSize(R.dimen.md_theme_primary)

        (((activityBinding.buttonPrevious as ImageButton).layoutParams) as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.bottomMargin = margin
            (activityBinding.buttonPrevious as ImageButton).layoutParams = params
        }
        (((activityBinding.buttonNext as ImageButton).layoutParams) as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.bottomMargin = margin
            (activityBinding.buttonNext as ImageButton).layoutParams = params
        }
        (((activityBinding.buttonContinue as TextButton).layoutParams) as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.bottomMargin = margin
            (activityBinding.buttonContinue as TextButton).layoutParams = params
        }

        (activityBinding.thirdView as ViewPager2).layoutDirection = View.LAYOUT_DIRECTION_LTR
        (activityBinding.thirdView as ViewPager2).isUserInputEnabled = true

        // The adapter is tied to the view lifecycle, so it is rebuilt along with each new view.
        val pagerAdapter = LessonPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, 0)
        this.pagerAdapter = pagerAdapter
        (activityBinding.thirdView as ViewPager2).adapter = pagerAdapter

        val callback = PageChangeRouter(this, 0)
        // Kept so onDestroyView can unregister the same instance.
        pageChangeCallback = callback
        (activityBinding.thirdView as ViewPager2).registerOnPageChangeCallback(callback)

        (activityBinding.seventhView as ImageButton).setOnDebounceClickListener(OnboardingClickAction(this, 0))
        (activityBinding.buttonNext as ImageButton).setOnDebounceClickListener(OnboardingClickAction(this, 1))
        (activityBinding.buttonPrevious as ImageButton).setOnDebounceClickListener(OnboardingClickAction(this, 2))
        (activityBinding.buttonContinue as TextButton).setOnDebounceClickListener(OnboardingClickAction(this, 3))

        // Sets the buttons for the first page, since no page change has been reported yet.
        updateButtons(0)
    }

    /**
     * The callback and adapter are detached before binding is cleared, because both steps read
     * binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pageChangeCallback?.let {
            (binding!!.thirdView as ViewPager2).unregisterOnPageChangeCallback(it)
        }
        pageChangeCallback = null
        (binding!!.thirdView as ViewPager2).adapter = null
        pagerAdapter = null
        stepState = null
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here get the component-aware context instead of the plain host context.
        return layoutInflater.cloneInContext(ComponentContextWrapper(layoutInflater, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponent()
        inject()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Attaching again to a different activity fails the state check.
        val wrappedContext = componentContext
        Utils.requireState(
            wrappedContext == null || ComponentManager2.unwrapActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        // Both onAttach overloads may run; ensureComponent and inject do their work only once.
        ensureComponent()
        inject()
    }

    override fun getContext(): Context? {
        // Returns null before attach unless the instrumentation flag marked the component ready.
        return if (super.getContext() == null && !isComponentReady) {
            null
        } else {
            ensureComponent()
            componentContext
        }
    }

    // Wraps the host context once so that injected dependencies resolve against this fragment
    private fun ensureComponent() {
        // The wrapper is created once and reused on every later call.
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            isComponentReady = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private fun inject() {
        if (!isInjected) {
            // The flag is set first, so a second onAttach overload does not inject again.
            isInjected = true
            systemInfoHelper = (generatedComponent() as AppComponent).singletonComponent.systemInfoHelperProvider.get()
        }
    }

    // Shows back/next/continue depending on the current page and advances the progress bar
    fun updateButtons(position: Int) {
        val totalPages = pagerAdapter?.itemCount ?: 0
        val lastIndex = totalPages - 1

        (binding!!.buttonPrevious as ImageButton).visibility = if (position > 0) View.VISIBLE else View.GONE
        (binding!!.buttonNext as ImageButton).visibility = if (position < lastIndex) View.VISIBLE else View.GONE
        (binding!!.buttonContinue as TextButton).visibility = if (position == lastIndex) View.VISIBLE else View.GONE

        if (totalPages > 0) {
            (binding!!.fourthView as CustomProgressBar).setProgress((position + 1).toFloat() / totalPages)
        }
    }

    /**
     * Double-checked locking: volatile makes a manager created under the lock visible to readers
     * outside it.
     */
    @Volatile
    private var componentManager: ComponentManager2? = null
    private val lock = Any()

    override fun generatedComponent(): Any =
        componentManager?.generatedComponent() ?: synchronized(lock) {
            if (componentManager == null) {
                componentManager = ComponentManager2(this)
            }
            componentManager!!.generatedComponent()
        }
}
