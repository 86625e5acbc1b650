/*
 * Provides the round_robin policy. Each new balancer is an AvailableProducts built around the
 * given balancer, and config parsing ignores its input and returns a ConfigOrError carrying the
 * text no service config.
 */
package loadbalancer;

import app.sort.ConfigOrError;
import app.sort.LoadBalancer;
import app.sort.LoadBalancerProvider;

import java.util.Map;

public final class RoundRobinProvider extends LoadBalancerProvider {
  public static final int INDEX = 0;

  @Override public final LoadBalancer newLoadBalancer(LoadBalancer listener) {
    return new AvailableProducts(listener);
  }

  @Override public final String getPolicyName() {
    return "round_robin";
  }

  @Override public final ConfigOrError parseLoadBalancingPolicyConfig(Map rawLoadBalancerConfig) {
    return new ConfigOrError("no service config");
  }
}
