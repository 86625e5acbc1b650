/*
 * Resumes the static TrialAccessGate.resolveAccess, keeping its pronunciation handler, source,
 * target, redirect input, name, flags and counters across suspension. When resumed it stores the
 * value in result, marks label and calls resolveAccess again with the gate and this object.
 */
package app.flow;

import app.pronunciation3.PronunciationHandler;
import app.pronunciation3.PronunciationSource;
import app.pronunciation3.PronunciationTarget;
import app.pronunciation3.RedirectInput;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessResume extends ContinuationImpl {
    public PronunciationHandler handler;
    public String name;
    public PronunciationSource source;
    public PronunciationTarget target;
    public RedirectInput callback;
    public boolean started;
    /**
     * index and count are kept here between suspensions; their meaning belongs to resolveAccess.
     */
    public int index;
    public int count;
    public int label;
    public final TrialAccessGate outer;
    public Object result;

    public ProcessResume(TrialAccessGate outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        // resolveAccess is static, so the gate is passed in explicitly; the other arguments go as
        // null, null and false.
        return TrialAccessGate.resolveAccess(outer, null, null, false, this);
    }
}
