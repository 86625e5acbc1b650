package di.scope;

import di.inject.DependencyProvider;

/**
 * Caches the first value returned by its delegate and drops the delegate afterwards.
 */
public final class ScopedProvider implements Provider2 {
  public static final Object UNINITIALIZED = new Object();

  // Holds UNINITIALIZED until the delegate has been asked once
  public volatile Object value;
  // Cleared once the value is cached
  public volatile DependencyProvider delegate;

  /**
   * Returns the argument itself if it is already a ScopedProvider, so a delegate is never wrapped
   * and cached twice.
   */
  public static Provider2 of(DependencyProvider delegate) {
    // Don't re-wrap
    if ((Object) delegate instanceof ScopedProvider) {
      return (Provider2) delegate;
    }
    ScopedProvider provider = new ScopedProvider();
    provider.value = UNINITIALIZED;
    provider.delegate = delegate;
    return provider;
  }

  @Override public final Object get() {
    // The volatile read skips the lock once a value is stored; the second read under the lock
    // stops two threads both calling the delegate.
    Object current = value;
    if (current == UNINITIALIZED) {
      Object provided;
      synchronized (this) {
        provided = value;
        if (provided == UNINITIALIZED) {
          provided = delegate.get();
          // a recursive call may already have stored a value
          Object stored = value;
          // A recursive call that stored the same instance is accepted; only a different result
          // throws.
          if (stored != UNINITIALIZED && stored != provided) {
            throw new IllegalStateException("Scoped provider was invoked recursively"
                + " returning different results: "
                + stored + " & " + provided
                + ". This is likely due to a circular dependency.");
          }

          value = provided;
          delegate = null;
        }
      }
      return provided;
    }
    return current;
  }
}
