package app.timezone;

import app.support.facade.AppFacade;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeZoneContinuationA extends ContinuationImpl {
    public int label;
    public Object result;
    public final AppFacade facade;

    public TimeZoneContinuationA(AppFacade appFacade, ContinuationImpl continuation) {
        super(continuation);
        this.facade = appFacade;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells refreshZenveTorPrice to resume from this frame rather than
        // start a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.facade.refreshZenveTorPrice(this);
    }
}
