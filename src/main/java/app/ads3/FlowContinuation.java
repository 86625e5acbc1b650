package app.ads3;

import core.Result;
import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import vast.VastParser;

public final class FlowContinuation extends Continuation2 {
    public int label;
    public final VastParser parser;
    public Object result;

    public FlowContinuation(VastParser vastParser, Continuation2 continuation) {
        super(continuation);
        this.parser = vastParser;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so the callee can test it; the lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.parser.parse(null, this);
        // A suspension marker passes through unchanged; any other value is wrapped in Result.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
