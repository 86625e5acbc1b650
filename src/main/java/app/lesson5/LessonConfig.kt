/*
 * Holds lesson file and cache helpers. Its static check reports the new lesson mode only when both
 * the new home UI and new lesson preferences are on.
 */
package app.lesson5

import app.fetch.FlexLayoutHelper
import melvero.LessonFiles
import app.model2.LessonMode
import com.belmevex.heyjapan.utils.instance.AppPreferences

class LessonConfig(
    val pathManager: LessonFiles,
    val cache: FlexLayoutHelper?,
) {
    companion object {
        @JvmStatic
        fun isNewLessonMode(): Boolean {
            val prefs = AppPreferences.instance
            // Either flag off gives LEGACY, so the check returns false.
            val mode = if (
                prefs.isNewHomeUiActive &&
                prefs.isNewLesson
            ) {
                LessonMode.NEW
            } else {
                LessonMode.LEGACY
            }
            return mode == LessonMode.NEW
        }
    }
}
