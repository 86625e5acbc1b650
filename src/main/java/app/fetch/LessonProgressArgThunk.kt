package app.fetch

import lesson.LessonProgressFragment

/**
 * Moved from [ThunkDispatcher] kind 25 (nothing in the tree creates it): reads the "arg_progress" flag of LessonProgressFragment.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class LessonProgressArgThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            // With no arguments bundle this is false, not null.
            (target as LessonProgressFragment).arguments?.getBoolean("arg_progress", false) ?: false
}
