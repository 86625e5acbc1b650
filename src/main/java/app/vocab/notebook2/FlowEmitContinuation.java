package app.vocab.notebook2;

import belmeria.MappingCollector;

public final class FlowEmitContinuation extends Ho.c_2 {
    public final MappingCollector collector;
    public Object resumeResult;
    public int label;

    public FlowEmitContinuation(MappingCollector collector, Fo.e_2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume; emit is re-entered with a null value and this object.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
