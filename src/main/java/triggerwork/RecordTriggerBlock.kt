package triggerwork

import app.command.CardType
import app.lesson.sync3.TouchpointSettingsSource
import app.platinum.model.PlatinumTouchpointState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import model.DaySettings
import triggers.TriggerCount
import kotlin.coroutines.Continuation

/**
 * Records one trigger of [trigger] on [daySettings]' day in the stored touchpoint state: the
 * count restarts at 1 on a new day and grows by one on the same day. Runs under the store's
 * mutex, so two triggers cannot both read the old count.
 */
class RecordTriggerBlock(
    private val repository: TouchpointSettingsSource,
    private val daySettings: DaySettings,
    private val trigger: CardType,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> TriggerCount {

    override suspend fun invoke(scope: CoroutineScope): TriggerCount = repository.mutex.withLock {
        val store = repository.local
        val state = store.loadState() ?: PlatinumTouchpointState()
        val record = state.getItemState(trigger.key)
        val count = if (record.lastShownDay == daySettings.day) record.shownCountOnDay + 1 else 1
        store.saveState(state.withItem(trigger.key, record.copy(lastShownDay = daySettings.day, shownCountOnDay = count)))
        TriggerCount(count)
    }
}
