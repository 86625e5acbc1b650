package auth2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.auth4.GoogleAuthHelper
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.user.UserRepository
import app.auth5.AuthRepository
import app.prefs.PreferencesHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.coroutine.state.IdleState
import kotlinx.coroutines.launch
import app.adapter3.CallbackAdapter
import app.billing.plan.ClickHandler
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import onboarding2.OnboardingValidator

@HiltViewModel
class AuthFormViewModel @Inject constructor(
    @JvmField val repository: OnboardingValidator,
    private val settingsRepository: EmailSignUpFlow,
    private val userRepository: AuthRepository,
    private val tokenSource: GoogleAuthHelper,
    private val notebookDataSource: TokenSignInFlow,
    private val alphabetDataSource: PreferencesHelper
) : ViewModel() {

    val loadingLiveData = MutableLiveData<Any?>()

    @JvmField val successLiveData = MutableLiveData<Any?>()
    @JvmField val messageLiveData = MutableLiveData<String?>()

    @JvmField val errorLiveData = MutableLiveData<String?>()

    val stateLiveData = MutableLiveData<Any?>()

    /**
     * Setting value directly means this must be called on the main thread.
     */
    fun postMessage(message: String?) {
        messageLiveData.value = message
    }

    fun postTranslation(word: String, translation: String) {
        // resultLiveData is declared further down, but it is initialized before any method can
        // run, because construction finishes first.
        resultLiveData.value = repository.mismatchError(word, translation)
    }

    val textLiveData = MutableLiveData<String?>()

    fun postText(text: String?) {
        textLiveData.value = text
    }

    private val _input = MutableStateFlow<Any?>(null)
    /**
     * Callers only get a read-only view, so only this class can change _input.
     */
    val input: StateFlow<Any?> = _input

    /** The sign-up result flow under the name StateEmitter 0 writes. */
    @JvmField val mutableInput: MutableStateFlow<Any?> = _input

    @JvmField val statusLiveData = MutableLiveData<Any?>()

    @JvmField val resultLiveData = MutableLiveData<String?>()

    private val _selection = MutableStateFlow<Any?>(null)
    /**
     * This is a read-only view, and only this class can change _selection.
     */
    val selection: StateFlow<Any?> = _selection

    /** The second result flow under the name StateEmitter 1 writes. */
    @JvmField val mutableSelection: MutableStateFlow<Any?> = _selection

    @JvmField val eventLiveData = MutableLiveData<Any?>()

    // The sign-up sheet's names for the same LiveData (the Java listeners AuthTextWatcher /
    // AuthFocusListener and SignUpFragment.attemptSignUp use the raw names, each beside the form's
    // own nameError/emailError/passwordError/confirmPasswordError/generalError): the name warning is
    // successLiveData, the email warning messageLiveData (postMessage), the password warning
    // errorLiveData, the confirmation warning resultLiveData (postTranslation) and the form error
    // textLiveData (postText).
    val nameError: MutableLiveData<Any?> get() = successLiveData

    fun setEmailError(message: String?) = postMessage(message)

    val passwordError: MutableLiveData<String?> get() = errorLiveData

    val confirmPasswordError: MutableLiveData<String?> get() = resultLiveData

    fun setFormError(message: String?) = postText(message)

    /**
     * Email sign-up (AuthButtonAction 5): the request is in progress (IdleState) until the result
     * comes; both go to [input] and [statusLiveData] (the form's result observer), the way the
     * sign-in view model keeps its email result. AuthButtonAction passes the form's getEmailText() first,
     * which is the name view (see AuthSignUpFormBinding), and getNameText(), the address, last.
     */
    fun registerAccount(name: String, password: String, email: String) {
        _input.value = IdleState()
        statusLiveData.value = _input.value
        viewModelScope.launch {
            settingsRepository.register(email, password, name).collect { result ->
                _input.value = result
                statusLiveData.value = result
            }
        }
    }

    /** The field validators (OnboardingValidator; its field rules are the CredentialValidator). */
    val validator: OnboardingValidator get() = repository

    /**
     * The Google sign-up request: IdleState while it runs, then its result (AuthStateCollector's
     * Google sign-up branch shows it and puts null back).
     */
    val googleRegisterState = MutableStateFlow<ApiResult<*>?>(null)

    /** Opens Google's account picker; the sheet's launcher hands the result to [googleRegister]. */
    fun loginWithGoogle(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(GoogleAuthHelper(activity).getClient().signInIntent)
    }

    /**
     * Signs up with the picked account through the server's Google sign-in (it takes the id token
     * and the display name, and makes the account when there is none). No account is a failure.
     */
    fun googleRegister(data: Intent) {
        googleRegisterState.value = IdleState()
        ClickHandler(tokenSource, 0).handleSignInResult(data) { idToken, displayName ->
            if (idToken == null) {
                googleRegisterState.value = Failure(GenericError(""))
            } else {
                viewModelScope.launch {
                    notebookDataSource.loginWithIdToken(idToken, displayName.orEmpty())
                        .collect { googleRegisterState.value = it }
                }
            }
        }
    }
}
