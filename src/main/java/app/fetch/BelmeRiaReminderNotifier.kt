package app.fetch

import app.prefs.PreferencesHelper
import app.streak.SystemClock2
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.ReminderMemoStore
import java.util.Locale
import javax.inject.Inject
import reminders.BelmeRiaReminderExtras
import syrevel.BelmeRiaReminderCopy
import syrevel.ShowKind

/**
 * Builds the title and body of a fired vocab notebook reminder from the stored reminder memo
 * (BelmeRiaReminderReceiver shows them and marks the memo's last sent day).
 */
class BelmeRiaReminderNotifier @Inject constructor(
    preferences: PreferencesHelper,
    val dayClock: SystemClock2,
) {
    val memoStore = ReminderMemoStore(preferences)

    /**
     * The (title, body) to show for [reminder], or null when nothing is to be shown: reminders are
     * off, one was already sent today, a review reminder has nothing left to review, or the copy
     * for its kind has no title or body.
     */
    fun fetchCachedResult(reminder: BelmeRiaReminderExtras, copy: BelmeRiaReminderCopy): Pair<String, String>? {
        val memo = memoStore.getReminderMemo()
        if (!memo.userEnabled) return null
        if (memo.lastSentDay == dayClock.today()) return null
        // The count planned with the alarm wins; otherwise the cached snapshot's remaining count
        // is used when it was taken for this day.
        val count = reminder.countFromReceiver
            ?: memo.snapshot?.takeIf { it.anchorDay == reminder.day }?.todayRemaining
        return when (reminder.kind) {
            ShowKind.REVIEW -> {
                if (count != null && count <= 0) return null
                textPair(copy.dueTitle, copy.dueBody, copy.dueBodyNoCount, count)
            }
            ShowKind.NEW_WORDS -> textPair(copy.comebackTitle, copy.comebackBody, copy.comebackBodyNoCount, count)
        }
    }

    /** The body with a count takes the count as its format argument; without one the no-count body is used. */
    private fun textPair(title: String?, body: String?, bodyNoCount: String?, count: Int?): Pair<String, String>? {
        val text = if (count != null && body != null) String.format(Locale.getDefault(), body, count) else bodyNoCount
        if (title.isNullOrEmpty() || text.isNullOrEmpty()) return null
        return Pair(title, text)
    }
}
