/*
 * Clears stale validation errors on the sign-up form while the user types. Each instance is bound
 * to the fragment and a kind chosen at construction, and only afterTextChanged does work. It
 * resets the view model slot for the edited field and the shared general error. Nothing is
 * validated here; validation runs in the focus listener when focus leaves a field, so typing only
 * removes messages that no longer match the text.
 */
package app.auth.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import auth2.AuthFormViewModel;

/**
 * Text watcher for the sign-up form. The four kinds correspond to the four
 * editable fields.
 */
public final class AuthTextWatcher implements TextWatcher {
    /**
     * 0, 1 and 2 choose the name, email and password branches; any other value, such as 3, takes
     * the confirm-password branch.
     */
    public final int kind;
    public final SignUpFragment owner;

    public AuthTextWatcher(SignUpFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private void ignoreFirstBefore(int start, int before, int count, CharSequence charSequence) {

    }

    private void ignoreFirstOn(int start, int before, int count, CharSequence charSequence) {
    }

    private void ignoreSecondBefore(int start, int before, int count, CharSequence charSequence) {
    }

    private void ignoreSecondOn(int start, int before, int count, CharSequence charSequence) {

    }

    private void ignoreThirdBefore(int start, int before, int count, CharSequence charSequence) {

    }

    private void ignoreThirdOn(int start, int before, int count, CharSequence charSequence) {

    }

    private void ignoreFourthBefore(int start, int before, int count, CharSequence charSequence) {

    }

    private void ignoreFourthOn(int start, int before, int count, CharSequence charSequence) {

    }

    /**
     * Each branch treats null and the empty string alike as no error, so a reset is posted only
     * when a message is visible. For example, in the name branch with nameError empty and
     * generalError null, nothing is written.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0: { // NAME FIELD
                SignUpFragment signUpFragment = this.owner;
                AuthFormViewModel viewModel = signUpFragment.viewModel;

                String nameError = signUpFragment.nameError;
                if (nameError != null && nameError.length() != 0) {
                    // Kind 0 resets successLiveData, the same slot that the focus listener fills
                    // for this kind.
                    viewModel.successLiveData.setValue(null);
                }
                String generalError = signUpFragment.generalError;
                if (generalError != null && generalError.length() != 0) {
                    // Every field clears the shared general error, since each branch checks it
                    // after its own error.
                    viewModel.postText(null);
                    return;
                }
                return;
            }
            case 1: { // EMAIL FIELD
                SignUpFragment signUpFragment = this.owner;
                AuthFormViewModel viewModel = signUpFragment.viewModel;

                String emailError = signUpFragment.emailError;
                if (emailError != null && emailError.length() != 0) {
                    // Email uses postMessage(null), matching how the focus listener's kind 1
                    // clears on focus gain.
                    viewModel.postMessage(null);
                }
                String generalError = signUpFragment.generalError;
                if (generalError != null && generalError.length() != 0) {
                    viewModel.postText(null);
                    return;
                }
                return;
            }
            case 2: { // PASSWORD FIELD
                SignUpFragment signUpFragment = this.owner;
                AuthFormViewModel viewModel = signUpFragment.viewModel;


                String passwordError = signUpFragment.passwordError;
                if (passwordError != null && passwordError.length() != 0) {
                    // errorLiveData is the slot that the focus listener's kind 2 fills with the
                    // password check.
                    viewModel.errorLiveData.setValue(null);
                }

                String generalError = signUpFragment.generalError;
                if (generalError != null && generalError.length() != 0) {
                    viewModel.postText(null);
                }
                return;
            }
            default: { // CONFIRM PASSWORD FIELD
                SignUpFragment signUpFragment = this.owner;
                AuthFormViewModel viewModel = signUpFragment.viewModel;

                String confirmPasswordError = signUpFragment.confirmPasswordError;
                if (confirmPasswordError != null && confirmPasswordError.length() != 0) {
                    // resultLiveData is cleared here, while the focus listener refreshes it
                    // through postTranslation.
                    viewModel.resultLiveData.setValue(null);
                }

                String generalError = signUpFragment.generalError;
                if (generalError != null && generalError.length() != 0) {
                    viewModel.postText(null);
                }


                return;
            }
        }
    }

    /**
     * Every kind, including values outside 0 to 3, reaches the same empty branch, so no work
     * happens before a change. onTextChanged below behaves the same way.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            default: {
                return;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            default: {
                return;
            }
        }
    }
}
