/*
 * Packs three small suspend bodies into one SuspendLambda type, chosen by i. For i 0 and 1 the
 * host is a PlatinumSentenceDetailViewModel, and the body returns the OwnerKeyStore owner of its
 * audioSource's current value. For any other i the host is a LessonCompleteTouchpointDecision, and
 * the body returns whether its touchpoint is a UnitPaywallTouchpoint. invoke makes a fresh copy
 * through create and runs its body.
 */
package app.platinum.pron;

import app.lesson.touchpoint.LessonCompleteTouchpointDecision;
import app.lesson.touchpoint.UnitPaywallTouchpoint;
import app.state.OwnerKeyStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class PronDetailLambda extends SuspendLambda implements Function1<Object, Object> {
    public final int i;
    /**
     * Typed as Object because its class depends on i. If the host does not match i, the cast in
     * create or invokeSuspend throws ClassCastException.
     */
    public final Object host;

    public PronDetailLambda(Object host, Continuation completion, int i) {
        super(1, completion);
        this.i = i;
        this.host = host;
    }

    @Override
    public final Continuation create(Continuation completion) {
        switch (i) {
            case 0:
                return new PronDetailLambda((PlatinumSentenceDetailViewModel) host, completion, 0);
            case 1:
                return new PronDetailLambda((PlatinumSentenceDetailViewModel) host, completion, 1);
            default:
                // Any i other than 0 or 1 is copied as 2.
                return new PronDetailLambda((LessonCompleteTouchpointDecision) host, completion, 2);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        int i2 = i;
        Continuation completion = (Continuation) obj;
        switch (i2) {
            case 0:
                return ((PronDetailLambda) create(completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((PronDetailLambda) create(completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PronDetailLambda) create(completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i2 = i;
        Object host = this.host;
        switch (i2) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when obj is a failed Result, before the host is read.
                ResultKt.throwOnFailure(obj);
                return OwnerKeyStore.INSTANCE
                                        .ownerOf(
                                                ((PlatinumSentenceDetailViewModel) host).audioSource.current());
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return OwnerKeyStore.INSTANCE
                                        .ownerOf(
                                                ((PlatinumSentenceDetailViewModel) host).audioSource.current());
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // A null touchpoint gives false, because instanceof is false for null.
                boolean z =
                        ((LessonCompleteTouchpointDecision) host).touchpoint instanceof
                         UnitPaywallTouchpoint;
                return z;
        }
    }
}
