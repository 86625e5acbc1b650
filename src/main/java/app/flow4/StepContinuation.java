/*
 * Coroutine frame for AdSession2.resolveEntries, keeping an alphabet script token, a name string,
 * the label and the resumed value across suspension.
 */
package app.flow4;

import app.ads2.AdSession2;
import app.alphabet3.AlphabetScript;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {

    public AlphabetScript token;
    public String name;
    public int label;
    public Object result;
    public final AdSession2 session;

    public StepContinuation(AdSession2 adSession2, ContinuationImpl continuation2) {
        super(continuation2);
        this.session = adSession2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both data arguments are null on re-entry; the frame is passed as the continuation.
        return this.session.resolveEntries(null, null, this);
    }
}
