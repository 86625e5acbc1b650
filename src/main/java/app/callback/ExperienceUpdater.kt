/*
 * Adds a lesson score to the stored experience and keeps weekly and per-date progress in
 * preferences, then uploads the total. The score goes into the running total, an event is posted,
 * and the weekly ExpObject JSON is loaded or seeded. The current weekday's bucket is then raised,
 * and that bucket's new value is copied into the daily list. All state lives under fixed
 * preference keys that are reread on each access.
 */
package app.callback

import android.content.Context
import events.LessonEvent
import app.prefs.PreferencesHelper
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject
import com.belmevex.heyjapan.model.ExpObject
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import java.util.Locale

class ExperienceUpdater(val context: Context?, val preferencesHelper: PreferencesHelper) {

    /**
     * Both getters read preferences on every access, so later reads see values written during
     * addExperience.
     */
    val dayOfMonth: String get() = preferencesHelper.getValue("day_of_month", "")

    val processWeek: String get() = preferencesHelper.getValue("process_week", "")

    fun addExperience(score: Int) {
        // Zero or negative scores leave every stored value unchanged and send nothing.
        if (score <= 0) return

        val totalScore = preferencesHelper.getValue("experience", 0) + score
        preferencesHelper.putValue(totalScore, "experience")

        // The event is posted before the weekly and daily progress are written.
        org.greenrobot.eventbus.EventBus.getDefault().post(LessonEvent(2))

        // An empty week is seeded with all-zero counters and saved at once. Corrupt JSON also
        // falls back to zeros, but that is only saved at the later write.
        val expObject: ExpObject = if (processWeek.isEmpty()) {
            val obj = ExpObject(0, 0, 0, 0, 0, 0, 0)
            val jsonString = Gson().toJson(obj)
            preferencesHelper.putValue(jsonString, "process_week")
            obj
        } else {
            try {
                Gson().fromJson(
                    processWeek,
                    object : TypeToken<ExpObject>() {}
                )
            } catch (e: JsonSyntaxException) {
                ExpObject(0, 0, 0, 0, 0, 0, 0)
            }
        }

        expObject.dayOfWeek = GlobalHelper.convertDayOfWeek(
            preferencesHelper.getValue("day_of_week", "").lowercase(Locale.getDefault())
        )
        expObject.dayOfMonth = dayOfMonth

        // An empty or unknown day string, including "sun", falls into the Sunday bucket. For
        // example, with "Tue", expTue 30 and score 10, expTue becomes 40 and data is 40.
        val data = when (preferencesHelper.getValue("day_of_week", "").lowercase(Locale.getDefault())) {
            "mon" -> {
                val value = expObject.expMon + score
                expObject.expMon = value
                value
            }
            "tue" -> {
                val value = expObject.expTue + score
                expObject.expTue = value
                value
            }
            "wed" -> {
                val value = expObject.expWed + score
                expObject.expWed = value
                value
            }
            "thu" -> {
                val value = expObject.expThu + score
                expObject.expThu = value
                value
            }
            "fri" -> {
                val value = expObject.expFri + score
                expObject.expFri = value
                value
            }
            "sat" -> {
                val value = expObject.expSat + score
                expObject.expSat = value
                value
            }
            else -> {
                val value = expObject.expSun + score
                expObject.expSun = value
                value
            }
        }

        var json = Gson().toJson(expObject)
        preferencesHelper.putValue(json, "process_week")

        var processDailyObjectList: ArrayList<ProcessDailyObject>

        json = preferencesHelper.getValue("process_daily", "")
        if (json.isEmpty()) {
            processDailyObjectList = arrayListOf()
        } else {
            val type = ProcessDailyListType().type

            processDailyObjectList =
                try {
                    // A JSON literal null gives null here, which is replaced by an empty list.
                    Gson().fromJson(json, type) ?: arrayListOf()
                } catch (e: Exception) {
                    arrayListOf()
                }
        }
        if (processDailyObjectList.isEmpty()) {
            processDailyObjectList.add(
                ProcessDailyObject(
                    this.dayOfMonth.trim(),
                    data
                )
            )
        } else {
            // Every entry whose date matches is overwritten, not incremented, with the weekday
            // total. If expTue is now 40, today's entry becomes 40 whatever it held before.
            var hasNot = true
            for (processDaily in processDailyObjectList) {
                if (processDaily.date == this.dayOfMonth.trim()) {
                    processDaily.exp = data
                    hasNot = false
                }
            }
            // A new entry is added only when no existing date matches the trimmed dayOfMonth.
            if (hasNot) {
                processDailyObjectList.add(
                    ProcessDailyObject(dayOfMonth.trim(), data)
                )
            }
        }
        json = Gson().toJson(processDailyObjectList)
        preferencesHelper.putValue(json, "process_daily")

        // processWeek is reread here, so it holds the JSON just saved. Every double quote becomes
        // "()" in both payloads before they are sent.
        var saveExpWeek = processWeek.replace("\"", "()")
        var saveProcessReport = json.replace("\"", "()")

        // The upload runs only for signed-in users with a connection and sends the whole
        // experience total as a string, with the two payloads passed to the callback.
        if (preferencesHelper.getValue("sign_in", 0) != 0 && RetrofitRouter.getInstance().checkConnection(context)) {
            val repository = UserRepository()
            UserRepository.sendRequest(
                "experience",
                preferencesHelper.getValue("experience", 0).toString(),
                ExperienceSyncCallback(repository, saveExpWeek, saveProcessReport, 0)
            )
        }
    }
}
