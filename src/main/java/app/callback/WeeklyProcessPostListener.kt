package app.callback

import com.belmevex.heyjapan.utils.retrofit.UserRepository

/**
 * Moved from [MultiActionTask] (app.callback): onValue, a ValueListener posting the "process_week" action through UserRepository. Nothing in the tree creates it for this; an
 * earlier round had dropped it without a note. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class WeeklyProcessPostListener(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) {

    fun onValue(value: String?) {
        val walletRepository = target as UserRepository
        val userId = first as String
        val LOG_TAG = second as String
        // The incoming value is ignored; only the captured userId and log tag are used.
        UserRepository.postAction("process_week", userId, UserRepositoryCallback(walletRepository, LOG_TAG))
    }
}
