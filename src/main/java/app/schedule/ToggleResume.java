package app.schedule;

import app.dispatch.HasZenneRelAccessUseCase;
import app.quasalia.ExpiryPushType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for HasZenneRelAccessUseCase.toggle; push type, millis and flag survive
 * suspension.
 */
public final class ToggleResume extends ContinuationImpl {
    public ExpiryPushType span;
    public long millis;
    public boolean flag;
    public int label;
    public final HasZenneRelAccessUseCase outer;
    public Object result;

    public ToggleResume(HasZenneRelAccessUseCase outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        // The null, zero and false arguments are placeholders; state comes from this object.
        return outer.toggle(null, 0L, null, false, this);
    }
}
