/*
 * Serializable holder of a token, an app id and two flags. On deserialization, readResolve swaps
 * it for a SerializedFlags built from the same four values.
 */
package app.events.persistence;

import java.io.Serializable;

import org.json.JSONException;

public final class SerializedAccessTokenKey implements Serializable {
  private static final long serialVersionUID = 20160803001L;
  public final String token;
  public final String appId;
  public final boolean isLimited;
  public final boolean isEnabled;

  public SerializedAccessTokenKey(boolean isLimited, boolean isEnabled, String token, String str) {
    this.token = token;
    this.appId = str;
    this.isLimited = isLimited;
    this.isEnabled = isEnabled;
  }

  /**
   * Values are passed in the same order as this class's constructor takes them: isLimited,
   * isEnabled, token, appId.
   */
  private final Object readResolve() throws JSONException {
    return new SerializedFlags(this.isLimited, this.isEnabled, this.token, this.appId);
  }
}
