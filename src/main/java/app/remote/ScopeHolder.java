/*
 * Defers creating the value from ContextProviderAction until scope is first read; Kotlin's lazy
 * then reuses that value.
 */
package app.remote;

import app.coroutine.ContextProviderAction;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ScopeHolder
{
    public final Lazy scope;

	public ScopeHolder(ContextProviderAction coroutineContext)
	{
		this.scope = LazyKt.lazy(coroutineContext);
	}
}
