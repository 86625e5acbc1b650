package audio

/**
 * What the home screens remember about their banner carousels while the app runs: the carousels
 * the learner has touched (swiped, tapped or closed), which stop scrolling by themselves, and the
 * page each carousel was last on, so it comes back there. Carousels are named by their slot, such
 * as "top_1" or "top_5".
 */
object FeatureFlags {

    @JvmField
    val interactedBanners: MutableSet<String> = HashSet()

    @JvmField
    val bannerPositions: MutableMap<String, Int> = HashMap()

    /** The page the carousel key opens on among size pages: its last page, or the first. */
    @JvmStatic
    fun resolveIndex(size: Int, key: String): Int {
        if (size <= 0) return 0
        val position = bannerPositions[key] ?: 0
        return if (position in 0 until size) position else 0
    }
}
