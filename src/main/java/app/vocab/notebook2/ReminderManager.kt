/*
 * Keeps the reminder state together: it reads and writes the stored memo, cancels scheduled
 * reminder alarms and reports whether the user enabled reminders. A successful server check in
 * checkEnabled sets reminderToggleSynced, so later non-forced calls answer from the stored memo
 * instead. cancelReminders deletes the memo and clears that flag, so the next check goes back to
 * the server.
 */
package app.vocab.notebook2

import app.auth.listeners.ActionSupplier
import app.provider.ApiValueSupplier
import app.provider.StringSupplier
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookApiWrapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.ReminderMemoStore
import alphabet.challenge.checkReminderEnabled
import util.safeCall
import vocab.reminder.VocabReminderScheduler
import syrevel.ReminderMemo

class ReminderManager(
    private val memoStore: ReminderMemoStore,
    val memoRemote: NotebookApiWrapper,
    private val alarmScheduler: VocabReminderScheduler,
    internal val errorHandler: NotebookErrorMapper,
    private val enabledFlag: ActionSupplier,
    internal val flagProvider: StringSupplier,
    internal val settingsProvider: ApiValueSupplier,
) {
    /** Cache flag: reminders toggle was synced from server once this app session. */
    @Volatile
    private var reminderToggleSynced = false

    /**
     * The cast throws if the supplier returns anything other than a Boolean.
     */
    fun isFeatureEnabled(): Boolean =
        enabledFlag.invoke() as Boolean

    fun getMemo(): ReminderMemo = memoStore.getReminderMemo()

    fun saveMemo(memo: ReminderMemo) = memoStore.saveReminderMemo(memo)

    // syncMemo moved to app.vocab.notebook2.ReminderMemoSync (nothing calls it: only the decompiled
    // ToggleFavoriteContinuation names it, and nothing creates that; NotebookApiWrapper has no syncReminderMemo).

    fun cancelReminders() {
        val scheduler = alarmScheduler
        // Cancel the alarms scheduled under request codes 0 to 3.
        (0 until 4).forEach { requestCode ->
            scheduler.alarmManager?.cancel(scheduler.createReminderIntent(requestCode, null, 0L))
        }
        memoStore.preferences.removeValue("vocab_notebook_u_reminder_memo")
        // Clearing the flag makes the next checkEnabled call query the server even when force is
        // false.
        reminderToggleSynced = false
    }

    suspend fun checkEnabled(force: Boolean): Result<Boolean> =
        if (reminderToggleSynced && !force) {
            // This answers from the stored memo with no network call.
            Result.success(getMemo().userEnabled)
        } else {
            errorHandler.safeCall { checkReminderEnabled(this) }.also { result ->
                if (result.isSuccess) {
                    // Only a success sets the flag. A failed result leaves it false, so the next
                    // call tries again.
                    reminderToggleSynced = true
                }
            }
        }
}
