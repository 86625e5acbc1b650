/*
 * Holds resume state for CollectionRepository.updateCollectionWords. invokeSuspend saves the
 * incoming result and calls updateCollectionWords again with this continuation as the last
 * argument.
 */
package app.vocab.notebook2;

public final class LoadSettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CollectionRepository owner;
    public Object resumeResult;
    public int label;

    public LoadSettingsContinuation(CollectionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit lets updateCollectionWords recognise a resumed call instead of a first one.
        label |= Integer.MIN_VALUE;
        Object res = owner.updateCollectionWords(null, null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
