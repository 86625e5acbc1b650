package app.animation3

import app.lesson.LessonUiState
import app.courses.LessonViewModel
import app.lesson.SelectItemBlock
import app.lessonitem.LessonItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The lesson role over a LessonViewModel (current item, ui state, selection refresh, item selection); the tree's app.courses.LessonViewModel has no items/currentIndex/uiState/itemController/buildSelection, and nothing creates LottieResponseHandler with one.
 * Moved here from the R8-merged app.animation3.LottieResponseHandler; the lines are as they stood
 * there, [holder] is its slot.
 */
class LessonItemAccess {

    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }

    fun getCurrentItem(): LessonItem? {
        val viewModel = holder as LessonViewModel
        // An out-of-range index yields null rather than throwing.
        return viewModel.items.getOrNull(viewModel.currentIndex)
    }

    fun getUiState(): LessonUiState = (holder as LessonViewModel).uiState.value

    fun refreshState() {
        val viewModel = holder as LessonViewModel
        // update applies the change atomically, retrying if the state changes meanwhile.
        viewModel.uiState.update { it.copy(selection = viewModel.buildSelection(true)) }
    }

    fun setCurrentItem(item: LessonItem) {
        val controller = (holder as LessonViewModel).itemController
        // The previous selection job is cancelled so only the latest selection completes.
        controller.job?.cancel(null)
        controller.job = controller.scope.launch(block = SelectItemBlock(controller, item, null, 2))
    }
}
