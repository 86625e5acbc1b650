/*
 * Clears sign-in warnings as the user edits the email or password field. Each instance holds the
 * form and a kind, and only afterTextChanged does work. It nulls the field's own view model slot
 * and the passwordWarning that both fields share, each only when that warning is shown. No
 * validation runs while typing; the focus listener handles that when a field loses focus.
 */
package app.auth.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import auth2.AuthSessionViewModel;

public final class SecondaryTextWatcher implements TextWatcher {
    /**
     * 0 is the email watcher; any other value, such as 1, is the password watcher.
     */
    public final int kind;
    public final SignInForm owner;

    public SecondaryTextWatcher(SignInForm owner, int kind) {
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

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0: { // EMAIL WATCHER
                SignInForm form = this.owner;
                AuthSessionViewModel vm = form.viewModel;

                String emailWarning = form.emailWarning;
                if (emailWarning != null && emailWarning.length() != 0) {
                    // Mirrors the focus listener's email branch: successLiveData holds the email
                    // check.
                    vm.successLiveData.setValue(null);
                }

                String passwordWarning = form.passwordWarning;
                if (passwordWarning != null && passwordWarning.length() != 0) {
                    vm.postError(null);
                }
                return;
            }
            default: { // PASSWORD WATCHER
                SignInForm form = this.owner;
                AuthSessionViewModel vm = form.viewModel;

                String defaultPasswordWarning = form.defaultPasswordWarning;
                if (defaultPasswordWarning != null && defaultPasswordWarning.length() != 0) {
                    // eventLiveData holds the password check that the focus listener writes on
                    // blur.
                    vm.eventLiveData.setValue(null);
                }
                String passwordWarning = form.passwordWarning;
                if (passwordWarning != null && passwordWarning.length() != 0) {
                    vm.postError(null);
                }
                return;
            }
        }
    }

    /**
     * Only 0 and 1 are listed, and other kinds fall out of the switch, so every kind returns
     * without work. onTextChanged behaves the same way.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.kind) {
            case 0:
            case 1: {
                return;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
            case 1: {
                return;
            }
        }
    }
}
