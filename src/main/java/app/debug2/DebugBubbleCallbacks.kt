package app.debug2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.debug2.DebugBubbleManager.attachBubble
import app.debug2.DebugBubbleManager.fragments
import app.debug2.DebugBubbleManager.mainHandler
import app.functions2.BackgroundTask
import java.lang.ref.WeakReference

/**
 * Ghi nhận các DialogFragment (trừ màn debug bubble) vào danh sách mà debug bubble theo dõi.
 */
class DebugBubbleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (f !is DialogFragment) return
        // Không hiện trên chính tool debug
        val name = f.javaClass.name
        if (name.startsWith("com.belmevex.heyjapan.clean_architecture.feature.debug_bubble")) return
        // Drops any earlier ref to this dialog and any cleared refs before adding, so each dialog
        // is tracked only once.
        fragments.removeAll(FragmentRefFilter(f))
        fragments.add(WeakReference(f))
        attachBubble()
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        if (f is DialogFragment) {
            // Removes this dialog and any cleared refs before the task is posted.
            fragments.removeAll(FragmentRefFilter(f))
            mainHandler.post(BackgroundTask(9))
        }
    }
}
