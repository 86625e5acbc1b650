package app.coroutines

import androidx.lifecycle.MutableLiveData
import app.model2.LessonDetailQuestion
import app.model2.QuestionKind
import app.review.ReviewItem
import app.review.content.toReviewContent
import app.review.types.ReviewTypes

/**
 * getReviewItems() (the reviewable questions as app.review ReviewItems) of app.coroutines.LessonRecordViewModel, moved here: nothing calls it, and the app.review types are in no file.
 * The lines are as they stood there.
 */
class LessonReviewItems(val questionsLiveData: MutableLiveData<List<LessonDetailQuestion>>) {
    fun getReviewItems(): ArrayList<ReviewItem> {
        val questions = questionsLiveData.value ?: emptyList()
        val withId = questions.filter { question ->
            val id = question.questionId
            id != null && !id.isBlank()
        }
        val supported = withId.filter { question ->
            val kind = QuestionKind.fromCode(question.kind)
            // Review type code of the question kind
            val typeCode = when (kind.ordinal) {
                // These match on enum ordinals, so reordering QuestionKind changes which kinds are
                // reviewable.
                4 -> 5
                11 -> 12
                23 -> 27
                else -> 0
            }
            ReviewTypes.supported.contains(typeCode)
        }
        // Repeated instances of one question give a single review item.
        val distinct = supported.distinctBy { it.questionId }
        val items = ArrayList<ReviewItem>(distinct.size)
        for (question in distinct) {
            // The filter above guarantees a non-blank id, so the empty fallback never applies.
            items.add(ReviewItem(question.questionId ?: "", toReviewContent(question)))
        }
        return items
    }
}
