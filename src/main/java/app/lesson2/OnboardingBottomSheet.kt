/*
 * Bottom-sheet dialog fragment that shows a full-height ViewPager2 of pages from
 * LessonPagerAdapter, with three navigation buttons and a progress bar. onCreateView inflates the
 * layout and builds a ScreenBinding2 from the required views. onViewCreated then expands the
 * sheet, sets the button margins and wires the adapter, a PageChangeRouter and
 * PagerNavigationAction click handlers. It finishes by calling updateButtons(0), which reads both
 * binding and pagerAdapter, so it must run only after they are set. onDestroyView unregisters the
 * callback and clears the adapter, stepState and binding, so these are null outside the view's
 * lifetime.
 */
package app.lesson2

import com.belmevex.heyjapan.R

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.dialogs2.BottomSheetShowListener
import app.support2.SystemInfoHelper
import app.ui.binding.ScreenBinding2
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import home.adapter.LessonPagerAdapter
import javax.inject.Inject

/**
 * Hilt-injected bottom sheet that pages through onboarding screens.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class OnboardingBottomSheet : Hilt_OnboardingBottomSheet() {
    /**
     * Set in onCreateView and cleared in onDestroyView. The binding!! reads in onViewCreated,
     * onDestroyView and updateButtons depend on it being non-null between those two calls.
     */
    var binding: ScreenBinding2? = null
    /**
     * Held so updateButtons can read the page count. While it is null, updateButtons treats the
     * pager as having zero pages.
     */
    var pagerAdapter: LessonPagerAdapter? = null
    /**
     * Kept so onDestroyView can unregister the same instance that onViewCreated registered on the
     * pager.
     */
    private var pageChangeCallback: PageChangeRouter? = null
    /**
     * Cleared together with the view state in onDestroyView.
     */
    var stepState: (() -> Unit)? = null

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * onCreateDialog passes this theme to the BottomSheetDialog it builds.
     */
    override fun getTheme(): Int = R.style.ThemeOnboardingBottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(BottomSheetShowListener(2))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to container, because the framework adds the returned view
        // itself.
        val root = inflater.inflate(R.layout.fragment_screen_one, container, false)
        // Each required view is looked up and cast. A missing ID fails at once with a
        // NullPointerException that names the resource, before any binding exists.
        val contentView = root.findViewById<View?>(R.id.contentView) as ImageButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.contentView))
        val buttonView = root.findViewById<View?>(R.id.buttonView) as TextButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.buttonView))
        val primaryView = root.findViewById<View?>(R.id.primaryView) as ImageButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.primaryView))
        val layoutGroup = root.findViewById<View?>(R.id.layoutGroup) as ImageButton? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.layoutGroup))
        // The root itself must be a ConstraintLayout. Any other root type throws
        // ClassCastException here.
        val layout = root as ConstraintLayout
        // secondaryView and fifthView are only checked for presence and are not passed to the
        // binding.
        root.findViewById<View?>(R.id.secondaryView) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.secondaryView))
        val thirdView = root.findViewById<View?>(R.id.thirdView) as ViewPager2? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.thirdView))
        val fourthView = root.findViewById<View?>(R.id.fourthView) as CustomProgressBar? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.fourthView))
        root.findViewById<View?>(R.id.fifthView) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.fifthView))
        // These three are taken as plain View, with no type cast.
        val sixthView = root.findViewById<View?>(R.id.sixthView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.sixthView))
        val seventhView = root.findViewById<View?>(R.id.seventhView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.seventhView))
        val eighthView = root.findViewById<View?>(R.id.eighthView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.eighthView))
        // The root layout fills both the first and sixth arguments. The ViewPager2 and
        // CustomProgressBar passed here are later read back through the binding by those types.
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

        // Because of as?, a missing dialog or one of another type skips the sheet sizing and
        // expansion.
        val bottomSheet = dialog as? BottomSheetDialog
        bottomSheet?.let { dialog ->
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.behavior.apply {
                // Opening fully expanded with skipCollapsed means that dragging down hides the
                // sheet instead of stopping at a peek height.
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }

        // Throws if onCreateView did not set binding.
        val activityBinding = binding!!
        (activityBinding.root as ConstraintLayout).layoutParams.height = resources.displayMetrics.heightPixels

        // The top inset plus a dimension resource gives a single bottom margin for all three
        // navigation buttons. For example, a 24px inset and a 48px dimension give 72px.
        val topInset = SystemInfoHelper.getTopInset(activity)
        val margin = topInset + resources.getDimensionPixelSize(R.dimen.md_theme_primary)

        (((activityBinding.linearRoot as ImageButton).layoutParams) as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.bottomMargin = margin
            (activityBinding.linearRoot as ImageButton).layoutParams = params
        }
        (((activityBinding.imageView as ImageButton).layoutParams) as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.bottomMargin = margin
            (activityBinding.imageView as ImageButton).layoutParams = params
        }
        (((activityBinding.buttonRoot as TextButton).layoutParams) as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.bottomMargin = margin
            (activityBinding.buttonRoot as TextButton).layoutParams = params
        }

        (activityBinding.progressView as ViewPager2).layoutDirection = View.LAYOUT_DIRECTION_LTR
        (activityBinding.progressView as ViewPager2).isUserInputEnabled = true

        // A new adapter is created for each view and tied to the view lifecycle, so its child
        // fragments live no longer than this view.
        val pagerAdapter = LessonPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, 0)
        this.pagerAdapter = pagerAdapter
        (activityBinding.progressView as ViewPager2).adapter = pagerAdapter

        // Registered only after the adapter is attached. onDestroyView later unregisters it
        // through pageChangeCallback.
        val callback = PageChangeRouter(this, 0)
        pageChangeCallback = callback
        (activityBinding.progressView as ViewPager2).registerOnPageChangeCallback(callback)

        (activityBinding.secondTextView as ImageButton).setOnClick(PagerNavigationAction(this, 0))
        (activityBinding.imageView as ImageButton).setOnClick(PagerNavigationAction(this, 1))
        (activityBinding.linearRoot as ImageButton).setOnClick(PagerNavigationAction(this, 2))
        (activityBinding.buttonRoot as TextButton).setOnClick(PagerNavigationAction(this, 3))

        // Sets the initial button visibility and progress for the first page.
        updateButtons(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must happen before binding is cleared, because the pager is reachable only through
        // binding.
        pageChangeCallback?.let {
            (binding!!.progressView as ViewPager2).unregisterOnPageChangeCallback(it)
        }
        pageChangeCallback = null
        (binding!!.progressView as ViewPager2).adapter = null
        pagerAdapter = null
        stepState = null
        // Cleared last, because the lines above still read it through binding!!.
        binding = null
    }

    // Shows back/next/continue depending on the current page and advances the progress bar
    fun updateButtons(position: Int) {
        // A null adapter counts as zero pages, which makes lastIndex -1. At position 0 all three
        // buttons are then hidden and the progress bar is left unchanged.
        val totalPages = pagerAdapter?.itemCount ?: 0
        // Example with 4 pages: lastIndex is 3. Position 0 shows only imageView, positions 1 and 2
        // show linearRoot and imageView, and position 3 shows linearRoot and buttonRoot.
        val lastIndex = totalPages - 1

        (binding!!.linearRoot as ImageButton).visibility = if (position > 0) View.VISIBLE else View.GONE
        (binding!!.imageView as ImageButton).visibility = if (position < lastIndex) View.VISIBLE else View.GONE
        (binding!!.buttonRoot as TextButton).visibility = if (position == lastIndex) View.VISIBLE else View.GONE

        // The guard avoids dividing by zero. Progress is (position + 1) / totalPages, so position
        // 1 of 4 gives 0.5 and the last page gives 1.0.
        if (totalPages > 0) {
            (binding!!.detailView as CustomProgressBar).setProgress((position + 1).toFloat() / totalPages)
        }
    }
}
