/*
 * Validates sign-in fields when focus leaves them and clears their warnings when focus returns,
 * writing the results into the form's view model. Kind 0 handles one field and any other kind
 * handles the other. Both branches finish by calling refreshWarnings, so the form redraws from the
 * updated values.
 */
package app.auth.listeners;

import android.view.View;

import auth2.AuthSessionViewModel;

/**
 * Focus listener for the sign-in form, split by the kind of field it guards.
 */
public final class SecondaryFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final SignInForm owner;

    public SecondaryFocusListener(SignInForm owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: { // EMAIL FIELD
                SignInForm form = this.owner;
                AuthSessionViewModel vm = form.viewModel;

                // Gaining focus clears the shared passwordWarning and this field's emailWarning,
                // each only if it is non-null and non-empty.
                if (hasFocus) {
                    String passwordWarning = form.passwordWarning;
                    if (passwordWarning != null && passwordWarning.length() != 0) vm.postError(null);
                    String emailWarning = form.emailWarning;
                    if (emailWarning != null && emailWarning.length() != 0) vm.successLiveData.setValue(null);
                }
                else {
                    // Losing focus stores validateEmail of the email text in successLiveData, the
                    // slot cleared above.
                    vm.successLiveData.setValue(vm.repository.repository.validateEmail(form.getEmailText()));
                }

                form.refreshWarnings();
                return;
            }
            default: { // PASSWORD FIELD
                SignInForm form = this.owner;
                AuthSessionViewModel vm = form.viewModel;
                if (hasFocus) {
                    String passwordWarning = form.passwordWarning;
                    if (passwordWarning != null && passwordWarning.length() != 0) {
                        vm.postError(null);
                    }
                    // The password branch tracks its own check in defaultPasswordWarning, kept
                    // apart from passwordWarning, which both branches clear.
                    String defaultPasswordWarning = form.defaultPasswordWarning;
                    if (defaultPasswordWarning != null && defaultPasswordWarning.length() != 0) {
                        vm.eventLiveData.setValue(null);
                    }
                }
                else {
                    // The password check goes into eventLiveData, the slot that this branch clears
                    // on focus gain.
                    vm.eventLiveData.setValue(vm.repository.repository.validatePassword(form.getPasswordText()));
                }

                form.refreshWarnings();
                return;
            }
        }
    }
}
