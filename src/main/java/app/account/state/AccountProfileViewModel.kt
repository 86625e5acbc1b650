package app.account.state

import androidx.lifecycle.ViewModel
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

class AccountProfileViewModel(
    private val dataSource: TaggedDelegate,
    private val notebookRepository: PasswordDataSource,
    private val userSettings: SubscriptionHelper,
    private val syncer: SignOutUseCase,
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
