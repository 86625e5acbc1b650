/*
 * Runnable that either releases key from the activity's requestDialogs target map and advances the
 * preview queue (action 0) or opens DravoVexContentActivity with key as the course id (any other
 * action).
 */
package com.belmevex.heyjapan.activity

import android.content.Intent
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexContentActivity

class CourseLaunchTask(val activity: MainActivity, val key: String, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // An absent key or a true entry fails this check, so then nothing is removed and
                // the queue is not advanced.
                if (activity.requestDialogs.target[key] == false) {
                    activity.requestDialogs.target.remove(key)
                    activity.processNextPreview()
                }
            }
            else -> {
                val intent = Intent(activity, DravoVexContentActivity::class.java)
                intent.putExtra("course_id", key)
                intent.putExtra("is_ai_generated", false)
                intent.putExtra("thumbnail_url", "")
                activity.startActivity(intent)
            }
        }
    }
}
