package app.collector

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.lesson.detail.CoursePronunciationDetailBottomSheet
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity

/**
 * Kind 5 of the R8-merged BelmeRiaFragmentCallbacks, moved here because nothing in the tree creates it:
 * telling LessonActivity's test-out view model that the pronunciation detail sheet was removed
 * (LessonActivity has no test-out view model; onDetailSheetRemoved is in no file). The lines are as they stood there.
 */
class PronunciationDetailRemovedCallbacks(private val host: Any) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // Reacts only when the detail sheet is being removed, not on other passes through
                // this callback.
                if (f is CoursePronunciationDetailBottomSheet && f.isRemoving) {
                    val lessonActivity = host as LessonActivity
                    val testOutViewModel = lessonActivity.testOutViewModel
                    testOutViewModel.onDetailSheetRemoved()
                }
    }
}
