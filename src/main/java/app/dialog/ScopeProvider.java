package app.dialog;

import kotlinx.coroutines.flow.Flow;

/**
 * Implemented by anything that can hand out the flow CollectProgressContinuation collects.
 */
public interface ScopeProvider {
    Flow getFlow();
}
