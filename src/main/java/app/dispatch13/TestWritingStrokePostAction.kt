package app.dispatch13

import app.testmode2.TestWritingUiAction
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity

/**
 * Case 28 of the R8-merged DispatchingAction, moved here because nothing in the tree creates it (creators
 * pass 23, 24, 27): TestWritingActivity posting TestWritingUiAction mode 0 on its binding.writeStrokeView
 * (absent in the tree's TestWritingActivity binding). The lines are as they stood there.
 */
class TestWritingStrokePostAction(
    private val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
                val activity = target as TestWritingActivity
                val binding = activity.binding
                (binding.writeStrokeView as WriteStrokeView).postDelayed(TestWritingUiAction(activity, 0), 500L)
                return Unit
    }
}
