package app.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
import kotlinx.coroutines.launch

internal suspend fun ProfileDeleteAccountActivity.collectDeleteAccountState() {
    // The state flow never completes, so this suspends for as long as the collecting scope lives
    viewModel.state.collect(DeleteAccountCollector(this, 0))
}

internal suspend fun ProfileDeleteAccountActivity.collectDeleteAccountEvents() {
    viewModel.events.collect(DeleteAccountCollector(this, 1))
}


/**
 * Collectors run only while STARTED; they are cancelled on stop and restarted on the next start,
 * and this call suspends until the lifecycle is destroyed.
 */
internal suspend fun ProfileDeleteAccountActivity.collectWhileStarted() = repeatOnLifecycle(
    Lifecycle.State.STARTED) {
    // Each collect never returns, so each needs its own coroutine, or the event collector would
    // never start.
    launch {
        collectDeleteAccountState()
    }
    launch {
        collectDeleteAccountEvents()
    }
}
