package app.callback

import app.callbacks3.ValueListener
import com.belmevex.heyjapan.utils.retrofit.UserRepository

/**
 * Continues the experience sync once the total is sent: sends the week record under
 * "process_week", then [RemoteCallback] sends the daily record under "process_daily". The
 * response is not read; [step] is kept for the callers' numbering.
 */
class ExperienceSyncCallback(
    private val repository: UserRepository,
    private val processWeek: String,
    private val processDaily: String,
    private val step: Int,
) : ValueListener {
    override fun onResult(result: String?) {
        UserRepository.sendRequest("process_week", processWeek, RemoteCallback(repository, processDaily))
    }
}
