package app.ui4

import app.firebaseid.EmojiCacheHolder

/**
 * Moved from [AppHelpers] (app.ui4): the static cachedInstance of app.firebaseid.EmojiCacheHolder (nothing reads it); no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class EmojiCacheInstance {
    companion object {
        @Volatile @JvmField var cachedInstance: EmojiCacheHolder? = null
    }
}
