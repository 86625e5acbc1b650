package app.vocab.notebook2

import app.auth.listeners.ActionSupplier
import app.provider.ApiValueSupplier
import app.provider.StringSupplier
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookApiWrapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookSyncMarker
import util.safeCall
import vocab.reminder.VocabReminderScheduler
import syrevel.ReminderMemo

class ReminderManager(
    private val memoStore: NotebookSyncMarker,
    val memoRemote: NotebookApiWrapper,
    private val alarmScheduler: VocabReminderScheduler,
    private val syncSource: NotebookErrorMapper,
    private val enabledFlag: ActionSupplier,
    private val userAuth: StringSupplier,
    private val settingsProvider: ApiValueSupplier,
) {
    /** Cache flag: reminders toggle was synced from server once this app session. */
    @Volatile
    private var reminderToggleSynced = false

    fun isFeatureEnabled(): Boolean =
        enabledFlag.invoke()

    fun getMemo(): ReminderMemo = memoStore.getReminderMemo()

    fun saveMemo(memo: ReminderMemo) = memoStore.saveReminderMemo(memo)

    suspend fun syncMemo(force: Boolean): Result<Any?> =
        syncSource.safeCall { memoRemote.syncReminderMemo(force) }

    fun cancelReminders() {
        val scheduler = alarmScheduler
        // Cancel the alarms scheduled under request codes 0 to 3.
        (0 until 4).forEach { requestCode ->
            scheduler.alarmManager?.cancel(scheduler.createPendingIntent(requestCode, null, 0L))
        }
        // Drops the stored memo along with the alarms.
        memoStore.preferences.removeValue("vocab_notebook_u_reminder_memo")
        // Clears the session flag so the next checkEnabled call fetches from the server again,
        // even without force.
        reminderToggleSynced = false
    }

    suspend fun checkEnabled(force: Boolean): Result<Boolean> =
        if (reminderToggleSynced && !force) {
            Result.success(getMemo().userEnabled)
        } else {
            syncSource.safeCall { memoRemote.fetchReminderEnabled() }.also { result ->
                if (result.isSuccess) {
                    // Set only on success, so a failed fetch is retried on the next call.
                    reminderToggleSynced = true
                }
            }
        }
}
