/*
 * Coroutine predicate on an int count, chosen by kind. create copies the kind, unboxes the Number
 * argument into count, and returns the new instance. invoke boxes the int and passes it through
 * create, then runs the copy with Unit. Kinds 0 and 1 test for zero, and every other kind tests
 * for a positive count. No branch suspends, so the Boolean comes back directly.
 */
package app.ads3;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class CountCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public int count;
    public final int kind;

    public CountCheck(int t, Continuation continuation2, int kind) {
        // The arity t goes to the superclass, but create always rebuilds with 2 whatever this
        // instance was given.
        super(t, continuation2);
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Kinds 2 and above collapse to 2, so only three behaviors exist.
        switch (this.kind) {
            case 0:
                CountCheck invokeSuspend = new CountCheck(2, continuation2, 0);
                invokeSuspend.count = ((Number) obj).intValue();
                return invokeSuspend;
            case 1:
                CountCheck invokeSuspend2 = new CountCheck(2, continuation2, 1);
                invokeSuspend2.count = ((Number) obj).intValue();
                return invokeSuspend2;

            default:
                CountCheck invokeSuspend3 = new CountCheck(2, continuation2, 2);
                invokeSuspend3.count = ((Number) obj).intValue();
                return invokeSuspend3;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int intValue = ((Number) obj).intValue();
                Continuation continuation2 = (Continuation) obj2;
                // The int is boxed again only because create reads its argument as a Number.
                return ((CountCheck) create(Integer.valueOf(intValue), continuation2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                int intValue2 = ((Number) obj).intValue();
                Continuation continuation22 = (Continuation) obj2;
                return ((CountCheck) create(Integer.valueOf(intValue2), continuation22)).invokeSuspend(Unit.INSTANCE);
            default:
                int intValue3 = ((Number) obj).intValue();
                Continuation continuation23 = (Continuation) obj2;
                return ((CountCheck) create(Integer.valueOf(intValue3), continuation23)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int kind = this.kind;
        switch (kind) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Kinds 0 and 1 behave the same: count 0 gives true, and 3 or -1 gives false.
                if (this.count == 0) {
                    return true;
                }
                return false;
            case 1:
                ResultKt.throwOnFailure(obj);
                if (this.count == 0) {
                    return true;
                }
                return false;

            default:
                ResultKt.throwOnFailure(obj);
                // Zero and negative counts give false here. For example, 3 gives true, while 0 and
                // -1 give false.
                if (this.count > 0) {
                    return true;
                }
                return false;

        }
    }
}
