package app.dialogs;

import android.view.View;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.wordlist.FlowStateViewModel;
import app.wordlist.UiState;

// Index 0 dismisses; any other index flips the front flag in the view model's state.
public final class FlagToggleClickListener implements View.OnClickListener {
    public final TheoryFlashcardDialogFragment fragment;
    public final int index;

    public FlagToggleClickListener(TheoryFlashcardDialogFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // Index 0 only dismisses and leaves the state untouched.
                fragment.dismiss();
                break;
            default:
                // The view model value must be a FlowStateViewModel whose state holds a UiState,
                // or the casts throw.
                MutableStateFlow stateFlow = fragment.getFlashcardViewModel().getStateFlow();
                Object expected, value;
                UiState nextIsFront;
                // Retry until the state is swapped without a concurrent change
                do {
                    expected = value = stateFlow.getValue();
                    // Each attempt flips isFront from the freshly read value and always sets the
                    // second flag to true.
                    nextIsFront = new UiState(!((UiState) value).isFront, true);
                } while (!stateFlow.compareAndSet(expected, nextIsFront));
                break;
        }
    }
}
