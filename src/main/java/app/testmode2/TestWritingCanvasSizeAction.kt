package app.testmode2

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity

/**
 * Mode 1 of the R8-merged app.testmode2.TestWritingUiAction, moved here because nothing in the tree creates it: makes the drawing view square
 * (binding.eighthView, which the tree's TestWritingActivity binding does not have).
 * The lines are as they stood there.
 */
class TestWritingCanvasSizeAction(
    val activity: TestWritingActivity,
) : Runnable {
    override fun run(): Unit {
        // Khung vẽ vuông: tối đa chiều rộng màn hình trừ padding, hoặc 36% chiều cao màn hình.
        val dm = activity.resources.displayMetrics
        val padPx = activity.resources.getDimensionPixelSize(R.dimen.tw_canvas_pad)

        val maxByScreen = dm.widthPixels - padPx
        val maxByCap = (dm.heightPixels * 0.36f).toInt()

        // Example: on a 1080x2400 screen with a 48 px pad, this is min(1032, 864), giving
        // an 864 px square.
        val size = minOf(maxByScreen, maxByCap)

        val eightItem = activity.binding.eighthView

        eightItem.layoutParams = eightItem.layoutParams.apply {
            width = size
            height = size
        }
    }
}
