/*
 * Wraps a delegate balancer and forwards most calls through ForwardingBalancer. It reports the
 * delegate's attributes with HEALTH_PRODUCER_KEY set to true, and it wraps every health listener
 * given to it in a HealthListenerWrapper tied to this balancer before passing it on.
 */
package loadbalancer;

import app.dispatch7.HealthListenerWrapper;
import app.helpers.AppUtils;
import app.sort.Attributes;
import app.sort.HealthListener;
import app.sort.LoadBalancer;

import java.util.IdentityHashMap;

public final class HealthCheckingBalancer extends ForwardingBalancer {
  /**
   * Health state change listener.
   */
  public final HealthListener healthListener;

  public HealthCheckingBalancer(
       LoadBalancer delegate,
       HealthListener healthListener) {
    // Both arguments are required, so a null one fails at construction.
    AppUtils.checkNotNullWithMessage(delegate, "delegate");
    this.delegate = delegate;
    AppUtils.checkNotNullWithMessage(healthListener, "healthListener");
    this.healthListener = healthListener;
  }

  public final LoadBalancer delegate;
  @Override public final LoadBalancer delegate() {
    return delegate;
  }

  // Copies the delegate's attributes and marks them as having a health listener
  @Override public final Attributes getAttributes() {
    Attributes attributes = delegate.getAttributes();
    Boolean hasHealthListener = Boolean.TRUE;
    IdentityHashMap data = attributes.data;
    // Builds a fresh map sized for one more key, so the delegate's map is not changed; any
    // existing HEALTH_PRODUCER_KEY value is overwritten with true.
    IdentityHashMap map = new IdentityHashMap<>(data.size() + 1);
    map.putAll(data);
    map.put(LoadBalancer.HEALTH_PRODUCER_KEY, hasHealthListener);
    return new Attributes(map);
  }

  @Override public final void setHealthListener(HealthListener listener) {
    delegate.setHealthListener(
        new HealthListenerWrapper(2, this, listener) );
  }
}
