/*
 * Resumption record for PromoViewModel.buildDebugReport. It keeps the owner, a label and the
 * resumed result, and invokeSuspend re-enters that function with this object so the suspended call
 * continues.
 */
package app.lesson.download2;

import app.blackfriday.EventState;
import app.blackfriday4.DurationFormatter;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public long startTime;
    public Object result;
    public int label;
    public DurationFormatter request;
    public EventState source;
    public final PromoViewModel owner;

    public LoadContinuation(PromoViewModel promoViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = promoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        // Whatever buildDebugReport returns is passed back unchanged.
        return PromoViewModel.buildDebugReport(this.owner, this);
    }
}
