/*
 * Factory that returns a new MultiRoleHandler, built with the fixed argument 26, on each call.
 */
package app.provider;

import app.tasks2.MultiRoleHandler;
import modules.ModuleScope;

public abstract class ModuleScopeProvider implements ModuleScope {
    public static MultiRoleHandler createScope() {
        return new MultiRoleHandler(26);
    }
}
