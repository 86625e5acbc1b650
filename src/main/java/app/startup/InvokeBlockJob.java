package app.startup;

import app.coroutines3.Continuation2;
import app.helpers.SuspendLambda2;
import app.helpers.ValueCallback2;
import app.helpers.Function0;
import lang.Unit;

import app.sale2.MathUtils;

import app.coroutines3.CoroutineSingletons;

/**
 * Suspend lambda that runs block once per invocation. It never returns the suspended marker.
 */
public final class InvokeBlockJob extends SuspendLambda2 implements ValueCallback2 {
    public final Function0 block;

    public InvokeBlockJob(Function0 function0, Continuation2<? super InvokeBlockJob> continuation2) {
        super(1, continuation2);
        this.block = function0;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2) {
        return new InvokeBlockJob(this.block, continuation2);
    }

    @Override
    public final Object invoke(Object obj) {
        // Goes through create so the new instance carries the same block.
        InvokeBlockJob job = (InvokeBlockJob) create((Continuation2) obj);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MathUtils.throwOnFailure(obj);
        // Runs only if throwOnFailure returned. A throw from block propagates to the caller.
        this.block.invoke();
        return Unit.INSTANCE;
    }
}
