/*
 * Handles the view-all screen's observed values and item clicks, with index choosing the branch: 0
 * and 1 submit a lesson list to the adapter, 2 opens the content screen for a navigation event, 3
 * shows the platinum upgrade sheet, and any other index selects the given lesson as a course.
 */
package dravovex

import android.content.Intent
import billing.FrameTier
import app.lesson.model.DravoVex
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexContentActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexViewAllActivity
import app.courses.NavigateLessonEvent

/** Observer callbacks of the "view all" screen, chosen by [index]. */
class ViewAllActivityHandler(@JvmField val activity: DravoVexViewAllActivity, @JvmField val index: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    public override fun invoke(key: Any?): Any? {
        when (index) {
            0 -> this.activity.adapter?.submitList(key as List<DravoVex>?)
            1 -> this.activity.adapter?.submitList(key as List<DravoVex>?)
            2 -> {
                // A null event does nothing, so only a non-null event launches the content screen,
                // and the selected course is set back to null right after launching.
                val event = key as NavigateLessonEvent?
                if (event != null) {
                    val intent = Intent(this.activity, DravoVexContentActivity::class.java)
                    intent.putExtra("course_id", event.courseId)
                    intent.putExtra("is_ai_generated", event.isAiGenerated)
                    intent.putExtra("thumbnail_url", event.topicImageUrl)
                    this.activity.startActivity(intent)
                    this.activity.viewModel.selectedCourse.value = null
                }
            }
            3 -> {
                // Only an explicit true shows the sheet, while null or false skip it, and the
                // notice is set back to null once the sheet is shown.
                if (key as Boolean? == true) {
                    val supportFragmentManager = this.activity.supportFragmentManager
                    com.bumptech.glide.UiHelpers2.showUpgradeSheet(supportFragmentManager, FrameTier.PLATINUM, "ultimate_lesson")
                    this.activity.viewModel.platinumNotice.value = null
                }
            }
            else -> this.activity.viewModel.selectCourse(key as DravoVex)
        }
        return Unit
    }
}
