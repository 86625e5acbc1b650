/*
 * Continuation for IapRepositoryImpl.getAvailableProducts. When resumed it keeps the value in
 * result, sets the sign bit of stateLabel and calls the method again with null and false in place
 * of its arguments. The config, forceRefresh, category and products fields hold what it kept
 * across the suspension.
 */
package app.purchase;

import billing.PackageConfig;
import app.blackfriday.PlanTier;

import java.util.List;

public final class FilterNotesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateLabel;
    public List config;
    public boolean forceRefresh;
    public PlanTier category;
    public PackageConfig products;
    public final IapRepositoryImpl owner;

    public FilterNotesContinuation(final IapRepositoryImpl owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.getAvailableProducts(null, false, this);
    }
}
