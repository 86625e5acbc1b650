/*
 * Resumes TaggedHolder.resolveAccessLevel, keeping an AccountLabels entity and two flags across
 * suspension. When resumed it records the value, marks label and calls resolveAccessLevel again
 * with this object.
 */
package app.flow;

import accounts.AccountLabels;
import app.holder3.TaggedHolder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveResume extends ContinuationImpl {
    public AccountLabels entity;
    /**
     * updated and saved are carried across the suspension for resolveAccessLevel.
     */
    public boolean updated;
    public boolean saved;
    public int label;
    public final TaggedHolder outer;
    public Object result;

    public SaveResume(TaggedHolder outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        return outer.resolveAccessLevel(null, this);
    }
}
