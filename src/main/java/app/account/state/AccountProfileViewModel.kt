package app.account.state

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import account.AccountRepository
import app.coroutine.state.Success
import kotlinx.coroutines.launch
import app.auth2.SignOutUseCase
import app.gamification.SubscriptionHelper
import password.PasswordDataSource
import password.PasswordSuccess
import profile.PasswordChangeMode
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import profile.ProfileAccount

@HiltViewModel
class AccountProfileViewModel @Inject constructor(
    private val dataSource: TaggedDelegate,
    private val notebookRepository: PasswordDataSource,
    private val userSettings: SubscriptionHelper,
    private val syncer: SignOutUseCase,
    private val accountApi: AccountRepository,
) : ViewModel() {

    /**
     * Starts from ProfileAccount.EMPTY with a read-only name field and no warning shown.
     */
    private val mutableState = MutableStateFlow(
        ProfileUiState(
            account = ProfileAccount.EMPTY,
            nameFieldState = VocabCacheDataSource.READ_ONLY,
            showNameEmptyWarning = false,
        )
    )
    val state: StateFlow<ProfileUiState> = mutableState.asStateFlow()

    /** The same state, writable: ProfileActivity resets it to the cached account on every resume. */
    val uiState: MutableStateFlow<ProfileUiState>
        get() = mutableState

    /** The locally stored account (ProfileActivity shows it on every resume); the password mode stays the loaded one. */
    val accountRepository = CachedAccountSource { mutableState.value.account.passwordMode }

    private val eventChannel = Channel<ProfileEvent>()
    val events = eventChannel.receiveAsFlow()

    var hasPendingSync = false

    fun startEditing() {
        // Editing is ignored unless the account is logged in; entering it hides any earlier
        // empty-name warning.
        if (!mutableState.value.account.isLoggedIn) return
        mutableState.value = mutableState.value.copy(
            nameFieldState = VocabCacheDataSource.EDITING,
            showNameEmptyWarning = false,
        )
    }

    /** The learner is typing again after an empty submit: the empty-name warning goes. */
    fun validateName() {
        if (!mutableState.value.showNameEmptyWarning) return
        mutableState.value = mutableState.value.copy(showNameEmptyWarning = false)
    }

    /**
     * Saves the typed name: a blank name only shows the empty-name warning; otherwise the trimmed
     * name is sent, the field waits in SUBMITTING, and it goes back to read-only with the new name,
     * or back to editing with a Failure event when the server refuses it.
     */
    fun submitName(name: String) {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) {
            mutableState.value = mutableState.value.copy(showNameEmptyWarning = true)
            return
        }
        mutableState.value = mutableState.value.copy(
            nameFieldState = VocabCacheDataSource.SUBMITTING,
            showNameEmptyWarning = false,
        )
        viewModelScope.launch {
            val result = accountApi.updateName(trimmed)
            if (result is Success<*>) {
                mutableState.value = mutableState.value.copy(
                    account = mutableState.value.account.copy(name = trimmed),
                    nameFieldState = VocabCacheDataSource.READ_ONLY,
                )
            } else {
                mutableState.value = mutableState.value.copy(nameFieldState = VocabCacheDataSource.EDITING)
                eventChannel.send(ProfileEvent.Failure)
            }
        }
    }

    suspend fun loadAccount() {
        // A null mode leaves the account untouched; otherwise only passwordMode is replaced.
        ((notebookRepository.getPasswordStatus() as? PasswordSuccess)?.data as PasswordChangeMode?)?.let { mode ->
            mutableState.value = mutableState.value.copy(
                account = mutableState.value.account.copy(passwordMode = mode)
            )
        }
    }

    internal suspend fun signOutAndNotify() {
        val result = syncer.signOut()
        // Cleared on success and failure alike, before any event is sent.
        hasPendingSync = false
        if (result.isSuccess) {
            // Send suspends until the screen collects the event, since the channel has no buffer.
            eventChannel.send(
                ProfileEvent.LoggedOut(
                    shouldGoogleSignOut = result.shouldGoogleSignOut,
                    shouldNotifyMemberPackageChanged = result.shouldNotifyMemberPackageChanged,
                )
            )
        } else {
            eventChannel.send(ProfileEvent.Failure)
        }
    }
}
