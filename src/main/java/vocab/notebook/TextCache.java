package vocab.notebook;

import app.tagged.AppContextHolder;
import app.tagged.TagRegistry;

public final class TextCache {
  public static TextCache instance;
  public Object cachedText;
  public long timestampMs;
  public Object extra;
  public Object token;
  public boolean ready;
  /**
   * Returns null unless both checks pass, even when cachedText is set. A non-String value throws
   * on the cast.
   */
  public String getCachedText() {
    return AppContextHolder.enabled.get() && TagRegistry.isRegistered() ? (String)this.cachedText : null;
  }
}
