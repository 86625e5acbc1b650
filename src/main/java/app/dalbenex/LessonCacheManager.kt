/*
 * Supplies the device language and per-user email notification status from preferences, and resets
 * lesson-related preference keys and caches. resetLessonCaches first overwrites the stored values,
 * then re-saves each known lesson list with its units set to zero, then empties the in-memory
 * lesson holders and the DataStore progress entries. The re-saves must come before the in-memory
 * clear, because cacheLessonList reads the lesson list instance.
 */
package app.dalbenex

import android.content.Context
import app.lesson.sync3.LessonRepository
import app.prefs.PreferencesHelper
import app.tracking.Holder
import app.util6.DataStore
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.model.DataItem
import com.belmevex.heyjapan.model.lesson.LessonListInstance
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

class LessonCacheManager(
    override val context: Context,
    val preferences: PreferencesHelper,
    private val lessonRepository: dagger.Lazy<LessonRepository>
) : LanguageProvider {

    private val gsonParser = Gson()

    /**
     * Falls back to the R.string.language resource when the stored value is missing, not a String,
     * or empty.
     */
    override fun getDeviceLanguage(): String {
        val deviceLanguage = preferences.getValue("language_device_2") as? String

        val language = deviceLanguage.orEmpty()
        return if (language.isEmpty()) {
            context.getString(R.string.language)
        } else {
            language
        }
    }

    /**
     * A missing or non-Int stored status reads as 1; setNotifyEmailStatus writes the same key.
     */
    fun getNotifyEmailStatus(uid: Int): Int =
        preferences.getValue("statusNotifyEmail_v2_$uid") as? Int ?: 1

    /**
     * Whether the notebook's words and grammar sync with the cloud: the "syncVocabGrammarLocal"
     * flag that PreferenceHelper keeps; a missing or non-Boolean value reads as on, as there.
     */
    fun isEnabled(): Boolean =
        preferences.getValue("syncVocabGrammarLocal") as? Boolean ?: true

    fun resetLessonCaches() {
        // Keys are overwritten with empty strings, zeros or fixed flags rather than removed.
        preferences.putValue("", "lesson_sync_later")
        preferences.putValue(0, "experience")
        preferences.putValue("", "process_week")
        preferences.putValue("", "login_daily")
        preferences.putValue("", "process_daily")
        preferences.putValue("", "achievement")
        preferences.putValue("", "percent_correct")
        preferences.putValue("", "syncLessonChangeLanguage_v2")
        preferences.putValue(0, "numberDailyProgress")
        preferences.putValue(0, "numberCompleteLesson")
        preferences.putValue("", "IdNoteBook")
        preferences.putValue("", "keyRewards")
        preferences.putValue("", "favoriteGrammar")
        preferences.putValue("", "favoriteWord")
        preferences.putValue("", "infoModelPhone_modePhone")
        preferences.putValue("", "infoModelPhone_versionAndroid")
        preferences.putValue(true, "isShowBalloonSetting")
        preferences.putValue("", "deviceFirst")
        preferences.putValue(false, "showButtonSyncStatusLesson")
        preferences.putValue(false, "showButtonSyncLeveUserAccFree")
        preferences.putValue("", "json_status_user")
        preferences.putValue("", "jsonStatusDalbeNexAccFree")
        preferences.putValue("", "jsonLevelUserSyncAccFree")
        preferences.putValue("", "favoriteConversation")
        preferences.putValue("", "userStatusConversation")
        preferences.putValue("", "dataCountCompleteLesson")

        // Each uid in the list_uid resource array is re-saved first; topic ids from the stored
        // lesson topics follow.
        for (uid in context.resources.getStringArray(R.array.list_uid)) {
            cacheLessonList(uid)
        }
        val languageCode = getDeviceLanguage()
        // For a device language of "en" the key is "lesson_topics_en".
        val lessonTopicsKey = "lesson_topics_" + languageCode
        val lessonTopicsJson = preferences.getValue(lessonTopicsKey) as? String ?: ""
        val lessonTopics: List<LessonTopicsJSONObject.Lesson>? =
            if (lessonTopicsJson.isNotEmpty()) {
                try {
                    val parsedObject: LessonTopicsJSONObject? = Gson().fromJson(
                        lessonTopicsJson,
                        TypeToken.get(LessonTopicsJSONObject::class.java)
                    )
                    // An empty lessons list maps to null, and malformed JSON is caught below, so
                    // either case skips the topic loop.
                    parsedObject?.lessons?.takeIf { it.isNotEmpty() }
                } catch (e: JsonParseException) {
                    null
                }
            } else {
                null
            }

        if (lessonTopics?.isNotEmpty() == true) {
            for (item in lessonTopics) {
                // Topics with a null id are skipped; a missing or non-Int version reads as -1, and
                // only versions above zero get re-saved.
                item.topicId?.let { uid ->
                    val version = preferences.getValue(
                        "version_lesson_2024_v3_" + uid
                    ) as? Int ?: -1

                    if (version > 0) {
                        cacheLessonList(uid)
                    }
                }
            }
        }

        Holder.getInstance(context).clearAll()
        LessonListInstance.getInstance().clear()
        DataStore.clearData("lesson_progress")
        DataStore.clearData("lesson_progress_dev")
    }

    fun setNotifyEmailStatus(uid: Int, status: Int) {
        val key = "statusNotifyEmail_v2_$uid"
        preferences.putValue(status, key)
    }

    companion object {
        /**
         * Sets currentUnit to 0 on each non-null lesson in the uid's list, then saves the whole
         * list as JSON under "data_unit_v4" for that uid; a null or empty list saves nothing.
         */
        fun cacheLessonList(uid: String) {
            val data = LessonListInstance.getInstance().getLessonListObjectBasic(uid)
            if (data?.lessons?.isNotEmpty() == true) {
                for (lesson in data.lessons) {
                    lesson?.currentUnit = 0
                }
                DataStore.saveData(
                    DataItem("data_unit_v4", Gson().toJson(data)),
                    uid
                )
            }
        }
    }
}
