/*
 * Runs one of three actions on a LessonCompleteFragment's PracticeViewModel, picked by an int
 * fixed at construction, and always returns Unit. The view model's tracing flag works as a busy
 * guard. Variant 1 sets it before launching work or sending an event, so a second variant-1 call
 * while it is set does nothing, and variant 0 clears it. Which action proceeds depends on whether
 * the current state value is a PlatinumItem or a CardItem.
 */
package app.lesson.question;


import app.ads4.DalbeNexSuspendLambda;
import app.command.CardType;
import app.coroutines.CoroutineLauncher;
import app.events3.CardItem;
import app.events3.PlatinumItem;
import app.events3.LessonCompleteData;
import app.events3.OpenPaywallEvent;
import app.events3.PracticeViewModel;
import belmeria.SuspendBlock;

public final class LessonActionHandler implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int variant;
    public final LessonCompleteFragment fragment;

    public LessonActionHandler(LessonCompleteFragment lessonCompleteFragment, int i) {
        this.variant = i;
        this.fragment = lessonCompleteFragment;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (variant) {
            case 0:
                // Variant 0 clears tracing unconditionally, even when no owner is present and
                // nothing is launched.
                PracticeViewModel sessionViewModel = this.fragment.getSessionViewModel();
                sessionViewModel.setTracing(false);
                String str = sessionViewModel.getOwner();
                if (str != null) {
                    CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(sessionViewModel), null, new SuspendBlock(sessionViewModel, str, null, 24), 3);
                    break;
                }
                break;
            case 1:
                LessonCompleteFragment lessonCompleteFragment = this.fragment;
                // A PlatinumItem state needs tracing off and a non-null request before tracing is
                // set and the block is launched. A null request leaves tracing unchanged and
                // nothing runs.
                if (lessonCompleteFragment.getSessionViewModel().getStateReader().getValue() instanceof PlatinumItem) {
                    PracticeViewModel sessionViewModel2 = lessonCompleteFragment.getSessionViewModel();
                    if ((sessionViewModel2.getStateReader().getValue() instanceof PlatinumItem) && !sessionViewModel2.isTracing()) {
                        LessonCompleteData lessonCompleteData = sessionViewModel2.getRequest();
                        if (lessonCompleteData != null) {
                            sessionViewModel2.setTracing(true);
                            CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(sessionViewModel2), null, new SuspendBlock(sessionViewModel2, lessonCompleteData, null, 23), 3);
                            break;
                        }
                    }
                } else {
                    // Any non-PlatinumItem state reaches here, but only a CardItem with tracing
                    // off logs the click and opens the paywall. The same CardType key feeds both
                    // the analytics call and the event.
                    PracticeViewModel sessionViewModel3 = lessonCompleteFragment.getSessionViewModel();
                    if ((sessionViewModel3.getStateReader().getValue() instanceof CardItem) && !sessionViewModel3.isTracing()) {
                        sessionViewModel3.setTracing(true);
                        CardType p7CourseDetailResume = CardType.P7_COURSE_DETAIL_RESUME;
                        sessionViewModel3.getAnalytics().logSourceClick(p7CourseDetailResume, p7CourseDetailResume.key);
                        sessionViewModel3.sendEvent(new OpenPaywallEvent(p7CourseDetailResume.key));
                        break;
                    }
                }
                break;
            default:
                // Dismissal applies only to a CardItem state. The flag is written to saved state
                // and published before the background work starts.
                PracticeViewModel sessionViewModel4 = this.fragment.getSessionViewModel();
                if (sessionViewModel4.getStateReader().getValue() instanceof CardItem) {
                    sessionViewModel4.getSaved().set("ptc_p7_dismissed", Boolean.TRUE);
                    sessionViewModel4.publishState();
                    CardType p7CourseDetailResume2 = CardType.P7_COURSE_DETAIL_RESUME;
                    // The timestamp comes from currentServerTimeMillis. Unlike the other launches
                    // in this method, this one uses getAppScope instead of the view model scope.
                    long j = sessionViewModel4.getClock().currentServerTimeMillis();
                    CoroutineLauncher.launch(sessionViewModel4.getAppScope(), null, new DalbeNexSuspendLambda(sessionViewModel4, p7CourseDetailResume2, j, null, 4), 3);
                    break;
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
