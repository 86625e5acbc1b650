/*
 * Serves three kinds of owner, chosen by the constructor. Mode 0 forwards to an ActionListener and
 * decides on balancing updates whether to swap balancers. Mode 1 wraps a child in an
 * AbstractLoadState and routes addresses through ClickListenerA's childMap. Mode 2 records state
 * on an AnswerState and starts its child.
 */
package loadbalancer;

import app.helpers.AppUtils;
import app.holder3.TaggedHolder;
import app.sort.AddressGroup;
import app.sort.ConnectivityState;
import app.sort.LoadBalancer;
import app.sort.Picker;

import java.util.HashMap;
import java.util.List;

public final class SwitchingBalancer
    extends  ForwardingLoadBalancer
    {
  /**
   * Mode 0 follows the parent's current field and mode 1 returns the wrapped state; any other mode
   * reaches through the AnswerState's child.
   */
  @Override public final LoadBalancer delegate()
  {
    switch (mode) {
      case 0:
        return ((ActionListener) parent).current;
      case 1:
        return ((AbstractLoadState) current);
      default:
        return ((AnswerState) current).child.current;
    }
  }

  // selects which kind of owner this helper serves
  public final int mode;
  public final Object parent;
  public SwitchingBalancer(ActionListener bal ){
    mode = 0;
    parent = bal;
  }
  public SwitchingBalancer(ClickListenerA parent, LoadBalancer cont ) {
    mode = 1;
    this.parent = parent;
    current = new AbstractLoadState(cont);
  }
  public SwitchingBalancer(AnswerState bal ){
    mode = 2;
    current = parent = bal;
  }

  /**
   * Only the mode 1 and mode 2 constructors set this. Mode 0 updates compare it with the parent's
   * pending and previous balancers.
   */
  public Object current;
  @Override public final void updateBalancingState(
      ConnectivityState newState, Picker newPicker) {
    switch (mode) {
      case 1: ((AbstractLoadState) current)
              .updateBalancingState(newState, new AdsInitCallback(newPicker));
          break;
      default: {
        AnswerState  target = ((AnswerState) current);
        // Once the target is SHUTDOWN, its state and picker stay as they were, though the IDLE
        // check below still runs.
        if (target.lastState != ConnectivityState.SHUTDOWN) {
            target.lastState = newState;
            target.lastPicker = newPicker;
            AvailableProducts child = target.child;
            if (!child.started) {
              child.start();
            }
        }
        AnswerState p = ((AnswerState) parent);
        if (!p.owner.started
            && newState == ConnectivityState.IDLE) {
              p.balancer.requestConnection();
          }
            break;
      }
      case 0:
    {
      LoadBalancer  subject = (LoadBalancer) current;
      ActionListener gls = ((ActionListener) parent);
      LoadBalancer pend = gls.pending;
      if (subject  == pend) {// pending test, else previous
        // A pending balancer may only report while the parent's ready flag is set; otherwise
        // checkStateObject fails.
        AppUtils.checkStateObject(gls.ready,
            "there's pending lb while current lb has been out of READY");
        gls.lastState = newState;
        gls.lastPicker = newPicker;
        if (newState != ConnectivityState.CONNECTING) {// CONNECTING: no swap yet
          gls.swapBalancers();
        }
      } else {
        // Updates from a balancer that is neither pending nor previous are dropped.
        if (subject == gls.previous) {
              boolean isReady = newState == ConnectivityState.READY;
              gls.ready = isReady;
              // Example: when previous reports TRANSIENT_FAILURE and pending is not initialLb,
              // ready becomes false and swapBalancers runs; a READY report instead goes to the
              // parent's current balancer.
              if (!isReady && pend != gls.initialLb) {
                gls.swapBalancers();
              } else {
                gls.current.updateBalancingState(newState, newPicker);
              }
        }
      }
      break;
    }
    }
  }

  @Override public LoadBalancer acceptResolvedAddresses(TaggedHolder serverList)
  {
      switch (mode) {
        default:
        case 0:
        case 2:
          return super.acceptResolvedAddresses(serverList);
        case 1:
      ClickListenerA gpl = ((ClickListenerA) parent);
      HashMap childMap = gpl.childMap;
      AbstractLoadState childLbState = ((AbstractLoadState) current);
      DismissKeyListener listener = new DismissKeyListener(gpl, serverList, childLbState);
          List servers = (List) serverList.primary;
      // The listener is registered only when the address list has a single entry and that group's
      // first entry is a childMap key. It dispatches at once if the factory already has a pending
      // value, and it is returned either way.
      if (ClickListenerA.hasSingleEntry(servers) && childMap.containsKey(
          ((AddressGroup) servers.get(0)).entries.get(0))) {
        PopupCallbackFactory factory =
            (PopupCallbackFactory) childMap
                .get(((AddressGroup) servers.get(0)).entries.get(0));
        factory.register(listener);
        if (factory.pending != null)
          listener.dispatch();
      }
      return listener;
  }

  }
}
