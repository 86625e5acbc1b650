/*
 * Pairs a child balancer factory with its config and compares them by value, so two configs naming
 * the same factory and an equal config count as equal.
 */
package loadbalancer;

import app.ads3.MetadataHolder;
import app.helpers.AppUtils;
import app.sort.LoadBalancer;
import app.sort.LoadBalancerProvider;

import java.util.Objects;

/**
 * The configuration of the graceful switch balancer.
 */
public final class GracefulSwitchConfig {
  public final LoadBalancer childFactory;
  public final Object childConfig;

  public GracefulSwitchConfig(
         LoadBalancerProvider childFactory,   Object childConfig) {
    // The factory is required, but childConfig may be null, which equals and hashCode both accept.
    AppUtils.checkNotNullWithMessage(childFactory, "childFactory");
    this.childFactory = childFactory;
    this.childConfig = childConfig;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof GracefulSwitchConfig)) {
      return false;
    }
    GracefulSwitchConfig otherConfig = (GracefulSwitchConfig) other;
    return Objects.equals(childFactory, otherConfig.childFactory)
        && Objects.equals(childConfig, otherConfig.childConfig);
  }

  @Override
  public final int hashCode() {
    // Hashes the same two fields that equals compares, so equal configs always get equal hashes.
    return Objects.hash(childFactory, childConfig);
  }

  @Override
  public final String toString() {
    // The label is fixed text and is not derived from this class's name.
    MetadataHolder helper = new MetadataHolder("GracefulSwitchLoadBalancer.Config");
    helper.add(childFactory, "childFactory");
    helper.add(childConfig, "childConfig");
    return helper.toString();
  }
}
