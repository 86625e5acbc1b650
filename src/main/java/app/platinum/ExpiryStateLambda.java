/*
 * A two-argument suspend lambda bound to a QuasaLiaGate. invoke builds a fresh copy through create
 * and runs its body at once with Unit, and the body reads the gate's guardian to produce an owner
 * key. Six index values share one class; create keeps indexes 0 to 4, and turns any other value
 * into 5.
 */
package app.platinum;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import app.state.OwnerKeyStore;

// Every variant returns the owner key of the gate's current user (its guardian's signed-in user).
public final class ExpiryStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Selects the variant. create copies it into each new instance, so every run of the lambda
     * takes the same branch.
     */
    public final int index;

    public ExpiryStateLambda(QuasaLiaGate owner, Continuation cont, int index) {
        // Arity 2 matches Function2: the coroutine scope plus the continuation.
        super(2, cont);
        this.index = index;
        this.owner = owner;
    }

    /**
     * Gate whose guardian supplies the current user. Every copy made by create shares it by
     * reference.
     */
    public final QuasaLiaGate owner;

    /**
     * Makes a new instance bound to the given continuation, so each invocation has its own
     * coroutine state. The value argument, the scope, is not stored.
     */
    @Override
    public final Continuation create(Object value, Continuation cont) {
        // Index 5 and any unknown index both yield a copy with index 5, which runs the same
        // default branch.
        switch (this.index) {
            case 0:
                return new ExpiryStateLambda(this.owner, cont, 0);
            case 1:
                return new ExpiryStateLambda(this.owner, cont, 1);
            case 2:
                return new ExpiryStateLambda(this.owner, cont, 2);
            case 3:
                return new ExpiryStateLambda(this.owner, cont, 3);
            case 4:
                return new ExpiryStateLambda(this.owner, cont, 4);
            default:
                return new ExpiryStateLambda(this.owner, cont, 5);
        }
    }

    /**
     * Entry point when the lambda is called as a function. value is cast to CoroutineScope and
     * cont to Continuation, so an argument of another type throws ClassCastException before the
     * body runs.
     */
    @Override
    public final Object invoke(Object value, Object cont) {
        switch (this.index) {
            case 0:
                // invokeSuspend receives Unit as its first result, because a fresh run has no
                // earlier value to resume with.
                return ((ExpiryStateLambda) create((CoroutineScope) value, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ExpiryStateLambda) create((CoroutineScope) value, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ExpiryStateLambda) create((CoroutineScope) value, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ExpiryStateLambda) create((CoroutineScope) value, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ExpiryStateLambda) create((CoroutineScope) value, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ExpiryStateLambda) create((CoroutineScope) value, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.index) {
            case 0:
                CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if obj holds a failure, so an error passed in surfaces here and no key
                // is produced.
                ResultKt.throwOnFailure(obj);
                OwnerKeyStore ownerKeyStore = OwnerKeyStore.INSTANCE;
                // Returns without suspending. The key is taken from the guardian's user when
                // this runs, not when the lambda was built.
                return OwnerKeyStore.ownerKeyOf(owner.getGuardian().current());
            case 1:
                CoroutineSingletons coroutine_suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                OwnerKeyStore ownerKeyStore2 = OwnerKeyStore.INSTANCE;
                return OwnerKeyStore.ownerKeyOf(owner.getGuardian().current());
            case 2:
                CoroutineSingletons coroutine_suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                OwnerKeyStore ownerKeyStore3 = OwnerKeyStore.INSTANCE;
                return OwnerKeyStore.ownerKeyOf(owner.getGuardian().current());
            case 3:
                CoroutineSingletons coroutine_suspended4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                OwnerKeyStore ownerKeyStore4 = OwnerKeyStore.INSTANCE;
                return OwnerKeyStore.ownerKeyOf(owner.getGuardian().current());
            case 4:
                CoroutineSingletons coroutine_suspended5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                OwnerKeyStore ownerKeyStore5 = OwnerKeyStore.INSTANCE;
                return OwnerKeyStore.ownerKeyOf(owner.getGuardian().current());
            default:
                CoroutineSingletons coroutine_suspended6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                OwnerKeyStore ownerKeyStore6 = OwnerKeyStore.INSTANCE;
                return OwnerKeyStore.ownerKeyOf(owner.getGuardian().current());
        }
    }
}
