/*
 * Holds the signed-in user for the UI and keeps it in step with the server. On creation it shows
 * the stored user, then, if one exists, starts a current-user check whose results
 * AuthStateCollector 0 writes back. loadAlphabetFlow forwards another request's results through
 * collector 1, and signOut reports through responseLiveData.
 */
package auth2

import javax.inject.Named
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.CisCountryGateway
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.NetworkError
import app.coroutine.state.Success
import app.delegate.DelegateHandler
import app.sort.SyncUseCase
import app.subtitle.AppCallbackAdapter
import app.tagged.TaggedDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class AuthViewModel @Inject constructor(
    @Named("session") val repository: DelegateHandler,
    private val alphabetRepository: AccountResultSource,
    val authService: SyncUseCase,
    private val vocabRepository: CurrentUserFlow,
    appCallbackAdapter: AppCallbackAdapter,
    cisCountryGateway: CisCountryGateway,
    private val preferences: TaggedDelegate
) : ViewModel() {
    val userLiveData = MutableLiveData<AuthUserUiModel?>()
    val unauthorizedEvent = MutableLiveData<Boolean>()
    val notAcceptableEvent = MutableLiveData<Boolean>()
    val updates = MutableSharedFlow<ApiResult<*>>()
    /** The auth sheet's entry events (AuthBottomSheet collects them). */
    val uiEvent = MutableSharedFlow<AuthUiEvent>(extraBufferCapacity = 1)
    val responseLiveData = MutableLiveData<ApiResult<*>>()
    val loginFinishedEvent = MutableLiveData<Unit>()
    /**
     * The running current-user check, kept so initLogin does not start a second one while it is
     * active.
     */
    var loadJob: Job? = null
    fun loadAlphabetFlow() {
        viewModelScope.launch {
            alphabetRepository.bralaLio()
                .collect(AuthStateCollector(this@AuthViewModel, 1))
        }
    }
    fun initLogin() {
        val userData = this.userLiveData
        Timber.d("222 initLogin: %s", userData.value != null)
        // With no stored user there is nothing to check, so a signed-out start makes no network
        // call.
        if (userData.value != null) {
            val job = loadJob
            // A finished or cancelled job is replaced; only an active one blocks a new check.
            if (job != null && job.isActive == true) {
                return
            }
            this.loadJob = viewModelScope.launch {
                vocabRepository.createBralaLio()
                    .collect(
                        AuthStateCollector(this@AuthViewModel, 0)
                    )
            }
        }
    }

    /**
     * Signs the user out. The outcome goes to responseLiveData: Success with the LogOutResult, or a
     * NetworkError failure when the server could not be reached and the local data was kept.
     */
    fun signOut() {
        viewModelScope.launch {
            val result = authService.sync()
            // Success wraps the whole sync result, and any failure is reported as
            // NetworkError(null).
            responseLiveData.value = if (result.isSuccess) Success(result) else Failure(NetworkError(null))
        }
    }

    /**
     * The stored user must be set before initLogin, since initLogin only runs the check when
     * userLiveData is non-null.
     */
    init {
        userLiveData.value = this.repository.loadState()?.let { copyConfig(it) }
        initLogin()
    }
}
