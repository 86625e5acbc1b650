/*
 * One coroutine body class serves five callers: caseIndex picks which body runs, and state holds
 * the object that body works on. A caller builds an instance with its state and index. invoke then
 * calls create to get a fresh copy bound to the given continuation and runs invokeSuspend on that
 * copy with Unit. Each body runs to the end without suspending and returns its value directly.
 */
package app.practice2;

import app.ads2.AdSession2;
import app.command.PlatinumTouchpointTierState;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutine6.TouchpointEligibilityRepository;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.crashreport.ReportController;
import app.delegate.DelegateHandler;
import app.flow.TestModeConfigWriter;
import kotlin.jvm.functions.Function2;
import app.lesson.question2.LessonQuestionKind11Fragment;
import app.lesson.question2.WritingLayoutTask;
import app.lesson.sync.LessonRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import app.testmode.TestModeConfig;
import kotlin.Pair;
import kotlin.Unit;
import app.ui.binding.LessonQuestionKind11Binding;

public final class LaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Selects the body in create, invoke and invokeSuspend, and stays fixed for the life of the
     * instance.
     */
    public final int caseIndex;
    public final Object state;

    public LaunchCoroutine(Object obj, Continuation continuation, int index) {
        super(2, continuation);
        this.caseIndex = index;
        this.state = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each case casts state to the type its body expects, so an index paired with the wrong
        // state type fails here with a ClassCastException. Any index other than 0 to 3 takes the
        // ReportController body.
        switch (caseIndex) {
            case 0: return new LaunchCoroutine((PronunciationTrialStore)state, continuation, 0);
            case 1: return new LaunchCoroutine((LessonQuestionKind11Fragment)state, continuation, 1);
            case 2: return new LaunchCoroutine((AdSession2)state, continuation, 2);
            case 3: return new LaunchCoroutine((AdSession2)state, continuation, 3);
            default: return new LaunchCoroutine((ReportController)state, continuation, 4);
        }
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation2) {
        switch (caseIndex) {
            case 0: return ((LaunchCoroutine)this.create((Object)((CoroutineScope)coroutinescope), (Continuation)((Continuation)continuation2))).invokeSuspend(Unit.INSTANCE);
            // This case ignores what invokeSuspend returns and always hands back Unit.
            case 1: {
                Object localObj1 = create(((CoroutineScope)coroutinescope), ((Continuation)continuation2));
                Object localObj2 = Unit.INSTANCE;
                ((LaunchCoroutine)localObj1).invokeSuspend(((Unit)localObj2));
                return localObj2;
            }
            case 2: return ((LaunchCoroutine)this.create((Object)((CoroutineScope)coroutinescope), (Continuation)((Continuation)continuation2))).invokeSuspend(Unit.INSTANCE);
            case 3: return ((LaunchCoroutine)this.create((Object)((CoroutineScope)coroutinescope), (Continuation)((Continuation)continuation2))).invokeSuspend(Unit.INSTANCE);
            default: return ((LaunchCoroutine)this.create((Object)((CoroutineScope)coroutinescope), (Continuation)((Continuation)continuation2))).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object localObj3 = this.state;
        switch (caseIndex) {
            case 0: {
                CoroutineSingletons localObj1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows the exception when obj is a failed Result, so each body
                // stops before it touches state if the start value is a failure.
                ResultKt.throwOnFailure(obj);
                return PronunciationTrialStore.loadOpenedTrials((PronunciationTrialStore)localObj3);
            }
            case 1: {
                Object localObj9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The layout work is posted to contentView, so WritingLayoutTask runs later on the
                // view's message queue rather than inside this call.
                final LessonQuestionKind11Fragment frag = ((LessonQuestionKind11Fragment)localObj3);
                ((LessonQuestionKind11Binding)frag.getBinding()).contentView.post(new WritingLayoutTask(frag, 2));
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Returns the tier state built by the session's secondary repository.
                return ((TouchpointEligibilityRepository)((AdSession2)localObj3).secondary).buildState();
            }
            case 3: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                AdSession2 adSession2 = ((AdSession2)localObj3);
                TestModeConfig testModeConfig = ((TestModeConfigWriter)((DelegateHandler)adSession2.delegateHandler).delegate).repository;
                Object obj1;
                // z becomes true only when the test-mode store is enabled and its
                // "test_mode_platinum_touchpoint_fake" value is a Boolean true; a missing or
                // non-Boolean value counts as false.
                boolean z = false;
                if (testModeConfig.store.isEnabled()) {
                    obj1 = testModeConfig.store.sdk.getValue("test_mode_platinum_touchpoint_fake");
                    if (!(obj1 instanceof Boolean)) {
                        obj1 = null;
                    }
                    Boolean bool = (Boolean)obj1;
                    if (bool != null ? bool.booleanValue() : false) {
                        z = true;
                    }
                }
                obj1 = Boolean.valueOf(z);
                // The flag and the tier state from actionHandler are returned together as a Pair,
                // with the flag first.
                TouchpointEligibilityRepository actionHandler2 = ((TouchpointEligibilityRepository)adSession2.actionHandler);
                PlatinumTouchpointTierState result = actionHandler2.buildState();
                return new Pair((Object)((Boolean)obj1), (Object)result);
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The default body loads the local course list from the controller's
                // reportContext.
                LessonRepositoryImpl lessonrepositoryimpl = ((LessonRepositoryImpl)((ReportController)localObj3).reportContext);
                return lessonrepositoryimpl.getLocalCourses();
            }
        }
    }
}
