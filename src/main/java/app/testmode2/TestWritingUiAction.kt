package app.testmode2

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

            // kind 1 moved to app.testmode2.TestWritingCanvasSizeAction (nothing creates it).

            // kind "else" moved to app.testmode2.TestWritingScrollDownAction (nothing creates it).
        }
    }
}
