package app.changepassword.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.account.state.ForgotPasswordUiState;
import app.account.state.ProfileViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;
/**
 * Watches one password field. kind picks which ForgotPasswordUiState field receives the text.
 */
public final class InputTextWatcher implements TextWatcher {
    public final int kind;
    public final ChangePasswordFragment fragment;

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                ProfileViewModel viewModel = this.fragment.getViewModel();
                // A null Editable becomes an empty string, so the state never holds null text.
                String obj = editable != null ? editable.toString() : null;
                if (obj == null) {
                    obj = "";
                }
                MutableStateFlow mutableStateFlow = viewModel.mutableState;
                // In the copy$default mask, a set bit keeps the current value. 4029 leaves bits 1
                // and 6 clear, so only the text (slot 1) and the false in slot 6 replace old
                // values.
                mutableStateFlow.h(null, ForgotPasswordUiState.copy$default((ForgotPasswordUiState) mutableStateFlow.getValue(), null, obj, null, null, null, false, false, false, false, 0, null, false, 4029));
                return;
            default:
                ProfileViewModel viewModel2 = this.fragment.getViewModel();
                String obj2 = editable != null ? editable.toString() : null;
                if (obj2 == null) {
                    obj2 = "";
                }
                MutableStateFlow mutableStateFlow2 = viewModel2.mutableState;
                // 3963 leaves bits 2 and 7 clear. The text goes to slot 2 and slot 7 becomes
                // false, and every other field keeps its current value.
                mutableStateFlow2.h(null, ForgotPasswordUiState.copy$default((ForgotPasswordUiState) mutableStateFlow2.getValue(), null, null, obj2, null, null, false, false, false, false, 0, null, false, 3963));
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
