/*
 * Serialization proxy for AppEventsKey: token holds its userId. readResolve rebuilds an
 * AppEventsKey from token and appId.
 */
package app.events.persistence;

import java.io.Serializable;

public final class SerializedAppEventsKey implements Serializable {
  private static final long serialVersionUID = -2488473066578201069L;
  public final String token;
  public final String appId;

  public SerializedAppEventsKey(String token, String str) {
    this.token = token;
    this.appId = str;
  }

  private final Object readResolve() {
    return new AppEventsKey(this.token, this.appId);
  }
}
