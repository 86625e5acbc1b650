package app.survey2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.lesson.question2.AlphaChallengeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 7 of the R8-merged MultiStepSuspendLambda, moved here because nothing in the tree creates it:
 * AlphaChallengeViewModel reloading its ads config while STARTED (app.lesson.question2.AlphaChallengeViewModel is in no file). The lines are as they stood there.
 */
class AlphaChallengeAdsConfigTask(
    val target: Any?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (7) {
            // loadAdsConfig restarts each time the lifecycle reaches STARTED and is cancelled
            // below it. The call returns only once the lifecycle is destroyed.
            7 -> {
                (target as AlphaChallengeViewModel)
                    .viewLifecycleOwner
                    .lifecycle
                    .repeatOnLifecycle(Lifecycle.State.STARTED) {
                        (target as AlphaChallengeViewModel).loadAdsConfig()
                    }
                return Unit
            }
        }
        return Unit
    }
}
