/*
 * A one-argument suspend lambda that does no work. Invoking it checks the resume value and yields
 * Unit.
 */
package app.startup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PrewarmStepC extends SuspendLambda implements Function1<Object, Object> {
    public PrewarmStepC(Continuation continuation2) {
        super(1, continuation2);
    }

    @Override
    public final Continuation create(Continuation continuation2) {
        return new PrewarmStepC(continuation2);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation2 = (Continuation) obj;
        // Every invocation makes its own instance bound to the given continuation. A
        // non-Continuation argument fails the cast with ClassCastException.
        PrewarmStepC step = new PrewarmStepC(continuation2);
        Unit unit = Unit.INSTANCE;
        step.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws the failure if the resume value carries one. Otherwise it returns Unit.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
