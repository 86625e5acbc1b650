package app.loader;

import com.bumptech.glide.util.Preconditions;
import app.load.CacheKey;

import java.util.Collections;
import java.util.List;

public final class LoadData {
  public final CacheKey key;
  public final List<CacheKey> alternateKeys;
  public final com.bumptech.glide.load.data.d_2 fetcher;

  public LoadData(
      CacheKey key, com.bumptech.glide.load.data.d_2 fetcher) {
    // alternateKeys is always empty here. The checks still reject a null key or fetcher.
    List<CacheKey> alternateKeys = Collections.<CacheKey>emptyList();
    this.key = (CacheKey) Preconditions.checkNotNull(key, "Argument must not be null");
    this.alternateKeys = (List<CacheKey>) Preconditions.checkNotNull(alternateKeys, "Argument must not be null");
    this.fetcher = (com.bumptech.glide.load.data.d_2) Preconditions.checkNotNull(fetcher, "Argument must not be null");
  }
}
