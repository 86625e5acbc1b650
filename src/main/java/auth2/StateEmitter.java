/*
 * Flow collector that reduces each incoming ApiResult to its outcome with a Unit payload and
 * publishes it to an AuthFormViewModel. Success becomes Success(Unit) and drops its data,
 * IdleState becomes a new IdleState, and Failure keeps only its exception. Kind 0 writes to
 * mutableInput and statusLiveData; any other kind writes to mutableSelection and eventLiveData,
 * updating the flow first. It returns Unit without suspending, leaving $completion unused.
 */
package auth2;

import kotlin.coroutines.Continuation;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;


import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.coroutine.state.ApiResult;
import app.coroutine.state.Failure;
import app.coroutine.state.IdleState;
import app.coroutine.state.Success;

public final class StateEmitter implements FlowCollector {
    // Selects which state flow and live data receive the mapped result.
    public final int kind;
    public final AuthFormViewModel owner;

    public StateEmitter(AuthFormViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object obj, Continuation $completion) {
        switch (this.kind) {
            case 0: {
                // The cast throws ClassCastException if the upstream flow emits anything other
                // than an ApiResult.
                ApiResult it = (ApiResult) obj;
                boolean isSuccess = it instanceof Success;
                Unit unit = Unit.INSTANCE;
                ApiResult mapped;
                if (isSuccess) {
                    mapped = new Success(unit);
                } else if (it instanceof IdleState) {
                    mapped = new IdleState();
                } else {
                    // An ApiResult subtype outside the three handled ones fails with
                    // NoWhenBranchMatchedException instead of being published.
                    if (!(it instanceof Failure)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    mapped = new Failure(((Failure) it).getException());
                }
                AuthFormViewModel owner = this.owner;
                MutableStateFlow mutableStateFlow = owner.mutableInput;
                // A new result object is published each time, so observers see a fresh instance
                // even when the outcome is unchanged.
                mutableStateFlow.setValue(mapped);
                owner.statusLiveData.setValue(mapped);
                return unit;
            }
            // Every non-zero kind takes this branch, with the same mapping but different targets.
            default: {
                ApiResult it2 = (ApiResult) obj;
                boolean isSuccess = it2 instanceof Success;
                Unit unit = Unit.INSTANCE;
                ApiResult mapped;
                if (isSuccess) {
                    mapped = new Success(unit);
                } else if (it2 instanceof IdleState) {
                    mapped = new IdleState();
                } else {
                    if (!(it2 instanceof Failure)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Only the exception survives the mapping, inside a newly built Failure.
                    mapped = new Failure(((Failure) it2).getException());
                }
                AuthFormViewModel owner = this.owner;
                MutableStateFlow mutableStateFlow = owner.mutableSelection;
                mutableStateFlow.setValue(mapped);
                owner.eventLiveData.setValue(mapped);
                return unit;
            }
        }
    }
}
