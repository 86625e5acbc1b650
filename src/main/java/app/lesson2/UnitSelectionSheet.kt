/*
 * Bottom sheet for choosing a course and sub-level; it opens expanded and shares
 * LessonHomeViewModel with the activity. onViewCreated caps the sheet's height, titles it from
 * lessonDetail and fills a HomeLessonAdapter with the courses, with lessonDetail preselected.
 * Tapping a row only moves the adapter's selection. Continue posts that selection to lessonDetail
 * and dismisses, while Apply just dismisses.
 */
package app.lesson2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialogs2.BottomSheetShowListener
import app.analytics.AnalyticsTracker
import app.course.selection.LessonHomeViewModel
import app.course.model.CourseSelected
import clicks.setOnSingleClickListener
import app.support2.SystemInfoHelper
import app.ui.binding.UnitSelectionSheetBinding
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import home.adapter.HomeLessonAdapter
import home.adapter.ItemDiffCallback
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class UnitSelectionSheet : Hilt_UnitSelectionSheet() {
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    private var binding: UnitSelectionSheetBinding? = null

    // The course-picked callback (course key id, sub-level id) DismissAction reports to; R8 had
    // typed it as a merged lambda class.
    internal var listener: ((String?, app.course.model.SubLevelType?) -> Unit)? = null
    private val viewModel: LessonHomeViewModel by activityViewModels()

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(BottomSheetShowListener(BottomSheetBehavior.STATE_EXPANDED))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UnitSelectionSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter before binding is nulled drops the RecyclerView's reference to it;
        // binding!! requires that onCreateView ran.
        binding!!.rvChoice.adapter = null
        adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenHeight = resources.displayMetrics.heightPixels
        // The height cap is screen height minus the status bar and the top inset, e.g. 2400 - 80 -
        // 80 = 2240 px.
        val maxHeight = screenHeight - systemInfoHelper.statusBarHeight - SystemInfoHelper.getTopInset(activity)

        // Configure bottom sheet behavior
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging the sheet down goes from expanded straight to hidden
            // instead of stopping collapsed.
            skipCollapsed = true
            this.maxHeight = maxHeight
        }

        // Set up UI components
        binding!!.let { binding ->
            binding.btApply.layoutParams.height = maxHeight
            
            // The screen-active event is sent only when lessonDetail holds a course key.
            viewModel.lessonDetail.value?.courseKeyId?.let { courseKeyId ->
                analytics.onSelectUnitScreenActive(courseKeyId)
            }

            // The title is set only when both lessonDetail and courses hold values; otherwise
            // the layout's text stays.
            viewModel.lessonDetail.value?.let { courseSelected ->
                viewModel.courses.value?.let { openCourses ->
                    val filteredOpenCourses = openCourses.find {
                        it.courseKeyId == courseSelected.courseKeyId
                    }

                    // The title is the matched course's title, with the sub-level title in
                    // parentheses when that level is found, e.g. "Course (Unit)". An unmatched
                    // course gives an empty title.
                    binding.tvTitle.text = filteredOpenCourses?.courseTitle.orEmpty().let {
                        val unitTitle = filteredOpenCourses?.subLevels?.find { unit ->
                            unit.subLevelId == courseSelected.subLevelId
                        }?.subLevelTitleRes

                        if (unitTitle != null) "$it (${getString(unitTitle)})" else it
                    }
                }
            }
        }

        // Set up RecyclerView adapter and data
        adapter = HomeLessonAdapter(ItemDiffCallback.COURSE)
        binding!!.rvChoice.adapter = adapter
        binding!!.rvChoice.layoutManager = LinearLayoutManager(requireContext())
        adapter?.submitList(viewModel.courses.value)
        adapter?.expand()
        adapter?.selection = viewModel.lessonDetail.value
        // notifyDataSetChanged redraws every row after expand and selection change the adapter's
        // state.
        adapter?.notifyDataSetChanged()

        // Set up click listeners
        binding!!.btApply.setOnSingleClickListener {
            dismiss()
        }

        binding!!.btCancel.setOnClickListener { DismissAction(this, 0).execute() }

        binding!!.btHelp.setOnClickListener { DismissAction(this, 1).execute() }

        binding!!.btContinue.setOnSingleClickListener {
            // postValue notifies observers on a later main-thread pass, after this dismiss call; a
            // null selection posts nothing.
            adapter?.selection?.let { viewModel.lessonDetail.postValue(it) }
            dismiss()
        }

        // A row tap replaces the adapter's selection with the tapped course and sub-level and
        // redraws; lessonDetail changes only on Continue.
        adapter?.callbacks = { courseKeyId, subLevel -> adapter?.selection = CourseSelected(courseKeyId, subLevel); adapter?.notifyDataSetChanged() }
    }

    /**
     * The adapter is created in onViewCreated and nulled in onDestroyView, and the ?. calls do
     * nothing while it is null.
     */
    var adapter: HomeLessonAdapter? = null
}
