/*
 * Records the day's experience points when onResult is called. It writes them to a local per-day
 * list and, when the synced user level object holds a "process_daily" entry, to that entry as
 * well, then sends the resulting list to the server. The constructors store the repository as
 * owner and the screen as payload, and onResult casts both by mode: mode 0 expects a
 * TheoryCompleteFragment, mode 2 a LessonViewModel, and any other mode a LessonCompleteFragment.
 * Each branch reads preferences, updates them and saves them before calling sendRequest, so saved
 * state already holds today's values when the request starts.
 */
package app.base

import androidx.fragment.app.Fragment
import app.callbacks3.ValueListener
import app.courses.LessonViewModel
import app.dispatch6.CallbackDispatcher
import app.lesson.question.LessonCompleteFragment
import app.support3.AppHelpers
import app.util6.Utils
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject
import com.belmevex.heyjapan.model.ResultItem
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Owner and payload are kept as Any so one class can serve several screens. A mode that does not
 * match the stored types makes the casts in onResult throw ClassCastException. exp is written into
 * the local list for today, while extra is added to today's entry in the synced list.
 */
class DailyProgressTask private constructor(
    private val exp: Int,
    private val extra: Int,
    private val owner: Any,
    private val payload: Any,
    private val mode: Int
) : ValueListener {

    /**
     * Mode 0 needs a TheoryCompleteFragment here. Any other mode except 2 needs a
     * LessonCompleteFragment, because onResult casts the fragment to that class.
     */
    constructor(
        exp: Int,
        extra: Int,
        repository: UserRepository,
        fragment: Fragment,
        mode: Int
    ) : this(exp, extra, repository as Any, fragment as Any, mode)

    /**
     * Fixes mode 2, so the view model is always the payload that branch casts to.
     */
    constructor(
        host: LessonViewModel,
        repository: UserRepository,
        exp: Int,
        extra: Int
    ) : this(exp, extra, repository, host, 2)

    // The mode 1 constructor (MoreNotebookActivity, resultKey) moved to app.base.NotebookLessonFetchTask.

    override fun onResult(result: String?) {
        // The three branches repeat the same steps, so a change to the local or synced update
        // usually has to be made in each of them.
        when (mode) {
            0 -> {
                val repository = owner as UserRepository
                val completeFragment = payload as TheoryCompleteFragment

                // The stored list is updated in place and then saved back. The cast itself always
                // succeeds on the JVM, but a read-only list underneath would make add throw.
                @Suppress("UNCHECKED_CAST")
                var processDailyObjectList = AppPreferences.getInstance().getProcessDaily() as MutableList<ProcessDailyObject>
                if (processDailyObjectList.isEmpty()) {
                    processDailyObjectList.add(
                        ProcessDailyObject(
                            AppPreferences.getInstance().getDayOfMonth().trim { it <= ' ' }, exp
                        )
                    )
                } else {
                    // Linear search for today's entry. Only the first match is changed and the
                    // loop stops there, so a later entry with the same date keeps its old value.
                    var count = 0
                    var i = 0
                    while (i < processDailyObjectList.size) {
                        val processDailyObject = processDailyObjectList[i]
                        if (processDailyObject.date == AppPreferences.getInstance().getDayOfMonth()
                                .trim { it <= ' ' }
                        ) {
                            // Local exp is overwritten, not added: with today's entry at 30 and
                            // exp 50, the entry becomes 50.
                            processDailyObject.exp = exp
                            count++
                            break
                        }
                        i++
                    }
                    // No entry for today, so one is appended with exp; a list holding two earlier
                    // days gains a third element.
                    if (count == 0) {
                        processDailyObjectList.add(
                            ProcessDailyObject(
                                AppPreferences.getInstance().getDayOfMonth(), exp
                            )
                        )
                    }
                }

                // Saved before anything is sent, so the local record holds today's value whatever
                // happens to the request.
                AppPreferences.getInstance().saveProcessDaily(processDailyObjectList)
                // The request body defaults to the local list and is replaced below when a synced
                // entry is found.
                var content = Gson().toJson(processDailyObjectList)

                // Mirror the progress into the first synced "process_daily" entry of the user level object
                if (AppHelpers.isUserFlagSet()) {
                    // Syncing runs only when the flag is set and the stored sync JSON is
                    // non-empty; getUserLevel then supplies the object that is edited and written
                    // back.
                    val userLevelJson = AppPreferences.getInstance().getJsonLevelUserSyncAccFree()
                    if (userLevelJson.isNotEmpty()) {
                        val userLevelObject = AppPreferences.getInstance().getUserLevel()
                        // A null or empty user list skips syncing, and the local list is sent.
                        if (userLevelObject?.user != null && userLevelObject.user!!.isNotEmpty()) {
                            for (user in userLevelObject.user!!) {
                                // Entries with a null title or content are skipped before the
                                // title check, so the content!! calls below never meet null.
                                if (user.title == null || user.content == null) continue
                                // Only the first "process_daily" entry is edited; the break at the
                                // end leaves any later ones untouched.
                                if (user.title == "process_daily") {
                                    var processDailyObjectListForSend: MutableList<ProcessDailyObject>
                                    val listType =
                                        object : TypeToken<MutableList<ProcessDailyObject>>() {}.type
                                    processDailyObjectListForSend =
                                        if (user.content!!.isEmpty()) {
                                            ArrayList()
                                        } else {
                                            try {
                                                // Turns the stored "()" back into quotes before
                                                // parsing, so ()date() becomes "date".
                                                Gson().fromJson(
                                                    user.content!!.replace("()", "\""),
                                                    listType
                                                )
                                            } catch (e: com.google.gson.JsonSyntaxException) {
                                                // Malformed content becomes an empty list, so the
                                                // earlier synced history is dropped and only today's
                                                // entry is written back.
                                                ArrayList()
                                            }
                                        }
                                    // Same first-match search as for the local list, run on the
                                    // synced list.
                                    var countForSend = 0
                                    for (processDailyObject in processDailyObjectListForSend) {
                                        if (processDailyObject.date != null) {
                                            if (processDailyObject.date == AppPreferences.getInstance()
                                                    .getDayOfMonth().trim { it <= ' ' }
                                            ) {
                                                // Synced exp grows by extra: an entry at 40 with
                                                // extra 10 becomes 50, and a second call of onResult
                                                // on the same day adds extra again.
                                                processDailyObject.exp += extra
                                                countForSend++
                                                break
                                            }
                                        }
                                    }
                                    // When today is absent, the new synced entry starts at exp,
                                    // not at extra.
                                    if (countForSend == 0) {
                                        processDailyObjectListForSend.add(
                                            ProcessDailyObject(
                                                AppPreferences.getInstance().getDayOfMonth().trim { it <= ' ' },
                                                exp
                                            )
                                        )
                                    }
                                    // The edited list is stored in the entry as plain JSON, and
                                    // the whole user level object holding it is serialized back to
                                    // preferences.
                                    user.content = Gson().toJson(processDailyObjectListForSend)
                                    AppPreferences.getInstance()
                                        .setJsonLevelUserSyncAccFree(
                                            Gson().toJson(
                                                userLevelObject
                                            )
                                        )
                                    // From here the synced list, not the local one, is the request
                                    // body.
                                    content = Gson().toJson(processDailyObjectListForSend)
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
                // Posted in every mode 0 call, whether or not a synced entry was updated.
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault())
            }

            // Same flow as mode 0, except that the local update is left to
            // LessonViewModel.updateDailyExp, the date is trimmed once and reused, and no event is
            // posted afterwards.
            2 -> {
                val lessonViewModel = payload as LessonViewModel
                val repository2 = owner as UserRepository

                @Suppress("UNCHECKED_CAST")
                var processDailyObjectList = AppPreferences.getInstance().getProcessDaily() as MutableList<ProcessDailyObject>
                val date = AppPreferences.getInstance().getDayOfMonth()
                val currentDate = date.trim()
                // The same list object is saved next, so updateDailyExp has to change it in place
                // for its edits to persist.
                LessonViewModel.updateDailyExp(exp, currentDate, processDailyObjectList)

                AppPreferences.getInstance().saveProcessDaily(processDailyObjectList)
                var content = Gson().toJson(processDailyObjectList)

                if (AppHelpers.isUserFlagSet()) {
                    val userLevelJson = AppPreferences.getInstance().getJsonLevelUserSyncAccFree()
                    if (userLevelJson.isNotEmpty()) {
                        val userLevelObject = AppPreferences.getInstance().getUserLevel()
                        if (userLevelObject?.user != null && userLevelObject.user!!.isNotEmpty()) {
                            for (user in userLevelObject.user!!) {
                                if (user.title == null || user.content == null) continue
                                if (user.title == "process_daily") {
                                    val listType =
                                        object : TypeToken<ArrayList<ProcessDailyObject>>() {}.type
                                    var processDailyObjectListForSend: ArrayList<ProcessDailyObject> =
                                        try {
                                            if (user.content!!.isEmpty()) {
                                                ArrayList()
                                            } else {
                                                Gson().fromJson(
                                                    user.content!!.replace("()", "\""),
                                                    listType
                                                )
                                            }
                                        } catch (e: com.google.gson.JsonSyntaxException) {
                                            ArrayList()
                                        }

                                    var countForSend = 0
                                    for (processDailyObject in processDailyObjectListForSend) {
                                        // currentDate was made with trim(), which strips
                                        // whitespace, whereas the other branches strip every
                                        // character up to ' '.
                                        if (processDailyObject.date != null && processDailyObject.date == currentDate
                                        ) {
                                            processDailyObject.exp += extra
                                            countForSend++
                                            break
                                        }
                                    }
                                    // A missing day gets exp, matching the other branches.
                                    if (countForSend == 0) {
                                        processDailyObjectListForSend.add(
                                            ProcessDailyObject(currentDate, exp)
                                        )
                                    }

                                    user.content = Gson().toJson(processDailyObjectListForSend)
                                    AppPreferences.getInstance()
                                        .setJsonLevelUserSyncAccFree(
                                            Gson().toJson(
                                                userLevelObject
                                            )
                                        )
                                    // The synced list replaces the local list as the request body.
                                    content = Gson().toJson(processDailyObjectListForSend)
                                    break
                                }
                            }
                        }
                    }
                }

                // The body is the synced list when a "process_daily" entry was updated above,
                // otherwise the local list, with quotes encoded as "()".
                UserRepository.sendRequest(
                    "process_daily",
                    content.replace("\"", "()"),
                    CallbackDispatcher(lessonViewModel, repository2, exp, 16)
                )
            }

            else -> {
                // Fallback for every mode other than 0 and 2; the payload has to be a
                // LessonCompleteFragment. The steps match mode 0 apart from the fragment type and
                // the dispatcher's last argument.
                val repository = owner as UserRepository
                val completeFragment = payload as LessonCompleteFragment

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
                        if (processDailyObject.date == AppPreferences.getInstance().getDayOfMonth()
                                .trim { it <= ' ' }
                        ) {
                            // Overwrites today's local value, as in mode 0.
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

                // Saved before the synced entry is touched or the request starts.
                AppPreferences.getInstance().saveProcessDaily(processDailyObjectList)
                var content = Gson().toJson(processDailyObjectList)

                if (AppHelpers.isUserFlagSet()) {
                    val userLevelJson = AppPreferences.getInstance().getJsonLevelUserSyncAccFree()
                    if (userLevelJson.isNotEmpty()) {
                        val userLevelObject = AppPreferences.getInstance().getUserLevel()
                        if (userLevelObject?.user != null && userLevelObject.user!!.isNotEmpty()) {
                            for (user in userLevelObject.user!!) {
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
                                                // Adds extra to the synced value, while the local
                                                // list above was overwritten with exp.
                                                processDailyObject.exp += extra
                                                countForSend++
                                                break
                                            }
                                        }
                                    }
                                    if (countForSend == 0) {
                                        processDailyObjectListForSend.add(
                                            ProcessDailyObject(
                                                AppPreferences.getInstance().getDayOfMonth().trim { it <= ' ' },
                                                exp
                                            )
                                        )
                                    }
                                    user.content = Gson().toJson(processDailyObjectListForSend)
                                    AppPreferences.getInstance()
                                        .setJsonLevelUserSyncAccFree(
                                            Gson().toJson(
                                                userLevelObject
                                            )
                                        )
                                    content = Gson().toJson(processDailyObjectListForSend)
                                    break
                                }
                            }
                        }
                    }
                }

                // Sends the synced list if one was updated, else the local list, with quotes
                // encoded as "()".
                UserRepository.sendRequest(
                    "process_daily",
                    content.replace("\"", "()"),
                    CallbackDispatcher(completeFragment, exp, repository, 17)
                )
                // Same event as in mode 0, posted right after the request is started.
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault())
            }
        }
    }

    // onItem (mode 1) moved to app.base.NotebookLessonFetchTask (nothing creates mode 1).
}
