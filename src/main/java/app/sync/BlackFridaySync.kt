package app.sync

import app.animation2.ConfigHolder
import app.blackfriday.BlackFridayEntryInputs
import app.blackfriday.EventState
import app.blackfriday.EventWindow
import app.config8.BlackFridayConfigLoader
import app.event.blackfriday.EventBlackFridayStateModel
import app.config.result.ConfigResultStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class BlackFridaySync(
    private val keyValueStore: ConfigHolder,
    val remoteConfig: BlackFridayConfigLoader,
    private val ioDispatcher: CoroutineDispatcher,
) {

    @Volatile private var synced: Boolean = false
    /** The inputs the sale entry was last resolved from, stored by SaleFetchUseCase. */
    @Volatile var inputs: BlackFridayEntryInputs? = null
    /** The stored event state last read by loadBlackFridayState; null before the first read. */
    @Volatile var blackFridayState: EventState? = null
        private set

    private val scope: Mutex = Mutex()

    // Phát Unit mỗi khi state BF được làm mới
    val refreshChannel : MutableSharedFlow<Unit> = MutableSharedFlow(replay = 0, extraBufferCapacity = 1)

    /** Đọc state BF đã lưu (JSON), cache vào memory và return. */
    fun loadBlackFridayState(): EventState {
        // A missing or non-string value counts as absent.
        val raw = keyValueStore.config.getValue("event_state_black_friday") as? String
        val parsed = try {
            // Blank or non-object text skips Gson entirely, and any parse exception also falls
            // back to INITIAL_STATE.
            if (raw.isNullOrBlank() || !raw.trim().startsWith("{")) null
            else EventBlackFridayStateModel.gson.fromJson(raw, EventBlackFridayStateModel::class.java)
        } catch (e: Exception) {
            null
        }
        // Every call overwrites the cached state, even with the initial state.
        return (parsed?.toState() ?: EventState.INITIAL_STATE).also { blackFridayState = it }
    }

    /** Stores [state] as the BF event state (the JSON [loadBlackFridayState] reads) and caches it. */
    fun saveBlackFridayState(state: EventState) {
        val model = EventBlackFridayStateModel(
            state.stage.name,
            state.flooredAtMillis,
            state.offerExpiresAtMillis,
            state.popupAutoShown,
            state.notified.toList(),
            state.offerViewed,
            state.popupReshowCount,
            state.popupDismissed,
        )
        keyValueStore.config.putValue(EventBlackFridayStateModel.gson.toJson(model), "event_state_black_friday")
        blackFridayState = state
    }

    /**
     * Records that the popup opened by itself ([EventState.advancePopup]: the first time it is
     * marked auto-shown, after a dismissal it counts a reshow); refreshes listeners when the stored
     * state changed.
     */
    suspend fun recordPopupShown(): Boolean = runUpdate { sync ->
        val current = sync.loadBlackFridayState()
        val next = current.advancePopup()
        if (next != current) sync.saveBlackFridayState(next)
        next != current
    }

    /** Chạy trên IO rồi báo refresh qua [refreshChannel]. */
    suspend fun syncOnce() {
        withContext(ioDispatcher) {
        }
        // tryEmit never suspends. With no replay and one buffer slot, a signal can be dropped when
        // subscribers fall behind.
        refreshChannel.tryEmit(Unit)
    }

    /** Chạy [tryUpdate] trên IO nếu chưa sync thành công; return trạng thái synced. */
    suspend fun runOnIo(): Boolean? {
       return withContext(ioDispatcher) {
            // Once synced is true it is never reset here, so later calls skip the remote load.
            if(!synced){
                synced =tryUpdate()
            }
            synced
        }
    }

    /** Đọc raw schedule; null nếu remote không FOUND, không bật hoặc mốc thời gian không hợp lệ. */
    fun readPromoWindow(): EventWindow? {
        val result = remoteConfig.loadConfig()
        return if (result.status == ConfigResultStatus.FOUND && result.schedule.enabled) {
            val s = result.schedule.startAt
            val e = result.schedule.endAt
            val u = result.schedule.entryUntil
            // All three times must be positive and ordered start <= end <= entryUntil. For
            // example, 10, 20, 20 passes and 10, 20, 15 does not.
            if (s > 0L && e > 0L && u > 0L && s <= e && e <= u) {
                EventWindow(
                    startAtSeconds = s,
                    endAtSeconds = e,
                    entryUntilSeconds = u,
                    notifyDaysSeconds = result.schedule.notifyDays,
                    enableSaleNu = result.schedule.enableSaleNu,
                    popupReshowAfterDismiss = result.schedule.popupReshowAfterDismiss,
                    claimDirectCheckout = result.schedule.claimDirectCheckout,
                )
            } else null
        } else null
    }

    /** Chạy [update] trên IO; báo refresh khi kết quả là true. */
    suspend fun runUpdate(update: (BlackFridaySync) -> Boolean): Boolean {
        // update runs on the IO dispatcher, so it may block, and only a true result emits a
        // refresh.
        val changed = withContext(ioDispatcher) { update(this@BlackFridaySync) }
        if (changed) {
            refreshChannel.tryEmit(Unit)
        }
        return changed
    }

    /**
     * Applies [update] to the stored BF state (its callers pass EventState -> EventState? steps:
     * floorAt, markPurchased, the sale plan's state). A null result or an unchanged state stores
     * nothing; otherwise the new state is saved and listeners are refreshed, as [recordPopupShown]
     * does. True when the stored state changed.
     */
    fun tryUpdate(update: (EventState) -> Any?): Boolean {
        val current = loadBlackFridayState()
        val next = update(current) as EventState? ?: return false
        if (next == current) return false
        saveBlackFridayState(next)
        refreshChannel.tryEmit(Unit)
        return true
    }

    /** true nếu remote trả config FOUND và schedule đang bật. */
    fun tryUpdate(): Boolean {

        // Only status and enabled are checked here; schedule times are not validated as they are
        // in readPromoWindow.
        val outcome = remoteConfig.loadConfig()

        if (outcome.status == ConfigResultStatus.FOUND && outcome.schedule.enabled ) {

            return true
        }
        return false
    }

}
