/*
 * Keeps a learner's streak, water and bottle balances in step between the remote gamification API,
 * a local cache and a DAO queue of pending activity records. Each new activity is written to the
 * queue first. Then, under a mutex, older queued records are flushed and the new one is sent. If
 * the queue is stuck offline or the send fails, the award is computed locally against a day ledger
 * and the cached state. Reads prefer an injected override state, then the cache or the server, and
 * cached states are reconciled against today's date. Repair, decline and bottle exchange call
 * server endpoints and, when the network fails, apply the same rule locally. Logged-in and guest
 * users use separate cache keys, chosen by invoking loggedIn on every call.
 */
package app.dispatch13

import app.coroutine.state.ProcessingException
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.IdleState
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import app.dispatch7.CachedState
import app.results.ResultBase
import app.functions2.SwitchFunction
import app.functions2.ThunkAction
import app.gamification.GamificationApi
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.get
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.post
import app.gamification.fetchState
import app.gamification.recordActivity
import app.gamification.GamificationCache
import app.gamificationdata.PendingActivityDao
import app.gamification2.ActivityDetailDto
import app.gamification2.CalendarDayDto
import app.gamification2.CalendarDto
import app.gamification2.ExchangeBottleDto
import app.gamification2.ExchangeBottleRequestDto
import app.gamification2.GamificationConfigDto
import app.gamification2.GamificationStateDto
import app.gamification2.PendingActivityEntity
import app.gamification2.PendingEventDto
import app.gamification2.RecordActivityRequestDto
import app.gamification2.StreakDeclineRequestDto
import app.gamification2.StreakRepairDto
import app.gamification2.StreakRepairRequestDto
import app.gamification2.ActivityAwardDto
import app.gamification2.toDayStats
import app.gamification2.toMilestone
import app.gamification2.toConfig
import app.gamification2.toMonthStats
import app.gamification2.toState
import app.gamification3.ActivityAward
import app.gamification3.ActivityType
import app.gamification3.DayStatus
import app.gamification3.DayStatus2
import app.gamification3.GamificationConfig
import app.gamification3.GamificationState
import app.gamification3.InsufficientWater
import app.gamification3.LearningActivity
import app.gamification3.MonthStats
import app.gamification3.Offline
import app.gamification3.RemoteError
import app.gamification3.RepairAvailable
import app.gamification3.RepairNotFree
import app.gamification3.ServerSeedReport
import app.gamification3.ServerSeedRequest
import app.gamification3.CelebrationItem
import app.gamification3.ExchangeRecordResponse
import app.util6.DataStore
import app.provider.FlagSupplier
import app.provider.UserIdentitySupplier
import app.streak.Clock2
import app.streak.ViewState
import app.streak.StreakNotifyMemo
import app.streak.StreakUtils
import app.streak.SystemClock2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Calendar
import java.util.UUID

/**
 * loggedIn is invoked and cast to Boolean at each use, so a login change between calls switches
 * storage keys without rebuilding the repository. A non-null cachedStateProvider result bypasses
 * the cache and the server in peekState, fetchState, getCalendar and exchangeBottle.
 */
class GamificationRepository(
    private val remote: GamificationApi,
    val localStore: GamificationCache,
    val database: PendingActivityDao,
    val userContext: Clock2,
    val loggedIn: UserIdentitySupplier,
    // The four function parameters are typed as the lambdas they stand for (R8 had merged them into
    // the app's multi-kind function classes).
    private val cachedStateProvider: () -> GamificationStateDto?,
    private val analytics: (String, Array<out Pair<String, Any?>>) -> Unit,
    private val forcedExchange: (Int) -> ExchangeRecordResponse?,
    private val featureFlag: () -> Boolean
) {
    /**
     * Holds the fetch time, truncated to whole seconds, and the login flag of the last server
     * state saved by saveServerState. Methods that change progress set it to null before they
     * start.
     */
    @Volatile
    var cachedState: CachedState? = null

    /**
     * Set only by ensureConfig after a successful download; once true, ensureConfig reads the
     * stored config for the rest of this instance's life without another request.
     */
    @Volatile
    private var configLoaded = false

    /**
     * Guards the pending queue so that the flush-then-send in recordActivity and any other
     * flushPending call never send queued records at the same time. kotlinx Mutex is not
     * reentrant, so code holding it must not call flushPending.
     */
    private val mutex = Mutex()

    companion object {
        // Connection, timeout and network errors all become Offline.OFFLINE, which is the value
        // callers test to switch to local computation. HTTP errors keep their status code and
        // parsed messages, and generic errors use code 0.
        fun toFailure(error: ProcessingException): ResultBase = when (error) {
            is NoConnectionError, is TimeoutError, is NetworkError -> Offline.OFFLINE
            is HttpError -> RemoteError(error.code, parseErrorMessages(error.errorBody))
            is GenericError -> RemoteError(0, listOf(error.reason))
            // ProcessingException is a Java abstract class here (sealed in Kotlin), so the compiler
            // cannot see that the five kinds above are all of them.
            else -> RemoteError(0, listOfNotNull(error.message))
        }

        /** Reads the given integer fields from a JSON error body; anything unreadable is skipped. */
        fun parseIntFields(body: String?, keys: List<String>): Map<String, Int> {
            // A missing body yields an empty map, so every caller falls back to its own value
            // through the elvis operator.
            if (body == null || body.isBlank()) return emptyMap()
            // A malformed body makes the parser throw; runCatching turns that into an empty map.
            // The inner returns leave parseIntFields itself, because runCatching is inline.
            return runCatching {
                val json = JsonParser.parseString(body)
                if (json !is JsonObject) return emptyMap()
                // Each key is read on its own. For the body {"required":30,"current":"x"}, asInt
                // on "x" throws, only that pair is dropped, and the result is {required=30}.
                // Nested objects and arrays are skipped by the JsonPrimitive check.
                keys.mapNotNull { key ->
                    val value = json.asJsonObject.get(key)?.takeIf { it is JsonPrimitive }
                        ?: return@mapNotNull null
                    runCatching { key to value.asInt }.getOrNull()
                }.toMap()
            }.getOrDefault(emptyMap())
        }

        /** Extracts the "message" entries of an error body, falling back to the raw body. */
        fun parseErrorMessages(body: String?): List<String> {
            // A null or blank body gives an empty list rather than a list holding one empty
            // string.
            if (body == null || body.isBlank()) return emptyList()
            return runCatching {
                val json = JsonParser.parseString(body)
                // For {"message":["a","b"]} the result is [a, b], and for {"message":"x"} it is
                // [x]. A non-object body, a missing "message" key, another JSON kind or any
                // exception returns the whole raw body as a single entry.
                if (json !is JsonObject) return listOf(body)
                val message = json.asJsonObject.get("message") ?: return listOf(body)
                when (message) {
                    is JsonArray -> message.asJsonArray.map { it.asString }
                    is JsonPrimitive -> listOf(message.asString)
                    else -> listOf(body)
                }
            }.getOrElse { listOf(body) }
        }
    }

    /**
     * The vararg array is passed to the injected analytics function as-is.
     */
    private fun logEvent(event: String, vararg p: Pair<String, Any?>) {
        analytics.invoke(event, p)
    }

    /**
     * Sends one synthetic activity dated daysAgo days back. The three Ref cells are shared with
     * seedTestMode's loops, so attempt, water and bottle counts carry across calls. Returns false
     * once 40 attempts are used or when the response holds no balance.
     */
    private suspend fun sendSeedRecord(
        attempts: Ref.IntRef,
        water: Ref.IntRef,
        bottles: Ref.IntRef,
        daysAgo: Int
    ): Boolean {
        // The cap counts every attempt in one seedTestMode run, because the same attempts cell is
        // passed to every call.
        if (attempts.element >= 40) return false
        val clientRecordId = UUID.randomUUID().toString()
        val timeZone = (userContext as SystemClock2).timeZoneId()
        // Seed records are placed at noon of the target day
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -daysAgo)
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Epoch seconds of local noon. With daysAgo 2 this is 12:00:00.000 two calendar days
        // before the current day.
        val occurredAt = calendar.timeInMillis / 1000L
        val detail = ActivityDetailDto(
            "unit_main",
            "testmode_seed",
            "testmode_seed-$daysAgo-${attempts.element}",
            10,
            10,
            null,
            null,
            true
        )
        val result = remote.recordActivity(RecordActivityRequestDto(clientRecordId, timeZone, occurredAt, detail))
        // The counter is raised after the request whatever the outcome, so rejected sends also use
        // up the 40-attempt budget.
        attempts.element++
        val balance = (if (result is Success) result.data else null)?.balance ?: return false
        // A null balance field keeps the previously tracked count instead of resetting it.
        water.element = balance.water ?: water.element
        bottles.element = balance.bottles ?: bottles.element
        return true
    }

    /**
     * Stores the server DTO under the user or guest key, stamps cachedState, then lets the
     * server's view overwrite the ledger's day markers.
     */
    private fun saveServerState(dto: GamificationStateDto) {
        if ((loggedIn.invoke() as Boolean) as Boolean) {
            localStore.saveState(dto)
        } else {
            localStore.saveGuestState(dto)
        }
        // Integer division truncates to whole seconds: 1700000000123 becomes 1700000000000.
        val now = System.currentTimeMillis() / 1000L * 1000L
        val isLoggedIn = (loggedIn.invoke() as Boolean) as Boolean
        cachedState = CachedState().also {
            it.fetchedAtMillis = now
            it.loggedIn = isLoggedIn
        }
        updateLedgerFromServer(dto)
    }

    /**
     * The activity is queued in the DAO before any network work, so it is kept even if every send
     * fails. Inside the lock, older queued records are flushed first, with this record excluded,
     * and this record is sent after them. A stuck queue means this record waits behind the others,
     * and the award is computed locally.
     */
    suspend fun recordActivity(activity: LearningActivity): Result<ActivityAward> {
        cachedState = null
        val timeZone = (userContext as SystemClock2).timeZoneId()
        val now = System.currentTimeMillis() / 1000L
        // occurredAt is captured in epoch seconds with the current time zone, and toRecordRequest
        // later reuses both. A delayed sync therefore reports the original moment, not the moment
        // of sending.
        val entity = PendingActivityEntity(
            0L,
            activity.clientRecordId,
            activity.type.code,
            activity.courseKeyId,
            activity.lessonKeyId,
            activity.correct,
            activity.total,
            activity.listeningPct,
            activity.speakingPct,
            activity.perfect,
            now,
            timeZone,
            true,
            0,
            !(loggedIn.invoke() as Boolean)
        )
        database.insert(entity)

        logEvent(
            "record.start",
            "type" to activity.type.code,
            "lesson" to activity.lessonKeyId,
            "" to activity.clientRecordId,
            "occurred_at" to now,
            "" to timeZone,
            "logged_in" to (loggedIn.invoke() as Boolean)
        )

        // A Ref cell lets the callback passed into the locked block flag that a refresh is needed
        // after the lock is released.
        val needsRefresh = Ref.BooleanRef()
        val result = mutex.withLock {
            // Excluding this record's id keeps the flush from sending it; recordRemote sends it
            // once, below.
            val flush = flushPendingLocked(entity.clientRecordId)
            if (flush.stuck) {
                logEvent("record.queued_behind_stuck", "" to activity.clientRecordId)
                Result.success(recordLocally(activity))
            } else {
                recordRemote(activity, entity) { needsRefresh.element = true }
            }
        }
        // The refresh runs outside withLock because fetchState calls flushPending, which takes the
        // same non-reentrant mutex and would suspend forever if it were called while the lock is
        // held.
        if (needsRefresh.element) refreshAfterSync()
        return result
    }

    /**
     * A forced fetch whose result and any exception are dropped; its only effect is saving fresh
     * server state.
     */
    suspend fun refreshAfterSync() {
        runCatching { fetchState(true) }
    }

    /**
     * Reuses the id stored in the ledger, so repeated repair or decline attempts send the same id.
     * A new UUID is stored only when none exists. clearDeviceId and the success paths of repair
     * and decline reset it.
     */
    fun getOrCreateDeviceId(): String {
        val ledger = localStore.loadLedger()
        ledger.pendingRepairRecordId?.let { return it }
        val generated = UUID.randomUUID().toString()
        localStore.saveLedger(ledger.copy(pendingRepairRecordId = generated))
        return generated
    }

    /**
     * previousStreak is read before the request so that, if the connection drops,
     * verifyRepairApplied can compare the server's streak against the break being repaired.
     */
    suspend fun repairStreak(useFreeRepair: Boolean): Result<GamificationState> {
        cachedState = null
        // Flushing first lets queued activities reach the server before it judges the repair.
        flushPending()
        val previousStreak = readCachedDto()?.streakRepair?.streakDays
        val request = StreakRepairRequestDto(getOrCreateDeviceId(), useFreeRepair)
        when (val result = remote.client.post(
            "v2/gamification/streak/repair",
            request,
            responseType = GamificationStateDto::class.java
        )) {
            is Success -> {
                if ((loggedIn.invoke() as Boolean)) {
                    localStore.saveState(result.data)
                } else {
                    localStore.saveGuestState(result.data)
                }
                updateLedgerFromServer(result.data)
                clearDeviceId()
                return Result.success(toVisibleState(result.data))
            }
            is Failure -> {
                val error = result.exception
                // Only errors that are not network errors are final. Within a 409, a
                // FREE_REPAIR_USED or INSUFFICIENT_WATER marker in the body selects a typed
                // failure. Any other error goes through toFailure.
                if (error !is NoConnectionError && error !is TimeoutError && error !is NetworkError) {
                    val failure = if (error is HttpError && error.code == 409) {
                        val body = error.errorBody
                        val repair = readCachedDto()?.streakRepair
                        val fields = parseIntFields(body, listOf("price_water", "required", "current"))
                        // The cached offer price is used when positive; otherwise the price is
                        // computed from the cached streakDays, or 0, and the config. Integer
                        // fields in the body override this value.
                        val price = repair?.priceWater?.takeIf { it > 0 }
                            ?: StreakUtils.repairPrice(repair?.streakDays ?: 0, readConfig())
                        if (body != null && body.contains("FREE_REPAIR_USED")) {
                            RepairNotFree(fields["price_water"] ?: price)
                        } else if (body != null && body.contains("INSUFFICIENT_WATER")) {
                            // With body {"code":"INSUFFICIENT_WATER","required":50} and no current
                            // field, the result is InsufficientWater(50, cached water or 0).
                            InsufficientWater(
                                fields["required"] ?: price,
                                fields["current"] ?: readCachedDto()?.water ?: 0
                            )
                        } else {
                            toFailure(error)
                        }
                    } else {
                        toFailure(error)
                    }
                    return Result.failure(failure)
                }
                // The request may have reached the server before the connection dropped
                verifyRepairApplied(previousStreak)?.let { return it }
            }
            is IdleState -> Unit
        }

        // Offline: repair against the local ledger
        val ledger = localStore.loadLedger()
        // Local state is read without reconciliation; the ledger's pendingStreak alone decides
        // whether a break exists.
        val state = currentLocalState()
        val config = readConfig()
        val today = (userContext as SystemClock2).today()
        val water = state.water
        val lostStreak = ledger.pendingStreak
        // With no pending break in the ledger there is nothing to restore, and the result is a
        // 404-style RemoteError.
        val repaired: Result<ViewState> = if (lostStreak != null) {
            val price = StreakUtils.repairPrice(lostStreak, config)
            // The month key is the first seven characters of today, "YYYY-MM" from "YYYY-MM-DD",
            // so one free repair is allowed per calendar month.
            val freeUsedThisMonth = ledger.freeRepairUsedMonth == today.take(7)
            // A free repair is refused when one was already used this month. A paid repair needs
            // water at least equal to the price for the lost streak length.
            if (useFreeRepair && freeUsedThisMonth) {
                Result.failure(RemoteError(409, listOf("free repair already used")))
            } else if (!useFreeRepair && water < price) {
                Result.failure(InsufficientWater(price, water))
            } else {
                // The day before the break began is marked SAVED and becomes lastCountedDay, so
                // the next counted day continues the restored streak instead of starting over.
                val savedDay = ledger.pendingSinceDay?.let { StreakUtils.shiftDay(-1, it) }
                val dayStatuses = if (savedDay != null) {
                    StreakUtils.withDayStatus(savedDay, DayStatus2.SAVED, ledger.days)
                } else {
                    ledger.days
                }
                // Water is deducted only for a paid repair, the stage is recomputed for the
                // restored length, and the offer is cleared.
                val repairedState = state.copy(
                    streak = lostStreak,
                    stage = StreakUtils.stageFor(lostStreak, config),
                    water = if (!useFreeRepair) water - price else water,
                    streakRepair = null
                )
                val freeRepairMonth = if (useFreeRepair) today.take(7) else ledger.freeRepairUsedMonth
                val repairedLedger = ledger.copy(
                    lastCountedDay = savedDay ?: ledger.lastCountedDay,
                    pendingStreak = null,
                    pendingSinceDay = null,
                    freeRepairUsedMonth = freeRepairMonth,
                    days = dayStatuses
                )
                Result.success(ViewState(repairedState, repairedLedger, true))
            }
        } else {
            Result.failure(RemoteError(404, listOf("nothing to repair")))
        }
        // Writes happen only on success. The ledger is saved with the repair id cleared, then the
        // state is saved, and the state is returned.
        return repaired.map {
            localStore.saveLedger(it.ledger.copy(pendingRepairRecordId = null))
            saveState(it.state)
            it.state
        }
    }

    /**
     * A blank stored time zone is replaced with the device's current zone; the stored occurredAt
     * is always sent unchanged.
     */
    private fun toRecordRequest(entity: PendingActivityEntity, type: ActivityType): RecordActivityRequestDto {
        val timeZone = if (entity.tz.isBlank()) (userContext as SystemClock2).timeZoneId() else entity.tz
        val detail = ActivityDetailDto(
            type.code,
            entity.courseKeyId,
            entity.lessonKeyId,
            entity.correct,
            entity.total,
            entity.listeningPct,
            entity.speakingPct,
            entity.perfect
        )
        return RecordActivityRequestDto(entity.clientRecordId, timeZone, entity.occurredAt, detail)
    }

    /**
     * Applies StreakUtils.reconcile for today. When the state changed, both ledger and state are
     * saved. When only the ledger differs, only the ledger is saved. The reconciled state is
     * returned in every case.
     */
    private fun reconcileState(state: GamificationState): GamificationState {
        val ledger = localStore.loadLedger()
        val result = StreakUtils.reconcile(state, ledger, readConfig(), (userContext as SystemClock2).today())
        if (result.changed) {
            localStore.saveLedger(result.ledger)
            saveState(result.state)
            return result.state
        }
        if (result.ledger != ledger) {
            localStore.saveLedger(result.ledger)
        }
        return result.state
    }

    /**
     * Serialization or storage errors are swallowed, so a failed save leaves the previous memo in
     * place.
     */
    fun saveNotifyMemo(memo: StreakNotifyMemo) {
        runCatching {
            val json = localStore.gson.toJson(memo)
            localStore.storage.putValue(json, "gamification_notify_memo")
        }
    }

    /**
     * Runs in order: initial fetch, seeding of past days, a streak check, bottle exchanges up to
     * the target, a water top-up, and a final fetch. Problems become notes in the report; the only
     * failure result is an unreachable server at the start.
     */
    suspend fun seedTestMode(request: ServerSeedRequest): Result<ServerSeedReport> {
        cachedState = null
        val initial = remote.fetchState((userContext as SystemClock2).timeZoneId())
        val startState = (if (initial is Success) initial.data else null)
            ?: return Result.failure(Offline.OFFLINE)
        // The price is floored at 1, so a configured 0 becomes 1.
        val price = readConfig().bottlePriceWater.let { if (it >= 1) it else 1 }
        val notes = ArrayList<String>()
        val attempts = Ref.IntRef()
        val water = Ref.IntRef()
        water.element = startState.water ?: 0
        val bottles = Ref.IntRef()
        bottles.element = startState.bottles ?: 0
        // The day count is clamped to 0..28; a negative request seeds nothing.
        val seedDays = request.days.coerceIn(0, 28)
        var exchanged = 0

        // One record per day, oldest first, so the streak ends today
        for (daysAgo in seedDays - 1 downTo 0) {
            if (!sendSeedRecord(attempts, water, bottles, daysAgo)) {
                notes.add("Server t\u1eeb ch\u1ed1i ho\u1eb7c \u0111\u00e3 \u0111\u1ea1t tr\u1ea7n 40 l\u01b0\u1ee3t g\u1eedi.")
                break
            }
        }

        val afterSeed = remote.fetchState((userContext as SystemClock2).timeZoneId())
        val serverStreak = (if (afterSeed is Success) afterSeed.data else null)?.streak ?: 0
        // The expected streak is the request capped at 28, and the mismatch note is added only
        // when days were requested.
        val expectedStreak = if (request.days > 28) 28 else request.days
        if (request.days > 0 && serverStreak != expectedStreak) {
            notes.add("Chu\u1ed7i tr\u00ean server l\u00e0 $serverStreak, kh\u00f4ng ph\u1ea3i $expectedStreak")
        }
        if (request.days > 28) {
            notes.add("Ch\u1ec9 \u0111\u1eafp 28 ng\u00e0y g\u1ea7n nh\u1ea5t thay v\u00ec ${request.days}")
        }

        // Each round earns water with today-dated records until one bottle is affordable, then
        // exchanges. It stops when records are refused, water stays short, or the exchange
        // response has no balance.
        while (bottles.element < request.bottles) {
            // A false return leaves water below price, and the check right after reports it and
            // ends the outer loop.
            while (water.element < price) {
                if (!sendSeedRecord(attempts, water, bottles, 0)) break
            }
            if (water.element < price) {
                notes.add("$price n\u01b0\u1edbc \u0111\u1ec3 \u0111\u1ed5i b\u00ecnh (\u0111ang ${water.element}).")
                break
            }
            val exchange = remote.client.post(
                "v2/gamification/bottles/exchange",
                ExchangeBottleRequestDto(UUID.randomUUID().toString()),
                responseType = ExchangeBottleDto::class.java
            )
            val balance = (if (exchange is Success) exchange.data else null)?.balance
            if (balance == null) {
                notes.add("\u0110\u1ed5i b\u00ecnh b\u1ecb server t\u1eeb ch\u1ed1i, d\u1eebng \u1edf ${bottles.element} b\u00ecnh.")
                break
            }
            exchanged++
            water.element = balance.water ?: water.element
            bottles.element = balance.bottles ?: bottles.element
        }

        // Tops water up to the requested amount with today-dated records, whether or not bottles
        // were exchanged.
        while (water.element < request.water) {
            if (!sendSeedRecord(attempts, water, bottles, 0)) {
                notes.add("${request.water}${water.element}")
                break
            }
        }

        // The final server state is written with localStore.saveState, the call used elsewhere for
        // the logged-in cache, whatever the login state.
        val finalResult = remote.fetchState((userContext as SystemClock2).timeZoneId())
        val finalDto = if (finalResult is Success) finalResult.data else null
        if (finalDto != null) {
            localStore.saveState(finalDto)
        }
        // When the final fetch fails, the report uses the locally tracked counters and a streak of
        // 0.
        return Result.success(
            ServerSeedReport(
                attempts.element,
                exchanged,
                startState.water ?: 0,
                finalDto?.water ?: water.element,
                startState.bottles ?: 0,
                finalDto?.bottles ?: bottles.element,
                finalDto?.streak ?: 0,
                notes
            )
        )
    }

    /**
     * A record whose type code is unknown can never be sent, so it is deleted and reported as a
     * 400. On success the record is removed and the award mapped. A 400 mentioning a future
     * occurred_at is retried once. Other failures raise the attempt count and delete the record
     * when the error is not retryable.
     */
    suspend fun syncRecord(entity: PendingActivityEntity, retried: Boolean): Result<ActivityAward> {
        val type = ActivityType.fromCode(entity.activityType)
        if (type == null) {
            database.delete(entity.clientRecordId)
            return Result.failure(RemoteError(400, listOf("unknown activity type " + entity.activityType)))
        }
        return when (val result = remote.recordActivity(toRecordRequest(entity, type))) {
            is Success -> {
                database.delete(entity.clientRecordId)
                Result.success((result.data as ActivityAwardDto).toDayStats())
            }
            is Failure -> {
                val error = result.exception
                if (!retried && error is HttpError && error.code == 400 &&
                    parseErrorMessages(error.errorBody).any {
                        it.contains("occurred_at", true) && it.contains("future", true)
                    }
                ) {
                    // The device clock is ahead of the server: retry once just after the server day's start
                    val serverDay = fetchServerDay()
                    // Accepts only "YYYY-MM-DD" with part widths of four, two and two, and a month
                    // and day in range. Anything else yields null.
                    val dayStart: Long? = run {
                        val parts = serverDay?.trim()?.split('-') ?: return@run null
                        if (parts.size != 3) return@run null
                        val year = parts[0].takeIf { it.length == 4 }?.toIntOrNull() ?: return@run null
                        val month = parts[1].takeIf { it.length == 2 }?.toIntOrNull() ?: return@run null
                        val day = parts[2].takeIf { it.length == 2 }?.toIntOrNull() ?: return@run null
                        if (month !in 1..12 || day !in 1..31) return@run null
                        runCatching {
                            val calendar = Calendar.getInstance()
                            calendar.clear()
                            // Calendar months start at 0, hence month - 1. clear() first zeroes
                            // the milliseconds and other fields, so the value is local midnight of
                            // that date in epoch seconds.
                            calendar.set(year, month - 1, day, 0, 0, 0)
                            calendar.timeInMillis / 1000L
                        }.getOrNull()
                    }
                    if (dayStart != null) {
                        // The retry uses a minute after the server day's start, with retried set
                        // to true so a second rejection is not retried again. Only the request
                        // copy changes; deletion still goes by the same clientRecordId.
                        return syncRecord(entity.copy(occurredAt = dayStart + 60L), true)
                    }
                    // Without a usable server day, the attempt is counted and Offline is returned,
                    // so the caller treats the record as waiting.
                    database.incrementAttempts(entity.clientRecordId)
                    return Result.failure(Offline.OFFLINE)
                }
                database.incrementAttempts(entity.clientRecordId)
                // Retryable errors leave the record queued with one more attempt;
                // flushPendingLocked deletes it once five attempts are reached.
                if (!DataStore.isRetryable(error)) {
                    database.delete(entity.clientRecordId)
                }
                Result.failure(toFailure(error))
            }
            is IdleState -> Result.failure(Offline.OFFLINE)
        }
    }

    /**
     * Logged-in users go through syncRecord. Success logs the award and triggers the refresh
     * callback. An Offline result gives a local award. Any other failure is returned to the caller
     * unchanged.
     */
    private suspend fun recordRemote(
        activity: LearningActivity,
        entity: PendingActivityEntity,
        onSynced: () -> Unit
    ): Result<ActivityAward> {
        if ((loggedIn.invoke() as Boolean)) {
            val result = syncRecord(entity, false)
            if (result.isSuccess) {
                val award = result.getOrNull()
                logEvent(
                    "record.ok",
                    "result" to award?.result,
                    "water" to award?.awardedWater,
                    "counted_today" to award?.countedToday,
                    "streak_after" to award?.streakAfter,
                    "bottles_granted" to award?.bottlesGranted
                )
                onSynced()
                return result
            }
            if (result.exceptionOrNull() is Offline) {
                logEvent("record.queued_offline", "" to activity.clientRecordId)
                return Result.success(recordLocally(activity))
            }
            logEvent(
                "record.failed",
                "" to activity.clientRecordId,
                "err" to result.exceptionOrNull()?.javaClass?.simpleName
            )
            return result
        }

        // Guests are recorded directly and fall back to local progress on any failure
        val response = remote.recordActivity(toRecordRequest(entity, activity.type))
        if (response !is Success) {
            logEvent(
                "record.guest_fallback_local",
                "err" to (if (response is Failure) response.error.javaClass.simpleName else null)
            )
            return Result.success(recordLocally(activity))
        }
        // The award's fields are read as optional sub-objects, so a partial response logs nulls
        // instead of failing.
        val award = response.data as ActivityAwardDto
        logEvent(
            "record.guest_ok",
            "result" to award.result,
            "water" to award.awarded?.water,
            "counted_today" to award.streak?.countedToday,
            "streak_after" to award.streak?.after
        )
        database.delete(entity.clientRecordId)
        onSynced()
        return Result.success(award.toDayStats())
    }

    /**
     * Takes the lock and flushes every dirty record, none excluded.
     */
    suspend fun flushPending(): FlushResult = mutex.withLock {
        flushPendingLocked(null)
    }

    /**
     * Must run with the mutex held; the public entry points take it first. For logged-in users the
     * DAO's claimGuestRecords is called before the dirty records are read.
     */
    suspend fun flushPendingLocked(excludeId: String?): FlushResult {
        if ((loggedIn.invoke() as Boolean)) {
            database.claimGuestRecords()
        }
        val dirty = database.getDirtyRecords().filter { it.clientRecordId != excludeId }
        logEvent("flush.start", "dirty" to dirty.size)
        // An empty queue returns (0, not stuck) and leaves cachedState untouched.
        if (dirty.isEmpty()) return FlushResult(0, false)
        cachedState = null
        var synced = 0
        // Records are sent in DAO order. The first Offline result stops the loop with stuck set,
        // while other failures move on to the next record. With three records where the second is
        // offline, the result is (1, stuck) and the third is not tried.
        for (entity in dirty) {
            // Records that failed too often are dropped instead of retried
            if (entity.attemptCount >= 5) {
                database.delete(entity.clientRecordId)
            } else {
                val result = syncRecord(entity, false)
                if (result.isSuccess) {
                    synced++
                } else if (result.exceptionOrNull() is Offline) {
                    return FlushResult(synced, true)
                }
            }
        }
        return FlushResult(synced, false)
    }

    /**
     * Server state is taken as settled. Any pending local break is cleared, lastRolledDay becomes
     * the server day, and lastCountedDay moves only when the server says today is done. The
     * declined-offer marker is kept only while the server still offers a repair.
     */
    private fun updateLedgerFromServer(dto: GamificationStateDto) {
        val serverDay = dto.serverDay ?: (userContext as SystemClock2).today()
        val ledger = localStore.loadLedger()
        localStore.saveLedger(
            ledger.copy(
                lastCountedDay = if (dto.todayDone == true) serverDay else ledger.lastCountedDay,
                lastRolledDay = serverDay,
                pendingStreak = null,
                pendingSinceDay = null,
                declinedRepairStreakDays = if (dto.streakRepair != null) ledger.declinedRepairStreakDays else null
            )
        )
    }

    /**
     * Computes an offline award after reconciling with today, so a missed day is applied before
     * counting. Example: streak 4, yesterday counted, activity water 10, perfect bonus 5, and a
     * day-5 milestone of 20 give streak 5 and 35 water. A second activity the same day keeps
     * streak 5 and adds only 15.
     */
    private fun recordLocally(activity: LearningActivity): ActivityAward {
        val config = readConfig()
        val today = (userContext as SystemClock2).today()
        val reconciled = StreakUtils.reconcile(currentLocalState(), localStore.loadLedger(), config, today)
        val state = reconciled.state
        val ledger = reconciled.ledger
        val type = activity.type
        // alreadyCounted decides three things: whether the streak grows, whether milestone water
        // and bottles are granted, and whether monthLearned goes up.
        val alreadyCounted = ledger.lastCountedDay == today
        val streakBefore = state.streak
        val streakAfter = if (alreadyCounted) streakBefore else streakBefore + 1
        val activityWater = (config.waterPerActivity[type] ?: 0) +
            (if (activity.perfect == true) config.perfectLessonWater else 0)
        // Milestone rewards are only granted on the first counted activity of the day
        val milestoneWater = if (!alreadyCounted) {
            config.streakMilestones.firstOrNull { it.day == streakAfter }?.water ?: 0
        } else {
            0
        }
        val milestoneBottles = if (!alreadyCounted) {
            config.bottleGrants.firstOrNull { it.day == streakAfter }?.bottles ?: 0
        } else {
            0
        }
        val stageBefore = StreakUtils.stageFor(streakBefore, config)
        val stageAfter = StreakUtils.stageFor(streakAfter, config)
        val water = state.water + activityWater + milestoneWater
        val bottles = state.bottles + milestoneBottles
        val updatedState = state.copy(
            streak = streakAfter,
            bestStreak = maxOf(state.bestStreak, streakAfter),
            stage = stageAfter,
            todayDone = true,
            water = water,
            bottles = bottles,
            monthLearned = state.monthLearned + (if (alreadyCounted) 0 else 1),
            serverDay = today,
            streakRepair = null
        )
        val updatedLedger = ledger.copy(
            lastCountedDay = today,
            lastRolledDay = today,
            pendingStreak = null,
            pendingSinceDay = null,
            days = StreakUtils.withDayStatus(today, DayStatus2.LEARNED, ledger.days)
        )
        // AI situation activities earn a fixed amount. Others earn correct times expPerCorrect
        // plus each bonus whose percentage reaches the threshold. Example: 8 correct at 2 each,
        // threshold 80, listening 90 and speaking 70 gives 16 plus the listening bonus only. A
        // null correct count earns 0.
        val points = if (type == ActivityType.AI_SITUATION) {
            config.expAiSituation
        } else {
            val questionCount = activity.correct
            if (questionCount != null) {
                var total = questionCount * config.expPerCorrect
                val threshold = config.expBonusThresholdPct
                if ((activity.listeningPct ?: 0) >= threshold) total += config.expListeningBonus
                if ((activity.speakingPct ?: 0) >= threshold) total += config.expSpeakingBonus
                total
            } else {
                0
            }
        }
        val award = ActivityAward(
            DayStatus.ACCEPTED,
            activityWater + milestoneWater,
            points,
            streakBefore,
            streakAfter,
            alreadyCounted,
            stageBefore,
            stageAfter,
            milestoneBottles,
            ExchangeRecordResponse(water, bottles)
        )
        // The ledger is saved before the state; both reflect today as learned.
        localStore.saveLedger(updatedLedger)
        saveState(updatedState)
        return award
    }

    /**
     * Reads the raw cached DTO under the key that matches the current login state, without
     * visibility filtering or reconciliation.
     */
    private fun readCachedDto(): GamificationStateDto? =
        if ((loggedIn.invoke() as Boolean)) {
            localStore.loadState("gamification_state_cache")
        } else {
            localStore.loadState("gamification_guest_state")
        }

    /**
     * Returns null when the state cannot be fetched, so the caller repairs locally. A repair still
     * offered by the server means the repair did not apply. A streak at least as long as
     * previousStreak counts as applied and clears the repair id. A null previousStreak, or a
     * shorter streak, yields a 404-style failure.
     */
    private suspend fun verifyRepairApplied(previousStreak: Int?): Result<GamificationState>? {
        val result = remote.fetchState((userContext as SystemClock2).timeZoneId())
        if (result !is Success) return null
        val dto = result.data
        saveServerState(dto)
        logEvent("repair.check", "streak" to dto.streak, "offer" to dto.streakRepair?.available)
        if (dto.streakRepair?.available == true) {
            return Result.failure(RepairAvailable)
        }
        if (previousStreak != null && (dto.streak ?: 0) >= previousStreak) {
            clearDeviceId()
            return Result.success(toVisibleState(dto))
        }
        return Result.failure(RemoteError(404, listOf("nothing to repair")))
    }

    /**
     * Skips the write when no id is stored.
     */
    private fun clearDeviceId() {
        val ledger = localStore.loadLedger()
        if (ledger.pendingRepairRecordId == null) return
        localStore.saveLedger(ledger.copy(pendingRepairRecordId = null))
    }

    /**
     * Returns the cached state for the current login, not reconciled, or a fresh state at stage
     * ST01 when nothing is cached.
     */
    private fun currentLocalState(): GamificationState {
        val dto = if ((loggedIn.invoke() as Boolean)) {
            localStore.loadState("gamification_state_cache")
        } else {
            localStore.loadState("gamification_guest_state")
        }
        return dto?.toState() ?: GamificationState(stage = CelebrationItem.ST01)
    }

    /**
     * The lost streak length and whether the ledger holds a local break are read before the
     * request. Network errors fall through to the local decline. Other errors also fall through
     * when the server reports 404, a 409 ALREADY_REPAIRED, or when a local break exists. Otherwise
     * they are returned as failures.
     */
    suspend fun declineStreak(): Result<GamificationState> {
        cachedState = null
        flushPending()
        val lostStreak = readCachedDto()?.streakRepair?.streakDays ?: localStore.loadLedger().pendingStreak
        val hadLocalBreak = localStore.loadLedger().pendingStreak != null
        val result = remote.client.post(
            "v2/gamification/streak/decline",
            StreakDeclineRequestDto(getOrCreateDeviceId()),
            responseType = GamificationStateDto::class.java
        )
        when (result) {
            is Success -> {
                if ((loggedIn.invoke() as Boolean)) {
                    localStore.saveState(result.data)
                } else {
                    localStore.saveGuestState(result.data)
                }
                updateLedgerFromServer(result.data)
                // Written after updateLedgerFromServer, which drops declinedRepairStreakDays when
                // the server offers no repair. Writing afterwards keeps the declined length, so
                // toVisibleState hides a later offer for that same streak.
                localStore.saveLedger(localStore.loadLedger().copy(pendingRepairRecordId = null, declinedRepairStreakDays = lostStreak))
                return Result.success(toVisibleState(result.data))
            }
            is Failure -> {
                val error = result.exception
                if (error !is NoConnectionError && error !is TimeoutError && error !is NetworkError) {
                    // A break the server no longer knows about is still declined locally
                    val alreadySettled = error is HttpError && (error.code == 404 ||
                        (error.code == 409 && error.errorBody != null && error.errorBody.contains("ALREADY_REPAIRED")))
                    if (!alreadySettled && !hadLocalBreak) {
                        return Result.failure(toFailure(error))
                    }
                }
            }
            is IdleState -> Unit
        }

        val ledger = localStore.loadLedger()
        // Re-read after the request so the local decline records the break length as it stands
        // now.
        val declinedStreak = readCachedDto()?.streakRepair?.streakDays ?: ledger.pendingStreak
        val declined = StreakUtils.declineRepair(currentLocalState(), ledger, (userContext as SystemClock2).today(), 1)
        localStore.saveLedger(declined.ledger.copy(pendingRepairRecordId = null, declinedRepairStreakDays = declinedStreak))
        saveState(declined.state)
        return Result.success(declined.state)
    }

    /**
     * Downloads config at most once per instance. A failed download leaves the flag false so the
     * next call tries again, and returns the stored config or the default.
     */
    suspend fun ensureConfig(): GamificationConfig {
        if (configLoaded) return readConfig()
        val result = remote.client.get("v2/gamification/config", responseType = GamificationConfigDto::class.java)
        if (result is Success) {
            localStore.saveConfig(result.data)
            configLoaded = true
            logEvent("config.session_loaded", "version" to result.data.version)
            return result.data.toConfig()
        }
        logEvent("config.session_failed", "err" to (if (result is Failure) result.exception.javaClass.simpleName else null))
        return readConfig()
    }

    /**
     * With an override state active, forcedExchange decides the result from the price. When it
     * returns null, the result is InsufficientWater with the override's water. Otherwise queued
     * records are flushed, then the server is asked. Offline and idle results exchange locally.
     */
    suspend fun exchangeBottle(requestId: String): Result<ExchangeRecordResponse> {
        cachedState = null
        if (cachedStateProvider.invoke() != null) {
            val price = readConfig().bottlePriceWater
            val forced = forcedExchange.invoke(price)
            logEvent("exchange.forced", "price" to price, "water_after" to forced?.water)
            if (forced != null) return Result.success(forced)
            val water = cachedStateProvider.invoke()?.water ?: 0
            return Result.failure(InsufficientWater(price, water))
        }
        flushPending()
        return when (val result = remote.client.post(
            "v2/gamification/bottles/exchange",
            ExchangeBottleRequestDto(requestId),
            responseType = ExchangeBottleDto::class.java
        )) {
            is Success -> {
                // The refresh runs even when the balance is missing, so the cache reflects
                // whatever the server applied.
                val balance = (result.data as ExchangeBottleDto).balance?.toMilestone()
                refreshAfterSync()
                if (balance != null) {
                    Result.success(balance)
                } else {
                    // A success without a balance is reported as a RemoteError carrying code 200.
                    Result.failure(RemoteError(200, listOf("missing balance")))
                }
            }
            is Failure -> {
                val error = result.exception
                // A 409 means not enough water; the body's required and current values win over
                // the configured price and the cached water.
                val failure = if (error is HttpError && error.code == 409) {
                    val fields = parseIntFields(error.errorBody, listOf("required", "current"))
                    val config = readConfig()
                    InsufficientWater(
                        fields["required"] ?: config.bottlePriceWater,
                        fields["current"] ?: readCachedDto()?.water ?: 0
                    )
                } else {
                    toFailure(error)
                }
                if (failure is Offline) exchangeLocally() else Result.failure(failure)
            }
            is IdleState -> exchangeLocally()
        }
    }

    /**
     * Pure local arithmetic on cached state. Water 120 at price 100 leaves 20 water and one more
     * bottle; water 90 fails with InsufficientWater(100, 90) and nothing saved.
     */
    private fun exchangeLocally(): Result<ExchangeRecordResponse> {
        val state = currentLocalState()
        val price = readConfig().bottlePriceWater
        val water = state.water
        if (water < price) {
            return Result.failure(InsufficientWater(price, water))
        }
        val exchanged = state.copy(water = water - price, bottles = state.bottles + 1)
        saveState(exchanged)
        return Result.success(ExchangeRecordResponse(exchanged.water, exchanged.bottles))
    }

    /**
     * Refreshes from the server only when at least one record was accepted; returns that count.
     */
    suspend fun syncPending(): Int {
        val flush = flushPending()
        if (flush.synced > 0) refreshAfterSync()
        return flush.synced
    }

    /**
     * Rebuilds a month view from the streak alone by walking back from the last learned day.
     * Example: the server day is the 3rd of month M, streak 5, today not done. The last day is the
     * 2nd, the walk covers the 2nd and 1st of M and three days of the month before, and only the
     * two days in M are kept.
     */
    private fun buildForcedCalendar(month: String, dto: GamificationStateDto): MonthStats {
        val serverDay = dto.serverDay ?: (userContext as SystemClock2).today()
        val streak = dto.streak ?: 0
        val countedToday = dto.todayDone ?: false
        var learnedDays: List<String> = emptyList()
        if (streak > 0) {
            val parts = serverDay.split('-')
            if (parts.size == 3) {
                val year = parts[0].toIntOrNull()
                val monthOfYear = parts[1].toIntOrNull()
                val day = parts[2].toIntOrNull()
                // An unparsable or out-of-range server day leaves the list empty, so the month
                // shows no learned days.
                if (year != null && monthOfYear != null && day != null &&
                    year in 1..9999 && monthOfYear in 1..12 && day in 1..31
                ) {
                    // Until today is counted, the streak ends yesterday
                    val lastDay = if (!countedToday) StreakUtils.shiftDay(-1, serverDay) else serverDay
                    learnedDays = (0 until streak).map { StreakUtils.shiftDay(-it, lastDay) }
                        .filter { it.startsWith("$month-") }
                        .toList()
                }
            }
        }
        val days = learnedDays.map { CalendarDayDto(it, "learned") }
        // The saved-day count comes straight from the DTO's monthSaved, or 0; no saved days are
        // listed individually.
        return CalendarDto(month, days, learnedDays.size, dto.monthSaved ?: 0).toMonthStats(month)
    }

    /**
     * Saving the fetched state is a side effect, so callers also refresh the cache and ledger.
     * Returns null when the fetch fails.
     */
    suspend fun fetchServerDay(): String? {
        val result = remote.fetchState((userContext as SystemClock2).timeZoneId())
        if (result !is Success) return null
        val dto = result.data
        saveServerState(dto)
        return dto.serverDay
    }

    /**
     * With the feature flag off, every repair offer is dropped. With it on, an offer is hidden
     * only when its streak length equals the one the user declined.
     */
    private fun toVisibleState(dto: GamificationStateDto): GamificationState {
        val state = dto.toState()
        val visible = if (!featureFlag.invoke()) state.copy(streakRepair = null) else state
        // Hide a repair offer for a streak the user already declined
        val offeredStreak = visible.streakRepair?.days
        if (offeredStreak != null && localStore.loadLedger().declinedRepairStreakDays == offeredStreak) {
            return visible.copy(streakRepair = null)
        }
        return visible
    }

    /**
     * Never touches the network or reconciles; returns the override, else the cached state for the
     * current login, else null.
     */
    fun peekState(): GamificationState? {
        val forced = cachedStateProvider.invoke()
        if (forced != null) return toVisibleState(forced)
        if ((loggedIn.invoke() as Boolean)) {
            localStore.loadState("gamification_state_cache")?.let { return toVisibleState(it) }
        } else {
            localStore.loadState("gamification_guest_state")?.let { return toVisibleState(it) }
        }
        return null
    }

    /**
     * The override builds a calendar from its streak. Otherwise queued records are flushed so the
     * server month includes them. A successful response is cached as JSON, with storage errors
     * ignored, and any failure is built from the ledger.
     */
    suspend fun getCalendar(month: String): MonthStats {
        val forced = cachedStateProvider.invoke()
        if (forced != null) {
            logEvent("calendar.forced", "month" to month, "streak" to forced.streak)
            return buildForcedCalendar(month, forced)
        }
        flushPending()
        val timeZone = (userContext as SystemClock2).timeZoneId()
        return when (val result = remote.client.get(
            "v2/gamification/calendar",
            mapOf("month" to month, "" to timeZone),
            responseType = CalendarDto::class.java
        )) {
            is Success -> {
                val calendar = result.data
                runCatching {
                    val json = localStore.gson.toJson(calendar)
                    localStore.storage.putValue(json, "gamification_calendar_cache")
                }
                calendar.toMonthStats(month)
            }
            is Failure -> buildLocalCalendar(month)
            is IdleState -> buildLocalCalendar(month)
        }
    }

    /**
     * A stored config is returned without a request. The second read after a failed download
     * rechecks storage before falling back to the default.
     */
    suspend fun getConfig(): GamificationConfig {
        localStore.loadConfig()?.let { return it.toConfig() }
        val result = remote.client.get("v2/gamification/config", responseType = GamificationConfigDto::class.java)
        if (result is Success) {
            localStore.saveConfig(result.data)
            return result.data.toConfig()
        }
        localStore.loadConfig()?.let { return it.toConfig() }
        return GamificationConfig.DEFAULT
    }

    /**
     * A missing, blank or unreadable memo gives the default, where an hour of -1 marks the habit
     * and pending times as unset.
     */
    fun loadNotifyMemo(): StreakNotifyMemo {
        val memo = runCatching {
            val json = (localStore.storage.getValue("gamification_notify_memo") as? String)?.takeUnless { it.isBlank() }
            if (json != null) localStore.gson.fromJson(json, StreakNotifyMemo::class.java) else null
        }.getOrNull()
        return memo ?: StreakNotifyMemo(
            habitHour = -1, habitMinute = 0, pendingDay = null, pendingHour = -1, pendingMinute = 0,
            lowBottleSentDay = null, winbackSentEpisode = null, streakZeroSince = null, lastPushDay = null,
        )
    }

    /**
     * Order: override state, then the guest path, then the cache unless forced, then a flush, then
     * the server. Cached results are reconciled against today; server results are shown as
     * received. A server failure falls back to the cache before reporting an error.
     */
    suspend fun fetchState(forceRefresh: Boolean): Result<GamificationState> {
        val forced = cachedStateProvider.invoke()
        if (forced != null) {
            logEvent(
                "state.forced",
                "streak" to forced.streak,
                "water" to forced.water,
                "today" to forced.todayDone
            )
            return Result.success(toVisibleState(forced))
        }
        if (!(loggedIn.invoke() as Boolean)) {
            return fetchGuestState(forceRefresh)
        }
        if (!forceRefresh) {
            val cached = localStore.loadState("gamification_state_cache")
            if (cached != null) {
                logEvent("state.cache", "streak" to cached.streak, "today" to cached.todayDone)
                return Result.success(reconcileState(toVisibleState(cached)))
            }
        }
        // While unsynced records are stuck, the server state would be behind the local one
        if (flushPending().stuck) {
            logEvent("state.queue_stuck")
            val cached = localStore.loadState("gamification_state_cache")
            if (cached != null) {
                return Result.success(reconcileState(toVisibleState(cached)))
            }
            return Result.failure(Offline.OFFLINE)
        }
        return when (val result = remote.fetchState((userContext as SystemClock2).timeZoneId())) {
            is Success -> {
                val dto = result.data
                logEvent(
                    "state.server",
                    "streak" to dto.streak,
                    "water" to dto.water,
                    "bottles" to dto.bottles,
                    "today" to dto.todayDone,
                    "month" to dto.monthLearned,
                    "server_day" to dto.serverDay,
                    "rollover" to dto.dayRolloverAt
                )
                saveServerState(dto)
                Result.success(toVisibleState(dto))
            }
            is Failure -> {
                logEvent("state.server_failed", "err" to result.exception.javaClass.simpleName)
                val cached = localStore.loadState("gamification_state_cache")
                if (cached != null) {
                    Result.success(reconcileState(toVisibleState(cached)))
                } else {
                    Result.failure(toFailure(result.exception))
                }
            }
            is IdleState -> Result.failure(Offline.OFFLINE)
        }
    }

    /**
     * Reconciles the cached guest state, or a fresh ST01 state, so local guest progress reflects
     * today's date.
     */
    private fun guestLocalState(): GamificationState {
        val dto = localStore.loadState("gamification_guest_state")
        return reconcileState(dto?.toState() ?: GamificationState(stage = CelebrationItem.ST01))
    }

    /**
     * Never fails: a stuck queue or a failed fetch returns the reconciled local guest state
     * instead of an error.
     */
    private suspend fun fetchGuestState(forceRefresh: Boolean): Result<GamificationState> {
        if (!forceRefresh) {
            val cached = localStore.loadState("gamification_guest_state")
            if (cached != null) {
                return Result.success(reconcileState(toVisibleState(cached)))
            }
        }
        if (flushPending().stuck) {
            return Result.success(guestLocalState())
        }
        val result = remote.fetchState((userContext as SystemClock2).timeZoneId())
        if (result is Success) {
            saveServerState(result.data)
            return Result.success(toVisibleState(result.data))
        }
        return Result.success(guestLocalState())
    }

    /**
     * Uses ledger entries whose key starts with the month prefix, e.g. "YYYY-MM-". A month with
     * three learned entries and one SAVED entry gives learned 3 and saved 1.
     */
    fun buildLocalCalendar(month: String): MonthStats {
        val monthStatuses = localStore.loadLedger().days.filterKeys { it.startsWith("$month-") }
        // Every status other than "saved" is shown as a learned day
        val statuses = monthStatuses.mapValues { if (it.value == DayStatus2.SAVED) "saved" else "learned" }
        val days = statuses.map { (day, status) -> CalendarDayDto(day, status) }
        val learned = statuses.count { it.value == "learned" }
        val saved = statuses.count { it.value == "saved" }
        return CalendarDto(month, days, learned, saved).toMonthStats(month)
    }

    /**
     * Reads only storage; the default is used when no config has been stored.
     */
    fun readConfig(): GamificationConfig =
        localStore.loadConfig()?.toConfig() ?: GamificationConfig.DEFAULT

    /**
     * On success a logged-in user's flag is set only when a cached state exists. A guest with no
     * cache gets an empty DTO created, so the flag is kept.
     */
    suspend fun markIntroSeen(): Result<Unit> {
        cachedState = null
        return when (val result = remote.client.put("v2/gamification/intro-seen")) {
            is Success -> {
                if ((loggedIn.invoke() as Boolean)) {
                    val cached = localStore.loadState("gamification_state_cache")
                    if (cached != null) {
                        localStore.saveState(cached.copy(introSeen = true))
                    }
                } else {
                    val guest = localStore.loadState("gamification_guest_state") ?: GamificationStateDto()
                    localStore.saveGuestState(guest.copy(introSeen = true))
                }
                Result.success(Unit)
            }
            is Failure -> Result.failure(toFailure(result.exception))
            is IdleState -> Result.failure(Offline.OFFLINE)
        }
    }

    /**
     * Converts domain state back to the DTO shape and stores it under the current login's key.
     * Events whose key is in the shown list are dropped before saving.
     */
    fun saveState(state: GamificationState) {
        val seenIds = localStore.loadShownEvents()
        // Celebrations the user has already seen are not stored again
        val visible = state.copy(pendingEvents = state.pendingEvents.filter { it.key() !in seenIds })
        val dto = GamificationStateDto(
            streak = visible.streak,
            bestStreak = visible.bestStreak,
            // The stage key as the server sends it, e.g. ST03 is "ST-03" (read back by stageFromKey).
            stage = "ST-" + visible.stage.name.substring(2),
            todayDone = visible.todayDone,
            water = visible.water,
            bottles = visible.bottles,
            monthLearned = visible.monthLearned,
            monthSaved = visible.monthSaved,
            introSeen = visible.introSeen,
            serverDay = visible.serverDay,
            dayRolloverAt = visible.dayRolloverAt,
            pendingEvents = visible.pendingEvents.map {
                // Each event keeps its type key, date, bottles used and lost streak; any other
                // event field is not stored.
                PendingEventDto(it.type.key, it.date, it.bottlesUsed, it.streakLost)
            },
            streakRepair = visible.streakRepair?.let { StreakRepairDto(true, it.days, it.free, it.priceWater) }
        )
        // The login flag is read again here, so the key matches the login state at save time.
        if ((loggedIn.invoke() as Boolean)) {
            localStore.saveState(dto)
        } else {
            localStore.saveGuestState(dto)
        }
    }
}
