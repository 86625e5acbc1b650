package belmeria;

import app.sort.SyncUseCase;

public final class GlideLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SyncUseCase useCase;
    public kotlin.jvm.functions.Function1 callback;
    public Object result;
    public int flags;

    public GlideLoadContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resumption before re-entering the call with null arguments.
        this.flags |= Integer.MIN_VALUE;
        Object outcome = com.bumptech.glide.UiHelpers.z(null, null, this);
        // A suspension marker is passed through as is. Any other result is wrapped in a kotlin.Result.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        try {
            // Java can't name kotlin.Result's box-impl, so it is reached through reflection.
            return kotlin.Result.class.getMethod("box-impl", Object.class).invoke(null, outcome);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
