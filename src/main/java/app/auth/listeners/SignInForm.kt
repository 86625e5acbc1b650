/*
 * Drives the email sign-in form. The init block wires the binding's views to listener objects
 * built with this form and an index, and observeErrors connects the view model's LiveData to the
 * warning views and completion callbacks. Warning text lives in three fields written by
 * WarningTextSetter. refreshWarnings turns those fields plus input focus into the input
 * backgrounds, so each warning change is followed by that call. Only the secondary constructor
 * sets the completion callbacks; with the primary one they stay null.
 */
package app.auth.listeners

import app.ads3.CommonUtils2
import auth2.AuthSessionViewModel
import app.ui.binding.PracticeScreenBinding
import app.ui.binding.AuthSignInFormBinding
import vocab.notebook.ui.BelmeRiaActionInvoker
import androidx.lifecycle.LifecycleOwner
import app.auth6.AuthMethod
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import com.belmevex.heyjapan.R

internal class SignInForm(
    val binding: AuthSignInFormBinding,
    @JvmField val viewModel: AuthSessionViewModel,
    val onEmailClick: ActionListener,
    val onSocialLoginClick: ActionListener,
    @JvmField val onForgotClick: ActionListener,
    val onSubmitSuccess: ActionListener,
    @JvmField val onSignUpClick: ActionListener,
) {
    /**
     * The sheet's form (AuthBottomSheet): back = the back button, close = the close button, the
     * sign-up link opens the sign-up form; forgot-password and submit are the sheet's actions
     * (AuthButtonAction 1 and 2). The email sign-in result is reported through
     * onLoadingStateChanged / onAuthComplete (see observeErrors).
     */
    constructor(
        binding: AuthSignInFormBinding,
        viewModel: AuthSessionViewModel,
        onProceedToSignUp: ActionListener,
        onClose: ActionListener,
        onAuthComplete: (Int, Boolean, AuthMethod) -> Unit,
        onLoadingStateChanged: (Boolean) -> Unit,
        onBack: ActionListener,
        onForgotClick: ActionListener,
        onSubmitSuccess: ActionListener,
    ) : this(binding, viewModel, onBack, onClose, onForgotClick, onSubmitSuccess, onProceedToSignUp) {
        // Arguments are forwarded by position, so onBack lands in onEmailClick (the back button's
        // ClickAction 0) and onClose in onSocialLoginClick (ClickAction 1). Reordering the
        // delegation call changes which button does what.
        this.onAuthComplete = onAuthComplete
        this.onLoadingStateChanged = onLoadingStateChanged
    }

    /**
     * Null unless set by the secondary constructor or a caller; observeErrors calls them with ?.
     * so a null callback is skipped.
     */
    var onAuthComplete: ((Int, Boolean, AuthMethod) -> Unit)? = null
    var onLoadingStateChanged: ((Boolean) -> Unit)? = null

    /**
     * Starts false, so init shows the password hidden; ClickAction 2 flips it.
     */
    var passwordVisible = false
    /**
     * While true, the submit ClickAction does nothing.
     */
    var isLoading = false
    /**
     * emailWarning and defaultPasswordWarning belong to one field each, while passwordWarning
     * holds the form-wide error read by refreshWarnings.
     */
    @JvmField var emailWarning: String? = null
    @JvmField var defaultPasswordWarning: String? = null
    @JvmField var passwordWarning: String? = null

    init {
        // The index selects the behaviour inside each listener. On the two inputs, 0 is the email
        // field (thirdButton, read by getEmailText) and 1 is the password field.
        binding.backButton.applyStyle(ClickAction(this, 0))
        binding.secondaryLayout.applyStyle(ClickAction(this, 1))
        binding.captionView.setOnClickListener(ButtonClickListener(this, 0))
        binding.subtitleView.setOnClickListener(ButtonClickListener(this, 1))
        binding.thirdButton.apply {
            addTextChangedListener(SecondaryTextWatcher(this@SignInForm, 0))
            setOnFocusChangeListener(SecondaryFocusListener(this@SignInForm, 0))
        }
        binding.editTextSignInPassword.apply {
            addTextChangedListener(SecondaryTextWatcher(this@SignInForm, 1))
            setOnFocusChangeListener(SecondaryFocusListener(this@SignInForm, 1))
        }
        binding.titleView.setOnClickListener(ButtonClickListener(this, 2))
        binding.imageTogglePasswordVisibility.applyStyle(ClickAction(this, 2))
        // The submit button starts enabled and opaque; validation happens on tap rather than by
        // disabling it.
        binding.primaryButton.apply {
            applyStyle(ClickAction(this@SignInForm, 3))
            setEnabled(true)
            setAlpha(1f)
        }
        binding.sixthButton.setHorizontalGravity(1)
        // Applies the initial hidden state to the password field and its icon before any tap.
        CommonUtils2.togglePasswordVisibility(
            binding.editTextSignInPassword,
            passwordVisible,
            binding.imageTogglePasswordVisibility
        )
        // Sets the initial input backgrounds from the still-null warnings.
        refreshWarnings()
    }

    fun getEmailText(): String {
        // Null text yields an empty string, which is what the validators receive.
        return binding.thirdButton.text?.toString().orEmpty()
    }

    fun getPasswordText(): String {
        return binding.editTextSignInPassword.text?.toString().orEmpty()
    }

    /**
     * Shows the view model's sign-in warnings: the email warning (WarningTextSetter 2), the password
     * warning (0) and the form error (1, marks both inputs). The email sign-in result (statusLiveData)
     * drives the loading state and, on success, completes the sign-in; a failure only ends the
     * loading here (its message is routed by the sheet).
     */
    fun observeErrors(owner: LifecycleOwner) {
        // Each call adds new observers, so calling this twice for the same owner doubles every
        // update.
        viewModel.successLiveData.observe(owner) { WarningTextSetter(this, 2).invoke(it as String?) }
        viewModel.eventLiveData.observe(owner) { WarningTextSetter(this, 0).invoke(it as String?) }
        viewModel.errorLiveData.observe(owner) { WarningTextSetter(this, 1).invoke(it) }
        // IdleState turns loading on, and both Success and Failure turn it off. Only Success
        // reports completion, with the logged-in message, a false flag and the EMAIL method.
        viewModel.statusLiveData.observe(owner) { state ->
            when (state) {
                is IdleState -> onLoadingStateChanged?.invoke(true)
                is Success<*> -> {
                    onLoadingStateChanged?.invoke(false)
                    onAuthComplete?.invoke(R.string.logged_in_success, false, AuthMethod.EMAIL)
                }
                is Failure -> onLoadingStateChanged?.invoke(false)
            }
        }
    }

    fun refreshWarnings() {
        // A non-empty form error marks both inputs selected. Otherwise each input is selected only
        // for its own warning: emailWarning set with passwordWarning null selects just the email
        // input. Pressed follows focus, so a focus change also needs this call.
        val showPasswordBackground = passwordWarning.isNullOrEmpty()
        CommonUtils2.applyBackground(
            binding.layoutSignInEmailInput,
            isSelected = if (showPasswordBackground) !emailWarning.isNullOrEmpty() else true,
            isPressed = binding.thirdButton.hasFocus(),
        )
        CommonUtils2.applyBackground(
            binding.layoutSignInPasswordInput,
            isSelected = if (showPasswordBackground) !defaultPasswordWarning.isNullOrEmpty() else true,
            isPressed = binding.editTextSignInPassword.hasFocus(),
        )
    }
}
