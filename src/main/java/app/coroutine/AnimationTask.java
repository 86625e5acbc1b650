/*
 * Runs a stored no-argument block once as a coroutine body, without suspending. invoke asks create
 * for a fresh instance with the same block and label, then runs its body directly with Unit. The
 * body calls the block and returns Unit. Both label values lead to the same behavior.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AnimationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 $block;
    /**
     * Only 0 and any other value are told apart, and both branches do the same work; create keeps
     * the value across copies.
     */
    public final int label;

    public AnimationTask(Function0 function0, Continuation continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.$block = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.label) {
            case 0:
                return new AnimationTask(this.$block, continuation, 0);
            default:
                return new AnimationTask(this.$block, continuation, 1);
        }
    }

    /**
     * The scope argument is cast but not kept, so the block cannot see it. An exception thrown by
     * the block propagates out of this call.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.label) {
            case 0:
                {
                    AnimationTask animationTask = (AnimationTask) create((CoroutineScope) scope,
                            (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    animationTask.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    AnimationTask animationTask = (AnimationTask) create((CoroutineScope) scope,
                            (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    animationTask.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.$block;
        switch (i) {
            case 0:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Throws if resumed with a failure result, before the block runs.
                    ResultKt.throwOnFailure(obj);
                    // The block's own return value is discarded; the body always ends with Unit.
                    function0.invoke();
                    break;
                }
            default:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    function0.invoke();
                    break;
                }
        }
        return unit;
    }
}
