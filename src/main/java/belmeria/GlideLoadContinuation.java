package belmeria;

import app.sort.SyncUseCase;

public final class GlideLoadContinuation extends Ho.c_2 {
    public SyncUseCase useCase;
    public Po.l callback;
    public Object result;
    public int flags;

    public GlideLoadContinuation(Fo.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resumption before re-entering the call with null arguments.
        this.flags |= Integer.MIN_VALUE;
        Object outcome = com.bumptech.glide.c_2.z(null, null, this);
        // A suspension marker is passed through as is. Any other result is wrapped in Bo.m.
        if (outcome == Go.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Bo.m(outcome);
    }
}
