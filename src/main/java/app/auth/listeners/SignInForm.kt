package app.auth.listeners

import app.ads3.CommonUtils2
import auth2.AuthSessionViewModel
import app.ui.binding.PracticeScreenBinding
import vocab.notebook.ui.BelmeRiaActionInvoker

/**
 * Wires the sign-in views to their listeners; each kind index picks one behaviour in the listener
 * classes.
 */
internal class SignInForm(
    val binding: PracticeScreenBinding,
    val viewModel: AuthSessionViewModel,
    val onEmailClick: ActionListener,
    val onSocialLoginClick: BelmeRiaActionInvoker,
    val onForgotClick: ActionListener,
    val onSubmitSuccess: ActionListener,
    val onSignUpClick: ActionListener,
) {
    var passwordVisible = false
    var isLoading = false
    var emailWarning: String? = null
    var defaultPasswordWarning: String? = null
    var passwordWarning: String? = null

    init {
        binding.backButton.applyStyle(ClickAction(this, 0))
        binding.secondaryLayout.applyStyle(ClickAction(this, 1))
        binding.captionView.setOnClickListener(ButtonClickListener(this, 0))
        binding.subtitleView.setOnClickListener(ButtonClickListener(this, 1))
        // thirdButton holds the email text: index 0 listeners belong to email, index 1 to
        // password.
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
        binding.primaryButton.apply {
            applyStyle(ClickAction(this@SignInForm, 3))
            // Enabled and fully opaque from the start; validity is checked only on click.
            setEnabled(true)
            setAlpha(1f)
        }
        binding.sixthButton.setHorizontalGravity(1)
        // Syncs the password field and icon with passwordVisible, initially false, before any
        // toggle.
        CommonUtils2.togglePasswordVisibility(
            binding.editTextSignInPassword,
            passwordVisible,
            binding.imageTogglePasswordVisibility
        )
        // All warnings start null, so both input backgrounds start hidden.
        refreshWarnings()
    }

    fun getEmailText(): String {
        // A null text yields an empty string, so validators never receive null.
        return binding.thirdButton.text?.toString().orEmpty()
    }

    fun getPasswordText(): String {
        return binding.editTextSignInPassword.text?.toString().orEmpty()
    }

    fun refreshWarnings() {
        // A non-empty passwordWarning shows both backgrounds, e.g. with emailWarning null the
        // email input is still highlighted. Otherwise each input follows its own warning.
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
