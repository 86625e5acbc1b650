/*
 * A subtype of DependencyProvider that adds no members; ScopedProvider implements it.
 */
package di.scope;

import di.inject.DependencyProvider;

public interface Provider2 extends DependencyProvider {
}
