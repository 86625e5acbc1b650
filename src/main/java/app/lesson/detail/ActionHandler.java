package app.lesson.detail;

import androidx.fragment.app.FragmentActivity;

import app.command.CardType;
import app.coroutines.CoroutineLauncher;
import app.flow.StateFlowHolder;
import app.lesson.pronunciation2.ErrorState;
import app.lesson.pronunciation2.LoadingState;
import app.lesson.pronunciation2.PlatinumUnlockLambda;
import app.lesson.pronunciation2.PronunciationDetailViewModel;
import app.lesson.pronunciation2.PronunciationDismiss;
import app.lesson.pronunciation2.RefreshLambda;
import app.lesson.pronunciation2.RetrySentence;
import app.lesson.pronunciation2.Speak;
import app.lesson5.QuestionListener;
import app.practice.PaywallSource;
import app.practice.PronunciationViewModel;
import app.pronunciation3.RedirectInput;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * classId picks the action: 0 plays the sample audio, 1 continues, 2 retries the load, 3 retries
 * the sentence, and any other id opens the paywall.
 */
public final class ActionHandler implements Function0 {
    public final int $r8$classId;
    public final CoursePronunciationDetailBottomSheet f$0;

    public ActionHandler(final CoursePronunciationDetailBottomSheet f$0, final int $r8$classId) {
        this.$r8$classId = $r8$classId;
        this.f$0 = f$0;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            default: {
                final PronunciationViewModel courseViewModel = this.f$0.getCourseViewModel();
                final CardType touchpoint = courseViewModel.touchpoint;
                // The flag is set before tracking, so while it stays true, repeated taps send no
                // further paywall event.
                if (!courseViewModel.refreshPending) {
                    courseViewModel.refreshPending = true;
                    courseViewModel.analytics.track(touchpoint, touchpoint.id);
                    courseViewModel.eventChannel.send(new PaywallSource(touchpoint.id));
                }
                break;
            }
            case 2: {
                final PronunciationDetailViewModel pronunciationViewModel = this.f$0.getPronunciationViewModel();
                final StateFlowHolder uiState = pronunciationViewModel.uiState;
                final Object value = uiState.getValue();
                ErrorState errorState;
                // Only an error state can be retried. A second tap after the switch to loading
                // finds no ErrorState and does nothing.
                if (value instanceof ErrorState) {
                    errorState = (ErrorState)value;
                }
                else {
                    errorState = null;
                }
                if (errorState != null) {
                    // Loading is shown, keeping the error's header, before the refresh starts; the
                    // launched job is kept in detailTabState.
                    uiState.setState(null, new LoadingState(errorState.getHeader()));
                    pronunciationViewModel.detailTabState = CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(pronunciationViewModel), null, new RefreshLambda(pronunciationViewModel, null, 2), 3);
                    break;
                }
                break;
            }
            case 3: {
                final PronunciationDetailViewModel pronunciationViewModel = this.f$0.getPronunciationViewModel();
                final RedirectInput question = pronunciationViewModel.question;
                if (question != null) {
                    // Recording stops before the retry event is sent; without a current question
                    // nothing happens.
                    pronunciationViewModel.recorder.releasePlayer();
                    pronunciationViewModel.eventChannel.send(new RetrySentence(question.sentence()));
                    break;
                }
                break;
            }
            case 1: {
                final PronunciationDetailViewModel pronunciationViewModel = this.f$0.getPronunciationViewModel();
                final FragmentActivity activity = this.f$0.getActivity();
                QuestionListener questionListener;
                if (activity instanceof QuestionListener) {
                    questionListener = (QuestionListener)activity;
                }
                else {
                    questionListener = null;
                }
                // A host that doesn't implement QuestionListener, or no host at all, counts as
                // allowed to continue.
                final boolean canContinue = questionListener != null ? questionListener.canContinue() : true;
                final RedirectInput question = pronunciationViewModel.question;
                if (question != null && canContinue) {
                    // The dismiss event is sent before the unlock coroutine is launched.
                    pronunciationViewModel.eventChannel.send(PronunciationDismiss.INSTANCE);
                    CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(pronunciationViewModel), null, new PlatinumUnlockLambda(pronunciationViewModel, question, null, 2), 3);
                    break;
                }
                break;
            }
            case 0: {
                final PronunciationDetailViewModel pronunciationViewModel = this.f$0.getPronunciationViewModel();
                final String sampleAudio = pronunciationViewModel.sampleAudio;
                if (sampleAudio != null) {
                    // The recorder is stopped before Speak goes out; a null sample audio makes
                    // this a no-op.
                    pronunciationViewModel.recorder.releasePlayer();
                    pronunciationViewModel.eventChannel.send(new Speak(sampleAudio));
                    break;
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
