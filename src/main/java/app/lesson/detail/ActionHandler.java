/*
 * Runs one of five bottom-sheet actions against the sheet's view models, chosen by the selector.
 * Ids 0 and 3 queue Speak and RetrySentence events, id 1 dismisses and starts the unlock flow, id
 * 2 reloads after an error, and any other id opens the paywall once. Results reach the UI as
 * events sent to a view-model channel with trySendBlocking, which blocks the caller until the
 * channel accepts the event or is closed. Its returned result is ignored.
 */
package app.lesson.detail;

import androidx.fragment.app.FragmentActivity;

import app.command.CardType;
import app.lesson.pronunciation2.ErrorState;
import app.lesson.pronunciation2.LoadingState;
import app.lesson.pronunciation2.PronunciationDetailViewModel;
import app.lesson.pronunciation2.PronunciationDismiss;
import app.lesson.pronunciation2.RetrySentence;
import app.lesson.pronunciation2.Speak;
import app.lesson5.QuestionListener;
import app.practice.PaywallSource;
import app.practice.PronunciationViewModel;
import app.pronunciation3.RedirectInput;

import kotlin.Unit;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;

public final class ActionHandler implements Function0<Unit> {
    public final int $r8$classId;
    /**
     * Bottom sheet whose view models and activity are looked up on each invoke rather than
     * captured at construction.
     */
    public final CoursePronunciationDetailBottomSheet f$0;

    public ActionHandler(final CoursePronunciationDetailBottomSheet f$0, final int $r8$classId) {
        this.$r8$classId = $r8$classId;
        this.f$0 = f$0;
    }

    @Override
    public final Unit invoke() {
        switch (this.$r8$classId) {
            // Every id other than 0 to 3 lands here. The refreshPending flag is checked and set
            // before logging and sending, so while it stays true, further calls neither log nor
            // emit a second PaywallSource.
            default: {
                final PronunciationViewModel courseViewModel = this.f$0.getCourseViewModel();
                final CardType touchpoint = courseViewModel.getTouchpoint();
                if (!courseViewModel.getRefreshPending()) {
                    courseViewModel.setRefreshPending(true);
                    // The touchpoint and its key both go to analytics, and the same key travels in
                    // the PaywallSource event.
                    courseViewModel.getAnalytics().logSourceClick(touchpoint, touchpoint.key);
                    ChannelsKt.trySendBlocking(courseViewModel.getEventChannel(), new PaywallSource(touchpoint.key));
                }
                break;
            }
            case 2: {
                final PronunciationDetailViewModel pronunciationViewModel = this.f$0.getPronunciationViewModel();
                final MutableStateFlow uiState = pronunciationViewModel.getUiState();
                final Object value = uiState.getValue();
                ErrorState errorState;
                // Any other state, such as the LoadingState set below, makes this action a no-op.
                // A second tap during loading therefore starts no second refresh.
                if (value instanceof ErrorState) {
                    errorState = (ErrorState)value;
                }
                else {
                    errorState = null;
                }
                if (errorState != null) {
                    // Loading is shown, keeping the error's header, before the refresh starts.
                    uiState.setValue(new LoadingState(errorState.getHeader()));
                    pronunciationViewModel.refresh();
                    break;
                }
                break;
            }
            case 3: {
                final PronunciationDetailViewModel pronunciationViewModel = this.f$0.getPronunciationViewModel();
                final RedirectInput question = pronunciationViewModel.getQuestion();
                if (question != null) {
                    // The player is released before RetrySentence is queued; with no question,
                    // neither step happens.
                    pronunciationViewModel.getRecorder().releasePlayer();
                    ChannelsKt.trySendBlocking(pronunciationViewModel.getEventChannel(), new RetrySentence(question.sentence()));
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
                // An activity that is not a QuestionListener counts as able to continue, so then
                // only a null question blocks the action. A listener that answers false blocks it
                // even when a question exists.
                final boolean canContinue = questionListener != null ? questionListener.canContinue() : true;
                final RedirectInput question = pronunciationViewModel.getQuestion();
                if (question != null && canContinue) {
                    // Dismiss is queued before the unlock launch starts.
                    ChannelsKt.trySendBlocking(pronunciationViewModel.getEventChannel(), PronunciationDismiss.INSTANCE);
                    pronunciationViewModel.launchPlatinumUnlock(question);
                    break;
                }
                break;
            }
            case 0: {
                final PronunciationDetailViewModel pronunciationViewModel = this.f$0.getPronunciationViewModel();
                final String sampleAudio = pronunciationViewModel.getSampleAudio();
                // A null sample makes the action do nothing. Otherwise the player is released
                // first, and Speak carries the same sample string.
                if (sampleAudio != null) {
                    pronunciationViewModel.getRecorder().releasePlayer();
                    ChannelsKt.trySendBlocking(pronunciationViewModel.getEventChannel(), new Speak(sampleAudio));
                    break;
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
