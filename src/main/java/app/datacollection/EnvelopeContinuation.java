/*
 * Keeps the state of a suspended SessionReporter.report call. The fields hold values saved across
 * the suspension. invokeSuspend records the resumed result and re-enters report with this
 * continuation and null arguments.
 */
package app.datacollection;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EnvelopeContinuation extends ContinuationImpl {

    public EnvelopeState state;
    public String name;
    public Object result;
    public int label;

    public final SessionReporter reporter;

    public EnvelopeContinuation(SessionReporter sessionReporter, Continuation continuation) {
        super(continuation);
        this.reporter = sessionReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label, so the re-entered report can tell a resumed call
        // from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return SessionReporter.report(this.reporter, null, null, this);
    }
}
