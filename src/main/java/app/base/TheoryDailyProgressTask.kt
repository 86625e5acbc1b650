package app.base

import app.callbacks3.ValueListener
import app.dispatch6.CallbackDispatcher
import app.support3.AppHelpers
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Moved from DailyProgressTask mode 0: save today's EXP of a theory lesson locally and in the synced
 * user level object, send "process_daily" and notify a TheoryCompleteFragment. Nothing in the tree
 * creates DailyProgressTask with 0 (its one creator, DownloadWeekCallback kind 0, moved out too).
 * The lines are as they stood there.
 */
class TheoryDailyProgressTask(
    private val exp: Int,
    private val extra: Int,
    private val owner: Any,
    private val payload: Any
) : ValueListener {

    override fun onResult(result: String?) {
        when (0) {
            0 -> {
                val repository = owner as UserRepository
                val completeFragment = payload as TheoryCompleteFragment

                // The local list keeps one entry per day. If today's entry exists, its exp is
                // replaced by exp rather than added to.
                @Suppress("UNCHECKED_CAST")
                var processDailyObjectList = AppPreferences.getInstance().getProcessDaily() as MutableList<ProcessDailyObject>
                if (processDailyObjectList.isEmpty()) {
                    processDailyObjectList.add(
                        ProcessDailyObject(
                            AppPreferences.getInstance().getDayOfMonth().trim { it <= ' ' }, exp
                        )
                    )
                } else {
                    var count = 0
                    var i = 0
                    while (i < processDailyObjectList.size) {
                        val processDailyObject = processDailyObjectList[i]
                        // Entries are matched against the trimmed day string. Only the first match
                        // is updated.
                        if (processDailyObject.date == AppPreferences.getInstance().getDayOfMonth()
                                .trim { it <= ' ' }
                        ) {
                            processDailyObject.exp = exp
                            count++
                            break
                        }
                        i++
                    }
                    if (count == 0) {
                        processDailyObjectList.add(
                            ProcessDailyObject(
                                AppPreferences.getInstance().getDayOfMonth(), exp
                            )
                        )
                    }
                }

                AppPreferences.getInstance().saveProcessDaily(processDailyObjectList)
                // This local JSON is what gets sent, unless a synced process_daily entry replaces
                // it below.
                var content = Gson().toJson(processDailyObjectList)

                // Mirror the progress into the first synced "process_daily" entry of the user level object
                if (AppHelpers.isUserFlagSet()) {
                    val userLevelJson = AppPreferences.getInstance().getJsonLevelUserSyncAccFree()
                    if (userLevelJson.isNotEmpty()) {
                        val userLevelObject = AppPreferences.getInstance().getUserLevel()
                        if (userLevelObject?.user != null && userLevelObject.user!!.isNotEmpty()) {
                            for (user in userLevelObject.user!!) {
                                // Entries with no title or no content are skipped and never match.
                                if (user.title == null || user.content == null) continue
                                if (user.title == "process_daily") {
                                    var processDailyObjectListForSend: MutableList<ProcessDailyObject>
                                    val listType =
                                        object : TypeToken<MutableList<ProcessDailyObject>>() {}.type
                                    processDailyObjectListForSend =
                                        if (user.content!!.isEmpty()) {
                                            ArrayList()
                                        } else {
                                            try {
                                                // Stored content encodes quotes as "()", so they are
                                                // turned back into quotes before parsing. Content
                                                // that fails to parse becomes an empty list, which
                                                // drops whatever was stored.
                                                Gson().fromJson(
                                                    user.content!!.replace("()", "\""),
                                                    listType
                                                )
                                            } catch (e: com.google.gson.JsonSyntaxException) {
                                                ArrayList()
                                            }
                                        }
                                    var countForSend = 0
                                    for (processDailyObject in processDailyObjectListForSend) {
                                        if (processDailyObject.date != null) {
                                            if (processDailyObject.date == AppPreferences.getInstance()
                                                    .getDayOfMonth().trim { it <= ' ' }
                                            ) {
                                                // The synced entry grows by extra, while the local
                                                // entry is set to exp. For example, synced 20 with
                                                // extra 10 becomes 30.
                                                processDailyObject.exp += extra
                                                countForSend++
                                                break
                                            }
                                        }
                                    }
                                    // With no entry for today, a new one starts at exp, not extra.
                                    if (countForSend == 0) {
                                        processDailyObjectListForSend.add(
                                            ProcessDailyObject(
                                                AppPreferences.getInstance().getDayOfMonth(),
                                                exp
                                            )
                                        )
                                    }
                                    user.content = Gson().toJson(processDailyObjectListForSend)
                                    // The whole user level object is serialized again so that the
                                    // edited content is persisted with it.
                                    AppPreferences.getInstance()
                                        .setJsonLevelUserSyncAccFree(
                                            Gson().toJson(
                                                userLevelObject
                                            )
                                        )
                                    content = Gson().toJson(processDailyObjectListForSend)
                                    // Only the first process_daily entry is updated and sent.
                                    break
                                }
                            }
                        }
                    }
                }

                // The server payload stores quotes as "()"
                UserRepository.sendRequest(
                    "process_daily",
                    content.replace("\"", "()"),
                    CallbackDispatcher(completeFragment, exp, repository, 1)
                )
                // The event is posted right after the request is queued, without waiting for its
                // response.
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault())
            }
        }
    }
}
