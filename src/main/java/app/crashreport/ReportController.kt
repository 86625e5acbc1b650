package app.crashreport

import android.graphics.Path
import android.graphics.Point
import app.session3.AnalyticsLogger
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.BlockFlow
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CourseDetailDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CourseDetailLoader
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookDataSource
import com.belmevex.heyjapan.model.home.ObjectCubicTo
import com.belmevex.heyjapan.utils.instance.EligibilityChecker
import com.google.gson.JsonObject
import common.CollectionHelpers
import common.GiftCampaign
import configrepo.RemoteConfigRepository
import courserepo.CourseRepository
import app.course.model.Course
import app.course.model.CourseDetail
import courses.CourseSelection
import courses.LessonGroup
import courses.LessonItem
import app.alphabet3.LessonType
import courseselection.SelectionResolver
import coursesort.LessonGroupComparator
import courseusecase.CourseUseCase
import courseusecase.DetailReadyPredicate
import giftprefs.GiftPreferences
import json.GsonHolder
import jsontype.JsonTypeRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.practice2.LaunchCoroutine
import app.lesson.sync.LessonRepositoryImpl
import app.coroutine.state.Success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import billing.PremiumState
import progress.ProgressRepository
import purchase.PurchaseInfo
import purchasehistory.PurchaseHistoryHolder
import remoteconfig.RemoteConfigValues
import results.LoadResult
import results.LoadSuccess
import streak.ProgressCounter
import textcheck.TextChecks
import userdata.UserDataRepository
import vocab.notebook.ui.NowProvider
import belmeria.MediaWaitBlock
import belmeria.MediaWaitCollector
import belmeria.MediaWaitState
import syrevel.LessonGroupItem
import syrevel.LessonOverview
import syrevel.MediaWaitEnd
import syrevel.StudyMode
import syrevel.StudySession
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException

/**
 * Fields are untyped and each method casts them to the type it needs. A method only works on an
 * instance whose fields were filled with matching objects, and any mismatch surfaces as
 * ClassCastException when the method is called.
 */
class ReportController {
    @JvmField
    var reportStore: Any? = null
    @JvmField
    var primaryDependency: Any? = null
    @JvmField
    var secondaryDependency: Any? = null
    @JvmField
    var rolloutsState: Any? = null
    @JvmField
    var reportContext: Any? = null
    @JvmField
    var sendTarget: Any? = null
    @JvmField
    var currentSession: Any? = null

    constructor() {
        this.reportStore = ""
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(marker: Int)

    suspend fun awaitMedia(session: StudySession, mode: StudyMode): Boolean {
        // The wait is stored as currentSession so cancelMediaWait can end it while collection
        // runs.
        val state = MediaWaitState(mode, ((primaryDependency as NowProvider).invoke() as Number).toLong())
        this.currentSession = state
        val dataSource = reportContext as NotebookDataSource
        BlockFlow(MediaWaitBlock(session, dataSource, mode, null))
            .collect(MediaWaitCollector(state, this, mode, 0))
        // Cleared only if no newer wait replaced this state during collection, so a later wait is
        // never wiped by an earlier one ending.
        if (currentSession === state) currentSession = null
        // Only a BACK end gives false. Collection that ends with no end reason set still returns
        // true.
        return state.endReason != MediaWaitEnd.BACK
    }

    suspend fun loadCourses(): List<*>? {
        @Suppress("UNCHECKED_CAST")
        val cached = withContext(Dispatchers.IO, LaunchCoroutine(this, null, 4) as suspend CoroutineScope.() -> Any?) as List<*>?
        if (cached != null && cached.isNotEmpty()) return cached
        val result = (reportContext as LessonRepositoryImpl).fetchCourseList()
        return (result as? Success<*>)?.data as List<*>?
    }

    fun finishMediaWait(state: MediaWaitState, endReason: MediaWaitEnd, shown: Boolean) {
        // The end reason is set before anything else so cancelMediaWait sees the wait as finished
        // and does not end it a second time.
        state.endReason = endReason
        @Suppress("UNCHECKED_CAST")
        (secondaryDependency as MutableStateFlow<Any?>).value = null
        val analytics = sendTarget as AnalyticsLogger
        val mode = state.mode
        val total = state.totalCount
        val ready = state.readyCount
        // Measured with the same NowProvider clock that stamped startedAt in awaitMedia.
        val waitMs = ((primaryDependency as NowProvider).invoke() as Number).toLong() - state.startedAt
        analytics.logEvent(
            "vnb_media_wait",
            mapOf(
                "mode" to mode.key,
                "shown" to shown,
                "total" to total,
                "ready" to ready,
                "end" to endReason.key,
                "wait_ms" to waitMs
            )
        )
    }

    suspend fun loadProgressMap(
        course: Course,
        selection: CourseSelection?,
        detail: CourseDetail?,
        groups: ArrayList<*>,
    ): Map<*, *> {
        // Any failure other than cancellation yields an empty map, so the overview still builds
        // without progress.
        return try {
            (currentSession as ProgressRepository).loadProgress(course, selection, detail, groups) as Map<*, *>
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            emptyMap<Any?, Any?>()
        }
    }

    suspend fun loadOverviewOrNull(courseId: String): LessonOverview? =
        try {
            loadOverview(courseId)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }

    fun findGift(now: Long): GiftCampaign? {
        val giftPreferences = sendTarget as GiftPreferences
        val config = ((reportContext as UserDataRepository).configSource as RemoteConfigRepository).currentConfig()
            ?: return null
        val gift = config.giftCampaign ?: return null
        val name = gift.name
        val endTime = gift.endTime
        val startTime = gift.startTime
        val group = gift.group
        // Both ends of the campaign window are inclusive, and both times must be positive.
        if (!((primaryDependency as EligibilityChecker).isEligible(group) && !gift.title.isBlank() &&
                !gift.description.isBlank() && startTime > 0L && endTime > 0L && now <= endTime && startTime <= now)
        ) {
            return null
        }
        val repository = giftPreferences.repository
        // Preference keys come from the gift name trimmed, lowercased and with spaces turned into
        // underscores, e.g. " Spring Gift" becomes "spring_gift".
        val done = repository.store.read("ecosystem_gift_done_" + name.trim().lowercase().replace(' ', '_')) as? Boolean
        if (done == true) return null

        // A non-positive duration or an unknown unit gives null, which skips the recency check.
        // For example, 2 "day" gives 172800000 ms.
        val durationMs: Long? = gift.duration?.takeIf { it > 0 }?.let { amount ->
            when (gift.durationUnit?.trim()?.lowercase()) {
                "day" -> amount * 86400000L
                "hour" -> amount * 3600000L
                else -> null
            }
        }
        // A gift shown within its display window is not offered again.
        val recentlyShown = if (durationMs != null) {
            val shownAt = repository.store.read(
                "ecosystem_gift_shown_at_" + name.trim().lowercase().replace(' ', '_')
            ) as? Long ?: 0L
            // A stored time later than now gives a negative difference, which falls outside 0
            // until durationMs and does not count as recent.
            shownAt > 0L && (now - shownAt) in 0L until durationMs
        } else {
            false
        }
        if (recentlyShown) return null

        val openCount = repository.store.read("OPEN_APP_COUNT") as? Int ?: 0
        val upgradeSession = repository.store.read("ecosystem_gift_upgrade_session") as? Int
        val sessionsJson = (secondaryDependency as RemoteConfigValues).getString("config_ecosystem_gift_sessions").trim()
        val sessions = sessionsJson.takeIf { it.isNotEmpty() }?.let { json ->
            runCatching {
                GsonHolder.gson.fromJson(json, JsonTypeRef<JsonObject>(JsonObject::class.java))
            }.getOrNull()
        }
        var requiredSessions = if (sessions != null) {
            // The group's own entry wins, then "default", then 0. Negative counts are clamped to
            // 0.
            val groupSessions = group?.takeIf { !it.isBlank() }?.let { GsonHolder.readInt(sessions, it) }
            (groupSessions ?: GsonHolder.readInt(sessions, "default") ?: 0).coerceAtLeast(0)
        } else {
            0
        }
        requiredSessions = requiredSessions.coerceAtLeast(0)
        // Without an upgrade session, at least two opens and the required count are needed:
        // required 3 with 3 opens passes. With one, the opens since it must reach the count, e.g.
        // upgrade 5, opens 7, required 2 passes. An upgrade session above the open count also
        // passes.
        val sessionReached = if (upgradeSession == null) {
            openCount > 1 && openCount >= requiredSessions
        } else {
            upgradeSession > openCount || openCount - upgradeSession >= requiredSessions
        }
        if (!sessionReached) return null

        val purchase = (reportStore as UserDataRepository).purchaseInfo() ?: return null
        if (purchase.userId.isNullOrBlank()) return null
        // home_popup returns the gift as is. after_purchase also needs the data source unblocked,
        // the latest purchase inside [startTime, endTime] and that purchase time not yet claimed.
        // Any other placement gives null.
        return when (gift.placement) {
            "home_popup" -> gift
            "after_purchase" -> {
                var show = false
                if (!(rolloutsState as NotebookDataSource).isBlocked()) {
                    val purchaseTime = latestPurchaseTime(purchase)
                    if (purchaseTime != null && purchaseTime <= endTime && startTime <= purchaseTime) {
                        val time = latestPurchaseTime(purchase)
                        var claimed = false
                        if (time != null) {
                            val history = currentSession as PurchaseHistoryHolder
                            val productId = purchase.productId?.toString()
                            if (productId != null) {
                                val claims = history.claims
                                // Claimed only when this product's list holds this exact purchase
                                // time. Without a product id the purchase counts as unclaimed.
                                val times = claims.claimedTimes.snapshot().get(productId) as List<*>?
                                claimed = times != null && times.contains(time)
                            }
                        }
                        show = !claimed
                    }
                }
                if (show) gift else null
            }
            else -> null
        }
    }

    suspend fun loadLessonTitles(courseId: String): Map<*, *> {
        try {
            val courses = loadCourses()
            val course = courses?.firstOrNull { (it as Course).id == courseId } as Course?
            val contentId = course?.contentId?.takeIf { it.isNotEmpty() }
            val detail: CourseDetail? = if (course == null || contentId == null) {
                null
            } else {
                // The cached detail is tried on the IO dispatcher first. The data source is only
                // observed when the cache gives null.
                withContext(Dispatchers.IO, CourseDetailLoader(this, courseId, null, 24)) as CourseDetail?
                    ?: fetchCourseDetail(course, contentId)
            }
            val items = detail?.items ?: emptyList<Any?>()
            // Only "lesson" items with a non-empty name are kept. Items with the same key keep the
            // last name.
            return items.filter { (it as LessonItem).type == "lesson" }
                .mapNotNull { value ->
                    val item = value as LessonItem
                    item.lessonName?.takeIf { it.isNotEmpty() }?.let { itemKey(item) to it }
                }
                .toMap()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            return emptyMap<Any?, Any?>()
        }
    }

    suspend fun loadOverview(courseId: String): LessonOverview? {
        val courses = loadCourses() ?: return null
        val course = courses.firstOrNull { (it as Course).id == courseId } as Course? ?: return null
        val contentId = course.contentId?.takeIf { it.isNotEmpty() } ?: return null
        val loaded = withContext(Dispatchers.IO, CourseDetailLoader(this, courseId, null, 24)) as CourseDetail?
        val detail = loaded ?: fetchCourseDetail(course, contentId) ?: return null
        val items = detail.items ?: return null
        val lessons = items.filter { (it as LessonItem).type == "lesson" }
        val lessonKeys = lessons.map { itemKey(it as LessonItem) }
        val progress = course.lessonProgress ?: emptyList<Any?>()
        val padded = CollectionHelpers.fillToSize(lessons.size, progress)
        val groups = padded.sortedWith(LessonGroupComparator(17))
        var selection: CourseSelection? = null
        try {
            val useCase = rolloutsState as CourseUseCase
            val repository = useCase.repository as CourseRepository
            selection = (repository.selectionResolver as SelectionResolver).findSelection(courses)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Without a resolvable selection the overview is built without it.
        }
        val groupItems = ArrayList<LessonGroupItem>()
        for (value in groups) {
            val group = value as LessonGroup
            val type = group.type
            groupItems.add(
                LessonGroupItem(type.name, group.title, group.total!!, group.completed!!, type == LessonType.ALPHABET)
            )
        }
        val completedKeys = lessons.filter { (it as LessonItem).isCompleted == true }
            .map { itemKey(it as LessonItem) }
            .toSet()
        val namedKeys = lessons.filter { TextChecks.isPresent((it as LessonItem).lessonName) }
            .map { itemKey(it as LessonItem) }
            .toSet()
        val count = (primaryDependency as ProgressCounter).countFor(contentId)
        val premium = (secondaryDependency as PremiumState).status.isActive()
        // The selected type is reported only when the selection points at this course's content.
        val selectedType = if (selection != null && selection.courseId == contentId) selection.type?.name else null
        val progressGroups = ArrayList<Any?>()
        for (group in groups) {
            progressGroups.add(group as LessonGroup)
        }
        val progressMap = loadProgressMap(course, selection, detail, progressGroups)
        // Names shared by several lessons map to the last lesson's key.
        val keyByName = lessons.mapNotNull { value ->
            val item = value as LessonItem
            val name = item.lessonName
            if (name != null) name to itemKey(item) else null
        }.toMap()
        // Progress entries keyed by lesson name are rekeyed to itemKey. Names with no matching
        // lesson keep their original key.
        val remapped = progressMap.mapValues { (_, value) ->
            (value as Map<*, *>).mapKeys { (key, _) -> keyByName[key as String] ?: key }
        }
        return LessonOverview(groupItems, lessonKeys, completedKeys, namedKeys, count, premium, selectedType, remapped)
    }

    fun cancelMediaWait() {
        // No-op without an active wait or when it already ended. Otherwise it ends with BACK,
        // which makes awaitMedia return false.
        val state = this.currentSession as MediaWaitState? ?: return
        if (state.endReason != null) return
        finishMediaWait(state, MediaWaitEnd.BACK, state.shown)
    }

    suspend fun fetchCourseDetail(course: Course, contentId: String): CourseDetail? {
        val detailFlow = (reportStore as CourseDetailDataSource).observeDetail(course, CourseSelection(contentId, null))
        // Suspends until the first emission accepted by DetailReadyPredicate. A detail is returned
        // only for a success that has items.
        val result = detailFlow.first(DetailReadyPredicate(2, null, 15)) as LoadResult
        val success = result as? LoadSuccess
        if (success != null) {
            val detail = success.data as CourseDetail?
            if (detail != null && detail.items != null) {
                return detail
            }
        }
        return null
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun streamToString(stream: InputStream): String {
            // Reads in 8 KB chunks and decodes the whole content as UTF-8. Closing the buffered
            // stream also closes the passed stream.
            BufferedInputStream(stream).use { input ->
                ByteArrayOutputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    return output.toString(StandardCharsets.UTF_8.name())
                }
            }
        }

        @JvmStatic
        fun buildLeftCurve(start: Point, width: Int, skipFirstCurve: Boolean): Path {
            val path = Path()
            path.moveTo(start.x.toFloat(), start.y.toFloat())
            val cubic: ObjectCubicTo?
            if (!skipFirstCurve) {
                val x = start.x
                val y = start.y
                val radius = width * 3 / 4
                val endX = x - radius
                val endY = y + radius
                val offset = width / 64
                val control1X = x - offset
                val control = width * 4 / 9
                val control1Y = y + control
                val control2X = endX + control
                val control2Y = endY - offset
                path.cubicTo(
                    control1X.toFloat(), control1Y.toFloat(),
                    control2X.toFloat(), control2Y.toFloat(),
                    endX.toFloat(), endY.toFloat()
                )
                cubic = ObjectCubicTo(Point(x, y), Point(endX, endY), Point(control1X, control1Y), Point(control2X, control2Y))
            } else {
                cubic = null
            }
            // When the first curve is skipped, the line starts at the start point.
            val lineStart = if (cubic != null) cubic.point2 else start
            val lineEnd = Point(width, lineStart.y)
            path.lineTo(lineEnd.x.toFloat(), lineEnd.y.toFloat())
            val x = lineEnd.x
            val y = lineEnd.y
            val radius = width * 3 / 4
            val endX = x - radius
            val endY = radius + y
            val control = width * 4 / 9
            val offset = width / 64
            path.cubicTo(
                (x - control).toFloat(), (y + offset).toFloat(),
                (offset + endX).toFloat(), (endY - control).toFloat(),
                endX.toFloat(), endY.toFloat()
            )
            return path
        }

        @JvmStatic
        fun buildRightCurve(start: Point, width: Int, size: Int, skipFirstCurve: Boolean): Path {
            val origin = start
            val path = Path()
            path.moveTo(start.x.toFloat(), start.y.toFloat())
            val cubic: ObjectCubicTo?
            if (!skipFirstCurve) {
                val x = start.x
                val y = start.y
                val radius = size * 3 / 4
                val endX = x + radius
                val endY = y + radius
                val offset = size / 64
                val control1X = x + offset
                val control = size * 4 / 9
                val control1Y = y + control
                val control2X = endX - control
                val control2Y = endY - offset
                path.cubicTo(
                    control1X.toFloat(), control1Y.toFloat(),
                    control2X.toFloat(), control2Y.toFloat(),
                    endX.toFloat(), endY.toFloat()
                )
                cubic = ObjectCubicTo(Point(x, y), Point(endX, endY), Point(control1X, control1Y), Point(control2X, control2Y))
            } else {
                cubic = null
            }
            val lineStart = if (cubic != null) cubic.point2 else origin
            val lineEnd = Point(width - size, lineStart.y)
            path.lineTo(lineEnd.x.toFloat(), lineEnd.y.toFloat())
            val x = lineEnd.x
            val y = lineEnd.y
            val radius = size * 3 / 4
            val endX = x + radius
            val endY = radius + y
            val control = size * 4 / 9
            val offset = size / 64
            path.cubicTo(
                (x + control).toFloat(), (y + offset).toFloat(),
                (endX - offset).toFloat(), (endY - control).toFloat(),
                endX.toFloat(), endY.toFloat()
            )
            return path
        }

        @JvmStatic
        fun latestPurchaseTime(info: PurchaseInfo): Long? {
            val primary = info.primaryPurchase
            val secondary = info.secondaryPurchase
            return listOfNotNull(primary?.timestamp, secondary?.timestamp)
                .filter { it > 0L }
                .maxOrNull()
        }

        @JvmStatic
        fun itemKey(item: LessonItem): String {
            val id = item.lessonId?.takeIf { it.isNotEmpty() }
            if (id != null) return id
            return item.lessonName ?: ""
        }
    }
}
