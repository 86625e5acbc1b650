package app.dialog;

import app.flow.FlowHolder;

/**
 * Implemented by anything that can hand out a FlowHolder scope.
 */
public interface ScopeProvider {
    FlowHolder getScope();
}
