package app.testmode2

import android.view.View
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity

/**
 * Mode "else" of the R8-merged app.testmode2.TestWritingUiAction, moved here because nothing in the tree creates it: scrolls the test writing screen to the
 * bottom (binding.scrollView, which the tree's TestWritingActivity binding does not have).
 * The lines are as they stood there.
 */
class TestWritingScrollDownAction(
    val activity: TestWritingActivity,
) : Runnable {
    override fun run(): Unit {
        activity.binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }
}
