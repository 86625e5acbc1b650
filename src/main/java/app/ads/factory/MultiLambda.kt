package app.ads.factory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.util.getLastInsertedRowId
import androidx.sqlite.SQLiteConnection
import app.actions.ContextAction
import app.session3.AnalyticsLogger
import app.chat.ChatViewModel
import app.quiz.ui2.ChoiceState
import app.config6.FakeConfigBoard
import app.config6.FakeConfigEntry
import app.contact.ContactFragment
import app.content.ContentStatus
import app.content.ContentUiState
import app.content.ContentViewModel
import app.contentsource.ContentSource
import app.database.InsertAdapter
import app.database.ShibiConversationDao
import app.datastore.PreferenceEditor
import app.diagnostics.DiagnosticsScope
import app.eventbus.EventDispatcher
import app.events.EventMessage
import app.fakeconfig.FakeConfigViewModel
import app.gamification.GamificationFragment
import app.gamification2.PendingActivityEntity
import app.gamificationdata.PendingActivityDao
import app.json.JsonUtils
import app.logging.LogLevel
import app.logging.Logger
import app.network.HttpStatusException
import app.network.NetworkException
import app.notebookui.NotebookFolderViewModel
import app.notebookui.NotebookListViewModel
import app.notebookui.NotebookSyncViewModel
import app.notebookui.NotebookWordsViewModel
import app.notebookui.SyncMode
import syrevel.WritingMode
import vocab.notebook.ui.BelmeRiaWritingFragment
import app.onboarding.ReminderDay
import app.password.PasswordAction
import app.password.WrongPasswordError
import app.password.PasswordErrorMapper
import app.paywall.PaywallCallbacks
import app.premium.PlanSelectionHandler
import app.premium.PremiumPlanItem
import app.profile.ProfileIconState
import app.recording.RecordRequest
import app.recording.RecordSource
import app.remote.ServerClock
import app.enummaps.ReminderState
import app.reminderrules.ReminderCondition
import app.sale2.FakeSaleDraft
import app.sale2.SaleCategory
import app.sale2.SaleDefaults
import app.sale2.SaleNotifyContent
import app.session.SessionStore
import app.telemetry.Severity
import app.lanmelix.chat.LanmelixChatFragment
import app.support.SupportContactInfo
import app.tasks.AppUpdateUiModel
import app.tasks.AppUpdateViewModel
import app.theory.TheoryWordItem
import app.theorydata.TheoryFavoriteRepository
import app.tier.PaywallTier
import app.updatedialog.AppUpdateDialog
import app.utils.CommonUtils
import app.videodata.VideoProgress
import app.belmeria.BelmeRiaCacheEntity
import app.belmeria.BelmeRiaOutboxEntity
import app.wordstore.WordStore
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderDayGridView
import com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation.FakeConfigActivity
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaCacheDao
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaOutboxDao
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingCanvasView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingWrongStrokeView
import com.belmevex.heyjapan.model.db.WordItem
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord
import com.belmevex.heyjapan.new_jlpt.model.Result
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.TaskResultCallback
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.NetworkHelper
import com.belmevex.heyjapan.utils.retrofit.WebDataRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

/**
 * Shared single-argument callback; [caseId] selects which behaviour runs,
 * [first] and [second] are the values captured for it.
 */
@Suppress("UNCHECKED_CAST")
class MultiLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    /**
     * Each case casts first, second and p0 to fixed types. A mismatched value throws
     * ClassCastException, so the caseId must match the captured values.
     */
    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            0 -> {
                val dialog = first as TestModeDialog
                val category = second as SaleCategory
                val checked = p0 as Boolean
                val liveData = dialog.viewModel.fakeSaleDraft
                val current = liveData.value
                // A null draft leaves the LiveData unchanged.
                if (current != null) {
                    var adsPercents = current.adsPercents
                    // Set arithmetic: checking adds the category, unchecking removes it, and
                    // repeating either is a no-op.
                    val enabled = if (checked) current.enabled + category else current.enabled - category
                    // Enabling in-house ads without any percentages falls back to the defaults
                    if (category == SaleCategory.ADS_IN_HOUSE && checked && current.adsPercents.isEmpty()) {
                        adsPercents = SaleDefaults.ADS_PERCENTS
                    }
                    liveData.value = FakeSaleDraft(enabled, adsPercents)
                }
                Unit
            }
            1 -> {
                val notificationDialog = first as SaleNotifyContent
                val callback = second as (String) -> Any?
                val action = p0 as String
                val link = notificationDialog.link
                // Each branch logs a different click event. The callback then runs with the action
                // in both cases.
                if (notificationDialog.isFromAdsInHouse) {
                    AnalyticsManager.instance().trackHomeClick(null, "home_popupadsinhouse_click")
                    WebDataRepository(0).reportAdClick(
                        AppPreferences.instance().userId,
                        notificationDialog.adsInHouseAdGroupId,
                        notificationDialog.adsInHouseAdId,
                        5,
                        1,
                        notificationDialog.adsInHouseBannerName,
                        null
                    )
                } else {
                    AnalyticsManager.instance().trackHomeClick(null, "home_popup_sale_local_click")
                    // The link is logged as its own event only when it is non-empty.
                    if (!link.isNullOrEmpty()) {
                        AnalyticsManager.instance().trackHomeClick(null, link)
                    }
                }
                callback.invoke(action)
                Unit
            }
            2 -> {
                val fragment = first as GamificationFragment
                val iconState = second as ProfileIconState
                val content = p0 as SaleNotifyContent
                val binding = fragment.binding!!
                val profileButton = binding.profileButton as ImageButton
                val tier = fragment.getUserTierUseCase.invoke()
                val platinumSupported = fragment.isPlatinumPaywallSupportedUseCase.invoke()
                // Ordinal 0 maps to premium styling, 1 to platinum only when supported, and 2 to
                // no paywall style. An unexpected ordinal throws.
                val style = when (tier.ordinal) {
                    0 -> PaywallTier.PREMIUM
                    1 -> if (platinumSupported) PaywallTier.PLATINUM else null
                    2 -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                com.bumptech.glide.d_2.s(profileButton, iconState, style, content)
                Unit
            }
            3 -> {
                val view = first as BelmeRiaWritingCanvasView
                val fragment = second as BelmeRiaWritingFragment
                val wrongStrokeView = view.binding.wrongStrokeView as BelmeRiaWritingWrongStrokeView
                // The delayed clear is cancelled so it cannot fire after this immediate clear.
                // Invalidating is skipped when nothing was drawn.
                wrongStrokeView.removeCallbacks(wrongStrokeView.clearStroke)
                val path = wrongStrokeView.strokePath
                if (!path.isEmpty()) {
                    path.reset()
                    wrongStrokeView.invalidate()
                }
                val viewModel = fragment.viewModel
                // Drawing state is restored only while a retry is awaited, and publishState pushes
                // all of these fields at once.
                if (viewModel.isAwaitingRetry()) {
                    viewModel.canDraw = true
                    viewModel.showCanvas = true
                    viewModel.writingMode = WritingMode.DRAWING
                    viewModel.lastStroke = null
                    viewModel.showAnswer = false
                    viewModel.publishState()
                }
                Unit
            }
            4 -> {
                val viewModel = first as ContentViewModel
                val source = second as ContentSource
                val state = p0 as ContentUiState
                val mapper = viewModel.itemMapper
                val config = viewModel.config
                val items = viewModel.selection.items
                state.copy(status = ContentStatus.READY, items = mapper.mapItems(config, source, items))
            }
            5 -> {
                val callbacks = first as PaywallCallbacks
                val planItem = second as PremiumPlanItem
                (callbacks.onPlanSelected as PlanSelectionHandler).invoke(planItem.plan.toPurchaseRequest())
                Unit
            }
            6 -> {
                val viewModel = first as NotebookListViewModel
                val job = second as Job
                // Only the job that is still current may start the deferred reload. On failure, or
                // when a newer job has replaced this one, reloadPending stays set.
                if (p0 as Throwable? == null && viewModel.loadJob === job && viewModel.reloadPending) {
                    viewModel.reloadPending = false
                    viewModel.load(true, null)
                }
                Unit
            }
            7 -> {
                val viewModel = first as NotebookFolderViewModel
                val job = second as Job
                // This uses the same rule as the list reload: a superseded or failed job leaves
                // reloadPending untouched.
                if (p0 as Throwable? == null && viewModel.loadJob === job && viewModel.reloadPending) {
                    viewModel.reloadPending = false
                    viewModel.load(true, null)
                }
                Unit
            }
            8 -> {
                val viewModel = first as NotebookWordsViewModel
                val job = second as Job
                // This uses the same rule as the list reload: a superseded or failed job leaves
                // reloadPending untouched.
                if (p0 as Throwable? == null && viewModel.loadJob === job && viewModel.reloadPending) {
                    viewModel.reloadPending = false
                    viewModel.load(true, null)
                }
                Unit
            }
            9 -> {
                val viewModel = first as NotebookSyncViewModel
                val job = second as Job
                // This uses the same rule as the list reload, but the deferred reload runs in
                // silent sync mode.
                if (p0 as Throwable? == null && viewModel.loadJob === job && viewModel.reloadPending) {
                    viewModel.reloadPending = false
                    viewModel.load(SyncMode.SILENT, false)
                }
                Unit
            }
            10 -> {
                val fragment: Fragment = first as ContactFragment
                val contact = second as SupportContactInfo
                // 0 opens an email chooser to the support address and 1 opens a support page. Any
                // other value does nothing.
                when (p0 as Int) {
                    0 -> {
                        val subject = fragment.getString(2131954237)
                        val intent = Intent("android.intent.action.SENDTO")
                        intent.setData(Uri.parse("mailto:".concat(contact.email)))
                        intent.putExtra("android.intent.extra.SUBJECT", subject)
                        intent.putExtra("android.intent.extra.TEXT", contact.body)
                        // A failed launch is swallowed, e.g. when no app can handle the intent.
                        runCatching {
                            fragment.startActivity(Intent.createChooser(intent, fragment.getString(2131954074)))
                        }
                    }
                    1 -> {
                        val context = fragment.requireContext()
                        CommonUtils.openUrl(context, "https://m.me/support.page")
                    }
                }
                Unit
            }
            11 -> {
                val activity = first as NewTheoryActivity
                val wordText = second as String
                val newNote = p0 as String
                val viewModel = activity.viewModel
                val language = activity.getString(2131953020)
                val words = viewModel.words.value as List<TheoryWordItem>?
                if (words != null) {
                    // A word not present in the list returns without touching the notes LiveData.
                    val item = words.firstOrNull { it.word == wordText } ?: return Unit
                    val notesLiveData = viewModel.notes
                    val repository = viewModel.useCases.repository as TheoryFavoriteRepository
                    val idWord = item.idWord
                    val word = item.word
                    val saved: String = AppPreferences.instance().favoriteWord
                    val favorites: ArrayList<TheoryFavoriteWord>
                    // An empty preference means no favorites yet. Unparseable JSON also yields an
                    // empty list, and that list is what gets saved back below.
                    if (saved.isEmpty()) {
                        favorites = ArrayList()
                    } else {
                        val type = object : TypeToken<ArrayList<TheoryFavoriteWord>>() {}.type
                        favorites = try {
                            val parsed: ArrayList<TheoryFavoriteWord> =
                                Gson().fromJson(AppPreferences.instance().favoriteWord, type)
                            parsed
                        } catch (e: com.google.gson.JsonSyntaxException) {
                            ArrayList()
                        }
                    }
                    val iterator = favorites.iterator()
                    var notes: LinkedHashMap<String, String>
                    // The iterator must not be advanced once the list has been changed by
                    // remove/add below; each path through the loop breaks right after saving or
                    // reloading, so the iterator is never used again.
                    while (true) {
                        if (iterator.hasNext()) {
                            val favorite = iterator.next()
                            if (favorite.word == null || favorite.word != word) {
                                continue
                            }
                            // Same note already stored: nothing to save
                            if (favorite.note != null && favorite.note == newNote) {
                                notes = repository.loadNotes()
                                break
                            }
                            favorite.note = newNote
                            // An existing favorite with a new note is moved to the front, so the
                            // list stays ordered most recently edited first.
                            favorites.remove(favorite)
                            favorites.add(0, favorite)
                        } else {
                            // No favorite matched, so the word is added at the front and a lesson
                            // copy is stored under the key idWord + "_key_theory_Word_" +
                            // language, e.g. "12_key_theory_Word_" + language for idWord 12.
                            favorites.add(0, TheoryFavoriteWord(item.idWord, item.word, item.kana, item.romaji, item.audio, newNote))
                            val key = idWord + "_key_theory_Word_" + language
                            val lessonWord = TheoryWordLessonObject.Theorize.Word()
                            lessonWord.setId_word(idWord)
                            lessonWord.setWord(word)
                            lessonWord.setMean(item.mean)
                            lessonWord.setKana(item.kana)
                            lessonWord.setRomaji(item.romaji)
                            lessonWord.setAudio(item.audio)
                            val results = ArrayList<Result>()
                            val examples = item.examples
                            if (examples != null) {
                                for (example in examples) {
                                    val result = Result()
                                    result.setContentResult(example.content)
                                    result.setTranscription(example.transcription)
                                    result.setRomajiResult(example.romaji)
                                    result.setMeanResult(example.mean)
                                    results.add(result)
                                }
                            }
                            lessonWord.setResults(results)
                            WordStore.insert(WordItem(key, Gson().toJson(lessonWord), key))
                        }
                        val json = JsonUtils.toJson(favorites)
                        AppPreferences.instance().setFavoriteWord(json)
                        RetrofitRouter.init()
                        NetworkHelper.getInstance()
                            .updateUserData("favorite_word", json, TaskResultCallback(null, 3))
                        val event = EventMessage(1)
                        EventDispatcher.getDefault().post(event)
                        notes = repository.loadNotes()
                        break
                    }
                    notesLiveData.value = notes
                    // Notes are published only on this path. A null words list falls through and
                    // returns Unit with no update.
                    return Unit
                }
                Unit
            }
            12 -> {
                val dao = first as ShibiConversationDao
                val conversations = second as ArrayList<*>
                val connection = p0 as SQLiteConnection
                val adapter = dao.insertAdapter as InsertAdapter
                // Exactly one entry is returned per input element, so the result lines up index by
                // index with conversations. A null element yields -1 and inserts nothing.
                buildList {
                    // OR REPLACE means a conversation whose id already exists overwrites the
                    // stored row instead of failing.
                    connection.prepare("INSERT OR REPLACE INTO `lanmelix_conversations` (`id`,`title`,`status`,`summaryVersion`,`lastMessagePreview`,`lastMessageAt`,`updatedAt`,`createdAt`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?)").use { statement ->
                        for (conversation in conversations) {
                            if (conversation != null) {
                                adapter.bind(statement, conversation)
                                statement.step()
                                // The prepared statement is reused for every row, so it must be
                                // reset after each step before binding the next row.
                                statement.reset()
                                add(getLastInsertedRowId(connection))
                                continue
                            }
                            add(-1L)
                        }
                    }
                }
            }
            13 -> {
                val key = first as String
                val condition = second as ReminderCondition
                val state = p0 as ReminderState
                val shownKeys = state.shownKeys
                var result: ReminderState? = null
                // Returns null when the key was already shown or the condition is false. Otherwise
                // the key is recorded as shown, so this reminder fires at most once per state
                // lineage.
                if (!shownKeys.contains(key) && condition.invoke(state) as Boolean) {
                    result = if (shownKeys.contains(key)) {
                        state
                    } else {
                        state.copy(shownKeys = shownKeys + key)
                    }
                }
                result
            }
            14 -> {
                val action = first as PasswordAction
                val errorMapper = second as PasswordErrorMapper
                val exception = p0 as NetworkException
                val httpException = exception as? HttpStatusException
                // For a password change, a status code in CHANGE_ERROR_CODES means the current
                // password was wrong. Every other action or failure goes through the generic
                // mapper.
                if (action == PasswordAction.CHANGE && httpException != null &&
                    PasswordErrorMapper.CHANGE_ERROR_CODES.contains(httpException.statusCode)
                ) {
                    WrongPasswordError
                } else {
                    errorMapper.map(exception)
                }
            }
            15 -> {
                val choice = first as ChoiceState
                val excluded = second as List<String>
                val value = (p0 as String)
                // True only when the value is neither the current selection nor in the excluded
                // list.
                !(value == choice.selected || excluded.contains(value))
            }
            16 -> {
                val zone = first as TimeZone?
                val schedule = second as ServerClock
                // The input is in seconds. A null zone throws on the next line.
                val millis = (p0 as Long) * 1000L
                // Take the calendar date in the source zone and schedule 20:00 of that date in the device zone
                val calendar = Calendar.getInstance(zone!!)
                calendar.timeInMillis = millis
                // The source-zone calendar date is packed as year*10000 + month*100 + day. Month
                // index 2 and day 5 give year*10000 + 305, and unpacking returns year, 305/100%100
                // - 1 = 2 and 305%100 = 5.
                val date = calendar.get(Calendar.YEAR) * 10000 +
                    (calendar.get(Calendar.MONTH) + 1) * 100 +
                    calendar.get(Calendar.DAY_OF_MONTH)
                val deviceTimeZone = schedule.deviceTimeZone()
                val scheduled = Calendar.getInstance(deviceTimeZone)
                // Clearing first zeroes the milliseconds, so the result is exactly 20:00:00.000 in
                // the device zone.
                scheduled.clear()
                scheduled.set(date / 10000, date / 100 % 100 - 1, date % 100, 20, 0, 0)
                scheduled.timeInMillis
            }
            17 -> {
                val activity = first as VideoSummaryActivity
                val progress = second as VideoProgress
                val recordId = p0 as String
                val videoId = activity.videoId
                val duration = progress.duration
                RecordRequest(
                    RecordSource.VIDEO,
                    recordId,
                    null,
                    videoId,
                    if (duration > 0) progress.startTime else null,
                    if (duration > 0) duration else null,
                    if (duration > 0) progress.endTime else null
                )
            }
            18 -> {
                val store = first as SessionStore
                val value = second as String
                val editor = p0 as PreferenceEditor
                // The session id is written before afterSave so the hook sees it in the same
                // editor.
                editor.put(SessionStore.KEY_SESSION_ID, value)
                store.afterSave(editor, value)
                // Returns null rather than Unit, which callers expecting a value receive as-is.
                null
            }
            19 -> {
                val fragment = first as LanmelixChatFragment
                val messageId = second as String
                val description = p0 as String
                val logger: AnalyticsLogger = fragment.chatAnalytics.logger
                logger.logEvent(
                    "lanmelix_report_submit_click",
                    mapOf("message_id" to messageId, "desc_length" to description.length)
                )
                val viewModel: ChatViewModel = fragment.viewModel
                val submitting = viewModel.isReportSubmitting
                val conversationId = viewModel.conversationId.value as String?
                if (conversationId != null && !conversationId.isBlank() && !messageId.isBlank()) {
                    // The flag is raised before launching, so repeated taps while a report is in
                    // flight do nothing. Any earlier report job is cancelled before the new one
                    // replaces it.
                    if (submitting.value != true) {
                        submitting.value = true
                        viewModel.reportJob?.cancel(null)
                        viewModel.reportJob = viewModel.viewModelScope.launch {
                            viewModel.submitReport(conversationId, messageId, description)
                        }
                    }
                }
                Unit
            }
            20 -> {
                val tier = first as PaywallTier
                val source = second as String
                val activity = p0 as FragmentActivity
                val supportFragmentManager = activity.supportFragmentManager
                com.bumptech.glide.e_2.B(
                    supportFragmentManager, tier, null, "event_black_friday", null, null, false,
                    null, null, null, source, null
                )
                Unit
            }
            21 -> {
                val view = first as OnboardingReminderDayGridView
                val day = second as ReminderDay
                view.onDayClick?.invoke(day)
                Unit
            }
            22 -> {
                val mediator = first as MediatorLiveData<Any?>
                val firstTime = second as Ref.BooleanRef
                // Forward only the first value and values that differ from the current one
                val previous = mediator.value
                // The first value is always forwarded, even if it equals the current value. After
                // that, only changes are forwarded, so a repeated value or null following null is
                // dropped.
                if (firstTime.element || previous == null && p0 != null || previous != null && previous != p0) {
                    firstTime.element = false
                    mediator.value = p0
                }
                Unit
            }
            23 -> {
                val dao = first as BelmeRiaCacheDao
                val entity = second as BelmeRiaCacheEntity
                val connection = p0 as SQLiteConnection
                (dao.insertAdapter as InsertAdapter).insertAndReturnId(connection, entity)
            }
            24 -> {
                val dao = first as BelmeRiaOutboxDao
                val entity = second as BelmeRiaOutboxEntity
                val connection = p0 as SQLiteConnection
                (dao.insertAdapter as InsertAdapter).insertAndReturnId(connection, entity)
            }
            // (Kind 25, the Unity Ads SDK's handler-callback removal, stood here: library code R8 merged in,
            // no app caller.)
            26 -> {
                val dao = first as PendingActivityDao
                val entity = second as PendingActivityEntity
                val connection = p0 as SQLiteConnection
                (dao.insertAdapter as InsertAdapter).insertAndReturnId(connection, entity)
            }
            27 -> {
                val activity = first as FakeConfigActivity
                val entry = second as FakeConfigEntry
                val value = p0 as String
                val viewModel: FakeConfigViewModel = activity.viewModel
                val key = entry.key
                var defaultValue: Any? = null
                val board: FakeConfigBoard? = viewModel.board
                if (board != null) {
                    // The default is the board entry with the same key. The first match wins if
                    // keys repeat.
                    val match = (board.entries as Iterable<FakeConfigEntry>).firstOrNull { it.key == key }
                    if (match != null) {
                        defaultValue = match.value
                    }
                }
                // A value equal to the default removes the override
                viewModel.overrides = if (value == (defaultValue ?: "")) {
                    viewModel.overrides - key
                } else {
                    viewModel.overrides + (key to value)
                }
                // Refresh runs after every edit, including when the override was removed.
                viewModel.refresh()
                Unit
            }
            28 -> {
                val context = first as Context
                val viewModel = second as AppUpdateViewModel
                val update = p0 as AppUpdateUiModel?
                if (update != null) {
                    val activity = context as? Activity
                    // Non-activity contexts always show the dialog. A finishing or destroyed
                    // activity skips it and leaves pendingUpdate set.
                    if (activity == null || !activity.isFinishing && !activity.isDestroyed) {
                        // The pending update is cleared before showing, so the same update does
                        // not open a second dialog.
                        viewModel.pendingUpdate.value = null
                        val onAction = ContextAction(context, 14)
                        AppUpdateDialog(context, update, onAction).show()
                    }
                }
                Unit
            }
            else -> {
                val logger = first as Logger?
                val scope = second as DiagnosticsScope
                val message = p0 as String
                // A null logger falls back to the common log with error severity.
                if (logger != null) {
                    logger.log(LogLevel.ERROR, message)
                } else {
                    CommonUtils.log(scope, message, Severity.ERROR)
                }
                Unit
            }
        }
    }

    /**
     * This constructor always selects case 17, which builds the video record request.
     */
    constructor(activity: VideoSummaryActivity, progress: VideoProgress) : this(17, activity, progress)
}
