package app.handlers

import app.alphabet.lesson.ExerciseType
import lessonitem.LessonItem
import lessonitem.PlayType

/**
 * addLessonItem (type 20: adds a "<lessonId>-<TYPE>[-<id>]" LessonItem when the target set holds the type) of the R8-merged app.handlers.MultiCallbackAdapter, moved here: nothing calls it; lessonitem.LessonItem/PlayType are in no file.
 * The lines are as they stood there.
 */
class LessonItemCollector(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {
    fun addLessonItem(
        list: ArrayList<LessonItem>,
        lessonId: String,
        type: ExerciseType,
        typePlay: PlayType,
        set: Set<ExerciseType>?,
        id: String?
    ) {
        // Target must be a Set, as built for type 20; an item is added only if its type is in
        // target and, when set is non-null, also in set. Example: lessonId "L1", INTRODUCE_WORD,
        // id "3" gives "L1-INTRODUCE_WORD-3", and a null id gives "L1-INTRODUCE_WORD".
        if ((target as Set<*>).contains(type)) {
            if (set !== null && !set.contains(type)) return
            val orderName = if (id != null) "-$id" else ""
            list.add(
                LessonItem(
                    "$lessonId-${type.name}${orderName}",
                    type,
                    typePlay
                )
            )
        }
    }
}
