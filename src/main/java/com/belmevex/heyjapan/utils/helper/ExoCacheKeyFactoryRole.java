package com.belmevex.heyjapan.utils.helper;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

/**
 * Moved from MultiDispatcher (ExoPlayer's default cache key factory, library code R8 merged in; CacheKeyFactory.a is a library internal). The lines are as they stood there.
 */
public final class ExoCacheKeyFactoryRole implements CacheKeyFactory {
    public final int dispatchHint;

    public ExoCacheKeyFactoryRole(int i) {
        this.dispatchHint = i;
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.a(dataSpec);
    }
}
