/*
 * Shows a bottom sheet with the units of one lesson. The lesson id comes from the fragment
 * arguments and is looked up in the activity-scoped LessonHomeViewModel. When the lesson is found,
 * the sheet shows its name, lists its units in a RecyclerView through MultiViewAdapter and records
 * a screen view. When it is not found, the sheet closes. Because the view model is shared with the
 * activity, the sheet reuses lesson and unit data the activity already loaded.
 */
package app.lesson2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MultiViewAdapter
import app.dialogs2.BottomSheetShowListener
import app.analytics.AnalyticsTracker
import app.course.model.UnitInfo
import app.course.selection.LessonHomeViewModel
import app.support2.SystemInfoHelper
import app.ui.binding.LessonUnitsSheetBinding
import keys.LessonKeys
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import home.adapter.ItemDiffCallback
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LessonSheetFragment : Hilt_LessonSheetFragment() {
    private var binding: LessonUnitsSheetBinding? = null
    /**
     * Kept so the unit list can be submitted after it is attached; it is cleared together with the
     * binding.
     */
    private var adapter: MultiViewAdapter? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Scoped to the host activity, so this is the same instance the activity and its other
     * fragments use.
     */
    private val viewModel: LessonHomeViewModel by activityViewModels()

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(),
            theme
        ).apply {
            setOnShowListener(BottomSheetShowListener(7))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LessonUnitsSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The RecyclerView drops the adapter before the references are cleared. This step must
        // come before binding is set to null, because it goes through the binding.
        binding!!.contentView.adapter = null
        adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The usable height is the screen height minus the status bar and the top inset; for
        // example, 2400 - 80 - 0 gives 2320.
        val screenHeight =
            resources.displayMetrics.heightPixels - systemInfoHelper.getStatusBarHeight() - SystemInfoHelper.getTopInset(
                activity
            )
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        // This height is set even when the lesson turns out to be missing.
        binding!!.secondView.layoutParams.height = screenHeight

        // A missing argument becomes an empty string and goes through the same lookup as any other
        // id.
        val lessonId = arguments?.getString("lessonId") ?: ""
        val lesson = viewModel.findLessonById(lessonId)
        if (lesson == null) {
            // Even after dismiss, the method goes on and sets the close listener below.
            dismiss()
        } else {
            binding!!.titleView.text = lesson.lessonName.orEmpty()
            binding!!.contentView.apply {
                layoutManager = LinearLayoutManager(context)
            }.adapter = MultiViewAdapter(ItemDiffCallback.UNIT_INFO, 1).also { adapter = it }
            // Units are matched against the normalized id, while the lesson lookup above uses the
            // raw argument.
            val normalizedLessonId = LessonKeys.normalizeId(lessonId)
            // Only the units of this lesson; null when the unit list is not loaded yet.
            val sample = viewModel.units.value?.filterIsInstance<UnitInfo>()?.filter {
                it.lessonId == normalizedLessonId
            }
            adapter?.submitList(sample)

            val screenName = lesson.linkData.orEmpty()
            // When linkData is null, the screen view is recorded with an empty name.
            analytics.adjustTracker.trackScreenView(screenName)
        }
        // Tapping firstView closes the sheet, whether or not a lesson was found.
        binding!!.firstView.setOnClickListener { dismiss() }
    }
}
