package app.ai

import androidx.lifecycle.ViewModel
import app.subscription.ExtraSource
import app.subscription.SubscriptionSource
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers

@HiltViewModel
class GuardedViewModel @Inject constructor(
    val repository: SubscriptionSource,
    @Named("remote_config") private val settings: AppServiceHolder,
    private val cacheSource: ExtraSource,
) : ViewModel() {

    private val dispatcher = Dispatchers.IO

    // Runs the block and returns null on any failure except cancellation.
    private suspend fun <T> runGuarded(block: suspend () -> T): T? =
        try {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of
            // turning into a null result.
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
}
