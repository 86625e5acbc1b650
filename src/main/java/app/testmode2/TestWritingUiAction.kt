package app.testmode2

import android.view.View
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity

/**
 * Dispatches on mode. 0 moves on after the selected character is finished, 1 makes the drawing
 * view square, and any other value scrolls to the bottom.
 */
class TestWritingUiAction(
    val activity: TestWritingActivity,
    val mode: Int,
) : Runnable {
    override fun run(): Unit {
        when (mode) {
            0 -> {
                // 1. Báo đã xong chữ đang chọn.
                val viewModel = activity.viewModel
                val uiState = viewModel.uiState.value
                val chars = uiState.characters
                val doneIndex = uiState.selectedCharIndex
                // If the selected index is out of range, for example with an empty list, nothing
                // is reported or advanced.
                val done = chars.getOrNull(doneIndex) ?: return

                viewModel.setSearchQuery("✅ Xong 「${done.text}」")

                // 2. Tìm chữ kế tiếp (sau chữ vừa xong) có nét vẽ.
                val nextDrawable = chars.withIndex()
                    .firstOrNull { it.index > doneIndex && it.value.svg != null }
                    ?.index

                /**
                 * Chuyen sang chu tiep, neu khong co suy ra da xong tu
                 */
                if (nextDrawable != null) {
                    // Only characters after the finished one that have a non-null svg are
                    // candidates. Earlier characters are never revisited.
                    viewModel.selectStroke(nextDrawable)
                } else {
                    viewModel.setSearchQuery("🎉 Xong cả từ")
                }
            }

            1 -> {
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

            else -> {
                activity.binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }
}
