/*
 * Handles a list-position callback from TestWritingActivity. For type 0, the Integer argument
 * indexes into whichever list the current panel shows; any other type forwards the position to
 * selectItem. Picking a course moves the panel to LESSONS and launches a new loadJob. Picking a
 * lesson moves it to WORDS and launches a NotebookTask. Picking a word stores it as selected and
 * looks it up. A null element from ListUtils.getOrNull ends the step with no change, and Unit is
 * returned unless an exception is thrown.
 */
package app.testmode2;

import androidx.lifecycle.ViewModelKt;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Job;
import app.collections.EmptyList;
import app.collections.ListUtils;
import app.core.NoWhenBranchException;
import kotlin.Unit;
import app.coroutines.SwitchLambda;
import app.course.model.Course;
import app.course.model.Lesson;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.lambdas.ValueCallback2;
import app.progress2.TestWritingWord;
import app.testmode3.PanelType;
import app.testmode3.TestWritingUiState;
import app.testmode3.BelmeRiaViewModel;
import app.vocab.notebook2.NotebookTask;

import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity;

public final class TestWritingCallback implements ValueCallback2 {
    public final int type;
    public final TestWritingActivity activity;

    public TestWritingCallback(TestWritingActivity testWritingActivity, int type) {
        this.type = type;
        this.activity = testWritingActivity;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0: {
                // The argument must be an Integer: any other type fails the cast, and a null fails
                // on unboxing.
                int n = (Integer) object;
                int mode = TestWritingActivity.DEFAULT_MODE;
                BelmeRiaViewModel viewModel = this.activity.getViewModel();
                TestWritingUiState testWritingUiState = (TestWritingUiState) viewModel.uiStateAlias.getValue();
                // Only panel ordinals 0, 1 and 2 are handled; any other ordinal throws
                // NoWhenBranchException.
                switch (testWritingUiState.panel.ordinal()) {
                    case 1: {
                        Lesson lesson = (Lesson) ListUtils.getOrNull(n, testWritingUiState.lessons);
                        if (lesson == null) break;
                        BelmeRiaViewModel belmeRiaViewModel = this.activity.getViewModel();
                        String string = lesson.keyId;
                        // A lesson with no keyId leaves the state and the running jobs untouched,
                        // because this check comes before the cancellations.
                        if (string == null) break;
                        // Both the previous load and the pending word lookup are cancelled, so
                        // neither keeps running once a new lesson is chosen.
                        Job job = belmeRiaViewModel.loadJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        if ((job = belmeRiaViewModel.lookupJob) != null) {
                            job.cancel(null);
                        }
                        MutableStateFlow mutableStateFlow = belmeRiaViewModel.uiState;
                        Object current;
                        // Retry until the compare-and-set wins against concurrent updates.
                        do {
                            current = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(current, TestWritingUiState.copy$default((TestWritingUiState) current, null, PanelType.WORDS, null, null, null, lesson, EmptyList.INSTANCE, null, EmptyList.INSTANCE, -1, false, false, false, true, null, null, null, 72733)));
                        // The new job is stored in loadJob so that the next selection can cancel
                        // it; the task gets the lesson's keyId and the lesson itself.
                        belmeRiaViewModel.loadJob = CoroutineLauncher.launch(ViewModelKt.getViewModelScope(belmeRiaViewModel), null, new NotebookTask(belmeRiaViewModel, string, lesson, null, 6), 3);
                        break;
                    }
                    case 0: {
                        Course course = (Course) ListUtils.getOrNull(n, testWritingUiState.courses);
                        if (course == null) break;
                        BelmeRiaViewModel belmeRiaViewModel = this.activity.getViewModel();
                        // Choosing a course cancels only loadJob; lookupJob keeps running, unlike
                        // in the lesson branch.
                        Job job = belmeRiaViewModel.loadJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        MutableStateFlow mutableStateFlow = belmeRiaViewModel.uiState;
                        Object current;
                        do {
                            current = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(current, TestWritingUiState.copy$default((TestWritingUiState) current, null, PanelType.LESSONS, null, EmptyList.INSTANCE, course, null, null, null, null, 0, false, false, false, true, null, null, null, 90085)));
                        // The state now holds the chosen course and the LESSONS panel, and a
                        // SwitchLambda for that course becomes the new loadJob in the view model
                        // scope.
                        belmeRiaViewModel.loadJob = CoroutineLauncher.launch(ViewModelKt.getViewModelScope(belmeRiaViewModel), null, new SwitchLambda(belmeRiaViewModel, course, null, 22), 3);
                        break;
                    }
                    case 2: {
                        TestWritingWord testWritingWord = (TestWritingWord) ListUtils.getOrNull(n, testWritingUiState.words);
                        if (testWritingWord == null) break;
                        BelmeRiaViewModel belmeRiaViewModel = this.activity.getViewModel();
                        MutableStateFlow mutableStateFlow = belmeRiaViewModel.uiState;
                        Object current;
                        do {
                            current = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(current, TestWritingUiState.copy$default((TestWritingUiState) current, null, null, null, null, null, null, null, testWritingWord, null, 0, false, false, false, false, null, null, null, 130943)));
                        // Picking a word cancels no job: the word is first stored as the selected
                        // word in uiState, and lookupWord then runs for it.
                        belmeRiaViewModel.lookupWord(testWritingWord);
                        break;
                    }
                    default:
                        throw new NoWhenBranchException();
                }
                break;
            }
            default: {
                // For this type the position is only unboxed and passed to selectItem; the current
                // panel is not consulted.
                int n = (Integer) object;
                int mode = TestWritingActivity.DEFAULT_MODE;
                this.activity.getViewModel().selectItem(n);
            }
        }
        return unit;
    }
}
