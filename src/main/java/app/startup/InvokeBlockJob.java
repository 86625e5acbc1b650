/*
 * Wraps a no-argument block as a one-argument suspend lambda. Its body calls the block once and
 * returns Unit.
 */
package app.startup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class InvokeBlockJob extends SuspendLambda implements Function1<Object, Object> {
    /**
     * The block is passed on to every copy that create makes, so each run calls the same block.
     */
    public final Function0 block;

    public InvokeBlockJob(Function0 function0, Continuation continuation2) {
        super(1, continuation2);
        this.block = function0;
    }

    @Override
    public final Continuation create(Continuation continuation2) {
        return new InvokeBlockJob(this.block, continuation2);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each call makes a fresh copy bound to the given continuation and runs its body at once.
        // The body never suspends, so the result is always Unit, and an exception from the block
        // reaches the caller.
        InvokeBlockJob job = (InvokeBlockJob) create((Continuation) obj);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the block runs.
        ResultKt.throwOnFailure(obj);
        this.block.invoke();
        return Unit.INSTANCE;
    }
}
