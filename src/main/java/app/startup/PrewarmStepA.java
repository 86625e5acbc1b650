package app.startup;

import app.coroutines3.Continuation2;
import app.helpers.SuspendLambda2;
import app.helpers.ValueCallback2;
import lang.Unit;

import app.sale2.MathUtils;

import app.coroutines3.CoroutineSingletons;

/**
 * A one-argument suspend lambda whose body only checks the incoming result. It does no work of its
 * own and never returns the suspended marker.
 */
public final class PrewarmStepA extends SuspendLambda2 implements ValueCallback2 {
    public PrewarmStepA(Continuation2<? super PrewarmStepA> continuation2) {
        super(1, continuation2);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2) {
        return new PrewarmStepA(continuation2);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation2 continuation2 = (Continuation2) obj;
        // Each call builds a fresh instance and runs it at once. The caller always receives Unit.
        PrewarmStepA step = new PrewarmStepA(continuation2);
        Unit unit = Unit.INSTANCE;
        step.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MathUtils.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
