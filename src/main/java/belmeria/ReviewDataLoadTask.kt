package belmeria

import kotlinx.coroutines.withContext
import practice.ReviewData
import app.lesson.ReviewViewModel
import review.LoadReviewTask
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 26 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class ReviewDataLoadTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val reviewViewModel = argument as ReviewViewModel
                // Data is loaded on the IO dispatcher, and refresh runs only after reviewData has
                // been assigned.
                reviewViewModel.reviewData =
                    withContext(reviewViewModel.ioDispatcher, LoadReviewTask(reviewViewModel)) as ReviewData
                reviewViewModel.refresh()
                Unit
            }
    }
}
