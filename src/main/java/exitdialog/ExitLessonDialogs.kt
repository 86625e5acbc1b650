package exitdialog

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import com.belmevex.heyjapan.dialog.BottomSheetQuitPractice
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * The "leave the lesson?" confirmation: the quit-practice sheet in the app's light or dark theme.
 * Only its leave action runs [onQuit]; continuing just closes the sheet.
 */
object ExitLessonDialogs {
    const val TAG = "ExitLessonDialog"

    fun show(fragmentManager: FragmentManager, isTestOut: Boolean, onQuit: () -> Unit) {
        // A sheet already showing is not stacked a second time.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return
        }
        // A test-out asks the same question; quitting it ends the test without a result.
        val sheet = BottomSheetQuitPractice.newInstance(
            AppPreferences.getInstance().themeValue,
            Resources.getSystem().displayMetrics.widthPixels
        ) { onQuit() }
        sheet.show(fragmentManager, TAG)
    }
}
