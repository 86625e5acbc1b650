package app.practice2;

import app.coroutines3.Continuation2;
import app.functions.ValueCallback2;

public final class ResolveTypeContinuation extends Continuation2 {

    public final PronunciationRepository api;
    public Class type;
    public ValueCallback2 callback;
    public Object result;
    public int stateFlags;

    public ResolveTypeContinuation(PronunciationRepository pronunciationrepository, Continuation2 continuation) {
        super(continuation);
        this.api = pronunciationrepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value and the top bit of stateFlags are set before postRequest is
        // re-entered, so both are in place for it.
        this.result = obj;
        this.stateFlags |= 0x80000000;
        return this.api.postRequest(null, null, null, null, (Continuation2)this);
    }
}
