/*
 * Passes shutdown, resolved addresses, connection requests and address, child and picker-state
 * queries straight to delegate(), which is looked up again on every call, so a subclass may change
 * its target at any time.
 */
package loadbalancer;

import app.ads3.MetadataHolder;
import app.sort.LoadBalancer;

import jalrinia.AppHelpers;

import java.util.List;

public abstract class ForwardingBalancer extends LoadBalancer {
  public abstract LoadBalancer delegate();

  @Override public void shutdown() {
    delegate().shutdown();
  }

  @Override public void handleResolvedAddresses(List servers) {
    delegate().handleResolvedAddresses(servers);
  }

  @Override public final List getAddresses() {
    return delegate().getAddresses();
  }

  @Override public final LoadBalancer getChildBalancer() {
    return delegate().getChildBalancer();
  }

  @Override public final Object getPickerState() {
    return delegate().getPickerState();
  }

  /**
   * Renders as the type name plus the delegate's own string under the key delegate.
   */
  @Override public String toString() {
    MetadataHolder helper = AppHelpers.toTypeName(this);
    helper.add(delegate(), "delegate");
    return helper.toString();
  }

  @Override public final void requestConnection() {
    delegate().requestConnection();
  }
}
