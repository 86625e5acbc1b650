/*
 * Pairs a paywall UI state with a boolean flag and returns them as a kotlin Pair without
 * suspending.
 */
package app.collector;

import kotlin.coroutines.Continuation;

import app.paywall.DravoVexPaywallUiState;

import kotlin.ResultKt;

import kotlin.Pair;
import kotlin.Unit;


import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

public final class PairSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public DravoVexPaywallUiState L$0;
    public boolean Z$0;

    public PairSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }

    /**
     * Builds a new instance on each call, so calls never share the state and flag fields. It then
     * runs that instance's body directly with Unit as the resumed result.
     */
    @Override
    public final Object invoke(Object state, Object flag, Object completion) {
        DravoVexPaywallUiState dravoVexPaywallUiState = (DravoVexPaywallUiState) state;
        // Unboxing throws NullPointerException if the flag argument is null.
        boolean z = ((Boolean) flag).booleanValue();
        Continuation continuation = (Continuation) completion;
        PairSuspend pairSuspend = new PairSuspend(3, continuation);
        pairSuspend.L$0 = dravoVexPaywallUiState;
        pairSuspend.Z$0 = z;
        return pairSuspend.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if obj holds a failure result; the Unit passed from invoke passes straight
        // through.
        ResultKt.throwOnFailure(obj);
        return new Pair(this.L$0, Boolean.valueOf(this.Z$0));
    }
}
