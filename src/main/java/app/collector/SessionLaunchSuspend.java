/*
 * Starts a group of three session observers in a given coroutine scope, and the fixed label picks
 * which group. invoke calls create, which copies the activity and label into a fresh instance and
 * stores the scope there. It then runs that instance's body at once with Unit. The body reads the
 * scope back, makes three launch calls and returns Unit without suspending. Label 0 starts
 * observers 0 to 2, label 1 starts 4 to 6, and any other label starts 8 to 10.
 */
package app.collector;

import kotlin.coroutines.Continuation;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;


import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class SessionLaunchSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the coroutine scope and is set only by create. An instance that create did not return
     * therefore finds it null in invokeSuspend.
     */
    public Object L$0;
    /**
     * Fixed at construction and copied into every instance create makes. It only picks the
     * observer group and is never changed.
     */
    public final int label;
    public final BelmeRiaSessionActivity $this_launchSessionObservers;

    public SessionLaunchSuspend(BelmeRiaSessionActivity belmeRiaSessionActivity, Continuation continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.$this_launchSessionObservers = belmeRiaSessionActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The three branches differ only in the label they pass on, so the new instance keeps this
        // one's group.
        switch (this.label) {
            case 0:
                {
                    SessionLaunchSuspend sessionLaunchSuspend = new SessionLaunchSuspend(this.$this_launchSessionObservers, continuation, 0);
                    sessionLaunchSuspend.L$0 = obj;
                    return sessionLaunchSuspend;
                }
            case 1:
                {
                    SessionLaunchSuspend sessionLaunchSuspend = new SessionLaunchSuspend(this.$this_launchSessionObservers, continuation, 1);
                    sessionLaunchSuspend.L$0 = obj;
                    return sessionLaunchSuspend;
                }
            default:
                {
                    SessionLaunchSuspend sessionLaunchSuspend = new SessionLaunchSuspend(this.$this_launchSessionObservers, continuation, 2);
                    sessionLaunchSuspend.L$0 = obj;
                    return sessionLaunchSuspend;
                }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int i = this.label;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (i) {
            case 0:
                {
                    // Going through create is what places the scope in L$0 before the body runs.
                    SessionLaunchSuspend sessionLaunchSuspend = (SessionLaunchSuspend) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    // The body's result is ignored and Unit is returned, since the body always
                    // yields Unit and never suspends.
                    sessionLaunchSuspend.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    SessionLaunchSuspend sessionLaunchSuspend = (SessionLaunchSuspend) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    sessionLaunchSuspend.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    SessionLaunchSuspend sessionLaunchSuspend = (SessionLaunchSuspend) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    sessionLaunchSuspend.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        Unit unit = Unit.INSTANCE;
        BelmeRiaSessionActivity belmeRiaSessionActivity = this.$this_launchSessionObservers;
        switch (i) {
            case 0:
                {
                    CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows if resumed with a failure result; invoke always passes Unit, so a
                    // call from there does not throw here.
                    ResultKt.throwOnFailure(obj);
                    // Each lambda ignores its first parameter and hands its continuation to
                    // observe on a fresh SessionFlowObserver bound to the activity. For label 0
                    // the variants are 0, 1 and 2.
                    CoroutineLauncher.launch(coroutineScope, null, (s, c) -> new SessionFlowObserver(belmeRiaSessionActivity, 0).observe(c), 3);
                    CoroutineLauncher.launch(coroutineScope, null, (s, c) -> new SessionFlowObserver(belmeRiaSessionActivity, 1).observe(c), 3);
                    CoroutineLauncher.launch(coroutineScope, null, (s, c) -> new SessionFlowObserver(belmeRiaSessionActivity, 2).observe(c), 3);
                    break;
                }
            case 1:
                {
                    CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    // For label 1, the three launches create observers with variants 4, 5 and 6.
                    CoroutineLauncher.launch(coroutineScope, null, (s, c) -> new SessionFlowObserver(belmeRiaSessionActivity, 4).observe(c), 3);
                    CoroutineLauncher.launch(coroutineScope, null, (s, c) -> new SessionFlowObserver(belmeRiaSessionActivity, 5).observe(c), 3);
                    CoroutineLauncher.launch(coroutineScope, null, (s, c) -> new SessionFlowObserver(belmeRiaSessionActivity, 6).observe(c), 3);
                    break;
                }
            default:
                {
                    CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    // Any label other than 0 or 1, for example 2, reaches this branch and starts
                    // variants 8, 9 and 10.
                    CoroutineLauncher.launch(coroutineScope, null, (s, c) -> new SessionFlowObserver(belmeRiaSessionActivity, 8).observe(c), 3);
                    CoroutineLauncher.launch(coroutineScope, null, (s, c) -> new SessionFlowObserver(belmeRiaSessionActivity, 9).observe(c), 3);
                    CoroutineLauncher.launch(coroutineScope, null, (s, c) -> new SessionFlowObserver(belmeRiaSessionActivity, 10).observe(c), 3);
                    break;
                }
        }
        return unit;
    }
}
