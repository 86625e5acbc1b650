/*
 * One class serves three coroutine bodies, chosen by variant. Variant 0 attaches
 * DuckingLifecycleObserver to the process lifecycle and logs it, variant 1 posts an
 * AdVolumeChanged event on the default EventBus, and any other value does nothing. invoke and
 * create both keep the variant, so each launch builds a new instance that runs the same body once,
 * without suspending.
 */
package app.audio.ducking;

import kotlin.Unit;

import app.session3.AnalyticsLogger;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import ads.AdVolumeChanged;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import androidx.lifecycle.ProcessLifecycleOwner;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.FlowCollector;

public final class InterruptionInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Selects the body. Values other than 0 and 1 fall to the empty default branch.
     */
    public final int variant;

    /**
     * Variants 0 and 1 expect a CoroutineScope receiver and the others a FlowCollector. The
     * receiver is only cast, never stored, so a wrong type fails here with ClassCastException.
     */
    @Override
    public final Object invoke(Object receiver, Object completion) {
        switch (this.variant) {
            case 0:
                Continuation create = create((CoroutineScope) receiver, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                ((InterruptionInitCoroutine) create).invokeSuspend(unit);
                return unit;
            case 1:
                Continuation create2 = create((CoroutineScope) receiver, (Continuation) completion);
                Unit unit2 = Unit.INSTANCE;
                ((InterruptionInitCoroutine) create2).invokeSuspend(unit2);
                return unit2;
            default:
                Continuation create3 = create((FlowCollector) receiver, (Continuation) completion);
                Unit unit3 = Unit.INSTANCE;
                ((InterruptionInitCoroutine) create3).invokeSuspend(unit3);
                return unit3;
        }
    }

    /**
     * Always passes arity 2, whatever arity this instance was built with. Only the variant is
     * carried over.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.variant) {
            case 0:
                return new InterruptionInitCoroutine(2, completion, 0);
            case 1:
                return new InterruptionInitCoroutine(2, completion, 1);
            default:
                return new InterruptionInitCoroutine(2, completion, 2);
        }
    }

    public InterruptionInitCoroutine(int arity, Continuation completion, int variant) {
        super(arity, completion);
        this.variant = variant;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(value);
                // Adds the shared singleton observer, so its lifecycle callbacks start driving
                // DuckingRegistry from here on.
                ProcessLifecycleOwner.j.g.addObserver(DuckingLifecycleObserver.INSTANCE);
                AnalyticsLogger.log("InterruptionController initialized with ProcessLifecycleOwner.");
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(value);
                // Each run posts a new event object. Subscribers are not told anything about the
                // volume change itself.
                org.greenrobot.eventbus.EventBus.getDefault().post(new AdVolumeChanged());
                return Unit.INSTANCE;
            default:
                // Does no work beyond rethrowing a failed resume value.
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(value);
                return Unit.INSTANCE;
        }
    }
}
