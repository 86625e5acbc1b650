/*
 * Maps an action type, fixed at construction, to a change on TestWritingActivity's view model.
 * Types 0 and 7, and any other unmatched value, switch the study mode to COURSE, HIRAGANA or
 * KATAKANA. Types 1, 2 and 3 flip one flag of the UI state, 4 clears the activity's last stroke
 * key and re-renders, 5 closes, and 6 writes an empty list into the state. The flag toggles read
 * the current value through uiStateAlias and write a modified copy into uiState with a
 * compare-and-set retry loop, so an update made in between is not overwritten by a stale copy.
 */
package app.testmode2;

import app.callbacks3.ActionCallback;
import app.collections.EmptyList;
import kotlinx.coroutines.flow.MutableStateFlow;
import syrevel.StudyMode;
import app.progress2.TestWritingWord;
import app.testmode3.TestWritingUiState;
import app.testmode3.BelmeRiaViewModel;

import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity;

public final class TestWritingAction implements ActionCallback {
    public final int type;
    public final TestWritingActivity activity;

    public TestWritingAction(TestWritingActivity testWritingActivity, int type) {
        this.type = type;
        this.activity = testWritingActivity;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 0: {
                int mode = TestWritingActivity.DEFAULT_MODE;
                this.activity.getViewModel().switchMode(StudyMode.COURSE);
                break;
            }
            case 1: {
                int mode = TestWritingActivity.DEFAULT_MODE;
                BelmeRiaViewModel belmeRiaViewModel = this.activity.getViewModel();
                // The target is the negation of the value read now. If uiState already holds that
                // target, nothing is written and no lookup runs. Example: writingByKana is false,
                // so bl is true; if uiState already shows true, this case does nothing.
                boolean bl = !((TestWritingUiState) this.activity.getViewModel().uiStateAlias.getValue()).writingByKana;
                MutableStateFlow mutableStateFlow = belmeRiaViewModel.uiState;
                if (((TestWritingUiState) mutableStateFlow.getValue()).writingByKana != bl) {
                    Object current;
                    // Retry until the compare-and-set wins against concurrent updates.
                    do {
                        current = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(current, TestWritingUiState.copy$default((TestWritingUiState) current, null, null, null, null, null, null, null, null, null, 0, bl, false, false, false, null, null, null, 130047)));
                    // After the writing mode changes, lookupWord runs again for the selected word;
                    // with no selected word, nothing more happens.
                    TestWritingWord testWritingWord = ((TestWritingUiState) mutableStateFlow.getValue()).selectedWord;
                    if (testWritingWord != null) {
                        belmeRiaViewModel.lookupWord(testWritingWord);
                    }
                }
                break;
            }
            case 2: {
                int mode = TestWritingActivity.DEFAULT_MODE;
                BelmeRiaViewModel belmeRiaViewModel = this.activity.getViewModel();
                boolean bl = !((TestWritingUiState) this.activity.getViewModel().uiStateAlias.getValue()).handwriteMode;
                // Selected items are cleared before the flag flips. Unlike case 1, the state is
                // written even when the handwrite flag already matches.
                belmeRiaViewModel.selectedItems.clear();
                MutableStateFlow mutableStateFlow = belmeRiaViewModel.uiState;
                Object current;
                do {
                    current = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(current, TestWritingUiState.copy$default((TestWritingUiState) current, null, null, null, null, null, null, null, null, null, 0, false, bl, false, false, null, null, null, 129023)));
                break;
            }
            case 3: {
                int mode = TestWritingActivity.DEFAULT_MODE;
                BelmeRiaViewModel belmeRiaViewModel = this.activity.getViewModel();
                // Uses the same read-negate-retry pattern as case 2, applied to hintVisible, but
                // selections are not cleared.
                boolean bl = !((TestWritingUiState) this.activity.getViewModel().uiStateAlias.getValue()).hintVisible;
                MutableStateFlow mutableStateFlow = belmeRiaViewModel.uiState;
                Object current;
                do {
                    current = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(current, TestWritingUiState.copy$default((TestWritingUiState) current, null, null, null, null, null, null, null, null, null, 0, false, false, bl, false, null, null, null, 126975)));
                break;
            }
            case 4: {
                // renderState is called with the current state after lastStrokeKey is cleared; no
                // view model state changes in this case.
                this.activity.lastStrokeKey = null;
                this.activity.renderState((TestWritingUiState) this.activity.getViewModel().uiStateAlias.getValue());
                break;
            }
            case 5: {
                int mode = TestWritingActivity.DEFAULT_MODE;
                this.activity.onCloseClicked();
                break;
            }
            case 6: {
                int mode = TestWritingActivity.DEFAULT_MODE;
                // EmptyList.INSTANCE is written into a copy of the current state with the same
                // retry loop; nothing on the activity itself is touched.
                MutableStateFlow mutableStateFlow = this.activity.getViewModel().uiState;
                Object current;
                do {
                    current = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(current, TestWritingUiState.copy$default((TestWritingUiState) current, null, null, null, null, null, null, null, null, null, 0, false, false, false, false, null, null, EmptyList.INSTANCE, 65535)));
                break;
            }
            case 7: {
                int mode = TestWritingActivity.DEFAULT_MODE;
                this.activity.getViewModel().switchMode(StudyMode.HIRAGANA);
                break;
            }
            default: {
                int mode = TestWritingActivity.DEFAULT_MODE;
                // Every type not matched above lands here, including negative values.
                this.activity.getViewModel().switchMode(StudyMode.KATAKANA);
            }
        }
    }
}
