package app.coroutine;

import app.coroutines3.Continuation2;

import app.core.Unit;

import app.functions.Function0;
import app.functions.Function2;

import app.intrinsics.CoroutineSingletons;

import app.sale2.MathUtils;

import app.scope.CoroutineScope;

import app.suspend.SuspendLambda2;

/**
 * A two-argument suspend block whose label chooses its behaviour. Both labels run $block once and
 * finish without suspending.
 */
public final class AnimationTask extends SuspendLambda2 implements Function2 {
    public final Function0 $block;
    public final int label;

    public AnimationTask(Function0 function0, Continuation2 continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.$block = function0;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        switch (this.label) {
            case 0:
                return new AnimationTask(this.$block, continuation, 0);
            default:
                return new AnimationTask(this.$block, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.label) {
            case 0:
                {
                    AnimationTask animationTask = (AnimationTask) create((CoroutineScope) scope,
                            (Continuation2) completion);
                    Unit unit = Unit.INSTANCE;
                    animationTask.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    AnimationTask animationTask = (AnimationTask) create((CoroutineScope) scope,
                            (Continuation2) completion);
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
                    // This check runs before $block, so a failure it raises stops the block from
                    // running.
                    MathUtils.throwOnFailure(obj);
                    function0.invoke();
                    break;
                }
            default:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    MathUtils.throwOnFailure(obj);
                    function0.invoke();
                    break;
                }
        }
        return unit;
    }
}
