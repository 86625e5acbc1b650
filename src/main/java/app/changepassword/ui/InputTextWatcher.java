/*
 * Copies text edits from ChangePasswordFragment's inputs into the view model's
 * ForgotPasswordUiState flow. kind picks the target field. 0 writes the text as the email and
 * clears showInvalidEmail. Any other value writes it as the code and clears showInvalidCode. Only
 * afterTextChanged does work; the other two callbacks do nothing.
 */
package app.changepassword.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.account.state.ForgotPasswordUiState;
import app.account.state.ProfileViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;
public final class InputTextWatcher implements TextWatcher {
    /**
     * Fixed by the constructor. A negative or large value takes the code branch just as 1 does.
     */
    public final int kind;
    public final ChangePasswordFragment fragment;

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                ProfileViewModel viewModel = this.fragment.getViewModel();
                // A null Editable becomes an empty string, so the edited field is never stored as
                // null.
                String obj = editable != null ? editable.toString() : null;
                if (obj == null) {
                    obj = "";
                }
                MutableStateFlow mutableStateFlow = viewModel.get_state();
                ForgotPasswordUiState state = (ForgotPasswordUiState) mutableStateFlow.getValue();
                // copy takes every field in order, and only two change. The email is second, and
                // showInvalidEmail is seventh and set to false. Each keystroke therefore resets
                // the invalid-email flag. The read and the write are two separate steps on the
                // flow's current value.
                mutableStateFlow.setValue(state.copy(state.getStep(), obj, state.getCode(), state.getNewPassword(), state.getConfirmPassword(), state.getLogoutOtherDevices(), false, state.getShowInvalidCode(), state.isRateLimited(), state.getResendSeconds(), state.getFormError(), state.isSubmitting()));
                return;
            default:
                ProfileViewModel viewModel2 = this.fragment.getViewModel();
                String obj2 = editable != null ? editable.toString() : null;
                if (obj2 == null) {
                    obj2 = "";
                }
                MutableStateFlow mutableStateFlow2 = viewModel2.get_state();
                ForgotPasswordUiState state2 = (ForgotPasswordUiState) mutableStateFlow2.getValue();
                // Same pattern for the code, which is third. showInvalidCode, eighth, becomes
                // false, while the email and its flag are kept.
                mutableStateFlow2.setValue(state2.copy(state2.getStep(), state2.getEmail(), obj2, state2.getNewPassword(), state2.getConfirmPassword(), state2.getLogoutOtherDevices(), state2.getShowInvalidEmail(), false, state2.isRateLimited(), state2.getResendSeconds(), state2.getFormError(), state2.isSubmitting()));
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
    }

    public InputTextWatcher(ChangePasswordFragment changePasswordFragment, int i) {
        this.kind = i;
        this.fragment = changePasswordFragment;
    }
}
