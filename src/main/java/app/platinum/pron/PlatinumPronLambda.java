/*
 * Packs six small suspend bodies for PlatinumPronListViewModel into one SuspendLambda type, chosen
 * by kind. kind 0, 1 and 4 return the owner looked up in OwnerKeyStore for the current settings
 * value. Every other kind returns the view model's dataSource.fetchAll(). invoke makes a fresh
 * copy through create and runs its body, and none of the bodies suspend before returning.
 */
package app.platinum.pron;

import app.state.OwnerKeyStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class PlatinumPronLambda extends SuspendLambda implements Function1<Object, Object> {
    /**
     * Selects the body: 0, 1 and 4 read the settings owner, and every other value calls
     * dataSource.fetchAll.
     */
    public final int kind;
    public final PlatinumPronListViewModel owner;

    public PlatinumPronLambda(PlatinumPronListViewModel owner, Continuation completion, int kind) {
        super(1, completion);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Continuation completion) {
        switch (kind) {
            case 0:
                return new PlatinumPronLambda(owner, completion, 0);
            case 1:
                return new PlatinumPronLambda(owner, completion, 1);
            case 2:
                return new PlatinumPronLambda(owner, completion, 2);
            case 3:
                return new PlatinumPronLambda(owner, completion, 3);
            case 4:
                return new PlatinumPronLambda(owner, completion, 4);
            default:
                return new PlatinumPronLambda(owner, completion, 5);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        Continuation completion = (Continuation) obj;
        switch (i) {
            case 0:
                return ((PlatinumPronLambda) create(completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((PlatinumPronLambda) create(completion)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((PlatinumPronLambda) create(completion)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((PlatinumPronLambda) create(completion)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((PlatinumPronLambda) create(completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PlatinumPronLambda) create(completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = kind;
        PlatinumPronListViewModel viewModel = owner;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows the exception when obj is a failed Result, so a failed
                // start never reaches the store read.
                ResultKt.throwOnFailure(obj);
                return OwnerKeyStore.INSTANCE
                                        .ownerOf(viewModel.settingsStore.current());
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return OwnerKeyStore.INSTANCE
                                        .ownerOf(viewModel.settingsStore.current());
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);

                // The fetchAll result is returned directly as the lambda's value.
                return viewModel.dataSource.fetchAll();
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return viewModel.dataSource.fetchAll();
            case 4: {
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return OwnerKeyStore.INSTANCE
                                        .ownerOf(viewModel.settingsStore.current());
            }
            default:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return viewModel.dataSource.fetchAll();
        }
    }
}
