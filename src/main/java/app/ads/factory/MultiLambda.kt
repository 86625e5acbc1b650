package app.ads.factory

import com.belmevex.heyjapan.R
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.sqlite.SQLiteConnection
import androidx.room.EntityInsertAdapter
import org.greenrobot.eventbus.EventBus as EventDispatcher
import events.AccountUpdateEvent as EventMessage
import app.gamification2.PendingActivityEntity
import app.gamificationdata.PendingActivityDao
import app.json.JsonUtils
import app.command.DismissReason
import app.platinum.PlatinumPopupObserver
import app.tracking.Holder
import billing.FrameTier
import syrevel.WritingMode
import vocab.notebook.ui.BelmeRiaWritingFragment
import app.remote.ServerClock
import app.sale2.FakeSaleDraft
import app.sale2.SaleCategory
import app.sale2.SaleDefaults
import app.sale2.SaleNotifyContent
import app.theory.Word as TheoryWordItem
import app.data.favorite.FavoriteLocalDataSource as TheoryFavoriteRepository
import app.util6.AppTextViewUtils
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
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
            // (Kind 2, the gamification screen's profile-button paywall style
            // (GamificationFragment, ProfileIconState, PaywallTier), moved to app.ads.factory.GamificationProfilePaywallStyleLambda: another version's
            // lambda; nothing in the tree creates it and what it uses is not in the tree as it
            // needs.)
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
            // (Kind 4, a content view model's ready-state mapping (ContentViewModel,
            // ContentUiState), moved to app.ads.factory.ContentReadyStateLambda: another version's lambda; nothing in the tree creates it
            // and what it uses is not in the tree as it needs.)
            // (Kind 5 of another version, a paywall plan item's click handing plan.toPurchaseRequest() to PaywallCallbacks.onPlanSelected
            // (PaywallCallbacks, PremiumPlanItem, PlanSelectionHandler), moved to app.ads.factory.PaywallPlanClickLambda: none of those types is in any file.)
            // Kind 5 here is the one the app/platinum popup observer builds: the after-expiry plan popup's "not now",
            // with the popup's callback holder and the observer.
            5 -> {
                val holder = first as Holder
                val observer = second as PlatinumPopupObserver
                // The plan chosen when closing is kept, as a confirm keeps it (LambdaDispatcher kind 3).
                observer.store.handle["ptc_p4_popup_selected"] = (p0 as FrameTier).name
                // The plan popup reports no reason of its own, so its dismiss callback is told here.
                observer.dialog?.dismissWith(DismissReason.CLOSE_X)
                (holder.primary as (DismissReason) -> Unit).invoke(DismissReason.CLOSE_X)
                Unit
            }
            // (Kind 6, a notebook list view model's deferred reload on load-job completion
            // (NotebookListViewModel), moved to app.ads.factory.NotebookListReloadLambda: another version's lambda; nothing in the tree
            // creates it and what it uses is not in the tree as it needs.)
            // (Kind 7, a notebook folder view model's deferred reload on load-job completion
            // (NotebookFolderViewModel), moved to app.ads.factory.NotebookFolderReloadLambda: another version's lambda; nothing in the tree
            // creates it and what it uses is not in the tree as it needs.)
            // (Kind 8, a notebook words view model's deferred reload on load-job completion
            // (NotebookWordsViewModel), moved to app.ads.factory.NotebookWordsReloadLambda: another version's lambda; nothing in the tree
            // creates it and what it uses is not in the tree as it needs.)
            // (Kind 9, the notebook hub view model's deferred silent reload on load-job completion
            // (BelmeRiaHubViewModel), moved to app.ads.factory.NotebookHubReloadLambda: its only creator,
            // BelmeRiaHubViewModel, is created by nothing in the tree and is left out.)
            // (Kind 10, the contact screen's support-contact click (ContactFragment), moved to app.ads.factory.SupportContactClickLambda:
            // another version's lambda; nothing in the tree creates it and what it uses is not in
            // the tree as it needs.)
            11 -> {
                val activity = first as NewTheoryActivity
                val wordText = second as String
                val newNote = p0 as String
                val viewModel = activity.viewModel
                val language = activity.getString(R.string.language)
                val words = viewModel.unitsLiveData.value as List<TheoryWordItem>?
                if (words != null) {
                    // A word not present in the list returns without touching the notes LiveData.
                    val item = words.firstOrNull { it.word == wordText } ?: return Unit
                    val notesLiveData = viewModel.loadingLiveData
                    val repository = viewModel.lessonRepository.delegate as TheoryFavoriteRepository
                    val idWord = item.id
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
                    var notes: Map<String, TheoryFavoriteWord>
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
                                notes = repository.favoriteWords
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
                            favorites.add(0, TheoryFavoriteWord(item.id, item.word, item.wordKana, item.wordRomaji, item.audio, newNote))
                            val key = idWord + "_key_theory_Word_" + language
                            val lessonWord = TheoryWordLessonObject.Theorize.Word()
                            lessonWord.setId_word(idWord)
                            lessonWord.setWord(word)
                            lessonWord.setMean(item.mean)
                            lessonWord.setKana(item.wordKana)
                            lessonWord.setRomaji(item.wordRomaji)
                            lessonWord.setAudio(item.audio)
                            val results = ArrayList<Result>()
                            val examples = item.examples
                            if (examples != null) {
                                for (example in examples) {
                                    val result = Result()
                                    result.setContentResult(example.content)
                                    result.setTranscription(example.contentKana)
                                    result.setRomajiResult(example.contentRomaji)
                                    result.setMeanResult(example.mean)
                                    results.add(result)
                                }
                            }
                            lessonWord.setResults(results)
                            AppTextViewUtils.saveWordItem(WordItem(key, Gson().toJson(lessonWord), key))
                        }
                        val json = JsonUtils.toJson(favorites)
                        AppPreferences.instance().setFavoriteWord(json)
                        RetrofitRouter.getInstance()
                        NetworkHelper.getInstance()
                            .updateUserData("favorite_word", json, TaskResultCallback(null, 3))
                        val event = EventMessage(1)
                        EventDispatcher.getDefault().post(event)
                        notes = repository.favoriteWords
                        break
                    }
                    notesLiveData.value = notes
                    // Notes are published only on this path. A null words list falls through and
                    // returns Unit with no update.
                    return Unit
                }
                Unit
            }
            // (Kind 12, Room's batch insert of lanmelix conversations (ShibiConversationDao), moved to app.ads.factory.LanmelixConversationInsertLambda: another version's lambda; nothing in the tree creates it and what it uses is
            // not in the tree as it needs.)
            // (Kind 13, a reminder rule's state check (ReminderCondition), moved to app.ads.factory.ReminderConditionCheckLambda: another
            // version's lambda; nothing in the tree creates it and what it uses is not in the tree
            // as it needs.)
            // (Kind 14, the password screen's error mapping (PasswordAction), moved to app.ads.factory.PasswordErrorMappingLambda: another
            // version's lambda; nothing in the tree creates it and what it uses is not in the tree
            // as it needs.)
            // (Kind 15, an answer filter over a choice state with a selection (ChoiceState here is
            // an enum without one), moved to app.ads.factory.ChoiceAnswerFilterLambda: another version's lambda; nothing in the tree
            // creates it and what it uses is not in the tree as it needs.)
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
            // (Kind 17, the video summary's record request (VideoProgress; with its constructor),
            // moved to app.ads.factory.VideoSummaryRecordLambda: another version's lambda; nothing in the tree creates it and what it uses
            // is not in the tree as it needs.)
            // (Kind 18, a session store's save hook (SessionStore, PreferenceEditor), moved to app.ads.factory.SessionStoreSaveLambda:
            // another version's lambda; nothing in the tree creates it and what it uses is not in
            // the tree as it needs.)
            // (Kind 19, the AI chat's report submit (LanmelixChatFragment's chatAnalytics and
            // ChatViewModel's report job, which the tree's versions do not have), moved to app.ads.factory.LanmelixChatReportLambda:
            // another version's lambda; nothing in the tree creates it and what it uses is not in
            // the tree as it needs.)
            20 -> {
                val tier = first as FrameTier
                val source = second as String
                val activity = p0 as FragmentActivity
                val supportFragmentManager = activity.supportFragmentManager
                com.bumptech.glide.UiHelpers2.showIapUpgradeSheet(
                    supportFragmentManager, tier, null, "event_black_friday", null, null, false,
                    null, null, null, source, null
                )
                Unit
            }
            // (Kind 21, the onboarding reminder grid's day click (ReminderDay; the tree's
            // OnboardingReminderDayGridView has no onDayClick), moved to app.ads.factory.ReminderDayClickLambda: another version's
            // lambda; nothing in the tree creates it and what it uses is not in the tree as it
            // needs.)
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
            // (Kind 23, Room's insert into the notebook cache (BelmeRiaCacheDao), moved to app.ads.factory.NotebookCacheInsertLambda:
            // another version's lambda; nothing in the tree creates it and what it uses is not in
            // the tree as it needs.)
            // (Kind 24, Room's insert into the notebook outbox (the tree's BelmeRiaOutboxDao
            // inserts by itself), moved to app.ads.factory.NotebookOutboxInsertLambda: another version's lambda; nothing in the tree creates
            // it and what it uses is not in the tree as it needs.)
            // (Kind 25, Unity Ads' show-operation cancel on a HandlerDispatcher, moved to
            // app.ads.factory.UnityAdsShowCancelLambda: library code R8 merged in, no app caller.)
            26 -> {
                val dao = first as PendingActivityDao
                val entity = second as PendingActivityEntity
                val connection = p0 as SQLiteConnection
                dao.insertAdapter.insertAndReturnId(connection, entity)
            }
            // (Kind 27, the fake-config screen's override edit (FakeConfigViewModel; the tree's
            // FakeConfigActivity is another version), moved to app.ads.factory.FakeConfigOverrideEditLambda: another version's lambda; nothing
            // in the tree creates it and what it uses is not in the tree as it needs.)
            // (Kind 28, the app-update dialog's show (AppUpdateViewModel, AppUpdateDialog), moved to app.ads.factory.AppUpdateDialogShowLambda: another version's lambda; nothing in the tree creates it and what it uses is
            // not in the tree as it needs.)
            // (The default kind, a diagnostics log call (Logger, DiagnosticsScope), moved to app.ads.factory.DiagnosticsLogLambda:
            // another version's lambda; nothing in the tree creates it and what it uses is not in
            // the tree as it needs.)
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }

    // (A constructor that always selected kind 17 moved with it to app.ads.factory.VideoSummaryRecordLambda.)
}
