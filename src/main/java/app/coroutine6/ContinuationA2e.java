package app.coroutine6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.dispatch.HasZenneRelAccessUseCase;

public final class ContinuationA2e extends ContinuationImpl {
    public Object result;
    public int label;
    public final HasZenneRelAccessUseCase this$0;

    public ContinuationA2e(HasZenneRelAccessUseCase hasZenneRelAccessUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = hasZenneRelAccessUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so loadState continues from label with result instead of
        // starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadState(this);
    }
}
