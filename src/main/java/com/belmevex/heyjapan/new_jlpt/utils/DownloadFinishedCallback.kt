package com.belmevex.heyjapan.new_jlpt.utils

import android.content.Context
import callbacks.BooleanCallback
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.model.lesson.LessonListInstance
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.model.lesson.VersionJSONObject
import com.belmevex.heyjapan.utils.get_post_data.LessonDownloader
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.AppTheme
import app.functions2.UiTask
import java.util.concurrent.atomic.AtomicInteger

/**
 * The BooleanCallback role of LevelRepository (onFinished) with its kind-4 constructor, moved here
 * because nothing in the tree creates LevelRepository: kind 1 stores the downloaded lesson list and
 * version (keeping each lesson's progress); any other kind rebuilds the current theme when its pack
 * finished loading and counts the pending loads down. The fields are what it read; the lines are as
 * they stood there.
 */
class DownloadFinishedCallback : BooleanCallback {
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(key: String?, context: Context?, pending: AtomicInteger?) {
        kind = 4
        third = key
        second = context
        first = pending
    }

    override fun onFinished(success: Boolean) {
        when (kind) {
            1 -> {
                val downloader = first as LessonDownloader
                val version = second as VersionJSONObject
                val lessonList = third as LessonListJSONObject
                val activity = downloader.activity
                // The downloaded file is deleted whether or not the download succeeded.
                HeyJapanHelper.deletePath(activity.filesDir.toString() + "/" + downloader.fileName)
                if (success) {
                    // The stored version comes from the first element of getVersion(), and the
                    // preference key is scoped by language code.
                    val latestVersion: Int = (version.getVersion()[0] as VersionJSONObject.Version).getVersion()
                    val preferences = AppPreferences.getInstance()
                    val languageCode = activity.getString(R.string.language_code)
                    preferences.preferences.edit().putInt("version_lesson_2024_v3_" + languageCode, latestVersion).apply()
                    val lessons: List<LessonListJSONObject.Lesson> = lessonList.getLessons()
                    val savedList = LessonListInstance.getInstance()
                        .getLessonListObject(activity.getString(R.string.language_code))
                    if (savedList != null && savedList.getLessons() != null
                        && !savedList.getLessons().isEmpty()
                    ) {
                        // Progress carries over from the saved list: each saved lesson with a
                        // positive currentUnit copies it to the first new lesson with the same
                        // keyId. Lessons missing a type or keyId are skipped.
                        for (lesson in savedList.getLessons()) {
                            if (lesson.getType() != null && lesson.getKeyId() != null) {
                                for (newLesson in lessons) {
                                    if (newLesson.getType() != null && newLesson.getKeyId() != null
                                        && lesson.getCurrentUnit() > 0
                                        && newLesson.getKeyId().equals(lesson.getKeyId())
                                    ) {
                                        newLesson.setCurrentUnit(lesson.getCurrentUnit())
                                        break
                                    }
                                }
                            }
                        }
                        LessonListInstance.getInstance()
                            .saveLessonListObject(lessonList, activity.getString(R.string.language_code))
                    } else {
                        LessonListInstance.getInstance()
                            .saveLessonListObject(lessonList, activity.getString(R.string.language_code))
                    }
                    // The UI refresh is posted to the UI thread before onDownloaded is called.
                    activity.runOnUiThread(UiTask(downloader, 19))
                    downloader.onDownloaded()
                }
            }
            else -> {
                val key = third as String?
                val context = second as Context?
                val pending = first as AtomicInteger
                // The current theme is rebuilt only if its code equals the key just loaded; the
                // counter is decremented whether or not the load succeeded.
                if (success) {
                    val current = AppTheme.current
                    if (current != null) {
                        val code = current.code
                        if (code != null && code.equals(key)) {
                            AppTheme.current = AppTheme(context, key)
                        }
                    }
                }
                pending.decrementAndGet()
            }
        }
    }
}
