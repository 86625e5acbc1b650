/*
 * Routes one callback to the pronunciation sheet, with kind choosing the action: 0 stores a loaded
 * detail and redraws, 1 shows a region, and any other kind logs an error-expand event with the
 * grade name.
 */
package app.video.ui

import app.video.PronunciationDetail
import app.wordgame.filter.PronunciationBottomSheet
import pronunciation.PronunciationGrade

/**
 * Callbacks for the pronunciation sheet: detail loaded, an Int update and the
 * error-expand analytics event.
 */
class VideoDetailHandler(@JvmField val presenter: PronunciationBottomSheet, @JvmField val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(v: Any?): Any? {
        val unit = Unit
        val sheet = presenter
        when (kind) {
            0 -> {
                // Each branch casts v to the type its kind expects, so a value of the wrong type
                // throws ClassCastException.
                val detail = v as PronunciationDetail
                with(sheet) {
                    isLoading = false
                    this.state = detail
                    // The new state is kept even when there is no binding; only the redraw is
                    // skipped.
                    if (binding != null) updateUi()
                }
                return unit
            }
            1 -> {
                sheet.showRegion(v as Int)
                return unit
            }
            else -> {
                val grade = v as PronunciationGrade
                sheet.videoAnalytics.trackEvent(
                    "video_pronunciation_error_expand", mapOf(
                        "video_id" to sheet.videoId, "score" to grade.name,
                    ),
                )
                return unit
            }
        }
    }
}
