package app.levels

import app.course.model.SubLevel

object SubLevelUtils {
    /**
     * The sub levels that the course's cached [lessons] reach: a level is kept when its first
     * lesson (lessonStart, counted from 0 as AppUtils.filterLessonsBySubLevel counts it) is among
     * them, so with 12 cached lessons a level starting at 12 is cut. A cache that is not a list of
     * lessons leaves [subLevels] as they are.
     */
    @JvmStatic
    fun upTo(lessons: Any, subLevels: List<SubLevel>): List<SubLevel> {
        val count = (lessons as? Collection<*>)?.size ?: return subLevels
        return subLevels.filter { (it.lessonStart ?: 0) < count }
    }
}
