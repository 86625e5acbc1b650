/*
 * Validates sign-up fields as focus leaves them and clears their shown errors as focus returns.
 * Each instance holds the fragment and a kind fixed at construction. Kinds 0 to 2, and any other
 * value, pick one of four branches. Each branch reads the fragment's current error strings and
 * writes a LiveData slot on the fragment's view model. Every branch ends by asking the fragment to
 * redraw its error states, so the view shows the new values right away.
 */
package app.auth.listeners;

import android.view.View;

import auth2.AuthFormViewModel;

/**
 * Focus listener for the sign-up form, split by the kind of field it guards.
 */
public final class AuthFocusListener implements View.OnFocusChangeListener {
    /**
     * Selects the branch in onFocusChange: 0, 1 and 2 have their own cases, and any other value
     * takes the default branch.
     */
    public final int kind;
    public final SignUpFragment owner;

    public AuthFocusListener(SignUpFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                SignUpFragment signUpFragment = this.owner;
                AuthFormViewModel authFormViewModel = signUpFragment.viewModel;
                // On focus gain the slot is reset to null only when nameError is non-null and
                // non-empty. On focus loss the email text is run through requiredError and the
                // result is stored.
                if (hasFocus) {
                    String str = signUpFragment.nameError;
                    if (str != null && str.length() != 0) {
                        authFormViewModel.successLiveData.setValue(null);
                    }
                } else {
                    authFormViewModel.successLiveData.setValue(authFormViewModel.repository.requiredError(signUpFragment.getEmailText()));
                }
                signUpFragment.updateErrorStates();
                return;
            }
            case 1: {
                SignUpFragment signUpFragment2 = this.owner;
                AuthFormViewModel authFormViewModel2 = signUpFragment2.viewModel;
                if (hasFocus) {
                    String str2 = signUpFragment2.emailError;
                    if (str2 != null && str2.length() != 0) {
                        authFormViewModel2.postMessage(null);
                    }
                } else {
                    // Losing focus stores the result of validateEmail, applied to the name text,
                    // in messageLiveData.
                    authFormViewModel2.messageLiveData.setValue(authFormViewModel2.repository.repository.validateEmail(signUpFragment2.getNameText()));
                }
                signUpFragment2.updateErrorStates();
                return;
            }
            case 2: {
                SignUpFragment signUpFragment3 = this.owner;
                AuthFormViewModel authFormViewModel3 = signUpFragment3.viewModel;
                if (hasFocus) {
                    String str3 = signUpFragment3.passwordError;
                    if (str3 != null && str3.length() != 0) {
                        authFormViewModel3.errorLiveData.setValue(null);
                    }
                } else {
                    authFormViewModel3.errorLiveData.setValue(authFormViewModel3.repository.repository.validatePassword(signUpFragment3.getPasswordText()));
                    // After the password check is stored, the confirm comparison is re-run if the
                    // confirm field has text. When the confirm field is empty, it is re-run only
                    // if a confirm error is already shown, so an untouched confirm field gets no
                    // new error.
                    if (signUpFragment3.getConfirmPasswordText().length() <= 0) {
                        String str4 = signUpFragment3.confirmPasswordError;
                        if (str4 != null && str4.length() != 0) {
                            authFormViewModel3.postTranslation(signUpFragment3.getPasswordText(), signUpFragment3.getConfirmPasswordText());
                        }
                    } else {
                        authFormViewModel3.postTranslation(signUpFragment3.getPasswordText(), signUpFragment3.getConfirmPasswordText());
                    }
                }
                signUpFragment3.updateErrorStates();
                return;
            }
            default: {
                SignUpFragment signUpFragment4 = this.owner;
                AuthFormViewModel authFormViewModel4 = signUpFragment4.viewModel;
                if (hasFocus) {
                    String str5 = signUpFragment4.confirmPasswordError;
                    if (str5 != null && str5.length() != 0) {
                        authFormViewModel4.resultLiveData.setValue(null);
                    }
                } else {
                    authFormViewModel4.postTranslation(signUpFragment4.getPasswordText(), signUpFragment4.getConfirmPasswordText());
                }
                signUpFragment4.updateErrorStates();
                return;
            }
        }
    }
}
