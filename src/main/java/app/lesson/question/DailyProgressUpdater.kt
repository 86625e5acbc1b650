/*
 * Records today's experience in the locally stored daily-progress list when the value callback
 * fires, then sends a JSON copy to the server under the "process_daily" key. When the user flag is
 * set and synced user-level JSON exists, the "process_daily" entry inside that level data is also
 * updated, saved, and sent in place of the local list. The request result goes to a
 * DailyProcessResponseCallback built from the constructor values. An int event is posted on the
 * default EventBus once the send call returns.
 */
package app.lesson.question

import org.greenrobot.eventbus.EventBus
import app.callbacks3.ValueListener
import app.support3.AppHelpers
import com.belmevex.heyjapan.activity.practice.answer.DailyProcessResponseCallback
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.TaskResultCallback
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException

/**
 * Every constructor value is only read; each onResult call uses the same values, so a call for a
 * second answer needs a new instance.
 */
class DailyProgressUpdater(private val expGained: Int,private val bonusMultiplier: Int,private val host: AchievementFragment,private val answerId: Int,private val questionType: Int,private val score: Float,private val courseId: Int) :
    ValueListener {
    /**
     * The incoming value is ignored; everything is driven by stored preferences and the
     * constructor values.
     */
    override fun onResult(value: String?) {
        var processDaily = AppPreferences.getInstance().processDaily
        if (processDaily.isEmpty()) {
            processDaily.add(
                ProcessDailyObject(
                    AppPreferences.getInstance().dayOfMonth.trim { it <= ' ' },
                    expGained
                )
            )
        } else {
            // Entries are matched by the trimmed day-of-month string; trimming drops whitespace
            // and control characters at both ends, so " 5 " and "5" match.
            var containsDate = false
            for (item in processDaily) {
                // Each element must be a ProcessDailyObject, otherwise this cast throws
                // ClassCastException.
                item as ProcessDailyObject
                if (item.date == AppPreferences.getInstance().dayOfMonth.trim { it <= ' ' }) {
                    containsDate = true
                    // The matching entry's exp is replaced, not added to: an entry holding 30 with
                    // expGained 10 ends at 10.
                    item.exp = expGained
                    break
                }
            }
            if (!containsDate) {
                processDaily.add(
                    ProcessDailyObject(
                        AppPreferences.getInstance().dayOfMonth.trim { it <= ' ' },
                        expGained
                    )
                )
            }
        }
        // The local list is saved before any sync work, so it persists even if the later steps
        // throw.
        AppPreferences.getInstance().saveProcessDaily(processDaily)
        // The local list is the payload unless the synced branch below replaces it.
        var jsonArray = Gson().toJson(processDaily)
        if (AppHelpers.isUserFlagSet()) {
            val userLevelJson = AppPreferences.getInstance().jsonLevelUserSyncAccFree
            if (userLevelJson.isNotEmpty()) {
                val userLevel = AppPreferences.getInstance().getUserLevel()
                if (userLevel != null && userLevel.user != null && !userLevel.user.isEmpty()) {

                    for (user in userLevel.user) {
                        if (user.title != null && user.content != null) {
                            // Only the first "process_daily" entry is handled, because of the
                            // break after it.
                            if (user.title == "process_daily") {
                                val contentStr = user.content
                                var processDaily_bonus = if (contentStr.isEmpty()) {
                                    java.util.ArrayList<ProcessDailyObject>()
                                } else {
                                    val listType = object : TypeToken<java.util.ArrayList<ProcessDailyObject?>?>() {}.type
                                    try {
                                        // Turns "()" back into quotes, undoing the encoding
                                        // applied before sending; malformed content falls back to
                                        // an empty list, dropping the stored entries.
                                        Gson().fromJson<Any>(
                                            user.content.replace("()", "\""),
                                            listType
                                        ) as MutableList<ProcessDailyObject>
                                    } catch (e: JsonSyntaxException) {
                                        java.util.ArrayList<ProcessDailyObject>()
                                    }
                                }

                                var containsDate = false
                                for (item in processDaily_bonus) {
                                    if (item.date != null && item.date == AppPreferences.getInstance().dayOfMonth.trim { it <= ' ' }) {
                                        containsDate = true
                                        val currentExp = item.exp
                                        // Today's entry gets twice the multiplier added: exp 20
                                        // with bonusMultiplier 3 becomes 26.
                                        item.exp = currentExp + bonusMultiplier*2
                                        break
                                    }
                                }
                                if (!containsDate) {
                                    // A new day in the synced list starts at expGained, without
                                    // the bonus.
                                    processDaily_bonus.add(ProcessDailyObject(AppPreferences.getInstance().dayOfMonth.trim { it <= ' ' },expGained))
                                }
                                user.content = Gson().toJson(processDaily_bonus)
                                // The whole user-level object is serialized again so the changed
                                // content is stored with it.
                                AppPreferences.getInstance().saveUserLevelJson(Gson().toJson(userLevel))
                                jsonArray = Gson().toJson(processDaily_bonus)

                                break
                            }
                        }
                    }
                }
            }
        }
        ServiceFactory.createHeyjApi()
        // Every double quote in the payload becomes "()" before sending, so "a" is sent as ()a().
        val json = jsonArray.replace("\"", "()")
        val context = this.host
        val callback = TaskResultCallback(
            DailyProcessResponseCallback(context, this.answerId, this.questionType, this.score, this.expGained, this.courseId, 2),
            3
        )
        RetrofitRouter.getInstance().sendPair("process_daily", json, callback)
        // Posted as soon as sendPair returns, not when the server responds.
        AppHelpers.postIntEvent(2, EventBus.getDefault())
    }
}
