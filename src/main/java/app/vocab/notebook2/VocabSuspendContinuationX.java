/*
 * Resume state for NotebookRepository.fetchWithFallback, which saves a name, a Class, a Function2,
 * a key, a value and a data object across suspensions. Each resume re-enters that method and
 * returns its value.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationX extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String name;
    public Class type;
    /**
     * This flow field is a Function2 and is separate from the constructor's flow argument, which
     * goes only to super.
     */
    public kotlin.jvm.functions.Function2 flow;
    public String key;
    public String value;
    public Object data;
    public Object result;
    public int label;
    public final NotebookRepository repository;

    public VocabSuspendContinuationX(NotebookRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.repository.fetchWithFallback(null, null, null, null, this);
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
