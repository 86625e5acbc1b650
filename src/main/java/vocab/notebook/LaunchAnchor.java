/*
 * LaunchAnchor is a plain holder pairing a dispatcher with an offset in dp; it has no equals, so
 * instances compare by identity.
 */
package vocab.notebook;

import app.reminder.BelmeRiaCallbackDispatcher;

public final class LaunchAnchor {
  public final BelmeRiaCallbackDispatcher anchor;
  public final float offsetDp;

  public LaunchAnchor(BelmeRiaCallbackDispatcher anchor, float offsetDp) {
    this.anchor = anchor;
    this.offsetDp = offsetDp;
  }
}
