package app.session3;

import app.ads2.PurchaseSyncHandler;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Map;

/**
 * Resume frame for buildSuggestionStates; unlike the others here, the resumed value goes into
 * result2, not result.
 */
public final class FilterContinuation extends ContinuationImpl {

    public Object result2;
    public int page;
    public int label;
    public boolean enabled;
    public Map filters;
    public String query;
    public Object result;
    public final PurchaseSyncHandler syncHandler;

    public FilterContinuation(PurchaseSyncHandler purchaseSyncHandler, ContinuationImpl continuation2) {
        super(continuation2);
        this.syncHandler = purchaseSyncHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result2 = obj;
        // The sign bit flags this as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.syncHandler.buildSuggestionStates(null, null, false, null, 0, false, null, this);
    }
}
