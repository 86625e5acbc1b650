/*
 * Provides sixteen variants of a two-argument suspend function, chosen by the selector id. Most
 * variants test whether their entry is an IdleState, id 4 logs a remote-config fetch failure, and
 * id 6 checks a stream event's lesson name. invoke never runs a body on the receiving instance. It
 * calls create to copy the id into a fresh instance that holds the first argument as its entry,
 * then runs that instance's invokeSuspend with Unit. None of the bodies suspends, so each call
 * returns its result directly.
 */
package app.alphabet;

import android.util.Log;

import app.collections.ListUtils;
import app.coroutine.state.IdleState;
import app.lesson3.DravoVexStreamEvent;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Entry that the body inspects. Within this class only create sets it, and only on the new
     * instance, so the receiver used by invoke keeps its own entry and separate calls never share
     * one.
     */
    public Object jpEntry;
    /**
     * Fixed for each instance. create copies it into every new instance, so a variant keeps the
     * same behaviour across calls.
     */
    public final int $r8$classId;

    public SuspendAction(final int n, final Continuation continuation, final int $r8$classId) {
        // Arity 2 counts the entry plus the continuation, matching the two parameters of invoke.
        super(n, continuation);
        this.$r8$classId = $r8$classId;
    }

    @Override
    public final Continuation create(final Object jpEntry, final Continuation continuation) {
        switch (this.$r8$classId) {
            case 0: {
                // The new instance keeps the same id and takes the given continuation as its
                // completion.
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 0);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 1: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 1);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 2: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 2);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 3: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 3);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 4: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 4);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 5: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 5);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 6: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 6);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 7: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 7);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 8: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 8);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 9: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 9);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 10: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 10);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 11: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 11);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 12: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 12);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 13: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 13);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            case 14: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 14);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
            // Any id without a case of its own, such as 15 or -1, becomes 15 here.
            default: {
                final SuspendAction suspendAction = new SuspendAction(2, continuation, 15);
                suspendAction.jpEntry = jpEntry;
                return suspendAction;
            }
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.$r8$classId) {
            case 0:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            // Id 4 discards what invokeSuspend returns and answers Unit itself. That body also
            // returns Unit, so callers see the same value either way.
            case 4: {
                final SuspendAction suspendAction = (SuspendAction) this.create(o, (Continuation) o2);
                final Unit unit = Unit.INSTANCE;
                suspendAction.invokeSuspend(unit);
                return unit;
            }
            case 5:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 10:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 11:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 12:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 13:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 14:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        switch (this.$r8$classId) {
            case 0: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The argument is the resumed value. From invoke it is always Unit, so
                // throwOnFailure passes it; only a resume that delivers a failed Result rethrows
                // here.
                ResultKt.throwOnFailure(o);
                // Boxed Boolean: false when the entry is an IdleState, and true for anything else.
                // That includes null, since null instanceof IdleState is false.
                return !(entry instanceof IdleState);
            }
            case 1: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
            case 2: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
            case 3: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
            // Unlike the other bodies, this one ignores the type of the entry and always returns
            // Unit.
            case 4: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                // Logged at error level under the FirebaseSessions tag. String concatenation
                // prints a null entry as the text null.
                Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + this.jpEntry);
                return Unit.INSTANCE;
            }
            // case 5 moved to app.alphabet.SuspendActionLoadingFilter (nothing creates SuspendAction with 5).
            case 6: {
                // The cast fails if the entry isn't a DravoVexStreamEvent. A null entry passes the
                // cast and then throws on getLessonName.
                final DravoVexStreamEvent entry = (DravoVexStreamEvent) this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The entry cast has already run at this point, so a wrongly typed entry throws
                // ClassCastException before any failed Result is rethrown.
                ResultKt.throwOnFailure(o);
                // Builds the three status strings into a list through
                // BindingHelpers.listOfElements, then returns what ListUtils.contains reports for
                // the lesson name against that list.
                return ListUtils.contains((Iterable) com.bumptech.glide.BindingHelpers.listOfElements(new String[] { "completed", "error", "failed" }),
                        entry.getLessonName());
            }
            // Ids 7 to 14 repeat the idle test of ids 0 to 3 unchanged; only ids 4 and 6 have
            // bodies of their own.
            case 7: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
            case 8: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
            case 9: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
            case 10: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
            case 11: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
            case 12: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
            case 13: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
            case 14: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
            // Covers every id without a case of its own, 5 and 15 included, and applies the same
            // idle test.
            default: {
                final Object entry = this.jpEntry;
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                return !(entry instanceof IdleState);
            }
        }
    }
}
