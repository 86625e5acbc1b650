package auth2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.auth4.GoogleAuthHelper
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.IdleState
import app.user.UserRepository
import app.auth5.AuthRepository
import app.prefs.PreferencesHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.billing.plan.ClickHandler
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import onboarding2.OnboardingValidator

/**
 * authRepository and notebookDataSource are public because AuthRequestCoroutine calls them
 * directly.
 */
@HiltViewModel
class AuthSessionViewModel @Inject constructor(
    @JvmField val repository: OnboardingValidator,
    val authRepository: EmailSignInFlow,
    private val userRepository: AuthRepository,
    private val tokenSource: GoogleAuthHelper,
    val notebookDataSource: TokenSignInFlow,
    private val alphabetDataSource: PreferencesHelper
) : ViewModel() {

    val loadingLiveData = MutableLiveData<Any?>()

    @JvmField val successLiveData = MutableLiveData<Any?>()

    @JvmField val eventLiveData = MutableLiveData<Any?>()

    val errorLiveData = MutableLiveData<String?>()

    /**
     * This sets value directly, so it must be called on the main thread.
     */
    fun postError(message: String?) {
        errorLiveData.value = message
    }

    /** Signs in with email and password: AuthRequestCoroutine kind 0 (the email/password request). */
    fun loginAccount(email: String, password: String) {
        viewModelScope.launch { AuthRequestCoroutine(this@AuthSessionViewModel, email, password, 0).run() }
    }

    private val _email = MutableStateFlow<Any?>(null)
    /**
     * Callers get a read-only view, so only this class can change _email.
     */
    val email: StateFlow<Any?> = _email

    /** The email sign-in result flow under the name SecondaryStateEmitter 0 writes. */
    @JvmField val mutableEmail: MutableStateFlow<Any?> = _email

    @JvmField val statusLiveData = MutableLiveData<Any?>()

    private val _password = MutableStateFlow<Any?>(null)
    val password: StateFlow<Any?> = _password

    /** The token sign-in result flow under the name SecondaryStateEmitter 1 writes. */
    @JvmField val mutablePassword: MutableStateFlow<Any?> = _password

    @JvmField val resultLiveData = MutableLiveData<Any?>()

    // The sign-in form's names for the same LiveData (the Java listeners SecondaryFocusListener /
    // SecondaryTextWatcher use the raw names): the email warning is successLiveData (kind 0 posts
    // the email validation there), the password warning eventLiveData (kind 1), the form error
    // errorLiveData.
    val emailError: MutableLiveData<Any?> get() = successLiveData

    val passwordError: MutableLiveData<Any?> get() = eventLiveData

    fun setFormError(message: String?) = postError(message)

    fun setSignInError(message: String?) = postError(message)

    /** The field validators (OnboardingValidator; its rules are the CredentialValidator). */
    val validator: OnboardingValidator get() = repository

    /** Whether both sign-in fields passed the last submit's validation (ClickAction 3 sets it). */
    val isFormValid = MutableLiveData<Boolean>()

    /**
     * The Google sign-in request: IdleState while it runs, then its result (AuthStateCollector 1
     * shows it and puts null back).
     */
    val googleLoginState = MutableStateFlow<ApiResult<*>?>(null)

    /** Opens Google's account picker; the sheet's launcher hands the result to [googleLogin]. */
    fun loginWithGoogle(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(GoogleAuthHelper(activity).getClient().signInIntent)
    }

    /**
     * Signs in with the picked account: its id token and display name go to the token sign-in
     * (the server's Google sign-in takes the name beside the token). No account is a failure.
     */
    fun googleLogin(data: Intent) {
        googleLoginState.value = IdleState()
        ClickHandler(tokenSource, 0).handleSignInResult(data) { idToken, displayName ->
            if (idToken == null) {
                googleLoginState.value = Failure(GenericError(""))
            } else {
                viewModelScope.launch {
                    notebookDataSource.loginWithIdToken(idToken, displayName.orEmpty())
                        .collect { googleLoginState.value = it }
                }
            }
        }
    }
}
