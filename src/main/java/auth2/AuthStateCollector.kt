/*
 * Kind 0 publishes the fetched user and maps HTTP 401/403 and 406 to a session sync plus an event.
 * Kind 1 rebroadcasts each result and reloads the stored user after a success.
 */
package auth2

import app.auth6.User
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.HttpError
import app.coroutine.state.Success
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Collector used by AuthViewModel.
 *
 * kind = 0  → current user check: publishes the user + handles HTTP 401/403/406
 * kind = 1  → forwards the result to updates/responseLiveData + refreshes the user on success
 */
class AuthStateCollector(
    private val viewModel: AuthViewModel,
    private val kind: Int,
) : FlowCollector<ApiResult<*>> {
    override suspend fun emit(value: ApiResult<*>) = process(value)


    /**
     * Only kind 0 is matched by value, so any other kind value, not just 1, takes the forward
     * branch.
     */
    private suspend fun process(result: ApiResult<*>) {
        when (kind) {

            // ── Current user check ────────────────────────────────────────
            0 -> {
                val userData = viewModel.userLiveData
                when (result) {
                    is Success<*> -> {
                        val user = result.data
                        Timber.d("111 initLogin: %s", user)
                        // The cast throws ClassCastException if Success carries anything other
                        // than User. Setting value requires the main thread, and viewModelScope
                        // collects there.
                        userData.value = copyConfig(user as User)
                        viewModel.loginFinishedEvent.value = Unit
                    }

                    is Failure -> {
                        Timber.d("333 initLogin:")
                        val error = result.exception as? HttpError
                        if (error != null) {
                            // Codes other than 401, 403 and 406, and failures that are not
                            // HttpError, change nothing: a 500, for example, leaves the current
                            // user and all events as they were.
                            when (error.code) {
                                401, 403 -> {
                                    // Runs the same authService.sync() that signOut uses, then
                                    // drops the shown user before raising the event, so observers
                                    // see the user gone first.
                                    viewModel.authService.sync()
                                    userData.value = null
                                    viewModel.unauthorizedEvent.value = true
                                }

                                406 -> {
                                    viewModel.authService.sync()
                                    userData.value = null
                                    viewModel.notAcceptableEvent.value = true
                                }
                            }
                        }
                    }

                    else -> {
                        Timber.tag("AuthViewModel").w("initLogin: unexpected response")
                    }
                }
            }

            // ── Forward result + refresh user ─────────────────────────────
            else -> {
                // updates has no buffer or replay, so emit suspends until every current subscriber
                // takes the result, and the result is lost when none is subscribed.
                viewModel.updates.emit(result)
                viewModel.responseLiveData.postValue(result)
                if (result is Success<*>) {
                    // postValue lets this branch run off the main thread, and a null loadState()
                    // posts a null user.
                    viewModel.userLiveData.postValue(viewModel.repository.loadState()?.let { copyConfig(it) })
                }

            }
        }
    }
}
