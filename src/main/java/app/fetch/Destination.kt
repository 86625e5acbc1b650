package app.fetch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A vocab-notebook destination the host can push onto its navigation stack.
 */
@Parcelize
sealed class Destination : Parcelable {

    /**
     * Stable identity used as the fragment tag and back-stack name: re-navigating to a destination
     * already on top or currently shown is a no-op rather than pushing a duplicate entry.
     */
    fun tag(): String = when (this) {
        is Status -> "status" + (variant?.name?.lowercase()?.let { ":$it" } ?: "")
        is WordList -> "word_list:${group.key}"
        is WordDetail -> "word_detail:${vocabularyId}${if (readOnly) ":read_only" else ""}"
        is DeletedWords -> "deleted_words"
        is Collections -> "collections"
        is CollectionDetail -> "collection_detail:$collectionId"
        is AddWords -> "add_words:$collectionId"
        is Dictionary -> "dictionary:${favoriteDefault}"
        is Favorites -> "favorites"
        is Topics -> "topics"
        is TopicDetail -> "topic_detail:$topicId"
        is Jlpt -> "jlpt"
        is JlptDetail -> "jlpt_detail:${level.key}"
        is Courses -> "courses"
        is CourseDetail -> "course_detail:${courseId}"
        is PracticeSource -> "practice_source:${preselect?.key ?: ""}"
    }
}
