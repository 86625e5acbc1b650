package app.component

import java.util.concurrent.Callable
import com.airbnb.lottie.LottieAnimationView
import database.VocabCacheDataSource

/**
 * Kind 2 of the merged app.component.BackgroundTask, moved here beside it: Lottie's cached asset composition load - a library role R8
 * merged into the class, no app caller. An earlier round had dropped these lines; they are as they stood in
 * the first commit.
 */
class LottieAssetCompositionLoadTask(kind: Int, first: Any?, second: Any?) : Callable<Any> {
    @JvmField val kind: Int;
    @JvmField val first : Any?;

    @JvmField val second : Any?;

    init {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


    override fun call(): Any? {
        when(this.kind) {
            2 -> {
                val pair = Pair(this.first,this.second);
                val trigger = pair.component1() as LottieAnimationView
                val rawRes = pair.component2() as String

                // The cache key is "asset_" plus the name, for example "asset_intro.json". With
                // caching off, a null key is passed.
                val composition = if (trigger.cacheComposition) {
                    val cacheKey = "asset_$rawRes"
                    val cacheInstance = VocabCacheDataSource.cache
                    VocabCacheDataSource.loadAsset(trigger.context, rawRes, cacheKey)
                } else {
                    VocabCacheDataSource.loadAsset(trigger.context, rawRes, null)
                }

                return composition
            }
        }

        return null;
    }
}
