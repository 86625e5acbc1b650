/*
 * Turns a name resolution error into a FailingPicker built from PickResults.error and pushes it,
 * with TRANSIENT_FAILURE, to the parent ActionListener's current balancer; shutdown does nothing.
 */
package loadbalancer;

import app.sort.ConnectivityState;
import app.sort.FailingPicker;
import app.sort.LoadBalancer;
import app.sort.PickResults;
import app.sort.PickSubchannelArgs;
import app.fetch.Status;

/**
 * Stand-in balancer that reports name resolution errors as a failing picker
 * through the parent's current balancer.
 */
public final class ErrorLoadBalancer extends LoadBalancer {
  @Override public final void shutdown() {}
  @Override public final Status pickSubchannel(PickSubchannelArgs args) {
    // Picking through this balancer always throws, because picks are meant to reach the parent's
    // real balancer.
    throw new AssertionError("real LB is called instead");
  }
  public final ActionListener parent;
  public ErrorLoadBalancer(ActionListener parent) { this.parent = parent; }

  @Override public final void handleNameResolutionError(Status error) {
    FailingPicker  errorPicker =  new FailingPicker (PickResults.error(error));
    parent.current
        .updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, errorPicker);
  }
}
