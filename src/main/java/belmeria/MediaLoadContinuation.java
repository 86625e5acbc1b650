package belmeria;

import syrevel.ListQuery;

public final class MediaLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ListQuery query;
    public Object result;
    public int flags;
    public final BelmeRiaViewModel2 viewModel;

    public MediaLoadContinuation(BelmeRiaViewModel2 belmeRiaViewModel2, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = belmeRiaViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resumption before calling fetchWords again with a null query.
        this.flags |= Integer.MIN_VALUE;
        Object fetched = BelmeRiaViewModel2.fetchWords(this.viewModel, null, this);
        // A suspension marker is passed through unwrapped. Any other result is wrapped in a
        // kotlin.Result for the caller.
        if (fetched == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetched;
        }
        try {
            // Java can't name kotlin.Result's box-impl, so it is reached through reflection.
            return kotlin.Result.class.getMethod("box-impl", Object.class).invoke(null, fetched);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
