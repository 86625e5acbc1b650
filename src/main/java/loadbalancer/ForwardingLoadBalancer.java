/*
 * Forwards helper-side calls to delegate(), which is read again on each call: balancing state
 * updates, resolved addresses, the child balancer, the scheduled executor, the synchronization
 * context and name resolution refreshes. Of the methods here, only updateBalancingState and
 * acceptResolvedAddresses can be overridden, which lets a subclass such as SwitchingBalancer
 * intercept those two while the rest still reach the delegate.
 */
package loadbalancer;

import app.ads3.MetadataHolder;
import app.holder3.TaggedHolder;
import app.sort.ConnectivityState;
import app.sort.LoadBalancer;
import app.sort.Picker;
import app.sort.SynchronizationContext;

import jalrinia.AppHelpers;

import java.util.concurrent.ScheduledExecutorService;

public abstract class ForwardingLoadBalancer extends LoadBalancer {
  public abstract LoadBalancer delegate();

  @Override public void updateBalancingState(ConnectivityState  newState, Picker newPicker) {
    delegate().updateBalancingState(newState, newPicker);
  }

  @Override public LoadBalancer acceptResolvedAddresses(TaggedHolder resolvedAddresses) {
    return delegate().acceptResolvedAddresses(resolvedAddresses);
  }

  @Override public final LoadBalancer getChildBalancer() {
    return delegate().getChildBalancer();
  }

  @Override public final ScheduledExecutorService getScheduledExecutor() {
    return delegate().getScheduledExecutor();
  }

  @Override public final SynchronizationContext getSynchronizationContext() {
    return delegate().getSynchronizationContext();
  }

  /**
   * Shows the type name with the delegate under the key delegate.
   */
  @Override public final String toString() {
    MetadataHolder helper = AppHelpers.toTypeName(this);
    helper.add(delegate(), "delegate");
    return helper.toString();
  }

  @Override public final void refreshNameResolution() {
    delegate().refreshNameResolution();
  }
}
