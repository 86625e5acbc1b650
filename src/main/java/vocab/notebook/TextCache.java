package vocab.notebook;

public final class TextCache {
  public static TextCache instance;
  public Object cachedText;
  public long timestampMs;
  public Object extra;
  public Object token;
  public boolean ready;
  // (Left out: getCachedText, a library role merged into this holder - it returned cachedText only
  // while an SDK switch (enabled) and its registry were on; neither type stands anywhere and no app
  // code calls it.)
}
