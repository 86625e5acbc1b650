/*
 * Holds what one load needs: a cache key, the fetcher that produces the data, and an alternate-key
 * list that this constructor always sets to an empty list.
 */
package app.loader;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.Key;

import java.util.Collections;
import java.util.List;

public final class LoadData {
  public final Key key;
  public final List<Key> alternateKeys;
  public final com.bumptech.glide.load.data.DataFetcher fetcher;

  public LoadData(
      Key key, com.bumptech.glide.load.data.DataFetcher fetcher) {
    List<Key> alternateKeys = Collections.<Key>emptyList();
    // Each argument is checked here, so a null key or fetcher fails when the object is built
    // rather than later during the load.
    this.key = Preconditions.checkNotNull(key, "Argument must not be null");
    this.alternateKeys = (List<Key>) Preconditions.checkNotNull(alternateKeys, "Argument must not be null");
    this.fetcher = Preconditions.checkNotNull(fetcher, "Argument must not be null");
  }
}
