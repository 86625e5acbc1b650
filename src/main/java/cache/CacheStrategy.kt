package cache

import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Glide disk-cache choices the list views pass to diskCacheStrategy, by what they load.
 */
object CacheStrategy {
    /**
     * An image already on the device (a lesson icon under filesDir): it is read from the file
     * each time, never copied into Glide's disk cache, so a replaced file shows at once.
     */
    @JvmField
    val LOCAL_FILE: DiskCacheStrategy = DiskCacheStrategy.NONE

    /**
     * A remote avatar of a ranking row (app.ranking.RankingAdapter): Glide's default choice, which
     * keeps the decoded image for the next bind.
     */
    @JvmField
    val PRESET: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
}
